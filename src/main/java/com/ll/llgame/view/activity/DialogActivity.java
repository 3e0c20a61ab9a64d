/*
 * Passes a CommonDialog to a new activity through a static slot: start fills it, and onCreate
 * takes it and clears it, so each dialog is shown at most once. If the slot is empty on create,
 * for example when the activity is recreated, it finishes at once.
 */
package com.ll.llgame.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ll.llgame.R;
import com.ll.llgame.view.dialog.CommonDialog;
import com.ll.llgame.view.dialog.DialogHelper;

/**
 * A see-through screen that hosts one CommonDialog when no activity is at hand (a download
 * prompt, a network change). The dialog's buttons get this activity as context; closing the
 * dialog finishes it. instance is the one showing now, if any.
 */
public class DialogActivity extends AppCompatActivity {

    public static DialogActivity instance;

    /**
     * Only one dialog can wait at a time. Two start calls before the first onCreate leave only the
     * second dialog: the first activity shows it, and the second activity finds the slot empty and
     * finishes.
     */
    private static CommonDialog pending;

    private Dialog dialog;

    public static void start(Context context, CommonDialog info) {
        pending = info;
        Intent intent = new Intent(context, DialogActivity.class);
        // NEW_TASK lets start be called from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window is created.
        setTheme(R.style.DialogActivityTheme);
        super.onCreate(savedInstanceState);
        CommonDialog info = pending;
        pending = null;
        if (info == null) {
            finish();
            return;
        }
        // Set only once a dialog exists, so instance never points at an activity that finished for
        // lack of one.
        instance = this;
        dialog = DialogHelper.showDialog(this, info);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // isFinishing guards against a second finish when the dismiss comes from onDestroy
                // or from a finish already under way.
                if (!isFinishing()) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared only when it is still this activity, so a newer DialogActivity that took over is
        // not cleared.
        if (instance == this) {
            instance = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
