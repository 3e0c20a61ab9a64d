// Stand-in for com.sdk.core.util.Registry of the third-party SDK behind com.brivono (no registry serves it).
package com.sdk.core.util;

public class Registry {

    /**
     * Identifies one user of a per-key service; keys compare by identity.
     */
    public static class Key {
    }
}
