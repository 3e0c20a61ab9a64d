/*
 * Base for full-window overlay views that are added through WindowManager. The constructor reads
 * cancel and outside-touch options from an optional config, sets up the base layout, and builds
 * MATCH_PARENT window parameters. setContentView adds a content view whose own clicks are
 * swallowed, so any other click reaches onOutsideClick. A FloatViewManager set through
 * setOwnedFloatViewManager is what dismissFromManager hands the view back to.
 */
package com.veltevio.basic_lib.floatwindow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.veltevio.basic_lib.floatwindow.core.FloatLifecycle;
import com.veltevio.basic_lib.floatwindow.core.FloatViewConfig;
import com.veltevio.basic_lib.floatwindow.core.FloatViewManager;

/**
 * 浮窗基类
 */

public abstract class BaseFloatView<T extends FloatViewConfig.FloatViewOptions> extends RelativeLayout implements FloatLifecycle {
    /**
     * Used for getResources and for inflating layouts in setContentView.
     */
    protected Context context;
    /**
     * Overwritten at the end of the constructor by the API-level check, so this initial value
     * never survives construction.
     */
    protected boolean fullScreen = true;
    /**
     * Replaced by config.dismissOnOutsideTouch whenever a config is given.
     */
    protected boolean dismissOnOutsideTouch = true;
    protected WindowManager.LayoutParams windowParams;
    /**
     * 浮窗的基础布局，默认为自身，可覆写initFloatViewBase自定义
     */
    protected ViewGroup floatViewBase;
    protected T config;
    /**
     * 通过setContentView添加的内容布局，其自身的点击会被消耗
     */
    protected View contentView;
    protected FloatViewManager floatViewManager;
    /**
     * initFloatViewBase and createWindowParams are called from here. Java runs subclass overrides
     * of them before the subclass's own field initializers.
     */
    public BaseFloatView(Context context, T config) {
        super(context);
        this.context = context;
        this.config = config;
        if (this.config != null) {
            this.dismissOnOutsideTouch = this.config.dismissOnOutsideTouch;
        }
        initFloatViewBase();
        createWindowParams();
        // Set after the window parameters are built, so isFullScreen is true exactly on the API
        // levels that also got the translucent status and navigation flags.
        fullScreen = Build.VERSION.SDK_INT >= 19;
    }
    /**
     * 初始化floatViewBase，默认为自身
     */
    protected void initFloatViewBase() {
        floatViewBase = this;
    }
    /**
     * 处理返回键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of the back key is consumed, so onBackPressed runs once per press.
        // Other keys, and the back key's UP event, go to the default dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBackPressed();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 创建默认的窗口参数
     */
    @Override
    public void createWindowParams() {
        windowParams = new WindowManager.LayoutParams();
        // A system alert window type, which the platform allows only with the overlay permission.
        windowParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        windowParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        if (Build.VERSION.SDK_INT >= 19) {
            windowParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            windowParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }

        // From API 28 the window may extend into short-edge display cutouts.
        if (Build.VERSION.SDK_INT >= 28) {
            windowParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        windowParams.flags |= WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;

        windowParams.format = PixelFormat.RGBA_8888;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
    }

    protected void setContentView(int layoutId) {
        // The inflated view is not attached to this, but this is passed as parent so the root's
        // layout params get generated. It is then added through setContentView(View).
        setContentView(LayoutInflater.from(context).inflate(layoutId, this, false));
    }

    /**
     * 添加内容布局，内容布局消耗自身的点击，点击其余区域回调onOutsideClick
     * @param view
     */
    protected void setContentView(View view) {
        // Each call adds another child. The outside-click listener on this view is replaced every
        // time.
        this.contentView = view;
        addView(contentView);
        // The empty listener makes the content view clickable, so its taps stop there and do not
        // reach this view's listener.
        contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //消耗点击事件，避免触发外部点击
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onOutsideClick();
            }
        });
    }

    @Override
    public Resources getResources() {
        return context.getResources();
    }

    @Override
    public WindowManager.LayoutParams getWinLayoutParams() {
        return windowParams;
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }

    @Override
    public ViewGroup getFloatViewBase() {
        return this;
    }


    protected int floatViewTag;
    @Override
    public int getFloatViewTag() {
        return floatViewTag;
    }

    @Override
    public void setFloatViewTag(int floatViewTag) {
        this.floatViewTag = floatViewTag;
    }

    @Override
    public boolean isCancelable() {
        // With no config the view counts as cancelable.
        return config == null || config.cancelable;
    }


    /**
     * 返回键回调，子类按需覆写
     */
    protected void onBackPressed() {
    }

    /**
     * 点击内容布局以外区域的回调，子类按需覆写
     */
    protected void onOutsideClick() {
    }

    protected void dismissFromManager() {
        // Does nothing until setOwnedFloatViewManager has supplied a manager.
        if (floatViewManager != null) {
            floatViewManager.dismiss(this);
        }
    }

    /**
     * 设置管理本浮窗的管理器
     * @param floatViewManager
     */
    @Override
    public void setOwnedFloatViewManager(FloatViewManager floatViewManager) {
        this.floatViewManager = floatViewManager;
    }

    @Override
    public void onShow() {

    }

    @Override
    public void onFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onDismiss() {

    }



}
