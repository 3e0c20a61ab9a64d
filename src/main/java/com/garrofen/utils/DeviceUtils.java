/*
 * Walks the network interfaces for wlan0 and formats its hardware address as colon-separated hex.
 */
package com.garrofen.utils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Hardware facts of the device.
 */
public class DeviceUtils {

    /**
     * The Wi-Fi interface's MAC address as aa:bb:..., "" when it cannot be read.
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = face.getHardwareAddress();
                // Interfaces other than wlan0, and those with no hardware address, are skipped.
                if (!"wlan0".equalsIgnoreCase(face.getName()) || mac == null) {
                    continue;
                }
                StringBuilder text = new StringBuilder();
                for (byte b : mac) {
                    // %02x on a byte adds 256 to negatives, so -1 prints as ff and each byte takes
                    // two digits.
                    text.append(text.length() == 0 ? "" : ":").append(String.format("%02x", b));
                }
                return text.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
