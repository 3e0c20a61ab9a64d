/*
 * Shows one game from the rights list: its icon, summed recharge amount, account count, a relative
 * time, and up to three tabs (price protection, account exchange, discount report). a(data) fills
 * the views, decides which tabs are visible and picks the first tab through selectTab. A tab click
 * also goes to selectTab, which moves the indicator, recolours the tabs, sets the action buttons
 * and stores selectedIndex. onClick reads selectedIndex to route the first action button.
 * protectMoney is computed in a(data) and reused by selectTab for both its condition and its text.
 */
package com.ll.llgame.module.my_game.adapter.holder;

import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.util.DefaultIcon;
import com.veltevio.basic_lib.imageloader.ImageLoadCallback;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.TagView;
import com.veltevio.datareport.DataReport;
import com.proto.model.AccountGameProto;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.my_game.adapter.item.MyRightsGameItem;
import com.ll.llgame.utils.BitmapProcessor;
import com.ll.llgame.utils.NumberFormatter;
import com.garrofen.utils.DateUtil;
import com.garrofen.utils.MoneyUtils;
import com.garrofen.utils.TextHelper;
import com.garrofen.utils.log.Logger;

/**
 * Description : 我的权益游戏
 */
public class MyRightsGameHolder extends d_2<MyRightsGameItem> implements
    View.OnClickListener {

  /**
   * Log tag for the two amounts logged in a(data).
   */
  final private String tag = "MyRightsGameHolder";
  @BindView(R.id.my_rights_game_list_item_icon)
  CommonImageView mMyRightsGameIcon;

  @BindView(R.id.my_rights_game_list_item_root)
  RelativeLayout mMyRightsGameIconRoot;

  @BindView(R.id.my_rights_game_list_item_name)
  TextView mMyRightsGameName;

  @BindView(R.id.my_rights_game_list_item_money)
  TextView mMyRightsGameMoney;

  @BindView(R.id.my_rights_game_tag)
  TagView mMyRightsGameDate;

  @BindView(R.id.my_rights_game_list_item_info)
  TextView mMyRightsGameInfo;

  @BindView(R.id.my_rights_game_list_item_content)
  TextView mMyRightsGameContent;

  /**
   * First action button. Its text and target change with the selected tab, and onClick routes it
   * by selectedIndex.
   */
  @BindView(R.id.my_rights_game_list_item_btn_1)
  TextView mTabSelectedItemOne;

  /**
   * Second action button. It is visible only while the price-protection tab is selected, and a
   * click opens the VIP service contact.
   */
  @BindView(R.id.my_rights_game_list_item_btn_2)
  TextView mTabSelectedItemTwo;

  @BindView(R.id.my_rights_game_list_item_price_protect)
  TextView mPriceProtect;

  @BindView(R.id.my_rights_game_list_item_account_exchange)
  TextView mAccountExchange;

  @BindView(R.id.my_rights_game_list_item_discount_report)
  TextView mDiscountReport;

  /**
   * Indicator view that selectTab re-anchors under the selected tab through RelativeLayout rules.
   */
  @BindView(R.id.my_rights_game_list_item_selected)
  View mItemSelected;

  /**
   * Holds 0, 1 or 2 for price protection, account exchange or discount report. Only selectTab
   * writes it, and onClick reads it to decide where the first action button leads.
   */
  private int selectedIndex = 0;
  /**
   * Sum of protect amounts over the game's accounts. It is reset and recomputed on each a(data)
   * call before selectTab reads it.
   */
  private double protectMoney = 0;

  /**
   * ButterKnife.bind must come first because the fields are null until it runs. All six listeners
   * point at this holder, and onClick tells the views apart by id.
   */
  public MyRightsGameHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
    mPriceProtect.setOnClickListener(this);
    mAccountExchange.setOnClickListener(this);
    mDiscountReport.setOnClickListener(this);
    mTabSelectedItemOne.setOnClickListener(this);
    mTabSelectedItemTwo.setOnClickListener(this);
    mMyRightsGameIconRoot.setOnClickListener(this);
  }

  @Override
  public void a(final MyRightsGameItem data) {
    super.a(data);
    // A null item leaves every view showing whatever it showed before.
    if (data == null) {
      return;
    }

    // 加载图片
    mMyRightsGameIcon.load(data.getGameData().getGame().getBase()
            .getIcon().getUrl(), DefaultIcon.getDefaultIconDrawable(),
        new ImageLoadCallback() {
          // Swaps in the bitmap that BitmapProcessor produces for the game's icon style. A null
          // bitmap makes this callback change nothing.
          @Override
          public void onBitmapLoaded(Bitmap bitmap) {
            if (bitmap == null) {
              return;
            }

            mMyRightsGameIcon.setImageBitmap(BitmapProcessor
                .processBitmap(data.getGameData().getGame().getIconStyle(), bitmap));
          }
        });

    // Sums the amounts over every account. For example, real amounts of 30 and 12.5 give a
    // rechargeMoney of 42.5. protectMoney is zeroed first because the field keeps the previous
    // call's total.
    double rechargeMoney = 0;
    protectMoney = 0;
    for (AccountGameProto.AccountGameUin accountGameUin : data.getGameData().getAccountList()) {
      rechargeMoney += (double) accountGameUin.getRealAmount();
      protectMoney += (double) accountGameUin.getProtectAmount();
    }

    String mMoney = String.format(c(R.string.account_price_unit),
        NumberFormatter.formatPrice(rechargeMoney, 2));
    Logger.info(tag, "实充金额 : " + rechargeMoney);
    Logger.info(tag, "价保金额 : " + protectMoney);

    // Text from the first '.' to the end is drawn at half size. With "42.50" in the string, ".50"
    // and anything after it shrink to 0.5.
    SpannableString subSpanMoney = new SpannableString(mMoney);
    subSpanMoney.setSpan(new RelativeSizeSpan(0.5f), mMoney.indexOf("."),
            mMoney.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    mMyRightsGameMoney.setText(subSpanMoney);
    mMyRightsGameName.setText(data.getGameData().getGame().getBase().getAppName());
    mMyRightsGameInfo.setText(String.format(c(R.string.my_rights_game_account_num),
        data.getGameData().getAccountCount()));
    mMyRightsGameDate.setText(String.format(c(R.string.my_rights_game_login_time),
        DateUtil.formatRelativeDate(data.getGameData().getTime())));

    // The price-protection tab shows when both the protect rate and the price ratio are at least
    // 1, or when any account has a positive protect amount. It then becomes the initial tab.
    if ((data.getGameData().getGame().getProtectInfo().getProtectRate() >= 1
        && data.getGameData().getGame().getProtectInfo().getPriceRatio() >= 1)
        || protectMoney > 0) {
      DataReport.getInstance().newEvent()
          .addParam("appName",
              c.getGameData().getGame().getBase().getAppName())
          .addParam("pkgName",
              c.getGameData().getGame().getBase().getPackageName())
          .report(3005);

      mPriceProtect.setVisibility(View.VISIBLE);
      selectTab(R.id.my_rights_game_list_item_price_protect, true);
    } else {
      mPriceProtect.setVisibility(View.GONE);
    }

    // 如果不能兑换，不显示账号兑换的tab
    if (data.getGameData().getGame().getCanSell()) {
      mAccountExchange.setVisibility(View.VISIBLE);

      if (mPriceProtect.getVisibility() != View.VISIBLE) {
        DataReport.getInstance().newEvent()
            .addParam("appName",
                c.getGameData().getGame().getBase().getAppName())
            .addParam("pkgName",
                c.getGameData().getGame().getBase().getPackageName())
            .report(3010);

        selectTab(R.id.my_rights_game_list_item_account_exchange, true);
      }
    } else {
      mAccountExchange.setVisibility(View.GONE);

      if (mPriceProtect.getVisibility() != View.VISIBLE) {

        DataReport.getInstance().newEvent()
            .addParam("appName",
                c.getGameData().getGame().getBase().getAppName())
            .addParam("pkgName",
                c.getGameData().getGame().getBase().getPackageName())
            .report(3005);

        selectTab(R.id.my_rights_game_list_item_discount_report, true);
      }
    }
  }

  /**
   * The first button acts on selectedIndex: 0 opens recycle with the game data, 1 opens the sale
   * page for the game id, and 2 opens the discount report for the app name. The root opens game
   * details. Any other id is one of the three tabs, because those are the only other views given
   * this listener.
   */
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.my_rights_game_list_item_btn_1) {
      if (selectedIndex == 0) {    // 申请回收
        DataReport.getInstance().newEvent()
            .addParam("appName",
                c.getGameData().getGame().getBase().getAppName())
            .addParam("pkgName",
                c.getGameData().getGame().getBase().getPackageName())
            .report(3009);

        ViewJumpManager.openAccountRecycle(c.getGameData());
      } else if (selectedIndex == 1) { // 正在出售
        DataReport.getInstance().newEvent()
            .addParam("appName",
                c.getGameData().getGame().getBase().getAppName())
            .addParam("pkgName",
                c.getGameData().getGame().getBase().getPackageName())
            .report(3012);

        ViewJumpManager.openAccountSale(c.getGameData().getGame().getId());
      } else if (selectedIndex == 2) { //  举报折扣
        DataReport.getInstance().newEvent()
            .addParam("appName",
                c.getGameData().getGame().getBase().getAppName())
            .addParam("pkgName",
                c.getGameData().getGame().getBase().getPackageName())
            .report(3014);

        ViewJumpManager.openReportDiscount(
            c.getGameData().getGame().getBase().getAppName());
      }
    } else if (v.getId() == R.id.my_rights_game_list_item_btn_2) {
      DataReport.getInstance().newEvent()
          .addParam("appName",
              c.getGameData().getGame().getBase().getAppName())
          .addParam("pkgName",
              c.getGameData().getGame().getBase().getPackageName())
          .report(3007);

      ViewJumpManager.contactQq(UserInfoManager.getVipServiceUrl(),
          UserInfoManager.getVipServiceType());
    } else if (v.getId() == R.id.my_rights_game_list_item_root) {
      ViewJumpManager.openGameDetail(b_4,
          c.getGameData().getGame().getBase().getAppName(),
          c.getGameData().getGame().getBase().getPackageName(),
          c.getGameData().getGame().getId());
    } else {
      // Passing false makes selectTab send the tab-choice event that the initial selection skips.
      selectTab(v.getId(), false);
    }
  }

  /**
   * @param selectedId 选择的 tab
   * @param isInit     是否是初始化
   */
  private void selectTab(int selectedId, boolean isInit) {
    // Edits the indicator's own params. Each branch re-points the ALIGN_LEFT, ALIGN_RIGHT and
    // BELOW rules at its tab, and addRule overwrites the earlier anchor for each rule.
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) (mItemSelected
        .getLayoutParams());

    // Price-protection tab: this tab gets blue text and the other two get grey.
    if (selectedId == R.id.my_rights_game_list_item_price_protect) {
      if (!isInit) {
        DataReport.getInstance().newEvent()
            .addParam("appName",
                c.getGameData().getGame().getBase().getAppName())
            .addParam("pkgName",
                c.getGameData().getGame().getBase().getPackageName())
            .report(3006);
      }

      selectedIndex = 0;
      layoutParams.addRule(RelativeLayout.ALIGN_LEFT,
          R.id.my_rights_game_list_item_price_protect);
      layoutParams.addRule(RelativeLayout.ALIGN_RIGHT,
          R.id.my_rights_game_list_item_price_protect);
      layoutParams.addRule(RelativeLayout.BELOW,
          R.id.my_rights_game_list_item_price_protect);

      mPriceProtect
          .setTextColor(b_4.getResources().getColor(R.color.common_blue2));
      mAccountExchange
          .setTextColor(b_4.getResources().getColor(R.color.font_gray_333));
      mDiscountReport
          .setTextColor(b_4.getResources().getColor(R.color.font_gray_333));

      // The recycle button needs a positive recycle ratio plus the same protection condition used
      // in a(data). The ratio is scaled by 100 for the percent text, so 0.85 is passed on as about
      // 85.
      if (c.getGameData().getGame().getRecycleInfo().getRatio() > 0 &&
          ((c.getGameData().getGame().getProtectInfo().getProtectRate() >= 1
              && c.getGameData().getGame().getProtectInfo().getPriceRatio() >= 1)
              || protectMoney > 0)) {
        DataReport.getInstance().newEvent()
            .addParam("appName",
                c.getGameData().getGame().getBase().getAppName())
            .addParam("pkgName",
                c.getGameData().getGame().getBase().getPackageName())
            .report(3008);

        mTabSelectedItemOne.setVisibility(View.VISIBLE);
        mTabSelectedItemOne.setText(String.format(c(R.string.my_rights_game_recycle_percent),
            MoneyUtils.formatPercent(c.getGameData().getGame().
                getRecycleInfo().getRatio() * 100)));
      } else {
        mTabSelectedItemOne.setVisibility(View.GONE);
      }

      // The second button is shown only here; both other branches hide it.
      mTabSelectedItemTwo.setVisibility(View.VISIBLE);
      mTabSelectedItemTwo.setText(R.string.my_rights_game_apply_for_return);

      // The body is parsed as HTML after protectMoney is inserted with two decimals.
      mMyRightsGameContent.setText(TextHelper.toHtmlSpanned(b_4.getString(
          R.string.my_rights_game_price_protect_content,
          NumberFormatter.formatPrice(protectMoney, 2))));
    } else if (selectedId == R.id.my_rights_game_list_item_account_exchange) {
      if (!isInit) {
        DataReport.getInstance().newEvent()
            .addParam("appName",
                c.getGameData().getGame().getBase().getAppName())
            .addParam("pkgName",
                c.getGameData().getGame().getBase().getPackageName())
            .report(3011);
      }

      selectedIndex = 1;
      layoutParams.addRule(RelativeLayout.ALIGN_LEFT,
          R.id.my_rights_game_list_item_account_exchange);
      layoutParams.addRule(RelativeLayout.ALIGN_RIGHT,
          R.id.my_rights_game_list_item_account_exchange);
      layoutParams.addRule(RelativeLayout.BELOW,
          R.id.my_rights_game_list_item_account_exchange);

      mPriceProtect
          .setTextColor(b_4.getResources().getColor(R.color.font_gray_333));
      mAccountExchange
          .setTextColor(b_4.getResources().getColor(R.color.common_blue2));
      mDiscountReport
          .setTextColor(b_4.getResources().getColor(R.color.font_gray_333));

      mTabSelectedItemTwo.setVisibility(View.GONE);
      mTabSelectedItemOne.setVisibility(View.VISIBLE);
      mTabSelectedItemOne.setText(R.string.my_rights_game_sale);

      mMyRightsGameContent.setText(R.string.my_rights_game_account_exchange_content);
    } else if (selectedId == R.id.my_rights_game_list_item_discount_report) {
      if (!isInit) {
        DataReport.getInstance().newEvent()
            .addParam("appName",
                c.getGameData().getGame().getBase().getAppName())
            .addParam("pkgName",
                c.getGameData().getGame().getBase().getPackageName())
            .report(3013);
      }

      selectedIndex = 2;
      layoutParams.addRule(RelativeLayout.ALIGN_LEFT,
          R.id.my_rights_game_list_item_discount_report);
      layoutParams.addRule(RelativeLayout.ALIGN_RIGHT,
          R.id.my_rights_game_list_item_discount_report);
      layoutParams.addRule(RelativeLayout.BELOW,
          R.id.my_rights_game_list_item_discount_report);

      mPriceProtect
          .setTextColor(b_4.getResources().getColor(R.color.font_gray_333));
      mAccountExchange
          .setTextColor(b_4.getResources().getColor(R.color.font_gray_333));
      mDiscountReport
          .setTextColor(b_4.getResources().getColor(R.color.common_blue2));

      mTabSelectedItemTwo.setVisibility(View.GONE);
      mTabSelectedItemOne.setVisibility(View.VISIBLE);
      mTabSelectedItemOne.setText(R.string.my_rights_game_report);

      mMyRightsGameContent.setText(R.string.my_rights_game_discount_report_content);
    }

    // Runs for every branch. An unknown id only reapplies the unchanged params.
    mItemSelected.setLayoutParams(layoutParams);
  }
}
