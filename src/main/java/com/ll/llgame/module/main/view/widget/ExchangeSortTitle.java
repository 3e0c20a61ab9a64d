/*
 * Header bar for the trade list that shows the current sort type with an arrow, a search box, and
 * optionally a fixed title in place of the sort type. Tapping the sort label turns its arrow up,
 * hides the keyboard and forwards the tap to an outside listener; a ComboItem posted on the
 * EventBus turns the arrow back down. The search box stays non-editable until tapped, and
 * searching by the keyboard action or the icon makes it non-editable again and calls the search
 * listener, which can read the text through getSearchKey. The widget registers on the EventBus at
 * construction and keeps that registration in step with attach and detach.
 */
package com.ll.llgame.module.main.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.main.model.state.MainTabState;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.input.KeyboardUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易排序、搜索控制区域
 */
public class ExchangeSortTitle extends FrameLayout {

    /**
     * Static, so both drawables are loaded once from the application context when the class is
     * first used and are shared by every instance.
     */
    private static final Drawable arrowUpDrawable = AppContext.getContext()
            .getResources()
            .getDrawable(R.drawable.sort_arrow_up);
    private static final Drawable arrowDownDrawable = AppContext.getContext()
            .getResources()
            .getDrawable(R.drawable.sort_arrow_down);

    private Context context;
    private TextView typeView;
    private EditText searchEdit;
    private ImageView searchIcon;
    private TextView titleView;
    private OnClickListener sortTypeListener;
    private OnClickListener sortSearchListener;
    /**
     * Last sizes applied, starting at 0, so a request for size 0 is skipped on a fresh instance.
     */
    private int sortTitleTypeSize;
    private int sortTitleSize;

    public ExchangeSortTitle(@NonNull Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public ExchangeSortTitle(@NonNull Context context,
            @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public ExchangeSortTitle(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    /**
     * The views must be found before setupListeners, which dereferences typeView, searchEdit and
     * searchIcon without null checks.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.holder_exchange_sort_title, this);
        typeView = (TextView) findViewById(R.id.holder_sort_title_type);
        searchEdit = (EditText) findViewById(R.id.holder_sort_title_edit);
        searchIcon = (ImageView) findViewById(R.id.holder_sort_title_search);
        titleView = (TextView) findViewById(R.id.holder_sort_title);

        // Registers on the event bus at construction so popup-dismiss events can reset the arrow;
        // it is unregistered when detached from the window and registered again on attach.
        EventBus.getDefault().register(this);

        setupListeners();
    }

    /**
     * Public but already called from initViews; calling it again replaces the click and
     * editor-action listeners but adds another TextWatcher alongside the first.
     */
    public void setupListeners() {
        // The initial label comes from the tab index held by MainTabState, mapped through the same
        // getSortTypeLabel used by setSortType.
        typeView.setText(getSortTypeLabel(MainTabState.getInstance().getTabIndex()));
        typeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow points up while the sort choice is open; only
                // onPopupWindowDismissEvent turns it down again.
                typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowUpDrawable, null);

                if (KeyboardUtils.isSoftInputShown(context, searchEdit)) {
                    KeyboardUtils.hideSoftInput(context, searchEdit);
                }

                if (sortTypeListener != null) {
                    sortTypeListener.onClick(v);
                }
            }
        });

        // With TYPE_NULL the soft keyboard does not open on focus, so requestFocus here leaves it
        // closed until a tap switches to text input.
        searchEdit.setInputType(InputType.TYPE_NULL);
        searchEdit.requestFocus();

        searchEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                searchEdit.setCursorVisible(true);
                // Moves the cursor to the end of any existing text, for example index 3 after
                // setSearchKey("abc"); empty text is skipped.
                if (searchEdit.getText().length() > 0) {
                    searchEdit.setSelection(searchEdit.getText().length());
                }

                KeyboardUtils.showSoftInput(context, searchEdit);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions lets the
                // default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });

        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });
    }

    /**
     * Puts the box back in its non-editable state before notifying, so the listener runs with the
     * keyboard hidden; the listener receives searchEdit as its view.
     */
    private void submitSearch() {
        searchEdit.setInputType(InputType.TYPE_NULL);
        searchEdit.setCursorVisible(false);
        KeyboardUtils.hideSoftInput(context, searchEdit);

        if (sortSearchListener != null) {
            sortSearchListener.onClick(searchEdit);
        }
    }

    public void setSortTypeListener(OnClickListener listener) {
        this.sortTypeListener = listener;
    }

    public void setSortSearchListener(OnClickListener listener) {
        this.sortSearchListener = listener;
    }

    public void setSortType(int type) {
        typeView.setText(getSortTypeLabel(type));
    }

    /**
     * Sets the text without enabling input; the cursor stays hidden until the next tap.
     */
    public void setSearchKey(String key) {
        searchEdit.setText(key);
        searchEdit.setCursorVisible(false);
    }

    /**
     * The result is trimmed, so a key made only of spaces comes back empty; a null searchEdit also
     * yields an empty string.
     */
    public String getSearchKey() {
        if (searchEdit != null) {
            return searchEdit.getText().toString().trim();
        }

        return "";
    }

    /**
     * Codes 2, 3, 4 and 6 each select a string, and every other code falls back to the same string
     * as 6. Example: setSortType(5) shows the same label as setSortType(6).
     */
    private String getSortTypeLabel(int type) {
        String label;
        switch (type) {
            case 2: // 最新
                label = context.getString(R.string.sort_type_of_latest);
                break;
            case 3:
                label = context.getString(R.string.sort_type_of_price_asc);
                break;
            case 6:
                label = context.getString(R.string.sort_type_of_benefit_des);
                break;
            case 4:
                label = context.getString(R.string.sort_type_of_price_des);
                break;
            default:
                label = context.getString(R.string.sort_type_of_benefit_des);
                break;
        }
        return label;
    }

    /**
     * Switches the bar to title mode by hiding the sort label; nothing in this class shows the
     * sort label again.
     */
    public void setSortTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(VISIBLE);
        typeView.setVisibility(GONE);
    }

    /**
     * Runs on the main thread because it changes a view; the item's content is ignored, and any
     * non-null item turns the arrow down.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPopupWindowDismissEvent(CommonData.ComboItem item) {
        if (item == null) {
            return;
        }

        typeView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrowDownDrawable, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Guarded because the constructor already registered; registering the same subscriber
        // twice makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Skips redundant setTextSize calls; the single-argument setTextSize reads the value as scaled
     * pixels.
     */
    public void setSortTitleTypeSize(int textSize) {
        if (sortTitleTypeSize == textSize) {
            return;
        }

        sortTitleTypeSize = textSize;
        typeView.setTextSize(textSize);
    }

    public void setSortTitleSize(int textSize) {
        if (sortTitleSize == textSize) {
            return;
        }

        sortTitleSize = textSize;
        titleView.setTextSize(textSize);
    }
}
