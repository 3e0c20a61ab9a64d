/*
 * Reads object and object-list values out of the cloud config held by CloudConfig, giving null
 * when the key holds no value of that kind.
 */
package com.garrofen.utils.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * JSON values of the cloud config (CloudConfig).
 */
public class ConfigUtils {
    public static final String PRETENDER_CONFIG = "pretender_config";

    /**
     * The object under key, null when there is none.
     */
    public static JSONObject getJson(String key) {
        return CloudConfig.get().optJSONObject(key);
    }

    /**
     * The objects of the array under key, null when there is no array.
     */
    public static ArrayList<JSONObject> getJsonList(String key) {
        // A key holding something other than an array also gives null.
        JSONArray array = CloudConfig.get().optJSONArray(key);
        if (array == null) {
            return null;
        }
        ArrayList<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Elements that are not objects are skipped, so the list can be shorter than the
            // array; an empty array gives an empty list.
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }
}
