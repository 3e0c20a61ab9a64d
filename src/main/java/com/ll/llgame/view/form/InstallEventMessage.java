/*
 * Plain data holder for a message with id, tags, selection flag, title, images and position; the
 * setters return this so calls can be chained.
 */
package com.ll.llgame.view.form;

import java.util.ArrayList;

/**
 * 消息
 */

public class InstallEventMessage {
    private int id; // 消息 id
    private ArrayList<String> tags; // 标签
    private boolean selected; // 是否选择
    private String title; // 标题
    private ArrayList<String> images; // 图片
    private int position; // 位置

    public InstallEventMessage(){
        id = 0;
        tags = new ArrayList<>();
        selected = false;
        title = "";
        images = new ArrayList<>();
        // Position starts at -1, outside any valid list index, until one is assigned.
        position = -1;
    }

    public InstallEventMessage setId(int id) {
        this.id = id;
        return this;
    }

    public InstallEventMessage setTags(ArrayList<String> tags) {
        this.tags = tags;
        return this;
    }

}
