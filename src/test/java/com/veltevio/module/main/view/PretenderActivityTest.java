package com.veltevio.module.main.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.CloudSwitchManager;
import com.ll.llgame.view.activity.SplashActivity;
import com.veltevio.pretender_lib.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The pretender mode, switched on by the server's cloud switch show_majia. */
@RunWith(RobolectricTestRunner.class)
public class PretenderActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
        StandIn.server.state().seed.setProperty("cloud.show_majia", "1");
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @After
    public void switchOff() {
        CloudSwitchManager.isPretender = false;
    }

    @Test
    public void launcherOpensThePretenderScreenWithTheServersList() throws Exception {
        // the cloud switches arrive in the background after the app starts
        StandIn.settle();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PretenderActivity.class.getName(), next.getComponent().getClassName());

        PretenderActivity pretender = Robolectric.buildActivity(PretenderActivity.class, next).setup().get();
        StandIn.settle();
        ViewPager pages = pretender.findViewById(R.id.pretender_view_pager);
        assertEquals("|LL Game|Ten tips for a tidy desk\nDaily Notes|How to brew green tea\nTea Times",
                StandIn.texts(page(pages, 0), "|"));
        // nothing collected yet
        assertEquals("|Collection title|Status no data", StandIn.texts(page(pages, 1), "|"));
    }

    private static View page(ViewPager pages, int position) {
        return ((FragmentPagerAdapter) pages.getAdapter()).getItem(position).getView();
    }
}
