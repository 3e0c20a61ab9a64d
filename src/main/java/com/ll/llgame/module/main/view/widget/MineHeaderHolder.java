/*
 * Renders the header of the personal tab: user head, nickname, VIP level, growth value, four
 * counter tiles, up to four entrance tiles and a credit entry, and routes every tap on them to a
 * page jump plus a report event. Binding reads user state from UserInfoManager and counts from the
 * bound StyledItem, while login changes arrive through onStateChanged and red-dot changes through
 * two EventBus subscriber methods. The holder registers for both channels in its constructor,
 * drops them on detach and takes them back on attach, refreshing from MessageManager and
 * UserInfoManager at that point. Each bind also swaps in a scroll listener that posts an expand
 * flag depending on where the user head sits on screen.
 */
package com.ll.llgame.module.main.view.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.widget.CommonImageView;
import com.veltevio.basic_lib.widget.shadow.ShadowView;
import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.data.helper.MessageManager;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.main.model.StyledItem;
import com.ll.llgame.utils.NumberFormatter;
import com.ll.llgame.utils.share.ShareDialogFactory;
import com.ll.llgame.utils.share.ShareInfo;
import com.ll.llgame.view.widget.PriceTextView;
import com.proto.model.ProductInfo;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ScreenUtils;

import com.ll.llgame.config.AppConfig;
import config.WebUrls;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 头部
 */

