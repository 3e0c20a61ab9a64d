package com.ll.llgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.server.AppServer;
import com.ll.llgame.server.ServerState;
import com.ll.llgame.view.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** From the launcher to the main screen, with the server stand-in answering. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private static AppServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new AppServer(ServerState.seeded());
        System.setProperty("llgame.server", server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void launcherOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LLMainActivity.class.getName(), next.getComponent().getClassName());
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class, next).setup().get();
        assertNotNull(main);
    }
}
