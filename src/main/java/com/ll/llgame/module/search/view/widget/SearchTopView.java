/*
 * A search bar view holding the input field, a clear button, a back button and a search button
 * whose listener the host sets. Each text change toggles the clear button and posts the trimmed
 * text as a CommonData.TextHolder on the default EventBus, throttled so the last change inside a
 * 500 ms window is posted when the window ends. Text set through setSearchWord is flagged so its
 * change is not posted. Back hides the keyboard and finishes the host, which must be an Activity,
 * and the keyboard's search action clicks the search button.
 */
package com.ll.llgame.module.search.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ll.llgame.R;
import com.ll.llgame.module.common.data.CommonData;
import com.garrofen.utils.input.KeyboardUtils;
import com.garrofen.utils.log.Logger;
import org.greenrobot.eventbus.EventBus;

public class SearchTopView extends LinearLayout implements View.OnClickListener {

    private EditText inputEdit;
    private ImageView deleteInputBtn;
    private TextView searchBtn;
    private String hintWord;

    private Context context;

    /**
     * Time of the last post in ms. It starts at 0, so the first change is posted at once.
     */
    private long lastSearchTime = 0;
    /**
     * Set by setSearchWord before setText and cleared in afterTextChanged, so only the change
     * caused by that one setText call skips posting.
     */
    private boolean searchWordSetByCode = false;

    /**
     * Posts the trimmed input and starts a new 500 ms window; a change typed within the window runs
     * it when the window ends.
     */
    private final Runnable postLatestInput = new Runnable() {
        @Override
        public void run() {
            lastSearchTime = System.currentTimeMillis();
            // The field is read when this runs, so a delayed run posts the text as it is then, not
            // as it was when the run was scheduled.
            EventBus.getDefault().post(new CommonData.TextHolder().setText(inputEdit.getText().toString().trim()));
        }
    };

    public SearchTopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        initViews();
        bindListeners();
    }

    public SearchTopView(Context context) {
        this(context, null, 0);
    }

    public SearchTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.gp_game_search_top_view, this);

        deleteInputBtn = (ImageView) findViewById(R.id.search_delete_input);
        // The clear button starts hidden; the text watcher shows it once the field has text.
        deleteInputBtn.setVisibility(View.GONE);
        inputEdit = (EditText) findViewById(R.id.search_input_edit);
        searchBtn = (TextView) findViewById(R.id.search_top_bar_search_btn);

    }

    private void bindListeners() {
        findViewById(R.id.search_top_bar_back).setOnClickListener(this);
        deleteInputBtn.setOnClickListener(this);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.log("GPSearchTopView", "onTextChanged isSetInput = " + searchWordSetByCode);

                if (s != null && s.length() > 0) {
                    deleteInputBtn.setVisibility(View.VISIBLE);
                } else {
                    deleteInputBtn.setVisibility(View.GONE);
                }

                long currentTime = System.currentTimeMillis();
                // A newer change, typed or set by code, replaces one still waiting to be posted.
                removeCallbacks(postLatestInput);
                // Changes within 500 ms of the last post are posted once that window ends.
                if (currentTime - lastSearchTime < 500) {
                    if (!searchWordSetByCode) {
                        // For example, a change 200 ms after the last post is delayed by 500 - 200
                        // = 300 ms, so it lands exactly at the window's end.
                        postDelayed(postLatestInput, 500 - (currentTime - lastSearchTime));
                    }
                    // A code-set change inside the window returns here after cancelling any
                    // pending post, and it schedules no new one.
                    return;
                }
                if (!searchWordSetByCode) {
                    postLatestInput.run();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.log("GPSearchTopView", "afterTextChanged isSetInput = " + searchWordSetByCode);
                searchWordSetByCode = false;
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false so their default
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    clickSearchButton();
                    return true;
                }
                return false;
            }
        });
    }

    public void setSearchBtnOnClickListener(OnClickListener listener) {
        if (searchBtn != null) {
            searchBtn.setOnClickListener(listener);
        }
    }

    public void clickSearchButton() {
        // performClick runs whatever listener setSearchBtnOnClickListener installed, so the
        // keyboard search action and a tap on the button behave the same.
        searchBtn.performClick();
    }

    private String getSearchKeyWord() {
        String key = inputEdit.getText().toString().trim();
        if (TextUtils.isEmpty(key)) {
            key = hintWord;
        }
        return key;
    }

    /**
     * The cast requires the view's context to be an Activity.
     */
    private void hideKeyboardAndFinish() {
        KeyboardUtils.hideSoftInput(context, inputEdit);
        ((Activity) context).finish();
    }

    /**
     * 设置默认搜索文字
     */
    public void setHintWord(String defaultWord) {
        hintWord = defaultWord;
        String defaultKeyStr = getSearchDefaultKeyStr();
        // The hint word becomes the hint only when it is non-empty and differs from the
        // search_hint_null string; otherwise that string is the hint. hintWord is stored in either
        // case.
        if (!TextUtils.isEmpty(defaultWord) && !defaultKeyStr.equals(defaultWord)) {
            inputEdit.setHint(defaultWord);
        } else {
            inputEdit.setHint(defaultKeyStr);
        }
    }

    /**
     * 使用代码进行文字设置
     */
    public void setSearchWord(String word) {
        if (word != null) {
            // The flag must be set before setText, because setText runs the watcher at once. A
            // null word changes nothing.
            searchWordSetByCode = true;
            inputEdit.setText(word);
            inputEdit.setSelection(word.length());

            Logger.log("GPSearchTopView", "setSearchWord isSetInput = "
                    + searchWordSetByCode);
        }
    }

    public EditText getInputEditText() {
        return inputEdit;
    }

    private String getSearchDefaultKeyStr() {
        return getResources().getString(R.string.search_hint_null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.search_top_bar_back) {
            hideKeyboardAndFinish();

        } else if (id == R.id.search_delete_input) {
            if (inputEdit != null) {
                // Clearing through setText runs the watcher just as typing does, so the clear
                // button hides and the empty string is posted under the same 500 ms throttle.
                inputEdit.setText("");
            }

        }
    }

}
