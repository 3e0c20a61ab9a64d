package com.veltevio;

import com.proto.model.ProductInfo;

/**
 * Supplies product configuration data read by FlamingoManager when reporting events.
 */
public interface ConfigSource {

    ProductInfo.DeviceInfo getConfigData();
}
