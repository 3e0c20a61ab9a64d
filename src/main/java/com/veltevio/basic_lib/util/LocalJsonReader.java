/*
 * One static helper reads an asset's text through FileUtils; the other pulls the objects out of
 * one array of an already parsed JSONObject.
 */
package com.veltevio.basic_lib.util;

import com.garrofen.utils.FileUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * JSON files shipped in the app's assets.
 */
public class LocalJsonReader {

    /**
     * The asset's text, "" when it is missing.
     */
    public static String readJsonFile(String name) {
        String text = FileUtils.readAsset(name);
        return text == null ? "" : text;
    }

    /**
     * The objects of the array under key, null when there is no such array.
     */
    public static ArrayList<JSONObject> parseTabs(JSONObject json, String key) throws JSONException {
        // optJSONArray returns null both when the key is absent and when its value is not an
        // array, so both cases give null.
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        ArrayList<JSONObject> tabs = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // getJSONObject throws JSONException for an element that is not an object, which ends
            // the whole call.
            tabs.add(array.getJSONObject(i));
        }
        return tabs;
    }
}
