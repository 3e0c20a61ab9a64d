/*
 * Supplies FloatViewManager's module hooks with two float views built in code. createDialog only
 * builds a DialogView; the caller must show it. startDownload shows a DownloadView and starts its
 * transfer on a new thread. When the transfer ends, the result is posted back to the UI thread:
 * the view dismisses itself, then either shows a failure toast or installs the file through
 * ApkInstaller.
 */
package com.veltevio.module.floatview;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrofen.utils.AppContext;
import com.garrofen.utils.ToastUtil;
import com.veltevio.FlamingoManager;
import com.veltevio.basic_lib.floatwindow.BaseFloatView;
import com.veltevio.basic_lib.floatwindow.core.FloatLifecycle;
import com.veltevio.basic_lib.floatwindow.core.FloatViewConfig;
import com.veltevio.basic_lib.floatwindow.core.FloatViewManager;
import com.veltevio.basic_lib.util.ApkInstaller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The pretender's float views: the message dialog and the download progress, which installs the
 * downloaded apk when done.
 */
public class FloatViewModule implements FloatViewManager.Module {

    @Override
    public FloatLifecycle createDialog(Context context, FloatViewConfig.DialogConfig config) {
        // Returned unshown; showing it is the caller's job.
        return new DialogView(context, config);
    }

    @Override
    public void startDownload(FloatViewConfig.DownloadConfig config) {
        // Built with the application context from AppContext, not an activity.
        DownloadView view = new DownloadView(AppContext.getContext(), config);
        FloatViewManager.getInstance().show(view);
        // Shown first; download returns at once because the transfer runs on its own thread.
        view.download();
    }

    private static LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        return panel;
    }

    private static void center(View content) {
        // Full width and wrapped height, centred in the parent.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        content.setLayoutParams(lp);
    }

    static class DialogView extends BaseFloatView<FloatViewConfig.DialogConfig> {

        DialogView(Context context, final FloatViewConfig.DialogConfig config) {
            super(context, config);
            // A half-transparent black scrim behind the panel.
            setBackgroundColor(0x80000000);
            LinearLayout panel = panel(context);
            TextView message = new TextView(context);
            message.setText(config.message);
            panel.addView(message);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            panel.addView(buttons);
            // The cancel button appears only when cancelText is set, and all it does is dismiss.
            if (config.cancelText != null) {
                buttons.addView(button(context, config.cancelText, null));
            }
            // The confirm button is always added; its listener may be null.
            buttons.addView(button(context, config.confirmText, config.confirmClickListener));
            center(panel);
            setContentView(panel);
        }

        private TextView button(Context context, String text, final OnClickListener listener) {
            TextView button = new TextView(context);
            button.setText(text);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            button.setPadding(padding, padding, padding, 0);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so the listener sees the dialog already
                    // gone.
                    dismissFromManager();
                    if (listener != null) {
                        listener.onClick(v);
                    }
                }
            });
            return button;
        }

        @Override
        protected void onBackPressed() {
            // Back closes the dialog only when it is cancelable; otherwise the press is ignored.
            if (isCancelable()) {
                dismissFromManager();
            }
        }

        @Override
        protected void onOutsideClick() {
            // An outside touch closes the dialog only when it is cancelable and
            // dismissOnOutsideTouch is set.
            if (isCancelable() && dismissOnOutsideTouch) {
                dismissFromManager();
            }
        }
    }

    static class DownloadView extends BaseFloatView<FloatViewConfig.DownloadConfig> {
        private final ProgressBar progressBar;

        DownloadView(Context context, FloatViewConfig.DownloadConfig config) {
            super(context, config);
            LinearLayout panel = panel(context);
            TextView title = new TextView(context);
            title.setText(config.title);
            panel.addView(title);
            // The horizontal style shows a determinate bar, here 0 to 100 percent.
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            panel.addView(progressBar);
            center(panel);
            setContentView(panel);
        }

        void download() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final File file = fetch();
                    // post hands the result to the UI thread, where dismissing and installing take
                    // place.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed whether or not the download succeeded.
                            dismissFromManager();
                            if (file == null) {
                                ToastUtil.showToast(context, "下载失败");
                            } else {
                                ApkInstaller.installApkWithProvider(context, file,
                                        FlamingoManager.getInstance().getApkUriProvider());
                            }
                        }
                    });
                }
            }).start();
        }

        private File fetch() {
            // Uses the app's external downloads folder, or the internal cache when no external
            // folder is available.
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            File file = new File(dir != null ? dir : context.getCacheDir(), config.fileName);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(config.url).openConnection();
                // This is -1 when the server sends no length, and then the bar stays at 0.
                int total = connection.getContentLength();
                InputStream in = connection.getInputStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                int loaded = 0;
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                    loaded += n;
                    if (total > 0) {
                        // Long arithmetic keeps loaded * 100 from overflowing an int on large
                        // files. For example, 512 KB of a 2 MB file gives 25.
                        progressBar.setProgress((int) (loaded * 100L / total));
                    }
                }
                out.close();
                in.close();
                return file;
            } catch (Exception e) {
                // The partial file is removed on any failure, so a null return leaves no
                // half-written file behind.
                file.delete();
                return null;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
