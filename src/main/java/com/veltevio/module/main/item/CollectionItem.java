package com.veltevio.module.main.item;

import com.chad.library.a.a.c.c_2;
import com.proto.model.CollectionProtos;

public class CollectionItem extends c_2 {

    private CollectionProtos.CollectionInfo collection;
    public CollectionItem setCollection(CollectionProtos.CollectionInfo collection) {
        this.collection = collection;
        return this;
    }

    public CollectionProtos.CollectionInfo getCollection() {
        return collection;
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
        return 1002;
    }

}
