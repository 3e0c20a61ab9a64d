/*
 * One share operation per target platform; ShareManager picks an implementation and calls share
 * once.
 */
package com.ll.llgame.utils.share;

public interface ShareAction {
    /** 执行分享 */
    void share();
}
