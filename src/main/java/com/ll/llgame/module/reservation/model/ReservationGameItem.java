/*
 * Holds one reservation item from the server together with the list type it was built for. The
 * setters return this, so ReservationGameListBaseActivity can build each adapter row in one
 * chained expression.
 */
package com.ll.llgame.module.reservation.model;

import com.chad.library.a.a.c.c_2;
import com.proto.model.ReservationProtos;

public class ReservationGameItem extends c_2 {
    private ReservationProtos.ReservationItem game;
    /**
     * Set from getListType() of the list that built the row: 1 for the all-games list and 2 for
     * the user's own list.
     */
    private int type;

    public int getType(){
        return this.type;
    }

    public ReservationGameItem setType(int type){
        this.type = type;
        return this;
    }

    public ReservationProtos.ReservationItem getGame() {
        return game;
    }

    public ReservationGameItem setGame(ReservationProtos.ReservationItem game) {
        this.game = game;
        return this;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 1;
    }
}
