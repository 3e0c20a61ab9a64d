package com.ll.llgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** From the launcher to the main screen, its discover tab filled from the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Test
    public void launcherOpensTheMainScreenFilledFromTheServer() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(LLMainActivity.class.getName(), next.getComponent().getClassName());

        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class, next).setup().get();
        StandIn.settle();
        assertEquals("|发现|分享|交易|我的", StandIn.texts(main.findViewById(R.id.activity_main_tabs_indicator), "|"));

        ViewPager pager = main.findViewById(R.id.activity_main_tabs_viewpager);
        String discover = StandIn.texts(pager.getChildAt(pager.getCurrentItem()), "|");
        // the category tabs, the section and its games come from the stand-in's state
        assertTrue(discover, discover.contains("|Role playing|Puzzle|Hot games|"));
        assertTrue(discover, discover.contains("|Star Quest|Explore the galaxy|2.1.0|"));
        assertTrue(discover, discover.contains("|Puzzle Park|A puzzle a day|3.0.0|"));
    }
}
