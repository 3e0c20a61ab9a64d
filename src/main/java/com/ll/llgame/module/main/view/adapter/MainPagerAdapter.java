package com.ll.llgame.module.main.view.adapter;

import android.support.v4.app.g;
import android.support.v4.app.l;
import android.support.v4.app.p;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends p {
    private List<g> fragments = new ArrayList<>();

    public MainPagerAdapter(l fm) {
        super(fm);
    }

    @Override
    public g a(int position) {
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }


    /**
     * Appends to the pages already held, so repeated calls add pages rather than replace them;
     * page positions follow insertion order.
     */
    public void addFragments(List<g> fragments) {
        if (this.fragments == null) {
            this.fragments = new ArrayList<>();
        }
        this.fragments.addAll(fragments);
    }
}
