/*
 * Groups many small static nested data holders. Most are empty classes that carry meaning only
 * through their type. The rest wrap one to three fields, each with a getter and a fluent setter
 * that returns this so that calls can be chained. None of the holders validate input, so a getter
 * returns whatever was last set, or the field's default. Some holders wrap protobuf messages, a
 * trade node, gift state or a board item. The link classes share name, icon and url through
 * BaseLink, and BoardLink and SelectableLink add a board and a selection flag on top of it.
 */
package com.ll.llgame.module.common.data;

import com.proto.model.AccountGameProto;
import com.proto.model.GameBoardProto;
import com.proto.model.GameProto;
import com.ll.llgame.module.exchange.node.TradeTypeNode;
import com.ll.llgame.module.gift.view.widget.GameGiftButton;

public class CommonData {

    /** The channel the app ships under; special channels never get the cloud switches. */
    public static final int DEFAULT_CHANNEL_ID = 53188;
    /**
     * Has zero elements, so any scan over it matches no channel id; final fixes only the
     * reference, but with length zero there is no element to change.
     */
    public static final int[] SPECIAL_CHANNEL_IDS = {};
    /** The main tabs, in order: 1 discover, 2 share, 3 exchange, 4 mine. */
    public static int[] mainTabIds = {1, 2, 3, 4};

    /**
     * Has no fields or methods; like the other empty classes here, an instance is useful only for
     * its type.
     */
    public static class SearchHint {
    }

    public static class EventItem {
    }

    public static class ProductItem {
    }

    /**
     * Holds one int index, 0 until set; for example, new IndexHolder().setIndex(3).getIndex()
     * gives 3 in one expression because the setter returns this.
     */
    public static class IndexHolder {
        private int index;

        public int getIndex() {
            return index;
        }

        public IndexHolder setIndex(final int index) {
            this.index = index;
            return this;
        }
    }

    public static class FeedItem {}

    public static class ActivityItem {
    }

    /**
     * Pairs an on/off flag with a long timestamp; a new instance reads as disabled with timestamp
     * 0, and neither setter touches the other field, so the timestamp need not match the moment
     * the flag last changed.
     */
    public static class TimedToggle {
        private long timestamp;
        private boolean enabled = false;

        public boolean isEnabled() {
            return enabled;
        }

        public TimedToggle setEnabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public TimedToggle setTimestamp(final long timestamp) {
            this.timestamp = timestamp;
            return this;
        }
    }

    public static class CouponItem {}

    public static class TaskItem {
    }

    public static class ComboItem {}

    public static class AdSlot {
    }

    /**
     * Id and label pair; id reads 0 and label null before their setters run, so a caller reading
     * getLabel early must handle null.
     */
    public static class LabeledId {
        private long id;
        private String label;

        public long getId() {
            return id;
        }

        public LabeledId setId(final long id) {
            this.id = id;
            return this;
        }

        public String getLabel() {
            return label;
        }

        public LabeledId setLabel(final String label) {
            this.label = label;
            return this;
        }
    }

    /**
     * Start and end as longs with no ordering check: setEndTime accepts a value below the start,
     * and both read 0 until set.
     */
    public static class TimeRange {
        private long startTime;
        private long endTime;

        public long getStartTime() {
            return startTime;
        }

        public TimeRange setStartTime(final long startTime) {
            this.startTime = startTime;
            return this;
        }

        public long getEndTime() {
            return endTime;
        }

        public TimeRange setEndTime(final long endTime) {
            this.endTime = endTime;
            return this;
        }
    }

    public static class VideoItem {
    }

    /**
     * A row's title, visibility and position; a new instance starts visible at position 0 with a
     * null title, so only the fields that differ need setting.
     */
    public static class ListItemState {
        private String title;
        private boolean visible = true;
        private int position = 0;

        public boolean isVisible() {
            return visible;
        }

        public ListItemState setVisible(final boolean visible) {
            this.visible = visible;
            return this;
        }

        public int getPosition() {
            return position;
        }

        public ListItemState setPosition(final int position) {
            this.position = position;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public ListItemState setTitle(final String title) {
            this.title = title;
            return this;
        }
    }

    public static class RecommendItem {
    }

    /**
     * Wraps a GameBoardProto.GameBoardProfile, which stays null until it is set.
     */
    public static class FilterHolder {
        private GameBoardProto.GameBoardProfile filter;

        public GameBoardProto.GameBoardProfile getFilter() {
            return filter;
        }

        /**
         * Accepts null, which puts the holder back into its unset state.
         */
        public FilterHolder setFilter(final GameBoardProto.GameBoardProfile filter) {
            this.filter = filter;
            return this;
        }
    }

