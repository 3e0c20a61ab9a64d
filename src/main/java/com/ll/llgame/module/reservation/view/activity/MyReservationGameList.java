/*
 * Shows the signed-in user's reservations page by page, reusing the paging, row building and
 * failure handling of ReservationGameListBaseActivity. Each page request also calls
 * ReservationManager.loadReservations, and rows are read from MyReserveListRes. List type 2 keeps
 * the divider out. When the base reports a login failure, this screen shows the login dialog.
 */
package com.ll.llgame.module.reservation.view.activity;

import android.os.Bundle;

import com.ll.llgame.R;
import com.ll.llgame.module.reservation.manager.ReservationManager;
import com.ll.llgame.module.reservation.request.ReservationRequest;
import com.ll.llgame.view.dialog.DialogHelper;
import com.proto.model.Cmd1505Proto;
import com.proto.model.ReservationMsgProtos;
import com.proto.model.ReservationProtos;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;

import java.util.List;

public class MyReservationGameList extends ReservationGameListBaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No header is added here, unlike the all-games list, so the adapter created in
        // super.onCreate is attached straight away.
        attachAdapter();
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.reservation_my_game_title);
    }

    @Override
    protected boolean requestData(int offset, int pageSize, HttpCallback callback) {
        // loadReservations runs before every page request, not only the one at offset 0.
        ReservationManager.getInstance().loadReservations();
        return ReservationRequest.requestReserveStatus(offset, pageSize, false, callback);
    }

    @Override
    protected List<ReservationProtos.ReservationItem> extractList(Cmd1505Proto.Response ret) {
        if (ret == null) return null;
        ReservationMsgProtos.MyReserveListRes all = ret.getMyReserveListRes();
        if (all == null)
            return null;
        List<ReservationProtos.ReservationItem> gameList = all.getItemsList();
        return gameList;
    }

    @Override
    protected void onDataLoaded(AsyncResult result) {

    }


    @Override
    protected int getListType() {
        return 2;
    }

    @Override
    protected void onRequestFailed(AsyncResult result) {

    }

    @Override
    protected void onLoginRequired(AsyncResult result) {
        // By the time this runs, the base has already logged the user out because of response code
        // 1001.
        DialogHelper.showLoginDialog(this);
    }

    @Override
    protected String getEmptyText() {
        return getString(R.string.reservation_my_reservation_is_empty);
    }
}
