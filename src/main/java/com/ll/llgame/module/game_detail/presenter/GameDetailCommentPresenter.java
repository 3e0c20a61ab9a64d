/*
 * Builds the comment list for a game's detail page, paging comments from ForumRequest.postComment
 * into list items that are handed to a callback. The host supplies the game through likeItem, then
 * calls loadLikes. An offset of zero or less starts a fresh commentList. In the PI_LiuLiu_APP
 * product, that first page begins by fetching the game's board info with
 * ForumRequest.fetchCommentDetail; it adds a ProfileItem for the board, posts the board on the
 * EventBus, and then chains into requestComments whether that fetch succeeded or failed.
 * commentList is shared by both requests and carries the first-page result, while later pages
 * reach the callback as separate lists.
 */
package com.ll.llgame.module.game_detail.presenter;

import com.ll.llgame.config.AppConfig;
import com.proto.model.Cmd1524Proto;
import com.proto.model.Cmd1508Proto;
import com.proto.model.CommentProto;
import com.proto.model.GameBoardProto;
import com.proto.model.GameProto;
import com.proto.model.ProductInfo;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.chad.library.a.a.e;
import com.chad.library.a.a.c.c_2;
import com.ll.llgame.R;
import com.ll.llgame.module.game_detail.adapter.item.EmptyItem;
import com.ll.llgame.module.game_detail.adapter.item.ProfileItem;
import com.ll.llgame.module.game_detail.adapter.item.ReplyItem;
import com.ll.llgame.module.game_detail.adapter.item.TextItem;
import com.ll.llgame.module.game_detail.contract.LikeContract;
import com.ll.llgame.repository.ForumRequest;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.log.Logger;

