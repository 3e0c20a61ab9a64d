/*
 * Describes one order row: the game, the trade account, the order id, title, subtitle, price, time
 * and three boolean flags. Each setter returns this, so a row can be built in one chained
 * expression. The four overrides return fixed values, with 101 from g(). The node holds data and
 * has no other logic.
 */
package com.ll.llgame.module.exchange.node;

import com.proto.model.AccountGameProto;
import com.proto.model.GameProto;

/**
 * @explain: 订单
 */
public class OrderNode extends com.chad.library.a.a.c.c_2 {

    /**
     * Both protobuf references stay null until set, and the getters return them exactly as stored.
     */
    private GameProto.GameSoftData product;
    private AccountGameProto.AccountGameUin tradeType;
    private long orderId;
    private String title;
    /**
     * Held as a long with no unit conversion in this class; getPrice returns exactly the value
     * that was set.
     */
    private long price;
    private String subtitle;
    /**
     * Stored as given, with no conversion or check on the value.
     */
    private long time;
    /**
     * checked, enabled and visible all read false on a new node until their setters change them.
     */
    private boolean checked;
    private boolean enabled;
    private boolean visible;

    public OrderNode() {
    }

    public long getOrderId() {
        return orderId;
    }

    public OrderNode setOrderId(long orderId) {
        this.orderId = orderId;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    public OrderNode setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public GameProto.GameSoftData getProduct() {
        return product;
    }

    public OrderNode setProduct(GameProto.GameSoftData product) {
        this.product = product;
        return this;
    }

    public AccountGameProto.AccountGameUin getTradeType() {
        return tradeType;
    }

    public OrderNode setTradeType(AccountGameProto.AccountGameUin tradeType) {
        this.tradeType = tradeType;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public OrderNode setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getPrice() {
        return price;
    }

    public OrderNode setPrice(long price) {
        this.price = price;
        return this;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public OrderNode setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        return this;
    }

    public long getTime() {
        return time;
    }

    public OrderNode setTime(long time) {
        this.time = time;
        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public OrderNode setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public boolean isVisible() {
        return visible;
    }

    public OrderNode setVisible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 101;
    }
}
