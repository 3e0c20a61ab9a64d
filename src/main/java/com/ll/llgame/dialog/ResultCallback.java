/*
 * Receives the result code and optional string list reported by ConfirmDialogManager.
 */
package com.ll.llgame.dialog;

import java.util.List;

public interface ResultCallback {
    void onResult(int code, List<String> data);
}
