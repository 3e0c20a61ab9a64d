/*
 * Wraps one MessageBase.Message for the message list and copies its read flag into a local field.
 * setRead can change that field later without touching the message. The base-class hooks return
 * the fixed values true, true, false and 1.
 */
package com.ll.llgame.module.message.model;

import com.proto.model.MessageBase;
import com.chad.library.a.a.c.c_2;

public class MyMessageItem extends c_2 {
    private MessageBase.Message message ;
    private boolean read = false;

    /**
     * Leaves message null and read false, so getMessage returns null for an item built this way.
     */
    public MyMessageItem() {
    }

    public MyMessageItem(MessageBase.Message message) {
        this.message = message;
        read = message.getRead();
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public MessageBase.Message getMessage() {
        return message;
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
        return 1;
    }
}
