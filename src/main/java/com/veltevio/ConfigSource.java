package com.veltevio;

import com.app.proto.ProductInfo;

/**
 * Supplies product configuration data read by FlamingoManager when reporting events.
 */
public interface ConfigSource {

    ProductInfo.ConfigData getConfigData();
}
