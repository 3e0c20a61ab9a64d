// Stand-in for the plugin SDK (com.plugin.sdk, not served by any Maven registry): it holds nothing
// to release.
package com.plugin.sdk.core;

public class PluginSdk {
    public static void release() {
    }
}
