/*
 * Builds the row views for a list whose items carry view types 1001 to 1005, and binds each kind
 * of row to its item. Type 1001 gets a blank view of zero height. Types 1002 and 1003 get a
 * padded, full-width TextView from textRow. Type 1004 uses TextItemHolder over a layout resource.
 * Type 1005 gets a vertical LinearLayout that JsonListHolder refills with one textRow per JSON
 * entry. A tap on a collection row or a JSON row starts PretenderWebViewActivity with b_4, a
 * number (1 for collections, 0 for JSON links) and a WebPageData built from the item, while
 * text-action rows take the item's own listener.
 */
package com.veltevio.module.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.d_2;
import com.proto.model.CollectionProtos;
import com.veltevio.module.main.adapter.item.TextItemHolder;
import com.veltevio.module.main.item.CollectionItem;
import com.veltevio.module.main.item.JsonListItem;
import com.veltevio.module.main.item.TextActionItem;
import com.veltevio.module.web.model.WebPageData;
import com.veltevio.module.web.view.PretenderWebViewActivity;
import com.veltevio.pretender_lib.R;

import org.json.JSONObject;

/**
 * Adapter of the pretender's pages: 1001 article list, 1002 collection, 1003 text action,
 * 1004 tool, 1005 json link list.
 */
public class MainItemAdapter<T extends c_2> extends com.chad.library.a.a.c_2<T, d_2> {

    @Override
    protected d_2 b(ViewGroup parent, int viewType) {
        // Any view type outside 1001 to 1005 throws IllegalArgumentException, so a new kind of
        // item needs its own case here before it can be shown.
        switch (viewType) {
            case 1001:
                // articles carry no fields to show
                View empty = new View(parent.getContext());
                // The view fills the width but has height 0, so the row keeps its position in the
                // list and takes no space on screen.
                empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return new d_2<c_2>(empty);
            case 1002:
                return new CollectionHolder(textRow(parent));
            case 1003:
                return new TextActionHolder(textRow(parent));
            case 1004:
                return new TextItemHolder(a(R.layout.pretender_view_holder_text, parent));
            case 1005:
                LinearLayout list = new LinearLayout(parent.getContext());
                list.setOrientation(LinearLayout.VERTICAL);
                list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new JsonListHolder(list);
            default:
                throw new IllegalArgumentException("invalid viewType:" + viewType);
        }
    }

    private static TextView textRow(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // The 15 dp padding is turned into pixels with the screen density and then truncated by
        // the int cast. For example, 15 × 2.0 gives 30 px, and 15 × 1.5 = 22.5 gives 22 px.
        int padding = (int) (15 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    static class CollectionHolder extends d_2<CollectionItem> {
        CollectionHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void a(CollectionItem item) {
            super.a(item);
            ((TextView) itemView).setText(item.getCollection().getTitle() + "\n" + item.getCollection().getSource());
            // a tap opens the article in the page that can collect it
            final CollectionProtos.CollectionInfo article = item.getCollection();
            // The article is held in a final local, so the listener opens the collection that was
            // bound at this moment. A later bind sets a new listener in its place.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PretenderWebViewActivity.start(b_4, 1,
                            new WebPageData().setUrl(article.getUrl()).setSource(article.getSource()).setTitle(article.getTitle()));
                }
            });
        }
    }

    static class TextActionHolder extends d_2<TextActionItem> {
        TextActionHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void a(TextActionItem item) {
            super.a(item);
            ((TextView) itemView).setText(item.getTitle());
            itemView.setOnClickListener(item.getClickListener());
        }
    }

    /**
     * One row per entry: its "text", a tap opens its "url".
     */
    static class JsonListHolder extends d_2<JsonListItem> {
        JsonListHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void a(JsonListItem item) {
            super.a(item);
            LinearLayout layout = (LinearLayout) itemView;
            // A layout that is reused for another item still holds the old rows, so they are
            // removed first. Without this step, rows would pile up across binds.
            layout.removeAllViews();
            for (final JSONObject entry : item.getItems()) {
                TextView row = textRow(layout);
                // optString does not throw on a missing key, so an entry without "text" shows a
                // blank row.
                row.setText(entry.optString("text"));
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the URL is passed here, while the collection tap also passes the
                        // source and the title.
                        PretenderWebViewActivity.start(b_4, 0, new WebPageData().setUrl(entry.optString("url")));
                    }
                });
                layout.addView(row);
            }
        }
    }
}