import com.ll.llgame.module.common.data.CommonData;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class GameDetailCommentPresenter implements LikeContract.LikePresenter {

    /**
     * Created by attachView and emptied by like(), which clears the view it wraps.
     */
    private ViewProxy proxy;
    private GameProto.GameSoftData gameInfo;
    /**
     * Holds the first page. It is replaced with a new list whenever loadLikes gets an offset of 0
     * or less, then filled by the board-info and comment callbacks. It stays null until such a
     * call.
     */
    private List<c_2> commentList;

    @Override
    public void attachView(LikeContract.LikeView view) {
        this.proxy = new ViewProxy();
        proxy.setView(view);
    }

    /**
     * Detaches the view by clearing the proxy's reference. Calling it before attachView does
     * nothing.
     */
    @Override
    public void like() {
        if (proxy != null) {
            proxy.clear();
        }
    }

    @Override
    public void likeItem(GameProto.GameSoftData gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * Loads the game's board info ahead of the first comment page. Without gameInfo it calls the
     * callback's no-argument a() and stops. Otherwise both the success and failure paths end in
     * requestComments(0, 15, callback), so this first page always asks for 15 comments regardless
     * of the count given to loadLikes.
     */
    private void loadGameBordInfo(final e callback) {
        if (gameInfo == null) {
            callback.a();
            return;
        }

        boolean result = ForumRequest.fetchCommentDetail(gameInfo.getId(), new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                // A null result or payload is routed to onFailure, which still loads the comments.
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                Cmd1524Proto.Response response = (Cmd1524Proto.Response) result.data;
                // Only a zero result code with at least one board adds the profile. With any other
                // code, or with an empty board list, the comment request still runs without a
                // ProfileItem.
                if (response.getResult() == 0) {
                    GameBoardProto.GameBoardList boardList = response.getBoardData();
                    if (boardList != null && boardList.getBoardCount() > 0) {
                        // The first board is appended to commentList as a ProfileItem. The first
                        // comment of page zero is later inserted at index 0, ahead of it.
                        commentList.add(new ProfileItem()
                                .setProfile(boardList.getBoard(0))
                                .setNickname(gameInfo.getBase().getAppName())
                                .setUserId(gameInfo.getId())
                                .setRemark(gameInfo.getBase().getExtInfo().getRemark())
                                .setAvatarUrl(gameInfo.getBase().getPackageName())
                        );
                        // Posts the same first board on the default EventBus, wrapped in a
                        // CommonData.FilterHolder.
                        EventBus.getDefault().post(new CommonData.FilterHolder().setFilter(boardList.getBoard(0)));
                    }
                }
                // 获取评论列表
                requestComments(0, 15, callback);
            }
            @Override
            public void onFailure(AsyncResult result) {
                Logger.log("GameDetailSubCommentPresenter", "requestGameBordInfo err");
                // 获取评论列表
                requestComments(0, 15, callback);
            }
            @Override
            public void onProgress(int current, int total) {

            }
        });

        // A false return from the request is treated like a failure: the callback's no-argument
        // a() is invoked.
        if (!result) {
            callback.a();
        }
    }

    /**
     * An offset of 0 or less marks a refresh and recreates the list. For the PI_LiuLiu_APP product
     * the board request runs first and issues the comment request itself. Other offsets or
     * products go straight to requestComments with the given offset and count.
     */
    @Override
    public void loadLikes(int offset, int count, e callback) {
        if (offset <= 0) {
            commentList = new ArrayList<>();
        }

        if (AppConfig.productType == ProductInfo.ProductType.PI_LiuLiu_APP) {
            if (offset <= 0) {
                // 获取游戏圈信息
                loadGameBordInfo(callback);
            } else {
                // 获取评论列表
                requestComments(offset, count, callback);
            }
        } else {
            // 获取评论列表
            requestComments(offset, count, callback);
        }
    }

    /**
     * Fetches one comment page and turns each comment into a ReplyItem carrying the game's app
     * name and package name. Only on page zero are the results merged into commentList and the
     * whole list delivered; later pages deliver just their own items.
     */
    private void requestComments(final int offset, int count, final e callback) {
        boolean result = ForumRequest.postComment(gameInfo.getBase().getPackageName(), gameInfo.getId(), offset, count, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                Cmd1508Proto.Response response = (Cmd1508Proto.Response) result.data;
                if (response == null || response.getResult() != 0) {
                    onFailure(result);
                    return;
                }

                CommentProto.CommentList list = response.getData();
                List<c_2> items = new ArrayList<>();
                for (int i = 0; i < list.getCommentCount(); i++) {
                    ReplyItem item = new ReplyItem()
                            .setAuthor(list.getComment(i))
                            .setContent(gameInfo.getBase().getAppName())
                            .setTimeText(gameInfo.getBase().getPackageName());

                    // The first comment of page zero is inserted at index 0 of commentList, and it
                    // is flagged hot when its author's first tag equals 1. For example, with three
                    // comments, comment 0 goes into commentList and comments 1 and 2 go into
                    // items.
                    if (offset == 0 && i == 0) {
                        if (item.getAuthor().getTagCount() > 0) {
                            if (item.getAuthor().getTag(0) == 1) {
                                item = item.setHot(true);
                            }
                        }
                        commentList.add(0, item);
                    } else {
                        items.add(item);
                    }
                }

                // An empty first page gets an EmptyItem with the no-data tip. Any page shorter
                // than count ends with a 没有更多评论了~ TextItem; for example, 9 comments for a count of
                // 15 adds it.
                if (list.getCommentCount() <= 0 && offset <= 0) {
                    EmptyItem item = new EmptyItem();
                    item.setText(AppContext.getContext().getString(R.string.game_detail_comment_no_data_tips));
                    items.add(item);
                } else if (list.getCommentCount() < count) {
                    TextItem item = new TextItem("没有更多评论了~");
                    items.add(item);
                }

                // Page zero delivers commentList, which holds the profile (when loaded), the first
                // comment and these items.
                if (offset == 0) {
                    commentList.addAll(items);
                    callback.a(commentList);
                } else {
                    callback.a(items);
                }
            }

            // Every failure, including a non-zero result code forwarded from onSuccess, ends with
            // the no-argument a().
            @Override
            public void onFailure(AsyncResult result) {
                callback.a();
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });
        if ( !result ) {
            callback.a();
        }
    }

    /**
     * Holds the attached view until clear() drops the reference.
     */
    class ViewProxy implements LikeContract.LikeView {

        private LikeContract.LikeView view;

        public void setView(LikeContract.LikeView view) {
            this.view = view;
        }

        public void clear() {
            if (view != null) {
                view = null;
            }
        }
    }

}
