/*
 * Shows the seller's income as a formatted amount and a label. A new ExchangeStatusPresenter is
 * attached and asked to load when the view is created, and detached when the view is destroyed.
 * The presenter answers through showDetail with the data, or through showLoadFailed.
 */
package com.ll.llgame.module.exchange.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.view.fragment.BasePageFragment;
import com.ll.llgame.module.exchange.contract.SaleDetailContract;
import com.ll.llgame.module.exchange.node.PriceInfo;
import com.ll.llgame.module.exchange.presenter.ExchangeStatusPresenter;
import com.ll.llgame.utils.NumberFormatter;

/**
 * The "my income" tab: the seller's income amount and its label.
 */
public class MineIncomeFragment extends BasePageFragment implements SaleDetailContract.View2 {

    private SaleDetailContract.Presenter presenter;
    private TextView amountText;
    private TextView labelText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine_income, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        amountText = view.findViewById(R.id.mine_income_amount);
        labelText = view.findViewById(R.id.mine_income_label);
        // The presenter is created per view, so each view recreation loads the income again.
        presenter = new ExchangeStatusPresenter();
        presenter.attachView(this);
        // Called after both TextViews are found, because a reply can touch either of them.
        presenter.loadIncome();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here, after the views are gone, matches the attach made in onViewCreated.
        presenter.detachView();
    }

    @Override
    public void showDetail(PriceInfo data) {
        // The amount goes through formatPrice with 2 as its second argument, then into the
        // price_with_rmb_symbol string.
        amountText.setText(getString(R.string.price_with_rmb_symbol,
                NumberFormatter.formatPrice(data.getAmount(), 2)));
        labelText.setText(data.getLabel());
    }

    /**
     * The income could not be loaded.
     */
    @Override
    public void showLoadFailed() {
        // Only the label changes. The amount view keeps whatever it showed before.
        labelText.setText(R.string.load_no_net);
    }
}
