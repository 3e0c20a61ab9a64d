/*
 * Wraps one server reminder record for list display and computes a status from it once, in the
 * constructor. g returns 2004, the same number OpenGameNotificationAdapter switches on to build
 * its reminder row.
 */
package com.ll.llgame.module.open.item;

import com.chad.library.a.a.c.c_2;
import com.proto.model.OpenServerProto;

public class OpenGameNotificationItem extends c_2 {
    private OpenServerProto.OpenServerInfo notification;
    private int status = -1;

    public OpenGameNotificationItem(OpenServerProto.OpenServerInfo notification) {
        super();

        this.notification = notification;
        status = statusFromCode(this.notification.getStatus());
    }

    public int getStatus() {
        return status;
    }

    public OpenServerProto.OpenServerInfo getNotification() {
        return notification;
    }

    /**
     * Codes 0 to 3 pass through unchanged; any other code, for example 7, becomes -1.
     */
    public static int statusFromCode(int code) {
        switch (code) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            default:
                return -1;
        }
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

    /**
     * Must stay equal to the 2004 case in OpenGameNotificationAdapter.
     */
    @Override
    public int g() {
        return 2004;
    }
}
