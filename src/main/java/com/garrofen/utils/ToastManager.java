/*
 * Shows toast-like messages one at a time by adding a view straight to the WindowManager. init
 * must run first, since it creates the queue and the main-looper Handler and reads the screen
 * density. enqueue queues a message and starts at most one worker thread. The worker posts a show
 * (101), sleeps for that message's duration, then posts a hide (102), and repeats until the queue
 * is empty. show and hide run on the main thread, inflate the view lazily and ask the
 * ToastCallback before adding or removing it.
 */
package com.garrofen.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.veltevio.basic_lib.R;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * @brief 使用系统add/remove view的方式显示Toast的管理器
 */
public class ToastManager {

  /**
   * If interceptAdd or interceptHide returns true, the matching addView or removeView is skipped
   * and the callback does the work itself; the default returns false for both.
   */
  public interface ToastCallback {

    boolean interceptHide(View toastView);

    boolean interceptAdd(View toastView, WindowManager.LayoutParams wl);
  }

  public static class ToastMessage {

    String text;
    /**
     * The time in milliseconds that the worker thread sleeps between the show and hide messages.
     */
    int duration;
  }

  private static Context appContext;
  private static WindowManager windowManager;
  private static View toastView;
  private static TextView textView;
  private static Queue<ToastMessage> messageQueue;
  private static Handler handler;

  private static float density;
  /**
   * Holds the text of the latest enqueue. The same text is ignored until hide resets this to "".
   */
  private static String lastText;

  /**
   * The layout must contain a TextView with id tv_toast. Because the view is inflated only once,
   * setLayoutId has effect only if called before the first show.
   */
  private static int layoutId = R.layout.layout_toast;
  /**
   * Zero means use the defaults; a nonzero windowType replaces TYPE_PHONE, and nonzero windowFlags
   * are ORed into the flags in show.
   */
  private static int windowType;
  private static int windowFlags;

  private static ToastCallback callback = new ToastCallback() {

    @Override
    public boolean interceptHide(View toastView) {
      return false;
    }

    @Override
    public boolean interceptAdd(View toastView, WindowManager.LayoutParams wl) {
      return false;
    }
  };

  /**
   * Set and checked inside the synchronized processQueue and cleared by the worker thread, so only
   * one worker drains the queue at a time.
   */
  private static boolean isProcessing = false;

  /**
   * Tells show whether the view is already added; if so, it only updates the text and does not add
   * the same view again, which WindowManager would refuse.
   */
  private static boolean isShowing = false;

  public static void init(Context context) {
    appContext = context;
    lastText = "";
    messageQueue = new ConcurrentLinkedQueue<>();
    windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
    // The Handler is bound to the main looper, so show and hide touch views on the UI thread even
    // though the worker thread posts them.
    handler = new Handler(context.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
          case 101:
            show((ToastMessage) msg.obj);
            break;
          case 102:
            hide();
            break;
        }
      }
    };
    DisplayMetrics dm = new DisplayMetrics();
    windowManager.getDefaultDisplay().getMetrics(dm);
    density = dm.density;
  }

  public static void setLayoutId(int idId) {
    layoutId = idId;
  }

  protected static void hide() {
    // Clearing lastText here lets the same text be queued again once its toast has been hidden.
    lastText = "";
    toastView.setVisibility(View.GONE);
    isShowing = false;

    if (!callback.interceptHide(toastView)) {
      windowManager.removeView(toastView);
    }
  }

  protected static void show(ToastMessage toastMessage) {
    if (textView == null) {
      inflateView();
    }
    textView.setText(toastMessage.text);

    if (!isShowing) {
      WindowManager.LayoutParams wl = new WindowManager.LayoutParams();
      wl.type = WindowManager.LayoutParams.TYPE_PHONE;
      if (windowType != 0) {
        wl.type = windowType;
      }

      wl.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
          | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

      if (windowFlags != 0) {
        wl.flags |= windowFlags;
      }

      wl.format = PixelFormat.RGBA_8888;
      wl.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
      wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
      wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
      // The offset is 30 dp above the bottom edge; at density 2.0 that is 60 px.
      wl.y = (int) (30 * density);

      if (!callback.interceptAdd(toastView, wl)) {
        windowManager.addView(toastView, wl);
      }

      toastView.setVisibility(View.VISIBLE);
      isShowing = true;
    } else {
      toastView.setVisibility(View.VISIBLE);
    }
  }

  @SuppressLint("InflateParams")
  private static void inflateView() {
    LayoutInflater inflater = LayoutInflater.from(appContext);
    toastView = inflater.inflate(layoutId, null);

    textView = (TextView) toastView.findViewById(R.id.tv_toast);
  }

  public static void enqueue(String text, int duration) {
    // text must not be null. Duplicates are checked only against the latest text, not against the
    // queue, so "A", "B", "A" are all shown.
    if (text.equals(lastText)) {
      return;
    }
    lastText = text;
    ToastMessage toastMessage = new ToastMessage();
    toastMessage.text = text;
    toastMessage.duration = duration;
    messageQueue.offer(toastMessage);
    processQueue();
  }

  public static void setCallback(ToastCallback callback) {
    ToastManager.callback = callback;
  }

  public static void enqueueDefault(String text) {
    enqueue(text, 2000);
  }

  /**
   * 在后台线程中依次发送显示和隐藏消息
   */
  private synchronized static void processQueue() {
    if (isProcessing) {
      return;
    }
    isProcessing = true;
    new Thread() {
      @Override
      public void run() {
        super.run();
        while (!messageQueue.isEmpty()) {
          Message msg = handler.obtainMessage();
          msg.what = 101;
          ToastMessage toastMessage = messageQueue.poll();
          msg.obj = toastMessage;
          handler.sendMessage(msg);
          try {
            sleep(toastMessage.duration);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
          // Each hide is posted right after its sleep and before the next show, so messages never
          // overlap on screen.
          handler.sendEmptyMessage(102);
        }
        isProcessing = false;
      }
    }.start();
  }
}
