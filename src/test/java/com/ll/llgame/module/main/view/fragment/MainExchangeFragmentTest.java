/*
 * Drives the main screen's exchange tab under Robolectric against the StandIn server, which starts
 * once before the class's tests and stops after them, and checks what the tab lists. Each test
 * reaches the tab through exchangeTab and then reads the pager's third page: its goods list, the
 * recommended item above the list, and the sort bar with its search box. Every click that reloads
 * data is followed by StandIn.settle before any assert reads the views. Row texts are compared as
 * one string, with each text placed after a |.
 */
package com.ll.llgame.module.main.view.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ll.llgame.ListsTestSupport;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.module.exchange.view.activity.AccountDetailActivity;
import com.ll.llgame.module.main.view.activity.LLMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The exchange tab (交易) of the main screen: the goods on sale, from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class MainExchangeFragmentTest {

    /**
     * One server serves every test of this class, so both tests read the same seeded goods.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** From the launcher to the main screen, on its exchange tab. */
    private static LLMainActivity exchangeTab() throws InterruptedException {
        LLMainActivity main = ListsTestSupport.startApp(false);
        ViewGroup tabs = main.findViewById(R.id.activity_main_tabs_indicator);
        // The indicator's third child is the exchange tab; the first test checks that the pager
        // then stands at item 2.
        tabs.getChildAt(2).performClick();
        // Settling lets the tab's first load get its answer before the caller reads the list.
        StandIn.settle();
        return main;
    }

    /** The titles of the goods the list shows, each after |. */
    private static String titles(RecyclerView list) {
        // A RecyclerView only keeps child views for rows that are laid out, so the tall h2000dp
        // screen of the class config is what lets getChildCount reach all seven goods.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only each row's title is read, which leaves out the game name, description and price
            // lines that StandIn.texts would also join; every row must hold a goods_title view.
            out.append('|').append(((TextView) list.getChildAt(i).findViewById(R.id.goods_title)).getText());
        }
        return out.toString();
    }

    /**
     * Typing alone does not reload the list; the tap on the search view sends the word, and settle
     * waits for the new list.
     */
    private static void search(View page, String word) throws InterruptedException {
        ((EditText) page.findViewById(R.id.holder_sort_title_edit)).setText(word);
        page.findViewById(R.id.holder_sort_title_search).performClick();
        StandIn.settle();
    }

    @Test
    public void exchangeTabListsTheGoodsOnSale() throws Exception {
        LLMainActivity main = exchangeTab();

        ViewPager pager = main.findViewById(R.id.activity_main_tabs_viewpager);
        assertEquals(2, pager.getCurrentItem());
        // Pager child 2 is taken as the exchange page, which matches the current item checked just
        // above.
        View page = pager.getChildAt(2);
        RecyclerView list = page.findViewById(R.id.fragment_exchange_recycler_view);
        // best value first (price against original price); the sold one is not listed
        assertEquals("|Sword Realm level 80 warrior|Goods app name Sword Realm|Goods description 30 500.00|Price with RMB symbol 128.00"
                + "|Sword Realm level 45 mage|Goods app name Sword Realm|Goods description 12 60.00|Price with RMB symbol 30.00"
                + "|Sky Farm own ranch|Goods app name Sky Farm|Goods description 2 90.00|Price with RMB symbol 70.00"
                + "|Sky Farm big ranch|Goods app name Sky Farm|Goods description 5 100.00|Price with RMB symbol 88.00"
                + "|Sky Farm small ranch|Goods app name Sky Farm|Goods description 1 50.00|Price with RMB symbol 45.00"
                + "|Moon Harbor captain|Goods app name Moon Harbor|Goods description 6 120.00|Price with RMB symbol 110.00"
                + "|Moon Harbor admiral|Goods app name Moon Harbor|Goods description 1 100.00|Price with RMB symbol 95.00",
                StandIn.texts(list, "|"));
        // the platform's pick above the list
        assertEquals("|Sword Realm level 80 warrior|Goods app name Sword Realm|Price with RMB symbol 128.00",
                StandIn.texts(page.findViewById(R.id.fragment_exchange_official_recommend), "|"));

        // a row opens that account's detail
        list.getChildAt(1).performClick();
        // Robolectric records the started intent instead of opening the activity; the row at index
        // 1 is the second listed, the level 45 mage, whose order number 1002 rides in the extra.
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(AccountDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(1002L, detail.getLongExtra("INTENT_KEY_ORDER_NUMBER", 0));
    }

    @Test
    public void sortAndSearchReloadTheList() throws Exception {
        LLMainActivity main = exchangeTab();
        View page = ((ViewPager) main.findViewById(R.id.activity_main_tabs_viewpager)).getChildAt(2);
        RecyclerView list = page.findViewById(R.id.fragment_exchange_recycler_view);
        TextView sort = page.findViewById(R.id.holder_sort_title_type);

        // the sort pop-up's labels; price ascending reorders the list and names the sort
        sort.performClick();
        // The sort pop-up is a PopupWindow, not part of the activity's view tree, so its content
        // is taken from the application shadow's latest pop-up.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("|Sort type of latest|Sort type of price ascending|Sort type of price descending|Sort type of benefit descending",
                StandIn.texts(popup, "|"));
        popup.findViewById(R.id.sort_type_price_asc).performClick();
        StandIn.settle();
        // Price ascending traced through the listed prices gives 30.00, 45.00, 70.00, 88.00,
        // 95.00, 110.00, 128.00, which is this order.
        assertEquals("|Sword Realm level 45 mage|Sky Farm small ranch|Sky Farm own ranch|Sky Farm big ranch|Moon Harbor admiral"
                + "|Moon Harbor captain|Sword Realm level 80 warrior", titles(list));
        // The sort view's label changes to the label of the chosen sort.
        assertEquals("Sort type of price ascending", sort.getText().toString());

        // a search keeps the sort and lists the goods whose game or title holds the word; a word none holds: none
        search(page, "farm");
        // "farm" matches the game Sky Farm, and the three rows stay in ascending price, 45.00,
        // 70.00, 88.00, so the search kept the sort.
        assertEquals("|Sky Farm small ranch|Sky Farm own ranch|Sky Farm big ranch", titles(list));
        search(page, "dragon");
        // With nothing found, the list shows a single empty-state row that has no goods_title, so
        // StandIn.texts is used here in place of titles.
        assertEquals("|暂时还没有商品哦~", StandIn.texts(list, "|"));
    }
}
