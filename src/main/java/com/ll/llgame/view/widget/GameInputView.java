/*
 * Builds a single text-input row. It inflates widget_game_input_view into itself and binds the
 * child views with ButterKnife. It then applies XML attributes for hint, text, a right-hand label
 * and horizontal padding. Edits in the inner EditText are relayed to one optional external
 * TextWatcher. The same watcher and a focus listener decide whether a clear button is shown.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.llgame.R;
import com.garrofen.utils.ScreenUtils;

public class GameInputView extends RelativeLayout {

    @BindView(R.id.widget_game_input_btn_clear_text)
    ImageView mBtnClearText;
    @BindView(R.id.widget_game_input_right_text)
    TextView mRightText;
    @BindView(R.id.widget_game_input_edit)
    EditText mEditText;
    @BindView(R.id.bottom_divider)
    View mBottomDivider;
    @BindView(R.id.widget_game_input_layout)
    RelativeLayout mWidgetGameInputLayout;


    public GameInputView(Context context) {
        this(context, null);
    }

    public GameInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here. initView must run before applyAttributes, because the
     * attribute step writes into the views that inflation and binding create.
     */
    public GameInputView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
        applyAttributes(context, attrs);
    }

    public void setRightMargin(int rightMargin) {
        // The cast assumes the right label sits inside a LinearLayout in the inflated layout; any
        // other parent type throws ClassCastException. The argument is in dp and is converted to
        // pixels, and the other three margins are reset to zero.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRightText.getLayoutParams();
        layoutParams.setMargins(0, 0, ScreenUtils.dpToPxInt(getContext(), rightMargin), 0);
        mRightText.setLayoutParams(layoutParams);
    }

    public void setDivider(int visibility) {
        mBottomDivider.setVisibility(visibility);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_game_input_view, this);
        ButterKnife.bind(this);

        // Starts hidden because the field is empty right after inflation; the watcher and focus
        // listener below take over from here.
        mBtnClearText.setVisibility(View.GONE);
        mBtnClearText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which hides this button again and
                // notifies the external watcher.
                mEditText.setText("");
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including programmatic setText calls, so the button can
                // appear even when the field has no focus.
                if (s != null && s.toString().length() > 0) {
                    mBtnClearText.setVisibility(View.VISIBLE);
                } else {
                    mBtnClearText.setVisibility(View.GONE);
                }
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the button whatever the text; gaining focus shows it
                // only if text is present.
                if (hasFocus && !mEditText.getText().toString().isEmpty()) {
                    mBtnClearText.setVisibility(View.VISIBLE);
                } else {
                    mBtnClearText.setVisibility(View.GONE);
                }
            }
        });
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

        // The numeric indices are positions in the R.styleable.GameInputView array. They are read
        // here as 0 hint, 1 padding start, 2 padding end, 3 right text and 4 text.
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.GameInputView);

        CharSequence hint = a.getString(0);

        if (!TextUtils.isEmpty(hint)) {
            setHint(hint);
        }

        CharSequence text = a.getString(4);
        if (!TextUtils.isEmpty(text)) {
            // The internal watcher is already attached at this point, so text supplied from XML
            // shows the clear button at once. No external watcher can be set yet.
            setText(text);
        }

        CharSequence rightText = a.getString(3);

        if (!TextUtils.isEmpty(rightText)) {
            setRightText(rightText);
        } else {
            mRightText.setVisibility(GONE);
        }

        int paddingStart = a.getDimensionPixelSize(1, 0);
        int paddingEnd = a.getDimensionPixelSize(2, 0);

        // Missing padding attributes default to 0 pixels, and top and bottom padding are always
        // forced to 0.
        mWidgetGameInputLayout
                .setPadding(paddingStart, 0, paddingEnd, 0);

        a.recycle();
    }

    /**
     * Optional external listener, and null means events are not forwarded. Only one is held, so a
     * later call replaces the earlier one.
     */
    private TextWatcher textWatcher;

    public void setTextWatcher(TextWatcher ytextWatcher) {
        textWatcher = ytextWatcher;
    }

    public boolean requestInputFocus() {
        return mEditText.requestFocus();
    }

    public EditText getEditText() {
        return this.mEditText;
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    public void setHint(CharSequence hint) {
        this.mEditText.setHint(hint);
    }

    public void setHint(int replyCommentInputViewHint) {
        this.mEditText.setHint(replyCommentInputViewHint);
    }

    public String getText() {
        return this.mEditText.getText().toString();
    }

    public void setInputType(int inputType) {
        this.mEditText.setInputType(inputType);
    }

    public void setInputMaxLength(int maxLength) {
        // Replaces every existing input filter with a single length filter. For example, maxLength
        // 11 stops typing after 11 characters and truncates longer pasted text.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        this.mEditText.setFilters(FilterArray);
    }

    public void setRightTextEnabled(boolean enabled) {
        this.mRightText.setEnabled(enabled);
    }

    public void setRightText(CharSequence rightText) {

        if (TextUtils.isEmpty(rightText)) {
            mRightText.setVisibility(View.GONE);
        } else {
            mRightText.setVisibility(View.VISIBLE);
            mRightText.setText(rightText);
        }
    }

    public TextView getRightTextView() {
        return mRightText;
    }

    public void setRightTextClickListener(OnClickListener onClickListener) {
        mRightText.setOnClickListener(onClickListener);
    }
}
