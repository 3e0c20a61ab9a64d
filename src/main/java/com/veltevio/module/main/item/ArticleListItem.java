package com.veltevio.module.main.item;

import com.chad.library.a.a.c.c_2;
import com.proto.model.ArticleProtos;

import java.util.List;

public class ArticleListItem extends c_2 {

    private List<ArticleProtos.Article> items;

    public List<ArticleProtos.Article> getItems() {
        return items;
    }

    public ArticleListItem setItems(List<ArticleProtos.Article> items) {
        this.items = items;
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
        return 1001;
    }

}
