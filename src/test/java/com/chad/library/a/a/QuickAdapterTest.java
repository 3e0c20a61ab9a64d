package com.chad.library.a.a;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** The quick adapter fills a RecyclerView page by page from its loader, as the app's lists do. */
@RunWith(RobolectricTestRunner.class)
public class QuickAdapterTest {

    static class Item extends com.chad.library.a.a.c.c_2 {
        final String name;
        Item(String name) { this.name = name; }
        @Override public boolean d() { return true; }
        @Override public boolean e() { return true; }
        @Override public boolean f() { return false; }
        @Override public int g() { return 1; }
    }

    static class Adapter extends c_2<Item, d_2> {
        @Override
        protected d_2 b(ViewGroup parent, int viewType) {
            return new d_2<Item>(new TextView(parent.getContext())) {
                @Override
                public void a(Item data) {
                    super.a(data);
                    ((TextView) itemView).setText(data.name);
                }
            };
        }
    }

    /** Answers each page request with the next of the given pages, or with an error status. */
    static class Loader implements f<Item> {
        final List<List<Item>> pages = new ArrayList<>();
        final List<Integer> offsets = new ArrayList<>();
        int errorStatus;

        @Override
        public void a(int offset, int size, e<Item> callback) {
            offsets.add(offset);
            if (errorStatus != 0) {
                callback.a(errorStatus);
            } else {
                callback.a(pages.isEmpty() ? new ArrayList<Item>() : pages.remove(0));
            }
        }
    }

    static List<Item> page(int from, int count) {
        List<Item> items = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            items.add(new Item("game " + i));
        }
        return items;
    }

    private RecyclerView show(Adapter adapter, Loader loader) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 4000));
        adapter.a(loader);
        list.setAdapter(adapter);
        settle(list);
        return list;
    }

    private void settle(RecyclerView list) {
        for (int i = 0; i < 5; i++) {
            ShadowLooper.idleMainLooper();
            list.measure(480 | 0x40000000, 4000 | 0x40000000);
            list.layout(0, 0, 480, 4000);
        }
    }

    @Test
    public void fillsPagesUntilAShortPageEndsLoading() {
        Adapter adapter = new Adapter();
        Loader loader = new Loader();
        loader.pages.add(page(0, 15));
        loader.pages.add(page(15, 3));
        RecyclerView list = show(adapter, loader);

        // a full first page keeps the load-more row; binding it asks for the next page at offset 15
        assertEquals(18, adapter.j().size());
        assertEquals(0, (int) loader.offsets.get(0));
        assertEquals(15, (int) loader.offsets.get(1));
        assertEquals(0, adapter.e());
        assertEquals(18, adapter.getItemCount());
        assertEquals("game 0", ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
    }

    @Test
    public void aRowLeftOutOfPagingAtAPagesEndKeepsTheNextOffset() {
        Adapter adapter = new Adapter();
        Loader loader = new Loader();
        List<Item> first = page(0, 14);
        first.add(new Item("no more") { @Override public boolean e() { return false; } });
        loader.pages.add(first);
        show(adapter, loader);

        // 15 rows keep the load-more row; the next page starts after the 14 paged games
        assertEquals(14, (int) loader.offsets.get(1));
    }

    @Test
    public void emptyAndFailedFirstPagesShowTheirStatus() {
        Adapter empty = new Adapter();
        show(empty, new Loader());
        assertEquals(1, empty.m());
        assertEquals(1, empty.getItemCount());
        assertEquals(-10003, empty.getItemViewType(0));
        assertShown(empty, com.chad.library.R.id.load_no_data);

        Adapter failed = new Adapter();
        Loader offline = new Loader();
        offline.errorStatus = 3;
        show(failed, offline);
        assertShown(failed, com.chad.library.R.id.load_no_net);
    }

    private static void assertShown(Adapter adapter, int statusViewId) {
        assertEquals(View.VISIBLE, adapter.t().findViewById(statusViewId).getVisibility());
        assertEquals(View.GONE, adapter.t().findViewById(com.chad.library.R.id.load_loading).getVisibility());
    }
}
