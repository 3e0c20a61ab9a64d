/*
 * Called on the report thread once for each posted event. A null header leaves the device field
 * out.
 */
package com.veltevio.datareport;

import com.proto.model.ProductInfo;

/**
 * Gives the report client the device header sent with every event.
 */
public interface MessageProvider {

    ProductInfo.DeviceInfo getHeader();
}
