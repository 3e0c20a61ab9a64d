/*
 * Builds PRODUCT_URL once when the class loads, from a system property with a local fallback.
 * configure ignores its argument, so calling it again only re-reads the property.
 */
package com.veltevio.config;

/**
 * Addresses of the pretender's server. The base is the app server's setting, the system property
 * "llgame.server"; the release and the test build reach the same server.
 */
public class ServerUrls {

    public static String PRODUCT_URL;

    static {
        configure(true);
    }

    public static void configure(boolean isRelease) {
        String base = System.getProperty("llgame.server", "http://127.0.0.1:8080");
        PRODUCT_URL = base + "/pretender/product";
    }
}
