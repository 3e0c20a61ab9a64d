/*
 * Maps each subscriber class to a prebuilt EventBus SubscriberInfo that lists its handler method
 * names, the event type each handler takes and the thread it runs on, so EventBus can read a
 * class's handlers from a table instead of scanning the class. The static initializer fills one
 * shared HashMap through putIndex when the class is first initialized, and getSubscriberInfo
 * afterwards only reads from it. Every entry sets the superclass-check flag to true and every
 * handler is delivered on ThreadMode.MAIN, the Android main thread. Several classes handle the
 * same event type, so a single post of that type reaches each registered instance of every one of
 * those classes. An instance has an effect only after it is added to an EventBus builder's list of
 * indexes.
 */
package com.veltevio;

import com.ll.llgame.data.helper.MessageManager;
import com.ll.llgame.module.account.view.activity.GPPhoneBindActivity;
import com.ll.llgame.module.bill.view.activity.BillActivity;
import com.ll.llgame.module.category.view.activity.CategoryActivity;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.exchange.view.activity.AccountDetailActivity;
import com.ll.llgame.module.exchange.view.activity.AccountForRecycleActivity;
import com.ll.llgame.module.exchange.view.activity.AccountForSaleActivity;
import com.ll.llgame.module.exchange.view.activity.AccountRecommendActivity;
import com.ll.llgame.module.exchange.view.activity.OrderFormDetailActivity;
import com.ll.llgame.module.exchange.view.activity.PayAccountActivity;
import com.ll.llgame.module.exchange.view.fragment.RecycleRecordFragment;
import com.ll.llgame.module.game_board.view.activity.GameBoardHistoryDetailActivity;
import com.ll.llgame.module.game_board.view.activity.GameBoardVotingDetailActivity;
import com.ll.llgame.module.game_detail.view.activity.BaseGameDetailActivity;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailSubCommentFragment;
import com.ll.llgame.module.game_detail.view.fragment.GameDetailSubTradeFragment;
import com.ll.llgame.module.game_detail.widget.PriceProtectedView;
import com.ll.llgame.module.game_detail.widget.top_desc.DiscountTopDescHolder;
import com.ll.llgame.module.gift.view.activity.MyGiftActivity;
import com.ll.llgame.module.gift.view.widget.GameGiftButton;
import com.ll.llgame.module.gift.view.widget.GiftCodeTextView;
import com.ll.llgame.module.gift.view.widget.GiftPercentTextView;
import com.ll.llgame.module.gift.view.widget.GiftRemainProgressBar;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.main.view.fragment.MainExchangeFragment;
import com.ll.llgame.module.main.view.fragment.MainMineFragment;
import com.ll.llgame.module.main.view.widget.DiscoverTopBar;
import com.ll.llgame.module.main.view.widget.ExchangeSortTitle;
import com.ll.llgame.module.main.view.widget.MineHeaderHolder;
import com.ll.llgame.module.main.view.widget.MineTopBar;
import com.ll.llgame.module.main.view.widget.alphatab.AlphaTabView;
import com.ll.llgame.module.my_game.view.MyGameActivity;
import com.ll.llgame.module.open.manager.OpenGameManager;
import com.ll.llgame.module.reservation.view.activity.AllReservationGameList;
import com.ll.llgame.module.reservation.view.widget.HolderOfReservationListItem;
import com.ll.llgame.module.search.presenter.SearchPresenterImpl;
import com.ll.llgame.module.search.view.activity.SearchMainActivity;
import com.ll.llgame.module.task.view.activity.TryPlayTaskActivity;
import com.ll.llgame.module.voucher.view.GameVoucherActivity;
import com.ll.llgame.receiver.DownloadControlNetworkMonitor;
import com.ll.llgame.view.widget.LikeButton;
import com.ll.llgame.view.widget.download.DownloadProgressBar;
import com.ll.llgame.view.widget.video.VideoView;

import java.util.HashMap;
import java.util.Map;

import module.game_detail.GameDetailActivity;
import module.game_detail.view.ApkTailGuideView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/** Index of subscriber classes and their event handler methods for EventBus. */
public class EventBusSubscriberIndex implements org.greenrobot.eventbus.meta.SubscriberInfoIndex {
    /**
     * Keyed by the exact subscriber Class, and lookups match on equality, so a subclass with no
     * entry of its own gets null here even when its parent has one. This declaration must stay
     * above the static block: Java runs static initializers in text order, so if it moved below,
     * putIndex would find the map still null and class initialization would fail with a
     * NullPointerException.
     */
    private static final Map<Class<?>, org.greenrobot.eventbus.meta.SubscriberInfo> SUBSCRIBER_INDEX = new HashMap<>();

