/*
 * Logs in, opens the try-play task list, takes one task and claims another task's reward, then
 * checks the result both on a reopened list and in the server's state. A @Before step resets the
 * user so that each test starts logged out. taskList jumps to the list, builds it from the started
 * intent and waits for the server. statusOf finds a task's status button by starting from the view
 * that shows its game name.
 */
package com.ll.llgame.module.task.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ll.llgame.AccountSteps;
import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.utils.DateFormatter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The try-play task list: taking a task and claiming a reward change what the server holds. */
@RunWith(RobolectricTestRunner.class)
public class TryPlayTaskActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    @Before
    public void loggedOut() {
        UserInfoManager.resetUserInfo();
    }

    /** The status button of the task row of the game. */
    private static View statusOf(TryPlayTaskActivity tasks, String game) {
        View row = AccountSteps.withText(tasks.findViewById(R.id.try_play_task_recycler_view), game);
        // Climbs from the view with the game name through its parents until one of them contains a
        // status button. That ancestor is the game's row, so the button returned belongs to the
        // same task.
        while (row.findViewById(R.id.item_try_play_task_status) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.item_try_play_task_status);
    }

    private static TryPlayTaskActivity taskList() throws InterruptedException {
        ViewJumpManager.openTryPlayTask(0);
        TryPlayTaskActivity tasks = AccountSteps.next(TryPlayTaskActivity.class);
        // Settle lets the task list arrive from the server before the rows are read.
        StandIn.settle();
        return tasks;
    }

    @Test
    public void takeATaskAndClaimAReward() throws Exception {
        AccountSteps.loggedInAs("player01", "secret01");
        TryPlayTaskActivity tasks = taskList();
        String shown = StandIn.texts(tasks.findViewById(R.id.try_play_task_recycler_view), "|");
        // Each task is shown together with its game's name.
        assertTrue(shown, shown.contains("|Play 10 minutes|") && shown.contains("|Star Quest|"));
        assertTrue(shown, shown.contains("|Reach level 5|") && shown.contains("|Dragon Tales|"));
        // a task not taken yet can be taken until it expires
        assertEquals(tasks.getString(R.string.try_play_task_list_status_0),
                ((TextView) statusOf(tasks, "Star Quest")).getText().toString());
        // The expiry text is built with the same formatter and string resource the screen uses,
        // from the server's time multiplied by 1000. This way the expected text matches whatever
        // the local date format is.
        assertTrue(shown, shown.contains("|" + tasks.getString(R.string.try_play_task_list_expire,
                DateFormatter.formatDateShort(4086504000L * 1000)) + "|"));

        // Clicking Star Quest's button takes the task, which the success toast confirms.
        statusOf(tasks, "Star Quest").performClick();
        StandIn.settle();
        assertEquals(tasks.getString(R.string.try_play_task_list_get_success_toast), ShadowToast.getTextOfLatestToast());
        // Dragon Tales' button claims its reward; no toast is checked for this click.
        statusOf(tasks, "Dragon Tales").performClick();
        StandIn.settle();

        // the next list shows the task taken (playing, one fewer left) and the reward claimed
        tasks = taskList();
        assertEquals(tasks.getString(R.string.try_play_task_list_status_1),
                ((TextView) statusOf(tasks, "Star Quest")).getText().toString());
        assertEquals(tasks.getString(R.string.try_play_task_list_status_3),
                ((TextView) statusOf(tasks, "Dragon Tales")).getText().toString());
        // Reads the remain field of task 801 directly from the server's state, where taking the
        // task must have left "2".
        assertEquals("2", StandIn.server.state().get("task", 801, "remain"));
    }
}
