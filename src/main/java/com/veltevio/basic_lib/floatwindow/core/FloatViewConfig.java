/*
 * Option objects filled by builders and passed to the Module that FloatViewManager holds.
 * DialogConfig.Builder.show has the module create a view and shows it through the manager, while
 * DownloadConfig.Builder.start hands the whole download to the module. Both builders call
 * getModule without a check, so FloatViewManager.setModule has to be called first.
 */
package com.veltevio.basic_lib.floatwindow.core;

import android.content.Context;
import android.view.View;

/**
 * Settings of float views.
 */
public class FloatViewConfig {

    /**
     * Options every float view reads: whether a touch outside its content or the back key may
     * close it.
     */
    public static class FloatViewOptions {
        /**
         * Both options default to true, so a view closes on an outside touch and on back unless
         * its config says otherwise.
         */
        public boolean dismissOnOutsideTouch = true;
        public boolean cancelable = true;
    }

    /**
     * A message with a confirm and a cancel button, shown over any screen by the module's dialog
     * view.
     */
    public static class DialogConfig extends FloatViewOptions {
        public CharSequence message;
        public String confirmText;
        public String cancelText;
        public View.OnClickListener confirmClickListener;

        public static class Builder {
            /**
             * The builder passes this same object to the module, not a copy, so a setter called
             * after show still changes the config the module received.
             */
            private final DialogConfig config = new DialogConfig();

            public Builder setMessage(CharSequence message) {
                config.message = message;
                return this;
            }

            /**
             * Only cancelable has a setter here, so in dialogs built this way
             * dismissOnOutsideTouch keeps its default.
             */
            public Builder setCancelable(boolean cancelable) {
                config.cancelable = cancelable;
                return this;
            }

            public Builder setConfirmText(String confirmText) {
                config.confirmText = confirmText;
                return this;
            }

            public Builder setCancelText(String cancelText) {
                config.cancelText = cancelText;
                return this;
            }

            public Builder setConfirmClickListener(View.OnClickListener listener) {
                config.confirmClickListener = listener;
                return this;
            }

            /**
             * Each call asks the module for a new float view from the same config. Since the
             * manager checks for duplicates with contains, repeated calls can show several dialogs
             * at once.
             */
            public void show(Context context) {
                FloatViewManager manager = FloatViewManager.getInstance();
                manager.show(manager.getModule().createDialog(context, config));
            }
        }
    }

    /**
     * A file download shown in a float view with its title and progress.
     */
    public static class DownloadConfig extends FloatViewOptions {
        public String url;
        public String fileName;
        public String title;
        public DownloadListener listener;

        public interface DownloadListener {
        }

        public static class Builder {
            private final DownloadConfig config = new DownloadConfig();

            public Builder setUrl(String url) {
                config.url = url;
                return this;
            }

            public Builder setFileName(String fileName) {
                config.fileName = fileName;
                return this;
            }

            public Builder setTitle(String title) {
                config.title = title;
                return this;
            }

            public Builder setListener(DownloadListener listener) {
                config.listener = listener;
                return this;
            }

            /**
             * The download does not go through FloatViewManager.show; whether anything appears,
             * and how, is left to the module.
             */
            public void start() {
                FloatViewManager.getInstance().getModule().startDownload(config);
            }
        }
    }
}