    static {
        // Each entry pairs a class with its handlers: the string must name a method of that class,
        // and the Class argument is the one event type that method accepts. Names are plain
        // strings, so renaming a handler or changing its parameter type without editing this entry
        // leaves an entry that no longer matches the code. The true flag tells EventBus to go on
        // to the superclass when it collects handlers. ProductItem via onCountDownTimeEvent is
        // also handled by OrderFormDetailActivity, so one post reaches both.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(PayAccountActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountPaymentCheckMethodEvent", CommonData.IndexHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCountDownTimeEvent", CommonData.ProductItem.class, ThreadMode.MAIN),
        }));
        
        // GiftButtonState via onButtonStatusChange is subscribed by four gift widgets: this one,
        // GiftRemainProgressBar, GameGiftButton and GiftCodeTextView. One post reaches every
        // registered instance of all four, and changing that event type means editing all four
        // entries together with their handlers.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GiftPercentTextView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onButtonStatusChange", CommonData.GiftButtonState.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(ApkTailGuideView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onGameBoardInfoReadyEvent", CommonData.FilterHolder.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MineTopBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUpdateCheckEvent", CommonData.FeedItem.class, ThreadMode.MAIN),
        }));
        
        // Both handlers share their names and event types with DownloadProgressBar's entry, so a
        // post of PositionSnapshot or DurationHolder reaches registered instances of both classes.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(HolderOfReservationListItem.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReservationSuccessEvent", CommonData.PositionSnapshot.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddWishSuccessEvent", CommonData.DurationHolder.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(SearchMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSearchKeyOnClickEvent", CommonData.TagHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseApplyNewGameEvent", CommonData.HeaderItem.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(PriceProtectedView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowPriceProtectionDialogEvent", CommonData.TimedToggle.class, ThreadMode.MAIN),
        }));
        
        // HiddenFlag via onRecycleAccountEvent is also handled by AccountForRecycleActivity, so
        // one post of that type reaches instances of both activities.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPriceProtectionUpdateEvent", CommonData.RecommendItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRecycleAccountEvent", CommonData.HiddenFlag.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MyGameActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showRecycleSuccessPopupView", CommonData.CheckFlag.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(CategoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCloseCategoryActivityEvent", CommonData.NoticeItem.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MyGiftActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onExpiredGiftLoadSuccessEvent", CommonData.ShareConfig.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(DiscountTopDescHolder.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onHasJoinPriceProtectionEvent", CommonData.OffsetInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowPriceAnimationViewEvent", CommonData.BannerItem.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameBoardHistoryDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onClickGameBoardHistoryDetailHolder", CommonData.SecondaryLink.class, ThreadMode.MAIN),
        }));
        
        // CommonData.CountHolder via onNetworkChangeEvent is subscribed by MessageManager,
        // DownloadControlNetworkMonitor, LLMainActivity, OpenGameManager and VideoView. Each
        // registered instance receives every post of that type. Delivery order among them is not
        // fixed by this index, because all of them use the default priority.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MessageManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkChangeEvent", CommonData.CountHolder.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GiftRemainProgressBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onButtonStatusChange", CommonData.GiftButtonState.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MineHeaderHolder.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onUnReadMessageEvent", CommonData.SizeInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickMessageEvent", CommonData.DualFlags.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameGiftButton.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onButtonStatusChange", CommonData.GiftButtonState.class, ThreadMode.MAIN),
        }));
        
        // SectionItem via onRefreshExchangeListEvent has three subscribers: this fragment,
        // AccountRecommendActivity and MainExchangeFragment. All three use the default priority,
        // so every registered instance gets the post, and no order among them is set by this
        // index.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameDetailSubTradeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshExchangeListEvent", CommonData.SectionItem.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(AccountDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onClickVipTipsEvent", CommonData.RankItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommitCounterOfferEvent", CommonData.TimeRange.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(AlphaTabView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowEvent", CommonData.ReplyItem.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(DownloadControlNetworkMonitor.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkChangeEvent", CommonData.CountHolder.class, ThreadMode.MAIN),
        }));
        
        // Apart from the shared CountHolder handler, this activity's three other handlers take
        // IdNameInfo, VideoItem and CouponItem. No other entry in the index subscribes to those
        // types, so their posts reach only LLMainActivity instances.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(LLMainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkChangeEvent", CommonData.CountHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMainGameListEvent", CommonData.IdNameInfo.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowMainFloatAdEvent", CommonData.VideoItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onHideMainFloatAdEvent", CommonData.CouponItem.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(AccountRecommendActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshExchangeListEvent", CommonData.SectionItem.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MainExchangeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRefreshExchangeListEvent", CommonData.SectionItem.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(LikeButton.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommentLikeSuccessEvent", CommonData.LabeledId.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMyLikeListReadyEvent", CommonData.ActivityItem.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameDetailSubCommentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAddCommentSuccessEvent", CommonData.GroupMarker.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(OpenGameManager.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkChangeEvent", CommonData.CountHolder.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(BaseGameDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onShowOpenServerRemindMeEvent", CommonData.AdSlot.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCloseOpenServerRemindMeEvent", CommonData.SearchHint.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(TryPlayTaskActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("showLoadingView", CommonData.DualFlag.class, ThreadMode.MAIN),
        }));
        
        // Each of the four handlers takes its own event type. EventBus picks a handler by the
        // posted object's class, so for example a posted BoardLink calls only
        // onClickToCommentShareEvent and never the other three.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameBoardVotingDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onClickToCommentVoteEvent", CommonData.CountLink.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickToCommentShareWhenAfterResumeEvent", CommonData.SelectableLink.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickToCommentShareEvent", CommonData.BoardLink.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onClickGameBoardVotingDetailHolder", CommonData.PrimaryLink.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(BillActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onIncomeOutlayLoadSuccessEvent", CommonData.IntValue.class, ThreadMode.MAIN),
        }));
        
        // The five-argument form sets priority 0, the same default every other entry gets, plus
        // sticky true; this is the only sticky handler in the index. When an instance registers, a
        // sticky handler is given at once the latest CommentItem sent with postSticky, if one
        // exists, so the top bar can react to an event sent before it registered. It still
        // receives ordinary posts as well, but an event sent with plain post is not kept for later
        // registrations.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(DiscoverTopBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDownloadMainActivityEvent", CommonData.CommentItem.class, ThreadMode.MAIN, 0, true),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GiftCodeTextView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onButtonStatusChange", CommonData.GiftButtonState.class, ThreadMode.MAIN),
        }));
        
        // Three handlers, each for its own event type, so a post of TaskItem, GameTag or
        // ExpandFlag calls only the matching method on each registered MainMineFragment.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(MainMineFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRechargeSuccess", CommonData.TaskItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRefreshUserData", CommonData.GameTag.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onShowTopBarUserView", CommonData.ExpandFlag.class, ThreadMode.MAIN),
        }));
        
        // The second handler shares HiddenFlag and its method name with GameDetailActivity's
        // entry, so a single post updates instances of both activities.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(AccountForRecycleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRecycleAccountNoticeEvent", CommonData.ExchangeHolder.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onRecycleAccountEvent", CommonData.HiddenFlag.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(OrderFormDetailActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCountDownTimeEvent", CommonData.ProductItem.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GPPhoneBindActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFinish", CommonData.SpacerItem.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(AccountForSaleActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onSellAccountEvent", CommonData.AppDownloadInfo.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(AllReservationGameList.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReservationErrorEvent", CommonData.RangeSnapshot.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(SearchPresenterImpl.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteSearchHistoryEvent", CommonData.ReviewItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onFuzzySearchEvent", CommonData.TextHolder.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(ExchangeSortTitle.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPopupWindowDismissEvent", CommonData.ComboItem.class, ThreadMode.MAIN),
        }));
        
        // Combines the two reservation handlers shared with HolderOfReservationListItem and a
        // MediaItem handler that no other entry has, so a MediaItem post reaches only progress
        // bars.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(DownloadProgressBar.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onReservationSuccessEvent", CommonData.PositionSnapshot.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onReservationChangeEvent", CommonData.MediaItem.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onAddWishSuccessEvent", CommonData.DurationHolder.class, ThreadMode.MAIN),
        }));
        
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(RecycleRecordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onAccountRedemptionEvent", CommonData.ListItemState.class, ThreadMode.MAIN),
        }));
        
        // Last of the five CountHolder subscribers listed in the comment above MessageManager's
        // entry; like the others it runs on the main thread, whatever thread posted the event.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(VideoView.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNetworkChangeEvent", CommonData.CountHolder.class, ThreadMode.MAIN),
        }));
        
        // Final entry. The block ends here, and the JVM finishes static initialization before any
        // caller can use the class, so getSubscriberInfo always sees the complete map.
        putIndex(new org.greenrobot.eventbus.meta.SimpleSubscriberInfo(GameVoucherActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("notifyDataChange", CommonData.TagGroup.class, ThreadMode.MAIN),
        }));
    }

    /**
     * Stores an entry under the class it describes. HashMap.put replaces an existing value, so a
     * second entry for a class already present silently drops the first entry's handlers. All of a
     * class's handlers must therefore go into a single entry.
     */
    private static void putIndex(org.greenrobot.eventbus.meta.SubscriberInfo info) {
        // Uses the subscriber class recorded inside the info, not a separate key, so an entry can
        // only be looked up by the class it was built with.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * Called by EventBus for each class it walks through while an object is being registered. For
     * example, registering a LikeButton runs get(LikeButton.class), which returns the entry with
     * onCommentLikeSuccessEvent and onMyLikeListReadyEvent, and EventBus resolves those names to
     * the class's methods. Because the flag is true, EventBus then asks again for the superclass.
     */
    @Override
    public org.greenrobot.eventbus.meta.SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        org.greenrobot.eventbus.meta.SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // A class with no entry, such as a subclass of one of the listed classes that has none of
        // its own, gets null. That tells EventBus this index holds nothing for the class, and its
        // handlers are not taken from this table.
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
