/** Stand-in for the TopOn SDK's Campaign: an ad campaign with its play template. */
package com.anythink.expressad.foundation.entity;

public class Campaign {

    private final Template template;

    public Campaign(Template template) {
        this.template = template;
    }

    public Template getTemplate() {
        return template;
    }

    /** A campaign's play template, named by its URL. */
    public static class Template {

        private final String url;

        public Template(String url) {
            this.url = url;
        }

        public String getUrl() {
            return url;
        }
    }
}
