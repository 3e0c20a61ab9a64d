/*
 * Plain holder for an action entry's type, action id, title and a fragment reference. Each setter
 * returns this, so values can be chained in one expression.
 */
package com.ll.llgame.module.main.model;

import com.ll.llgame.module.common.view.fragment.BasePageFragment;

public class ActionItem {

    private int type;
    private int actionId;
    private String title;

    /**
     * Stores the fragment itself, so the fragment stays reachable for as long as this item does.
     */
    private BasePageFragment listener;

    public int getType() {
        return type;
    }

    public ActionItem setType(int type) {
        this.type = type;
        return this;
    }

    public int getActionId() {
        return actionId;
    }

    public ActionItem setActionId(int actionId) {
        this.actionId = actionId;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ActionItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public BasePageFragment getListener() {
        return listener;
    }

    public ActionItem setListener(BasePageFragment listener) {
        this.listener = listener;
        return this;
    }
}