    /**
     * Adds nothing to BaseLink; PrimaryLink and SecondaryLink differ only by type, so an
     * instanceof check is the only way to tell them apart.
     */
    public static class PrimaryLink extends BaseLink {
    }

    public static class SecondaryLink extends BaseLink {
    }

    /**
     * Base of the link holders, with name, icon and url strings that are all null until set. The
     * setters return BaseLink, so in a chain on a subclass the subclass setter must come first:
     * new CountLink().setCount(5).setName(x) compiles, but new CountLink().setName(x).setCount(5)
     * does not.
     */
    public static class BaseLink {
        private String name;
        private String icon;
        private String url;

        public String getName() {
            return name;
        }

        public BaseLink setName(final String name) {
            this.name = name;
            return this;
        }

        public String getIcon() {
            return icon;
        }

        public BaseLink setIcon(final String icon) {
            this.icon = icon;
            return this;
        }

        public String getUrl() {
            return url;
        }

        public BaseLink setUrl(final String url) {
            this.url = url;
            return this;
        }
    }

    /**
     * Adds a selected flag, false by default, on top of BoardLink's board and BaseLink's fields;
     * setSelected returns SelectableLink, so it can lead a chain that goes on to setBoard and the
     * BaseLink setters.
     */
    public static class SelectableLink extends BoardLink {
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public SelectableLink setSelected(final boolean selected) {
            this.selected = selected;
            return this;
        }
    }

    /**
     * Attaches a GameBoardDetailItem to a link by reference; the board is null until setBoard is
     * called.
     */
    public static class BoardLink extends BaseLink {
        private com.ll.llgame.module.game_board.node.GameBoardDetailItem board;

        public com.ll.llgame.module.game_board.node.GameBoardDetailItem getBoard() {
            return board;
        }

        public BoardLink setBoard(final com.ll.llgame.module.game_board.node.GameBoardDetailItem board) {
            this.board = board;
            return this;
        }
    }

    /**
     * A link with a long count that is 0 until set; nothing rejects a negative count.
     */
    public static class CountLink extends BaseLink {
        private long count;

        public long getCount() {
            return count;
        }

        public CountLink setCount(final long count) {
            this.count = count;
            return this;
        }
    }

    public static class TopicItem {}

    public static class TagGroup {
    }

    /**
     * Same shape as LabeledId: id reads 0 and name reads null until set.
     */
    public static class IdNameInfo {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public IdNameInfo setId(final long id) {
            this.id = id;
            return this;
        }

        public String getName() {
            return name;
        }

        public IdNameInfo setName(final String name) {
            this.name = name;
            return this;
        }
    }

    public static class ReviewItem {}

    /**
     * Holds a single flag; unlike most flags in this file it starts true, so a new instance
     * reports enabled.
     */
    public static class DualFlag {
        private boolean enabledFlag = true;

        public boolean isEnabled() {
            return enabledFlag;
        }

        public DualFlag setEnabled(final boolean enabledFlag) {
            this.enabledFlag = enabledFlag;
            return this;
        }
    }

    public static class GameTag {
    }

    /**
     * Starts not hidden; the field is private, so setHidden is the only way to change it.
     */
    public static class HiddenFlag {
        private boolean hidden = false;

        public boolean isHidden() {
            return hidden;
        }

        public HiddenFlag setHidden(final boolean hidden) {
            this.hidden = hidden;
            return this;
        }
    }

    public static class HeaderItem {
    }

    /**
     * Duration in milliseconds as a long, 0 until set; negative values are accepted.
     */
    public static class DurationHolder {
        private long durationMs;

        public long getDurationMs() {
            return durationMs;
        }

        public DurationHolder setDurationMs(final long durationMs) {
            this.durationMs = durationMs;
            return this;
        }
    }

    /**
     * Starts collapsed, since expanded defaults to false.
     */
    public static class ExpandFlag {
        private boolean expanded = false;

        public boolean isExpanded() {
            return expanded;
        }

        public ExpandFlag setExpanded(final boolean expanded) {
            this.expanded = expanded;
            return this;
        }
    }

    public static class CommentItem {}

    /**
     * Starts unchecked; like the other flag holders, its setter returns this for chaining.
     */
    public static class CheckFlag {
        private boolean checked = false;

        public boolean isChecked() {
            return checked;
        }

        public CheckFlag setChecked(final boolean checked) {
            this.checked = checked;
            return this;
        }
    }

    /**
     * Wraps one TradeTypeNode by reference, null until set.
     */
    public static class ExchangeHolder {
        private TradeTypeNode exchangeItem;

        public TradeTypeNode getExchangeItem() {
            return exchangeItem;
        }

