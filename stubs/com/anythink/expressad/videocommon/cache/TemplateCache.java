/** Stand-in for the TopOn SDK's TemplateCache: no play template is cached here, so get answers null. */
package com.anythink.expressad.videocommon.cache;

public final class TemplateCache {

    private static final TemplateCache INSTANCE = new TemplateCache();

    private TemplateCache() {
    }

    public static TemplateCache getInstance() {
        return INSTANCE;
    }

    /** Returns the cached page of the template at url, or null when none is cached. */
    public String get(String url) {
        return null;
    }
}
