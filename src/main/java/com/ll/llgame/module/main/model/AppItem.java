package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.HomeProto;

/**
 * Row for one home app; g() returns type code 3002.
 */
public class AppItem extends c_2 {

    private HomeProto.App app;

    public HomeProto.App getApp() {
        return app;
    }

    public AppItem setApp(HomeProto.App app) {
        this.app = app;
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
        return 3002;
    }
}
