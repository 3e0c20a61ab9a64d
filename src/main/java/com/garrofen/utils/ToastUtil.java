/*
 * Thin wrappers over the platform Toast. Most methods create a Handler on the context's main
 * looper and post Toast.makeText(...).show() to it, so they can be called from any thread. Some
 * resolve text from resource ids, some fall back to AppContext's context, showToastMaybeQueued can
 * route to ToastManager's queue, and showTaskTipToast builds a custom view.
 */
package com.garrofen.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevio.basic_lib.R;

public class ToastUtil {

  public static void showToastAsync(final Context context, final String text) {
    final Handler handler = new Handler(context.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * 通过ResId方式显示Toast
   */
  public static void showToastResId(Context context, int resId) {
    // Any failure while looking up the resource, such as an unknown id, is swallowed and nothing
    // is shown.
    try {
      Resources res = context.getResources();
      CharSequence text = res.getText(resId);

      showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    } catch (Exception e) {
    }
  }

  public static void showToast(Context context, CharSequence text) {
    // Only errors raised while posting are caught; an exception inside the posted Runnable happens
    // later on the main thread, outside this try.
    try {
      showToastWithDuration(context, text, Toast.LENGTH_SHORT);
    } catch (Exception e) {
    }
  }

  public static void showToastMaybeQueued(Context context, CharSequence text, boolean queued) {
    if (queued) {
      // The queued path needs ToastManager.init to have run and shows the text for 2000 ms.
      // toString drops any spans.
      ToastManager.enqueueDefault(text.toString());
    } else {
      showToast(context, text);
    }
  }

  public static void showToastWithDuration(Context context, CharSequence text, int duration) {
    // The final copies exist so the anonymous Runnable can capture the arguments.
    final Context fContext = context;
    final CharSequence fText = text;
    final int fDuration = duration;
    final Handler handler = new Handler(context.getMainLooper());
    handler.post(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(fContext, fText, fDuration).show();
      }
    });
  }

  public static void showAppToast(CharSequence text, int duration) {
    // The code uses AppContext.context when it is non-null and otherwise AppContext.getContext().
    Context c = AppContext.context != null ? AppContext.context : com.garrofen.utils.AppContext
        .getContext();
    showToastWithDuration(c, text, duration);
  }

  public static void showAppToastShort(CharSequence text) {
    showAppToast(text, Toast.LENGTH_SHORT);
  }

  public static void showAppToastResId(int resId) {
    Context coreApp = AppContext.context != null ? AppContext.context : com.garrofen.utils.AppContext
        .getContext();
    Resources res = coreApp.getResources();
    // getString drops styling, and since nothing here is caught, a missing id throws to the
    // caller.
    CharSequence text = res.getString(resId);

    showAppToast(text, Toast.LENGTH_SHORT);
  }

  /**
   * 任务完成提示
   */
  public static void showTaskTipToast(Context context, String str1, String str2, int str2Color,
      Drawable icon) {
    LayoutInflater inflater = LayoutInflater.from(context);
    View toastView = inflater.inflate(R.layout.view_game_toast_task_tip, null);
    TextView tv = (TextView) toastView.findViewById(R.id.tv_toast_content);
    ImageView iv = (ImageView) toastView.findViewById(R.id.iv_toast_icon);
    // The colour span runs from the end of str1 to the end, so the "+" takes str2Color as well.
    // For example, "Gold" and "5" give "Gold+5", with indices 4 to 6 coloured.
    SpannableString span = new SpannableString(str1 + "+" + str2);
    span.setSpan(new ForegroundColorSpan(str2Color), str1.length(), span.length(),
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    tv.setText(span);
    iv.setImageDrawable(icon);
    Toast toast = new Toast(context);
    toast.setView(toastView);
    toast.setDuration(Toast.LENGTH_SHORT);
    toast.setGravity(Gravity.CENTER, 0, 0);
    // Unlike the other methods, this one calls show() directly on the caller's thread and does not
    // post to the main looper.
    toast.show();
  }
}