        public ExchangeHolder setExchangeItem(final TradeTypeNode exchangeItem) {
            this.exchangeItem = exchangeItem;
            return this;
        }
    }

    /**
     * Pairs a GameSoftData with an AccountGameUin; the two are set independently, so either may be
     * null while the other is present.
     */
    public static class AppDownloadInfo {
        private GameProto.GameSoftData appInfo;
        private AccountGameProto.AccountGameUin downloadTask;

        public GameProto.GameSoftData getAppInfo() {
            return appInfo;
        }

        public AppDownloadInfo setAppInfo(final GameProto.GameSoftData appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public AccountGameProto.AccountGameUin getDownloadTask() {
            return downloadTask;
        }

        public AppDownloadInfo setDownloadTask(
                final AccountGameProto.AccountGameUin downloadTask) {
            this.downloadTask = downloadTask;
            return this;
        }
    }

    /**
     * One int, 0 by default.
     */
    public static class IntValue {
        private int value;

        public int getValue() {
            return value;
        }

        public IntValue setValue(final int value) {
            this.value = value;
            return this;
        }
    }

    public static class RankItem {}

    public static class AppFilterItem {}

    public static class GroupMarker {
    }

    public static class MediaItem {
    }

    public static class ShareConfig {
    }

    /**
     * Holds a GameGiftButton.GiftInfo, null until setGiftState is called.
     */
    public static class GiftButtonState {
        private GameGiftButton.GiftInfo giftState;

        public GameGiftButton.GiftInfo getGiftState() {
            return giftState;
        }

        public GiftButtonState setGiftState(final GameGiftButton.GiftInfo giftState) {
            this.giftState = giftState;
            return this;
        }
    }

    public static class TagHolder {
        private String tag;

        public String getTag() {
            return tag;
        }

        public TagHolder setTag(final String tag) {
            this.tag = tag;
            return this;
        }
    }

    public static class AppCommentInfo {
    }

    /**
     * Two independent booleans, visible and locked, both false on a new instance; setting one
     * never touches the other.
     */
    public static class DualFlags {
        private boolean visible = false;
        private boolean locked = false;

        public boolean isVisible() {
            return visible;
        }

        public DualFlags setVisible(final boolean visible) {
            this.visible = visible;
            return this;
        }

        public boolean isLocked() {
            return locked;
        }

        public DualFlags setLocked(final boolean locked) {
            this.locked = locked;
            return this;
        }
    }

    /**
     * Width and height as ints, both 0 at start; nothing keeps them non-negative.
     */
    public static class SizeInfo {
        private int width = 0;
        private int height = 0;

        public int getWidth() {
            return width;
        }

        public SizeInfo setWidth(final int width) {
            this.width = width;
            return this;
        }

        public int getHeight() {
            return height;
        }

        public SizeInfo setHeight(final int height) {
            this.height = height;
            return this;
        }
    }

    public static class TextHolder {
        private String text;

        public String getText() {
            return text;
        }

        public TextHolder setText(final String text) {
            this.text = text;
            return this;
        }
    }

    /**
     * count is a public field with a setter but no getter, so reads go straight to the field and
     * writes can bypass setCount.
     */
    public static class CountHolder {
        public int count;

        public CountHolder setCount(final int count) {
            this.count = count;
            return this;
        }
    }

    public static class OffsetInfo {
        private long offset;

        public long getOffset() {
            return offset;
        }

        public OffsetInfo setOffset(final long offset) {
            this.offset = offset;
            return this;
        }
    }

    public static class GameTagInfo {
    }

    /**
     * Public fields with no accessors: size is a long and width an int, and both stay 0 until
     * assigned directly.
     */
    public static class RangeSnapshot {
        public long size;
        public int width;
    }

    /**
     * A single public long offset, read and written directly.
     */
    public static class PositionSnapshot {
        public long offsetMs;
    }

    public static class RequestInfo {
    }

    public static class NoticeItem {
    }

    /**
     * Posted when a recharge on RechargeActivity is paid.
     */
    public static class RechargeSuccessEvent {
    }

    /**
     * Posted to close the phone-bind screen.
     */
    public static class SpacerItem {
    }

    /**
     * Posted when the exchange lists should reload (an account was bought or sold).
     */
    public static class SectionItem {
    }

    /**
     * Posted to play the price-protection animation on the game detail page.
     */
    public static class BannerItem {
    }

    /**
     * Posted to put the new-content dot on a main tab.
     */
    public static class ReplyItem {
    }

    /**
     * Posted when the main tabs' sort or search changed: the exchange lists hear it as the reload
     * event that it is.
     */
    public static class MainTabChangedEvent extends SectionItem {
    }
}