public class MineHeaderHolder extends d_2<StyledItem>
    implements View.OnClickListener, UserStateListener {
  /**
   * Field comments below are for the header holder; it registers itself as a user-state listener
   * and an EventBus subscriber in the constructor, drops both when its view leaves the window and
   * takes both again when the view is attached.
   */
  private CommonImageView userHead;
  private TextView nickname;
  private ImageView vipLevelIcon;
  private TextView growthText;
  /**
   * Counter tiles: the first three show counts capped at "99+", and the wallet tile shows a
   * formatted amount.
   */
  private MineInfoItem voucherItem;
  private MineInfoItem giftItem;
  private MineInfoItem reservationItem;
  private MineInfoItem walletItem;

  /**
   * The constructor gives these tiles ids 1 to 4, which updateEntranceVisibility matches against
   * AppConfig.mineEntranceIds.
   */
  private MineTabEntranceItem msgEntrance;
  private MineTabEntranceItem commentEntrance;
  private MineTabEntranceItem gameRightsEntrance;
  private MineTabEntranceItem shareEntrance;
  private View entranceLayout;
  private View vipItem;
  private ImageView notLoginIcon;
  private TextView vipIcon;

  private ShadowView userIconShadow;
  private LinearLayout nicknameLayout;

  /**
   * Kept only so the next bind can detach it; it is null until the first bind.
   */
  private ViewTreeObserver.OnScrollChangedListener scrollListener;

  private RelativeLayout creditEntrance;
  private PriceTextView creditAmount;

  /**
   * Read once when the class initializes and shared by every instance; all three nickname width
   * calculations start from it.
   */
  private static final int screenWidth = ScreenUtils.getScreenWidth();

  public MineHeaderHolder(View view) {
    super(view);

    UserCenterEngine.getInstance().addUserStateListener(this);

    userHead = (CommonImageView) view.findViewById(R.id.fragment_mine_user_head);
    userHead.setOval(true);
    nickname = (TextView) view.findViewById(R.id.fragment_mine_user_nickname);
    vipLevelIcon = (ImageView) view.findViewById(R.id.vip_item_level_icon);
    growthText = (TextView) view.findViewById(R.id.vip_item_growth);
    voucherItem = (MineInfoItem) view.findViewById(R.id.mine_voucher);
    giftItem = (MineInfoItem) view.findViewById(R.id.mine_gift);
    reservationItem = (MineInfoItem) view.findViewById(R.id.mine_reservation);
    walletItem = (MineInfoItem) view.findViewById(R.id.mine_wallet);
    msgEntrance = (MineTabEntranceItem) view.findViewById(R.id.mine_tab_entrance_msg);
    commentEntrance = (MineTabEntranceItem) view.findViewById(R.id.mine_tab_entrance_comment);
    gameRightsEntrance = (MineTabEntranceItem) view.findViewById(R.id.mine_tab_entrance_game_right);
    shareEntrance = (MineTabEntranceItem) view.findViewById(R.id.mine_tab_entrance_share);
    entranceLayout = view.findViewById(R.id.mine_tab_entrance_layout);
    vipItem = view.findViewById(R.id.mine_tab_vip_item);
    notLoginIcon = view.findViewById(R.id.vip_item_not_login_icon);
    vipIcon = (TextView) view.findViewById(R.id.mine_vip_icon);

    userIconShadow = (ShadowView) view.findViewById(R.id.user_icon_shadow);
    nicknameLayout = (LinearLayout) view.findViewById(R.id.fragment_mine_user_nickname_layout);

    creditEntrance = (RelativeLayout) view.findViewById(R.id.credit_entrance);
    creditAmount = (PriceTextView) view.findViewById(R.id.credit_amount);

    // updateEntranceVisibility compares against the ids set here, so these calls must run before
    // it.
    msgEntrance.setEntranceId(1).setIconTopDrawable(R.drawable.icon_mine_tab_msg)
        .setLabel(b_4.getString(R.string.my_message));
    commentEntrance.setEntranceId(2).setIconTopDrawable(R.drawable.icon_mine_tab_comment)
        .setLabel("我的点评");
    gameRightsEntrance.setEntranceId(3).setIconTopDrawable(R.drawable.icon_game_rights)
        .setLabel("游戏权益");
    shareEntrance.setEntranceId(4).setIconTopDrawable(R.drawable.icon_mine_tab_share)
        .setLabel(b_4.getString(R.string.mine_tab_share));

    updateEntranceVisibility();

    EventBus.getDefault().register(this);
    // Attach and detach tie the registrations to the view being in a window; detach removes both
    // the user-state listener and the EventBus subscription.
    view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        // This add runs on every attach, while the EventBus registration and the refresh below run
        // only when the holder is not already registered.
        UserCenterEngine.getInstance().addUserStateListener(MineHeaderHolder.this);
        if (!EventBus.getDefault().isRegistered(MineHeaderHolder.this)) {
          EventBus.getDefault().register(MineHeaderHolder.this);
          // Counts and a user change posted while the view was detached are taken from their
          // source.
          onUnReadMessageEvent(new CommonData.SizeInfo()
              .setWidth(MessageManager.getInstance().getReplyCount())
              .setHeight(MessageManager.getInstance().getMessageCount()));
          // A logged-in user maps to state 3 and anyone else to 2, which onStateChanged treats as
          // the logged-out case.
          onStateChanged(UserInfoManager.getUserInfo().isLogined() ? 3 : 2);
        }
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        UserCenterEngine.getInstance().removeUserStateListener(MineHeaderHolder.this);
        EventBus.getDefault().unregister(MineHeaderHolder.this);
      }
    });

    // When the exchange-version switch is on, the whole entrance row is hidden, whatever
    // updateEntranceVisibility decided.
    if (CloudSwitchManager.isExchangeVersion) {
      entranceLayout.setVisibility(View.GONE);
    }
  }

  /**
   * Hides all four tiles, then shows each one whose id appears in AppConfig.mineEntranceIds. Ids
   * that match no tile are ignored, a duplicate just sets VISIBLE again, and an empty list leaves
   * no tile visible. For example, ids {1, 4} show only the message and share tiles.
   */
  private void updateEntranceVisibility() {
    msgEntrance.setVisibility(View.GONE);
    commentEntrance.setVisibility(View.GONE);
    gameRightsEntrance.setVisibility(View.GONE);
    shareEntrance.setVisibility(View.GONE);

    for (int entranceId : AppConfig.mineEntranceIds) {
      if (entranceId == msgEntrance.getEntranceId()) {
        msgEntrance.setVisibility(View.VISIBLE);
      }

      if (entranceId == commentEntrance.getEntranceId()) {
        commentEntrance.setVisibility(View.VISIBLE);
      }

      if (entranceId == gameRightsEntrance.getEntranceId()) {
        gameRightsEntrance.setVisibility(View.VISIBLE);
      }

      if (entranceId == shareEntrance.getEntranceId()) {
        shareEntrance.setVisibility(View.VISIBLE);
      }
    }

  }

  /**
   * Refreshes from current state on every bind: titles and click listeners are set again, and the
   * login flag from UserInfoManager picks the branch. In the logged-in branch, item.isSelected()
   * decides whether detail values are shown or the logged-out placeholders are used. Red dots and
   * the scroll listener are handled after both branches.
   */
  @Override
  public void a(final StyledItem item) {
    super.a(item);

    voucherItem.setTitle(AppContext.getContext().getString(R.string.mine_tab_voucher));
    giftItem.setTitle(AppContext.getContext().getString(R.string.gift));
    reservationItem.setTitle(AppContext.getContext().getString(R.string.common_reservation));
    walletItem.setTitle(AppContext.getContext().getString(R.string.wallet));

    userHead.setOnClickListener(this);
    nickname.setOnClickListener(this);
    voucherItem.setOnClickListener(this);
    giftItem.setOnClickListener(this);
    reservationItem.setOnClickListener(this);
    walletItem.setOnClickListener(this);
    msgEntrance.setOnClickListener(this);
    commentEntrance.setOnClickListener(this);
    gameRightsEntrance.setOnClickListener(this);
    shareEntrance.setOnClickListener(this);
    vipItem.setOnClickListener(this);
    vipIcon.setOnClickListener(this);
    creditEntrance.setOnClickListener(this);

    if (UserInfoManager.getUserInfo().isLogined()) {
      userHead.load(UserInfoManager.getUserInfo().getHeadImgUrl(),
          R.drawable.icon_default_user_header);
      nickname.setText(UserInfoManager.getUserInfo().getNickName());
      // The max width is computed after the next layout pass, when the shadow and the margins have
      // real sizes. The listener then removes itself, so it does not run on every later layout.
      nickname.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              // The nickname may use the screen width less two common paddings, the shadow's width
              // and left margin, the head's right margin and both side margins of the nickname
              // layout.
              int maxWidth =
                  screenWidth - itemView.getContext().getResources()
                      .getDimensionPixelSize(R.dimen.common_padding) * 2
                      - userIconShadow.getWidth()
                      - ((ViewGroup.MarginLayoutParams) userIconShadow.getLayoutParams()).leftMargin
                      - ((ViewGroup.MarginLayoutParams) userHead.getLayoutParams()).rightMargin
                      - ((ViewGroup.MarginLayoutParams) nicknameLayout.getLayoutParams()).leftMargin
                      - ((ViewGroup.MarginLayoutParams) nicknameLayout.getLayoutParams()).rightMargin;
              nickname.setMaxWidth(maxWidth);
              nickname.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
          });
      // Selected items carry the detail values. Width is used as the VIP level and height as
      // growth. marginLeft, marginRight and paddingTop are the voucher, gift and reservation
      // counts, and weight is the wallet amount. iconRes and timestamp drive the credit entry.
      if (item.isSelected()) {
        notLoginIcon.setVisibility(View.GONE);
        vipLevelIcon.setVisibility(View.VISIBLE);
        growthText.setVisibility(View.VISIBLE);
        vipLevelIcon.setImageResource(UserInfoManager.getVipIconRes(item.getWidth()));
        growthText.setText(AppContext.getContext()
            .getString(R.string.growth_value, formatGrowth(item.getHeight())));
        // Counts above 99 show "99+", so 100 shows "99+" while 99 shows "99".
        voucherItem.setNum(item.getMarginLeft() > 99 ? "99+" : String.valueOf(item.getMarginLeft()));
        giftItem.setNum(item.getMarginRight() > 99 ? "99+" : String.valueOf(item.getMarginRight()));
        reservationItem.setNum(
            item.getPaddingTop() > 99 ? "99+" : String.valueOf(item.getPaddingTop()));
        walletItem.setNum(NumberFormatter.formatWan(item.getWeight()));

        // A width of 0 or less hides the VIP badge; a width of 5 shows "VIP5".
        if (item.getWidth() > 0) {
          vipIcon.setVisibility(View.VISIBLE);
          vipIcon.setText("VIP" + item.getWidth());
        } else {
          vipIcon.setVisibility(View.GONE);
        }

        // 拿去玩 入口
        if (AppConfig.productType == ProductInfo.ProductType.PI_LiuLiu_APP && (item.getIconRes() == 1)) {
          // The credit entry needs both the matching product type and an iconRes of 1. Its amount
          // is the timestamp value formatted with two decimals, with the decimal point and digits
          // sized at 10 dp.
          creditEntrance.setVisibility(View.VISIBLE);

          creditAmount.setDecimalPointSize(ScreenUtils.dpToPxInt(b_4, 10f));
          creditAmount.setDecimalNumberSize(ScreenUtils.dpToPxInt(b_4, 10f));
          creditAmount.setText(NumberFormatter.formatPrice(item.getTimestamp(), 2));

        } else {
          creditEntrance.setVisibility(View.GONE);
        }
      } else {
        showNotLoginState();
      }
    } else {
      // In the logged-out branch the head gets an empty URL with the default drawable, the
      // nickname shows the login prompt, and the width limit subtracts only the head and its
      // margins.
      userHead.load("", R.drawable.icon_default_user_header);
      nickname.setText(R.string.main_mine_login_now_tips);
      nickname.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              int maxWidth =
                  screenWidth - itemView .getContext().getResources()
                      .getDimensionPixelSize(R.dimen.common_padding) * 2 - userHead.getWidth()
                      - ((ViewGroup.MarginLayoutParams) userHead.getLayoutParams()).leftMargin
                      - ((ViewGroup.MarginLayoutParams) userHead.getLayoutParams()).rightMargin;
              nickname.setMaxWidth(maxWidth);
              nickname.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
          });
      showNotLoginState();
    }

    // Red dots follow the bound item in both login branches: paddingBottom above 0 lights the
    // message dot and gravity above 0 lights the comment dot. EventBus events can change them
    // later.
    if (item.getPaddingBottom() > 0) {
      msgEntrance.setRedDotVisibility(View.VISIBLE);
    } else {
      msgEntrance.setRedDotVisibility(View.GONE);
    }

    if (item.getGravity() > 0) {
      commentEntrance.setRedDotVisibility(View.VISIBLE);
    } else {
      commentEntrance.setRedDotVisibility(View.GONE);
    }

    // The listener field is replaced on each bind, and the earlier instance is removed from the
    // observer first.
    if (scrollListener != null) {
      userHead.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }
    initScrollListener();
    userHead.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
  }

  /**
   * Used by bind and by onStateChanged(2). It shows the not-logged-in icon, zeros the counters and
   * the wallet, and hides the VIP level, growth, badge and credit entry.
   */
  private void showNotLoginState() {
    notLoginIcon.setVisibility(View.VISIBLE);
    vipLevelIcon.setVisibility(View.GONE);
    growthText.setVisibility(View.GONE);
    voucherItem.setNum("0");
    giftItem.setNum("0");
    reservationItem.setNum("0");
    walletItem.setNum("0.00");
    vipIcon.setVisibility(View.GONE);
    creditEntrance.setVisibility(View.GONE);
  }

  /**
   * Creates a fresh listener that posts an ExpandFlag on every scroll change. It posts expanded
   * false while the head's top edge is below the screen top (y above 0) and expanded true at or
   * above it, so y = 120 posts false and y = -30 posts true.
   */
  private void initScrollListener() {
    scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
      @Override
      public void onScrollChanged() {
        int location[] = new int[2];
        userHead.getLocationOnScreen(location);

        if (location[1] > 0) {
          EventBus.getDefault().post(new CommonData.ExpandFlag().setExpanded(false));
        } else {
          EventBus.getDefault().post(new CommonData.ExpandFlag().setExpanded(true));
        }
      }
    };
  }

  /**
   * Dispatches by view id, so the head and the nickname share one branch. Each branch opens a page
   * and reports an event id, and some branches add a name or level parameter.
   */
  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == R.id.fragment_mine_user_head || viewId == R.id.fragment_mine_user_nickname) {
      ViewJumpManager.openMyInfo();
      DataReport.getInstance().newEvent().report(2100);
    } else if (viewId == R.id.mine_voucher) {
      ViewJumpManager.openMyVoucher();
      DataReport.getInstance().newEvent().report(2103);
    } else if (viewId == R.id.mine_gift) {
      ViewJumpManager.openMyGift(AppContext.getContext());
      DataReport.getInstance().newEvent().report(2104);
    } else if (viewId == R.id.mine_reservation) {
      ViewJumpManager.openMyReservations();
      DataReport.getInstance().newEvent().addParam("name", "我的tab").report(2105);
    } else if (viewId == R.id.mine_wallet) {
      ViewJumpManager.openRecharge(AppContext.getContext(), null);
      DataReport.getInstance().newEvent().report(2106);
    } else if (viewId == R.id.mine_tab_entrance_msg) {
      // When this holder is registered, the visible flag reaches onClickMessageEvent, which hides
      // the message dot and resets the reply count.
      EventBus.getDefault().post(new CommonData.DualFlags().setVisible(true));
      ViewJumpManager.openMyMessages();
      DataReport.getInstance().newEvent().addParam("name", "我的tab").report(2101);
    } else if (viewId == R.id.mine_tab_entrance_comment) {
      // The locked flag makes onClickMessageEvent reset the message count; the dot is also hidden
      // directly below.
      EventBus.getDefault().post(new CommonData.DualFlags().setLocked(true));
      ViewJumpManager.openMyComments();
      commentEntrance.setRedDotVisibility(View.GONE);
      DataReport.getInstance().newEvent().report(2150);
    } else if (viewId == R.id.mine_tab_entrance_game_right) {
      ViewJumpManager.openMyGames(b_4);
      DataReport.getInstance().newEvent().report(2149);
    } else if (viewId == R.id.mine_tab_entrance_share) {
      share();
      DataReport.getInstance().newEvent().report(2152);
    } else if (viewId == R.id.mine_tab_vip_item) {
      ViewJumpManager.openRecharge(AppContext.getContext(), null);
      // The report depends on login state: for a logged-in user it adds the VIP level as a
      // parameter.
      if (UserInfoManager.getUserInfo().isLogined()) {
        DataReport.getInstance().newEvent()
            .addParam("VIPLevel", String.valueOf(UserInfoManager.getUserInfo().getVipLevel()))
            .report(2155);
      } else {
        DataReport.getInstance().newEvent().report(2154);
      }
    } else if (viewId == R.id.mine_vip_icon) {
      ViewJumpManager.openRecharge(AppContext.getContext(), null);
      DataReport.getInstance().newEvent().report(2153);
    } else if (viewId == R.id.credit_entrance) {// 拿去玩
      ViewJumpManager.openWebView(itemView.getContext(), "拿去玩", WebUrls.creditPageUrl);
      DataReport.getInstance().newEvent().report(2161);
    }
  }

  /**
   * Reports the share event first. It then opens the share web page or builds a share dialog on
   * the current activity, depending on product type; any other product type only reports.
   */
  private void share() {
    DataReport.getInstance().newEvent().addParam("page", "APP")
        .addParam("sourceName", "66APP")
        .report(1700);

    if (AppConfig.productType == ProductInfo.ProductType.PI_LiuLiu_APP) {
      ViewJumpManager.openWebView(b_4, "", WebUrls.sharePageUrl);
    } else if (AppConfig.productType == ProductInfo.ProductType.PI_XXAppStore) {
      ShareInfo shareInfo =
          ShareDialogFactory.createShareParams("玩游戏 找福利 上游趣",
              "http://app.shareportal.example/?channelid=208994",
              null, c(R.string.web_share_content), ShareDialogFactory.wrapListener(null));
      ShareDialogFactory.showShareDialog(
          ActivityTracker.getInstance().getCurrentActivity(), shareInfo).show();
    }
  }

  /**
   * State 2 restores the logged-out view. Any other value refreshes only the wallet, nickname and
   * head from UserInfoManager, and leaves the VIP level, growth and counters as they were until
   * the next bind.
   */
  @Override
  public void onStateChanged(int state) {
    // 状态 2：恢复未登录显示
    if (state == 2) {
      userHead.load("", R.drawable.icon_default_user_header);
      nickname.setText(R.string.main_mine_login_now_tips);
      nickname.getViewTreeObserver().addOnGlobalLayoutListener(
          new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
              int maxWidth =
                  screenWidth - itemView .getContext().getResources()
                      .getDimensionPixelSize(R.dimen.common_padding) * 2 - userHead.getWidth()
                      - ((ViewGroup.MarginLayoutParams) userHead.getLayoutParams()).leftMargin
                      - ((ViewGroup.MarginLayoutParams) userHead.getLayoutParams()).rightMargin;
              nickname.setMaxWidth(maxWidth);
              nickname.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
          });
      showNotLoginState();
    } else {
      walletItem.setNum(NumberFormatter.formatWan(UserInfoManager.getUserInfo().getBalance()));
      nickname.setText(UserInfoManager.getUserInfo().getNickName());
      userHead.load(UserInfoManager.getUserInfo().getHeadImgUrl(),
          R.drawable.icon_default_user_header);
    }
  }

  /**
   * Values of 10000 and up are shown in units of ten thousand with two truncated decimals. For
   * 123456, wan is 12, the remainder is 3456 and its hundreds are 34, giving "12.34万"; 19999 gives
   * "1.99万". Values below 10000, negatives included, come back as plain digits.
   */
  private String formatGrowth(int growth) {
    int wan = growth / 10000;
    if (wan >= 1) {
      int valX = growth % 10000;
      // The hundreds of the remainder are padded to two digits, so 10500 gives 5, which becomes
      // "05" and yields "1.05万".
      String xx = valX / 100 >= 10 ? (valX / 100) + "" : "0" + (valX / 100);
      return String.valueOf(wan) + "." + xx + "万";
    } else {
      return String.valueOf(growth);
    }
  }

  /**
   * Delivered on the main thread. Width above 0 shows the message dot and height above 0 the
   * comment dot, matching the reply and message counts built on attach.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onUnReadMessageEvent(CommonData.SizeInfo sizeInfo) {
    if (sizeInfo.getWidth() > 0) {
      msgEntrance.setRedDotVisibility(View.VISIBLE);
    } else {
      msgEntrance.setRedDotVisibility(View.GONE);
    }

    if (sizeInfo.getHeight() > 0) {
      commentEntrance.setRedDotVisibility(View.VISIBLE);
    } else {
      commentEntrance.setRedDotVisibility(View.GONE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onClickMessageEvent(CommonData.DualFlags dualFlags) {
    // A null event is ignored. Otherwise each set flag clears its own dot and resets its counter
    // in MessageManager, and both flags may apply at once.
    if (dualFlags == null) {
      return;
    }

    if (dualFlags.isVisible()) {
      msgEntrance.setRedDotVisibility(View.GONE);
      MessageManager.getInstance().resetReplyCount();
    }

    if (dualFlags.isLocked()) {
      commentEntrance.setRedDotVisibility(View.GONE);
      MessageManager.getInstance().resetMessageCount();
    }
  }
}
