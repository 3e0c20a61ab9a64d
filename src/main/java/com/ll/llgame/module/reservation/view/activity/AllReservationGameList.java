/*
 * Shows the paged list of all reservable games. A clickable header opens the user's own
 * reservations, and for logged-in users its text includes the unread count. The base activity
 * fetches pages through requestData and extractList. The first page also asks ReservationManager
 * to refresh the count and re-arms the one-time divider flag. After each non-empty page,
 * onDataLoaded re-reads the count and redraws the header. Login changes and EventBus RangeSnapshot
 * events redraw or prune the list, so both registrations are undone in onDestroy.
 */
package com.ll.llgame.module.reservation.view.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.veltevio.datareport.DataReport;
import com.ll.llgame.R;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.ll.llgame.module.reservation.model.ReservationGameItem;
import com.ll.llgame.module.reservation.request.ReservationRequest;
import com.ll.llgame.module.reservation.view.widget.HolderOfReservationDivider;
import com.proto.model.Cmd1505Proto;
import com.proto.model.ReservationMsgProtos;
import com.proto.model.ReservationProtos;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.TextHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AllReservationGameList extends ReservationGameListBaseActivity implements UserStateListener {
    private TextView checkMyGameView;
    /**
     * Copy of ReservationManager.getUnreadCount(), refreshed by initViews. initTitleBar uses it
     * only for logged-in users.
     */
    private int reservationCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        UserCenterEngine.getInstance().addUserStateListener(this);
        // super.onCreate has already created the adapter and bound mRecyclerView, so the header
        // can be added here. attachAdapter follows so the header is in place before the list is
        // shown. These private initAdapter and initViews run in addition to the base class's
        // private methods of the same names; they do not replace them.
        initAdapter();
        attachAdapter();
        initViews();
    }

    /**
     * The header is inflated against a throwaway FrameLayout with attachToRoot false, so its
     * layout params resolve without adding it anywhere. The header is then passed to adapter.b.
     */
    private void initAdapter() {
        if (mRecyclerView != null) {
            FrameLayout root = new FrameLayout(this);
            View header = LayoutInflater.from(this)
                    .inflate(R.layout.reservation_all_game_list_header_view, root, false);
            if (header != null) {
                // A click anywhere on the header calls initRecyclerView, which opens the user's
                // reservations and reports event 2105.
                header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        initRecyclerView();
                    }
                });
                this.checkMyGameView = (TextView) header.findViewById(R.id.reservation_all_game_list_header_check_my_game);
            }
            adapter.b(header);
        }
    }

    private void initViews() {
        reservationCount = ReservationManager.getUnreadCount();
    }

    private void initTitleBar() {
        if (UserInfoManager.getUserInfo().isLogined()) {
            // A logged-in user with a positive count gets the HTML-formatted on-shelf string with
            // the count filled in; for example, a count of 3 puts 3 into
            // reservation_my_reservation_on_shelf. A count of 0 or less, or a logged-out user,
            // gets the plain reservation_check_reservation text.
            if (reservationCount > 0)
                checkMyGameView.setText(TextHelper.toHtmlSpanned(getString(R
                        .string.reservation_my_reservation_on_shelf, reservationCount)));
            else
                checkMyGameView.setText(R.string.reservation_check_reservation);
        } else {
            checkMyGameView.setText(R.string.reservation_check_reservation);
        }

    }

    @Override
    protected String getTitleText() {
        return getString(R.string.reservation_all_game_title);
    }

    @Override
    protected boolean requestData(int offset, int pageSize, HttpCallback callback) {
        // Only the first page (offset 0) refreshes the unread count and sets showDivider back to
        // true. A reload from the top can therefore show the divider again, while later pages
        // leave the flag alone.
        if (offset == 0) {
            ReservationManager.getInstance().requestUnreadCount();
            HolderOfReservationDivider.showDivider = true;
        }
        return ReservationRequest.requestReserveGame(offset, pageSize, callback);
    }

    @Override
    protected List<ReservationProtos.ReservationItem> extractList(Cmd1505Proto.Response ret) {
        // Returning null makes the base treat the page as empty: it passes an empty row list on
        // and skips onDataLoaded.
        if (ret == null) return null;
        ReservationMsgProtos.ReserveGameListRes all = ret.getReserveGameListRes();
        if (all == null)
            return null;
        List<ReservationProtos.ReservationItem> gameList = all.getItemsList();
        return gameList;
    }

    @Override
    protected void onDataLoaded(AsyncResult result) {
        // The base calls this only for non-empty pages. It re-reads the count, which the first
        // page's requestUnreadCount may have changed, and redraws the header text.
        initViews();
        initTitleBar();
    }

    private void initRecyclerView() {
        ViewJumpManager.openMyReservations();
        DataReport.getInstance().createEvent().addParam("name", "预约列表")
                .report(2105);
    }

    @Override
    protected void onRequestFailed(AsyncResult result) {

    }

    @Override
    protected void onLoginRequired(AsyncResult result) {

    }

    @Override
    protected int getListType() {
        // Type 1 is the only list type for which the base inserts the divider row.
        return 1;
    }

    @Override
    public void onStateChanged(int type) {
        // A login or logout changes which header text applies, so the header is redrawn before
        // adapter.q() is called.
        initTitleBar();
        adapter.q();
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.reservation_all_game_is_empty);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        UserCenterEngine.getInstance().removeUserStateListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReservationErrorEvent(CommonData.RangeSnapshot event) {
        if (event == null)
            return;
        // width chooses the action and size carries the reservation id to match. Only 1001 and
        // 1000 are handled; any other width is ignored.
        if (event.width == 1001) {
            if (adapter != null) {
                // 判断列表中是否存在预约失败的包，存在则移除

                List items = adapter.j();
                if (items == null || items.size() <= 0)
                    return;
                // Only the first row with a matching reservation id is removed, and the adapter
                // then gets a new ArrayList copy of the remaining items. The loop breaks right
                // away, so the index shift caused by the removal never matters.
                for (int i = 0; i < items.size(); i++) {
                    ReservationGameItem item = (ReservationGameItem) items.get(i);
                    if (item.getGame().getReservationId() == event.size) {
                        items.remove(i);
                        adapter.a(new ArrayList<>(items));
                        break;
                    }
                }
            }
        } else if (event.width == 1000) {
            adapter.q();
        }
    }
}
