/** Stand-in for the Google Mobile Ads SDK's PublisherAdRequest (Ad Manager): a request with no targeting. */
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {

    private PublisherAdRequest() {
    }

    public static final class Builder {

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
