/*
 * Drives the discover list's download button end to end under Robolectric, against the HTTP server
 * that StandIn runs for the whole class. openMain sets up a connected Wi-Fi network and walks from
 * the splash screen to the main screen. recordStates then hooks the download registry so that
 * every task change is captured, in order, as "key:state". The first test finds a row by its name,
 * clicks its button, and checks the state sequence, the saved file and the installer intent. The
 * second builds a game whose package URL the server does not serve, and checks the failed task and
 * its button.
 */
package com.ll.llgame.view.widget.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrofen.utils.DownloadKeyUtils;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.data.download.event.DownloadEvent;
import com.ll.llgame.data.download.task.DownloadManager;
import com.ll.llgame.data.download.task.DownloadTask;
import com.ll.llgame.download.api.DownloadListener;
import com.ll.llgame.download.api.DownloadServices;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.view.activity.SplashActivity;
import com.proto.model.GameProto;
import com.proto.model.ProductInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The download button of the discover list: the game's package fetched from the stand-in, then the installer. */
@RunWith(RobolectricTestRunner.class)
public class DownloadProgressBarTest {

    /**
     * Started once per class, so both tests share one server and whatever state it keeps between
     * them; stopServer below is its pair.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    /** Opens the main screen on a device that is on Wi-Fi, where a download starts without asking. */
    private static LLMainActivity openMain() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The ShadowNetworkInfo arguments are the detailed state, the network type TYPE_WIFI,
        // subtype 0, available true and state CONNECTED. The network is set before any activity is
        // built, so the download code already sees it when the screens start.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash screen's next started activity is read from its shadow and used to build
        // LLMainActivity, so the main screen starts with the same intent and extras the splash
        // gave it.
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        LLMainActivity main = Robolectric.buildActivity(LLMainActivity.class, next).setup().get();
        // Waits for the main screen's requests to StandIn to finish, so the discover list is
        // filled before the caller searches it.
        StandIn.settle();
        return main;
    }

    /** The states each task change reports, as "key:state". */
    private static List<String> recordStates() {
        final List<String> states = new ArrayList<>();
        // The listener only hears changes made after this call, which is why the tests call it
        // after setup and just before the click; the returned list is filled as callbacks arrive.
        DownloadServices.getRegistry().addListener(new DownloadListener() {
            @Override
            public void onTaskChanged(DownloadEvent event) {
                states.add(event.getBatchEvent().getKey() + ":" + event.getState());
            }
        });
        return states;
    }

    @Test
    public void downloadButtonFetchesTheGameAndOpensTheInstaller() throws Exception {
        LLMainActivity main = openMain();
        ViewPager pager = main.findViewById(R.id.activity_main_tabs_viewpager);
        // The row is the direct parent of the name view, and it must also hold the download_action
        // button. findText returns null when no row shows the name, and this line then throws
        // NullPointerException.
        View row = (View) findText(pager.getChildAt(pager.getCurrentItem()), "Star Quest").getParent();
        TextView button = row.findViewById(R.id.download_action);
        assertEquals("Download", button.getText().toString());
        List<String> states = recordStates();
        // Drops the activities started while opening the main screen, so the next started activity
        // read after the click can only come from the download.
        Shadows.shadowOf(main.getApplication()).clearNextStartedActivities();

        button.performClick();
        // Waits for the download to run to its end before the recorded states are read.
        StandIn.settle();

        String url = StandIn.server.state().base + "/files/com.demo.starquest.apk";
        // The key is derived from the full URL, so it matches both the keys in states and the key
        // DownloadManager stores the task under.
        String key = DownloadKeyUtils.getKey(url);
        // added, waiting, downloading, finished
        assertEquals(key + ":7," + key + ":4," + key + ":2," + key + ":6", String.join(",", states));
        // Total and current size are both 262144, so the whole file arrived; the next line reads
        // the URL again with fetch and compares those bytes with the saved file.
        DownloadBatchEvent done = DownloadManager.getInstance().getTask(key).getTaskInfo();
        assertEquals(6, done.getState());
        assertEquals(262144, done.getTotalSize());
        assertEquals(262144, done.getCurrentSize());
        assertArrayEquals(fetch(url), Files.readAllBytes(new File(done.getFilePath()).toPath()));
        assertEquals("Install", button.getText().toString());
        // the finished package goes to the system installer
        Intent install = Shadows.shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The message is the URI itself, so a failure shows what it was; for key k the URI must
        // end in "/download/k".
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("/download/" + key));
    }

    @Test
    public void aPackageTheServerDoesNotHaveLeavesTheDownloadFailed() throws Exception {
        LLMainActivity main = openMain();
        String url = StandIn.server.state().base + "/files/com.demo.gone.apk";
        // The game data is built by hand rather than taken from the list, so its package URL can
        // name a file the server lacks. The size 1000 is only what the data declares.
        GameProto.GameSoftData gone = GameProto.GameSoftData.newBuilder().setId(9)
                .setBase(GameProto.GameBase.newBuilder().setAppName("Gone").setPackageName("com.demo.gone")
                        .setPackageFile(ProductInfo.FileInfo.newBuilder().setUrl(url).setSize(1000)))
                .build();
        // The button is made with the main activity as context and is never added to a window; its
        // click still starts the task.
        DownloadTagBtn bar = new DownloadTagBtn(main);
        bar.setSoftData(gone);
        List<String> states = recordStates();

        bar.findViewById(R.id.download_action).performClick();
        StandIn.settle();

        String key = DownloadKeyUtils.getKey(url);
        // Same sequence as a successful download up to the last step, where the task ends in state
        // 1 instead of 6.
        assertEquals(key + ":7," + key + ":4," + key + ":2," + key + ":1", String.join(",", states));
        DownloadTask task = DownloadManager.getInstance().getTask(key);
        assertEquals(1, task.getState());
        // Error code 2 with zero bytes downloaded, and no file left at the task's path; the button
        // then offers "Continue".
        assertEquals(2, task.getTaskInfo().getErrorCode());
        assertEquals(0, task.getDownloadedSize());
        assertFalse(new File(task.getTaskInfo().getFilePath()).exists());
        assertEquals("Continue", ((TextView) bar.findViewById(R.id.download_action)).getText().toString());
    }

    /**
     * Depth-first, preorder search that returns the first match or null. Only views with the list
     * item name id can match, so other TextViews showing the same text are passed over.
     */
    private static TextView findText(View view, String text) {
        if (view.getId() == R.id.common_widget_game_list_item_name && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the whole response into memory, 8192 bytes at a time, until read returns -1 at the end
     * of the stream.
     */
    private static byte[] fetch(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
        return out.toByteArray();
    }
}
