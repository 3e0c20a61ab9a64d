package com.ll.llgame.module.search;

import static com.ll.llgame.ListsTestSupport.startApp;
import static com.ll.llgame.ListsTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ll.llgame.R;
import com.ll.llgame.StandIn;
import com.ll.llgame.module.common.view.activity.CommonCategoryGameListActivity;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.module.search.view.activity.SearchMainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Search: from the discover tab's search bar, hot words and the games matching a keyword, from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SearchMainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandIn.start();
    }

    @AfterClass
    public static void stopServer() {
        StandIn.stop();
    }

    private static SearchMainActivity openSearch() throws Exception {
        LLMainActivity main = startApp(false);
        main.findViewById(R.id.discover_top_bar_search).performClick();
        Intent search = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(SearchMainActivity.class.getName(), search.getComponent().getClassName());
        SearchMainActivity activity = Robolectric.buildActivity(SearchMainActivity.class, search).setup().get();
        StandIn.settle();
        return activity;
    }

    private static String search(SearchMainActivity activity, String word) throws Exception {
        ((EditText) activity.findViewById(R.id.search_input_edit)).setText(word);
        StandIn.settle();
        activity.findViewById(R.id.search_top_bar_search_btn).performClick();
        StandIn.settle();
        return StandIn.texts(activity.findViewById(R.id.search_result_list), "|");
    }

    @Test
    public void searchBarShowsHotWordsAndTheGamesMatchingTheKeyword() throws Exception {
        SearchMainActivity activity = openSearch();
        String hot = StandIn.texts(activity.findViewById(R.id.search_key_recycler_view), "|");
        assertTrue(hot, hot.contains("|Star Quest|Dragon|Moon|"));
        assertTrue(hot, hot.contains("Role playing|") && hot.endsWith("Puzzle"));

        String found = search(activity, "dragon");
        assertTrue(found, found.contains("|Dragon Tales|"));
        assertFalse(found, found.contains("Star Quest"));

        found = search(activity, "zzz");
        assertTrue(found, found.contains("|" + activity.getString(R.string.search_result_no_data)));
        assertFalse(found, found.contains("Dragon Tales"));
    }

    @Test
    public void suggestionsFollowTheWordTypedLastWithinHalfASecond() throws Exception {
        SearchMainActivity activity = openSearch();
        EditText input = activity.findViewById(R.id.search_input_edit);
        input.setText("Star");
        input.setText("Puzzle");
        StandIn.settle();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        StandIn.settle();
        String suggested = StandIn.texts(activity.findViewById(R.id.search_fuzzy_list), "|");
        assertTrue(suggested, suggested.startsWith("|Puzzle Park|") && !suggested.contains("Star Quest"));
    }

    @Test
    public void aHotCategoryTagOpensTheCategorysGames() throws Exception {
        SearchMainActivity activity = openSearch();
        withText(activity.findViewById(R.id.search_key_recycler_view), activity.getString(R.string.search_hot_category, "Puzzle")).performClick();
        Intent intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonCategoryGameListActivity.class.getName(), intent.getComponent().getClassName());
        CommonCategoryGameListActivity list = Robolectric.buildActivity(CommonCategoryGameListActivity.class, intent).setup().get();
        StandIn.settle();
        String games = StandIn.texts(list.findViewById(R.id.common_game_list_recycle_view), "|");
        assertTrue(games, games.contains("|Puzzle Park|") && !games.contains("Star Quest"));
    }

    @Test
    public void emptyInputSearchesTheDefaultKeyAndBlankInputIsRefused() throws Exception {
        SearchMainActivity activity = openSearch();
        String found = search(activity, "");
        assertTrue(found, found.contains("|Star Quest|"));

        search(activity, "   ");
        assertEquals(activity.getString(R.string.search_hint_null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingGameCanBeAskedForWithAContact() throws Exception {
        SearchMainActivity activity = openSearch();
        search(activity, "Sky Island");
        activity.findViewById(R.id.apply_new_game).performClick();
        assertEquals("Sky Island", ((EditText) activity.findViewById(R.id.apply_new_game_input_game_name)).getText().toString());
        EditText contact = activity.findViewById(R.id.apply_new_game_input_contact_way);
        contact.setText("");
        activity.findViewById(R.id.apply_new_game_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());

        contact.setText("qq 12345");
        activity.findViewById(R.id.apply_new_game_submit).performClick();
        StandIn.settle();
        assertEquals(activity.getString(R.string.apply_new_game_success), ShadowToast.getTextOfLatestToast());

        // a game the server has is not asked for again
        activity.findViewById(R.id.apply_new_game).performClick();
        ((EditText) activity.findViewById(R.id.apply_new_game_input_game_name)).setText("Puzzle Park");
        activity.findViewById(R.id.apply_new_game_submit).performClick();
        StandIn.settle();
        assertEquals("This game is already here, search for it", ShadowToast.getTextOfLatestToast());
    }
}
