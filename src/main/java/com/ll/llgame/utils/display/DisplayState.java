/*
 * Contract for an object that holds a display mode index and a fullscreen switch.
 */
package com.ll.llgame.utils.display;

public interface DisplayState {
    void setMode(int modeIndex);
    int getMode();

    void setFullscreen(boolean on);
}
