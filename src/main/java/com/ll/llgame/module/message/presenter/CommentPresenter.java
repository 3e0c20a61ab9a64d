/*
 * Loads one page of the user's comments through ForumRequest and turns each comment into a
 * CommentItem tagged with type 10002. Items and every failure outcome go back through the e
 * callback given to loadData. The request uses the ActivityView read from holder, so bindApi must
 * run before loadData.
 */
package com.ll.llgame.module.message.presenter;

import com.proto.model.Cmd1508Proto;
import android.text.TextUtils;

import com.proto.model.CommentBase;
import com.proto.model.CommentProtocol;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.CancelableRequest;
import com.proto.model.net.HttpCallback;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.message.model.CommentItem;
import com.ll.llgame.repository.ForumRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter extends MessagePresenter {

    @Override
    public void loadData(int page, int pageSize, final e<c_2> callback) {
        // A false return value is handled after this call by calling callback.a() directly.
        boolean loaded = ForumRequest.fetchForumByPage(page, pageSize, new CancelableRequest(new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                // A missing result or payload is sent to onFailure, so it shares the login-dialog
                // and callback handling there.
                if (result == null || result.data == null) {
                    this.onFailure(result);
                    return;
                }

                // The payload is cast straight to the Cmd1508 response type; any other type would
                // throw here.
                Cmd1508Proto.Response response = (Cmd1508Proto.Response) result.data;

                if (response.getResult() == 0) {
                    CommentProtocol.CommentListData data = response.getCommentListData();

                    List<c_2> items = new ArrayList<>();
                    for (CommentBase.Comment item:data.getCommentsList()){
                        // The title comes from a localized format string filled with the comment
                        // target's name, and source type 1 appends a fixed suffix to it.
                        String title = AppContext.getContext().getString(R.string.my_comment_title, item.getTarget().getName());
                        if(item.getSourceType() == 1){
                            title = title+"（来自好友）";
                        }
                        // The like count is cast to int before it is stored, so a count too large
                        // for int does not survive unchanged.
                        items.add(new CommentItem().setTitle(title)
                                .setAuthor(item.getAuthor())
                                .setTime(item.getTime())
                                .setLikeCount((int) item.getLikeCount())
                                .setType(getType()));
                    }
                    callback.a(items);
                } else {
                    // When the server sends an error message it is shown as a toast first; both
                    // branches end with the same no-argument callback.a().
                    if (!TextUtils.isEmpty(response.getErrMsg())) {
                        ToastUtil.showAppToastShort(response.getErrMsg());
                        callback.a();
                    } else {
                        callback.a();
                    }
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                // Code 1001 shows the login dialog on the tracked current activity, and in that
                // case the callback is not invoked at all.
                if(result.getCode() == 1001){
                    DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                }else {
                    callback.a();
                }
            }

            @Override
            public void onProgress(int done, int total) {
            }
        }, holder.getApi()));
        if (!loaded) {
            callback.a();
        }
    }

    /**
     * The value copied into each CommentItem's type field.
     */
    public int getType(){
        return 10002;
    }

}
