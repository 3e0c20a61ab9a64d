/*
 * Declares the contracts for game detail page widgets: each widget supplies its view and layout
 * params and takes the game's soft data. The bottom, lifecycle and closable variants add a
 * download click, video pause and release, back-press handling and closing.
 */
package com.ll.llgame.module.game_detail.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.proto.model.GameProto;

/**
 * 游戏详情页widgets
 */
public interface DetailWidgets {

  interface SoftDataWidget {
    View getView();

    void setSoftData(GameProto.GameSoftData softData);

    ViewGroup.LayoutParams getViewLayoutParams();

    default void setHost(WidgetHost host) {

    }
  }

  interface BottomWidget extends SoftDataWidget {
    void performDownloadClick();
  }

  interface ClosableWidget extends LifecycleWidget {
    void close();
  }

  interface LifecycleWidget extends SoftDataWidget {
    default void pauseVideo() {

    }

    default void releaseVideo() {

    }

    default boolean onBackPressed() {
      return false;
    }
  }

  interface WidgetHost {
    Activity getActivity();
  }
}
