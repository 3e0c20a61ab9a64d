/*
 * Shows a confirmation dialog and turns its outcome into a result code for one caller at a time.
 * show stores the callback and the cancelable flag in the singleton, replacing earlier ones;
 * onResult maps the raw result, delivers it and then drops the callback so it is called at most
 * once.
 */
package com.ll.llgame.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ll.llgame.view.dialog.DialogHelper;
import com.ll.llgame.view.form.InstallEventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConfirmDialogManager {

    private static ConfirmDialogManager instance;
    private boolean cancelable;
    private ResultCallback callback;

    private ConfirmDialogManager() {
        cancelable = false;
    }

    public static ConfirmDialogManager getInstance() {
        synchronized (ConfirmDialogManager.class) {
            if (instance == null) {
                instance = new ConfirmDialogManager();
            }
            return instance;
        }
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void show(Context context, ResultCallback callback, final boolean cancelable) {
        this.cancelable = cancelable;
        this.callback = callback;
        // The context must be an Activity, or the cast throws ClassCastException. A click reports
        // result 1 with no data.
        DialogHelper.showDialog((Activity) context, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onResult(1, null);
            }
        });
    }

    public void show(Context context, ResultCallback callback) {
        show(context, callback, false);
    }

    /**
     * Result 0 with null or empty data becomes code 2; result 0 with data delivers code 0 and
     * posts an InstallEventMessage with id 1 carrying a copy of the list on EventBus; any other
     * result is passed through unchanged.
     */
    public void onResult(int result, List<String> data) {
        if (result == 0) {
            if (data == null || data.size() == 0) {
                if (callback != null) {
                    callback.onResult(2, data);
                }
            } else {
                if (callback != null) {
                    callback.onResult(0, data);
                }
                InstallEventMessage message = new InstallEventMessage();
                message.setId(1).setTags(new ArrayList<String>(data));
                EventBus.getDefault().post(message);
            }
        } else {
            if (callback != null) {
                callback.onResult(result, data);
            }
        }
        callback = null;
    }
}
