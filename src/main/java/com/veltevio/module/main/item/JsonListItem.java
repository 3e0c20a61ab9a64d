package com.veltevio.module.main.item;

import com.chad.library.a.a.c.c_2;

import java.util.List;

import org.json.JSONObject;

public class JsonListItem extends c_2 {

    private List<JSONObject> items;

    public List<JSONObject> getItems() {
        return items;
    }

    public JsonListItem setItems(List<JSONObject> items) {
        this.items = items;
        return this;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 1005;
    }

}
