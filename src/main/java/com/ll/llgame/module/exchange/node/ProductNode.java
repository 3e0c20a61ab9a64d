package com.ll.llgame.module.exchange.node;

import com.proto.model.AccountGameProto;
import com.proto.model.GameProto;
import com.proto.model.SaleListProto;

/**
 * @explain: 直售模块
 */
public class ProductNode extends com.chad.library.a.a.c.a_2 {

    private AccountGameProto.AccountGameUin tradeType;
    private GameProto.GameSoftData product;
    /**
     * Defaults to false; set by setSoldOut and setSellable.
     */
    private boolean sellable;

    private long groupId;

    public ProductNode() {
    }

    public ProductNode setGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Takes the game and the account from one sale product.
     */
    public ProductNode setItem(SaleListProto.SaleProduct item) {
        this.product = item.getGame();
        this.tradeType = item.getAccount();
        return this;
    }

    /**
     * A product of a sold-out group cannot be selected for sale.
     */
    public ProductNode setSoldOut(boolean soldOut) {
        this.sellable = !soldOut;
        return this;
    }

    public AccountGameProto.AccountGameUin getTradeType() {
        return tradeType;
    }

    /**
     * Returns void, unlike setSellable, so it cannot be used in a chained build.
     */
    public void setTradeType(AccountGameProto.AccountGameUin tradeType) {
        this.tradeType = tradeType;
    }

    public GameProto.GameSoftData getProduct() {
        return product;
    }

    /**
     * Returns void too; set the product in a separate statement before chaining setSellable.
     */
    public void setProduct(GameProto.GameSoftData product) {
        this.product = product;
    }

    public boolean isSellable() {
        return sellable;
    }

    /**
     * The only setter here that returns this.
     */
    public ProductNode setSellable(boolean sellable) {
        this.sellable = sellable;
        return this;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public int d_() {
        return 1;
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
        // Fixed value 1, also returned by ItemNode.
        return 1;
    }

}
