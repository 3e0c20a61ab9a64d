/*
 * Holds a list of UserGame tags. setTags stores the given list and returns this, all three boolean
 * overrides return false, and g returns 3008.
 */
package com.ll.llgame.module.main.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.GameProto;

import java.util.List;

public class TagListItem extends c_2 {

    private List<GameProto.UserGame> tags;

    public List<GameProto.UserGame> getTags() {
        return tags;
    }

    public TagListItem setTags(List<GameProto.UserGame> tags) {
        this.tags = tags;
        return this;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 3008;
    }
}
