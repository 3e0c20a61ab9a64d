/*
 * A single-method callback carrying the tapped tab's position, so it can be written as a lambda.
 */
package com.ll.llgame.module.main.view.widget.alphatab;

/**
 * Told which tab was tapped.
 */
public interface OnTabChangedListener {
    void onTabChanged(int position);
}
