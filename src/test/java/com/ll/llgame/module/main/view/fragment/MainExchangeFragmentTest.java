package com.ll.llgame.module.main.view.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.module.exchange.view.activity.AccountDetailActivity;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The exchange tab (交易) of the main screen: the goods on sale, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainExchangeFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void exchangeTabListsTheGoodsOnSale() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class,
                Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        StandIn.settle();
        ViewGroup tabs = main.findViewById(R.id.activity_main_tabs_indicator);
        tabs.getChildAt(2).performClick();
        StandIn.settle();

        ViewPager pager = main.findViewById(R.id.activity_main_tabs_viewpager);
        assertEquals(2, pager.getCurrentItem());
        View page = pager.getChildAt(2);
        RecyclerView list = page.findViewById(R.id.fragment_exchange_recycler_view);
        // best value first (price against original price); the sold one is not listed
        assertEquals("|Sword Realm level 80 warrior|Goods app name Sword Realm|Goods description 30 500.00|Price with RMB symbol 128.00"
                + "|Sword Realm level 45 mage|Goods app name Sword Realm|Goods description 12 60.00|Price with RMB symbol 30.00"
                + "|Sky Farm own ranch|Goods app name Sky Farm|Goods description 2 90.00|Price with RMB symbol 70.00"
                + "|Sky Farm big ranch|Goods app name Sky Farm|Goods description 5 100.00|Price with RMB symbol 88.00"
                + "|Moon Harbor captain|Goods app name Moon Harbor|Goods description 6 120.00|Price with RMB symbol 110.00"
                + "|Moon Harbor admiral|Goods app name Moon Harbor|Goods description 1 100.00|Price with RMB symbol 95.00",
                StandIn.texts(list, "|"));
        // the platform's pick above the list
        assertEquals("|Sword Realm level 80 warrior|Goods app name Sword Realm|Price with RMB symbol 128.00",
                StandIn.texts(page.findViewById(R.id.fragment_exchange_official_recommend), "|"));

        // a row opens that account's detail
        list.getChildAt(1).performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AccountDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1002L, detail.getLongExtra("INTENT_KEY_ORDER_NUMBER", 0));
    }
}
