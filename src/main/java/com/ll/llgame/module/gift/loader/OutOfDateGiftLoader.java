/*
 * Fetches one page of the user's expired gifts through GameGiftRequest.fetchGiftOutOfDate and
 * hands it to the list as OutOfDateGiftItem objects. On success each gift message is wrapped and
 * the list is passed on. After a non-empty first page it also posts a ShareConfig event on the
 * default EventBus. Failure code 1001 opens the login dialog; other failures, or
 * fetchGiftOutOfDate returning false, call the callback's no-argument a().
 */
package com.ll.llgame.module.gift.loader;

import com.proto.model.GiftProto;
import com.proto.model.Cmd1519Proto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.gift.contract.GiftContract;
import com.ll.llgame.module.gift.item.OutOfDateGiftItem;
import com.ll.llgame.repository.GameGiftRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 已过期礼包
 */
public class OutOfDateGiftLoader extends GiftLoader {

    public OutOfDateGiftLoader(GiftContract.PageHost holder) {
        super(holder);
    }

    /**
     * id is final because the success callback reads it to spot the first page.
     */
    @Override
    public void load(final long id, int pageSize, final e callback) {
        boolean run = GameGiftRequest.fetchGiftOutOfDate(id, pageSize,
                new HttpCallback() {
                    @Override
                    public void onSuccess(AsyncResult result) {
                        Cmd1519Proto.Response response =
                                (Cmd1519Proto.Response) result.data;
                        List<GiftProto.GiftMessage> gifts =
                                response.getMyGiftList().getGiftsList();
                        List<c_2> list = new ArrayList<>();
                        // A null gift list gives an empty list, which is still passed on and posts
                        // no event.
                        if (gifts != null) {
                            for (GiftProto.GiftMessage gift : gifts) {
                                list.add(new OutOfDateGiftItem(gift));
                            }
                        }

                        callback.a(list);
                        // The event is posted only when id is 0 and at least one item came back,
                        // and only after the list has been passed on. Later pages and an empty
                        // first page post nothing.
                        if (id == 0 && list.size() > 0) {
                            CommonData.ShareConfig shareConfig = new CommonData.ShareConfig();
                            EventBus.getDefault().post(shareConfig);
                        }
                    }

                    @Override
                    public void onFailure(AsyncResult result) {
                        // Code 1001 opens the login dialog and does not call the callback. Any
                        // other code calls callback.a().
                        if (result.getCode() == 1001) {
                            DialogHelper.showLoginDialog(ActivityTracker.getInstance().getCurrentActivity());
                        } else {
                            callback.a();
                        }
                    }

                    @Override
                    public void onProgress(int i, int i1) {

                    }

                });
        // When fetchGiftOutOfDate returns false, callback.a() is called here.
        if (!run) {
            callback.a();
        }
    }

}
