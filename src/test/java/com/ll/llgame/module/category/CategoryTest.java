package com.ll.llgame.module.category;

import static com.ll.llgame.ListsTestSupport.allTexts;
import static com.ll.llgame.ListsTestSupport.rowWith;
import static com.ll.llgame.ListsTestSupport.startApp;
import static com.ll.llgame.ListsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.module.category.view.activity.CategoryActivity;
import com.ll.llgame.module.common.view.activity.CommonCategoryGameListActivity;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.veltevio.basic_lib.widget.CommonImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Categories: a category of the discover tab, a tag of the category page or a hot category cell shows that category's
 * games from the stand-in; a section's more shows the section's.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** The main screen never unregisters from the event bus: a later test's event must not reach this one's. */
    @After
    public void closeMain() {
        EventBus.getDefault().unregister(LLMainActivity.instance);
    }

    private static String categoryPage(LLMainActivity main) {
        ViewPager pager = main.findViewById(R.id.discover_fragment_view_pager);
        return allTexts((RecyclerView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.fragment_discover_list), "|");
    }

    /** The discover tab's recommend page, laid out whole. */
    private static RecyclerView recommendPage(LLMainActivity main) {
        RecyclerView page = main.findViewById(R.id.fragment_home_page);
        allTexts(page, "|");
        return page;
    }

    @Test
    public void categoryTabShowsTheCategorysGames() throws Exception {
        LLMainActivity main = startApp(false);
        withText(main.findViewById(R.id.discover_fragment_category_tab), "Puzzle").performClick();
        StandIn.settle();
        String page = categoryPage(main);
        // a server of Puzzle Park opens today; Ocean Farm is the category's other game
        assertTrue(page, page.matches(".*\\|今日新服\\|.*Puzzle Park.*\\|全部游戏\\|.*Puzzle Park.*\\|Ocean Farm\\|.*"));
        assertFalse(page, page.contains("Star Quest"));
    }

    @Test
    public void aGameRowShowsTheGamesIconAndShortDescription() throws Exception {
        LLMainActivity main = startApp(false);
        withText(main.findViewById(R.id.discover_fragment_category_tab), "Puzzle").performClick();
        StandIn.settle();
        ViewPager pager = main.findViewById(R.id.discover_fragment_view_pager);
        RecyclerView list = pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.fragment_discover_list);
        allTexts(list, "|");
        View row = rowWith(list, "Ocean Farm");
        assertTrue(StandIn.texts(row, "|"), StandIn.texts(row, "|").contains("|Ocean Farm|Farm under the sea|"));
        assertEquals(StandIn.server.state().base + "/images/oceanfarm.png",
                ((CommonImageView) row.findViewById(R.id.common_widget_game_list_item_icon)).getUrl());
    }

    @Test
    public void aSectionsMoreOpensItsGamesOnTheDiscoverTab() throws Exception {
        LLMainActivity main = startApp(false);
        withText(rowWith(recommendPage(main), "Hot games"), main.getString(R.string.more)).performClick();
        StandIn.settle();
        // the section takes the place of the last category tab
        String tabs = StandIn.texts(main.findViewById(R.id.discover_fragment_category_tab), "|");
        assertTrue(tabs, tabs.contains("|Role playing|Hot games") && !tabs.contains("Puzzle"));
        String page = categoryPage(main);
        assertTrue(page, page.matches(".*\\|今日新服\\|.*Star Quest.*Puzzle Park.*\\|全部游戏\\|.*Star Quest.*Dragon Tales.*Puzzle Park.*"));
        assertFalse(page, page.contains("Ocean Farm"));
    }

    @Test
    public void aHotCategoryCellShowsItsTitleAndOpensTheCategorysGames() throws Exception {
        LLMainActivity main = startApp(false);
        withText(recommendPage(main), "Puzzle picks").performClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonCategoryGameListActivity.class.getName(), intent.getComponent().getClassName());
        CommonCategoryGameListActivity list = Robolectric.buildActivity(CommonCategoryGameListActivity.class, intent).setup().get();
        StandIn.settle();
        // the cell shows the category's title, the list its name
        assertEquals("Puzzle", ((TextView) list.findViewById(R.id.mid_title)).getText().toString());
        String games = allTexts((RecyclerView) list.findViewById(R.id.common_game_list_recycle_view), "|");
        assertTrue(games, games.matches(".*\\|Puzzle Park\\|.*\\|Ocean Farm\\|.*") && !games.contains("Star Quest"));
    }

    @Test
    public void categoryPageTagOpensTheCategoryOnTheDiscoverTab() throws Exception {
        LLMainActivity main = startApp(false);
        main.findViewById(R.id.discover_category_tab_icon).performClick();
        Intent intent = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        CategoryActivity category = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        StandIn.settle();
        View tags = category.findViewById(R.id.category_recycle_view);
        assertTrue(StandIn.texts(tags, "|"), StandIn.texts(tags, "|").contains("|Role playing|Puzzle"));

        withText(tags, "Role playing").performClick();
        StandIn.settle();
        assertTrue(category.isFinishing());
        String page = categoryPage(main);
        assertTrue(page, page.contains("|Star Quest|") && page.contains("|Dragon Tales|") && page.contains("|Moon Raiders|"));
        assertFalse(page, page.contains("Puzzle Park"));
    }
}
