/*
 * Wraps one TaskInfo for a list. The overrides return the constants true, true, false and 3002,
 * and setApp returns this for chaining.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.TaskProto;

public class AppItem extends c_2 {

    /**
     * Null until setApp is called.
     */
    private TaskProto.TaskInfo app;

    public TaskProto.TaskInfo getApp() {
        return app;
    }

    public AppItem setApp(TaskProto.TaskInfo app) {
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
