package com.ll.llgame.module.category;

import static com.ll.llgame.ListsTestSupport.allTexts;
import static com.ll.llgame.ListsTestSupport.startApp;
import static com.ll.llgame.ListsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.module.category.view.activity.CategoryActivity;
import com.ll.llgame.module.main.view.activity.LLMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Categories: a category of the discover tab, or a tag of the category page, shows that category's games from the stand-in. */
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

    private static String categoryPage(LLMainActivity main) {
        ViewPager pager = main.findViewById(R.id.discover_fragment_view_pager);
        return allTexts((RecyclerView) pager.getChildAt(pager.getCurrentItem()).findViewById(R.id.fragment_discover_list), "|");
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
