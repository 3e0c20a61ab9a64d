/*
 * Popup that offers four sort options. show() only configures the window and inflates its content,
 * so the caller still has to display it. A tap highlights the chosen option, stores its sort code
 * in MainTabState, reports an event and dismisses the popup. Every dismissal then posts an event
 * on the default EventBus.
 */
package com.ll.llgame.module.main.view.widget;

import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.main.model.state.MainTabState;
import com.garrofen.utils.AppContext;

import org.greenrobot.eventbus.EventBus;

public class SortPopupWindow extends PopupWindow implements View.OnClickListener {

  /**
   * Both colors are resolved once, when the class loads, from the application context, so
   * AppContext must already hold a context by then.
   */
  private static final int colorRed =
      AppContext.getContext().getResources().getColor(R.color.common_red);
  private static final int colorGray =
      AppContext.getContext().getResources().getColor(R.color.font_gray_333);

  private TextView latestView;
  private TextView priceAscView;
  private TextView priceDescView;
  private TextView benefitView;

  /**
   * Starts at 6, the same code the benefit option writes, so the stored value matches that option
   * before the user picks anything.
   */
  private int sortType = 6;

  public void show() {
    setOutsideTouchable(true);
    setFocusable(true);

    // A background drawable is set together with outside-touchable and focusable, so a touch
    // outside the window or the back key can close it.
    setBackgroundDrawable(new BitmapDrawable());
    setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

    // The layout is inflated with a null parent, so no parent layout params are applied to its
    // root.
    View view = LayoutInflater.from(AppContext.getContext()).inflate(R.layout.account_exchange_popup_window_content, null);

    latestView = (TextView) view.findViewById(R.id.sort_type_latest);
    latestView.setOnClickListener(this);
    priceAscView = (TextView) view.findViewById(R.id.sort_type_price_asc);
    priceAscView.setOnClickListener(this);
    priceDescView = (TextView) view.findViewById(R.id.sort_type_price_des);
    priceDescView.setOnClickListener(this);
    benefitView = (TextView) view.findViewById(R.id.sort_type_benefit);
    benefitView.setOnClickListener(this);

    setContentView(view);
  }

  /**
   * Each branch colors exactly one option red and the other three gray. For example, the
   * price-ascending view sets sortType to 3 and reports event 2905. An id that matches no branch
   * leaves the colors and sortType unchanged, but that value is still written to the state and the
   * popup still closes.
   */
  private void selectSortType(int viewId) {
    if (viewId == R.id.sort_type_latest) {
      sortType = 2;
      latestView.setTextColor(colorRed);
      priceAscView.setTextColor(colorGray);
      priceDescView.setTextColor(colorGray);
      benefitView.setTextColor(colorGray);
      DataReport.getInstance().newEvent().send(2904);
    } else if (viewId == R.id.sort_type_price_asc) {
      sortType = 3;
      latestView.setTextColor(colorGray);
      priceAscView.setTextColor(colorRed);
      priceDescView.setTextColor(colorGray);
      benefitView.setTextColor(colorGray);
      DataReport.getInstance().newEvent().send(2905);
    } else if (viewId == R.id.sort_type_price_des) {
      sortType = 4;
      latestView.setTextColor(colorGray);
      priceAscView.setTextColor(colorGray);
      priceDescView.setTextColor(colorRed);
      benefitView.setTextColor(colorGray);
      DataReport.getInstance().newEvent().send(2906);
    } else if (viewId == R.id.sort_type_benefit) {
      sortType = 6;
      latestView.setTextColor(colorGray);
      priceAscView.setTextColor(colorGray);
      priceDescView.setTextColor(colorGray);
      benefitView.setTextColor(colorRed);
      DataReport.getInstance().newEvent().send(2935);
    }

    // The sort code itself (2, 3, 4 or 6) is stored as the tab index, not the position of the
    // option in the list.
    MainTabState.getInstance().setTabIndex(sortType);

    dismiss();
  }

  @Override
  public void dismiss() {
    super.dismiss();

    // This runs on every dismissal, including outside touches and back presses, not only after an
    // option is chosen.
    EventBus.getDefault().post(new CommonData.ComboItem());
  }

  @Override
  public void onClick(View view) {
    selectSortType(view.getId());
  }
}
