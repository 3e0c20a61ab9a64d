/*
 * Builds an input row with a title on the left. It inflates ll_game_left_tip_input_view, binds its
 * children with ButterKnife, and applies XML attributes for hint, text, title, editability,
 * divider and colours. Text events are relayed to one optional external TextWatcher. The clear
 * button starts hidden and only focus changes update it: it shows when the field gains focus with
 * text in it. Typing or clearing while focused leaves it as it was.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ll.llgame.R;

public class LeftTipInputView extends RelativeLayout {

    @BindView(R.id.btn_clear_text)
    ImageView mBtnClearText;
    @BindView(R.id.left_input_title)
    TextView mInputTitle;
    @BindView(R.id.left_input_edit)
    EditText mEditText;
    @BindView(R.id.left_input_layout)
    RelativeLayout mLayout;
    @BindView(R.id.left_divider)
    View mDivider;


    public LeftTipInputView(Context context) {
        this(context, null);
    }

    public LeftTipInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeftTipInputView(Context context, AttributeSet attrs,
            int defStyleAttr) {
        // initView has to come first, because applyAttributes writes into the bound views.
        super(context, attrs, defStyleAttr);

        initView(context);
        applyAttributes(context, attrs);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ll_game_left_tip_input_view, this);
        ButterKnife.bind(this);

        mBtnClearText.setVisibility(View.GONE);
        mBtnClearText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field. The watcher here never touches the button, so it keeps its
                // visibility until the next focus change.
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
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
            }
        });

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !mEditText.getText().toString().isEmpty()) {
                    mBtnClearText.setVisibility(View.VISIBLE);
                } else {
                    mBtnClearText.setVisibility(View.GONE);
                }
            }
        });
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

        // The numeric indices are positions in R.styleable.LeftTipInputView: 0 hint, 1 text, 2
        // title, 3 colour, 4 divider and 5 editable.
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.LeftTipInputView);

        CharSequence hint = a
                .getString(0);

        if (!TextUtils.isEmpty(hint)) {
            setHint(hint);
        }

        CharSequence text = a
                .getString(1);
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }

        CharSequence title = a
                .getString(2);

        if (!TextUtils.isEmpty(title)) {
            setInputTitle(title);
        }
        //设置edit是否可编辑
        Boolean editCanEdit = a
                .getBoolean(5, true);
        // If the attribute is absent the value defaults to true, so the field stays editable.
        if(editCanEdit != null){
            setEdit(editCanEdit);
        }
        //控制分隔符显示
        Boolean divider = a
                .getBoolean(4, true);
        // Defaults to true, so the divider shows unless the attribute turns it off.
        if(divider != null){
            setDivider(divider);
        }

        // Index 3 is read for both the title colour and the hint colour. When it is absent, the
        // title falls back to font_gray_333 and the hint to font_gray_ccc.
        setTitleColor(a
                .getColor(3,
                        getResources().getColor(R.color.font_gray_333)));

        setEditColor(a
                .getColor(3,
                        getResources().getColor(R.color.font_gray_ccc)));

        a.recycle();
    }
    public void setInputType(int inputType) {
        this.mEditText.setInputType(inputType);
    }

    /**
     * Replaces all existing filters with one length filter; for example, 20 truncates anything
     * longer than 20 characters.
     */
    public void setInputMaxLength(int maxLength) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        this.mEditText.setFilters(FilterArray);
    }
    /**
     * Optional external listener, and null stops forwarding. Each call replaces the previous
     * listener.
     */
    private TextWatcher textWatcher;

    public void setTextWatcher(TextWatcher ytextWatcher) {
        textWatcher = ytextWatcher;
    }


    public EditText getEditText() {
        return this.mEditText;
    }

    public String getText() {
        return this.mEditText.getText().toString();
    }
    /**
     * Clearing both focusable flags keeps the user from focusing or typing in the field, while
     * setText can still change its content.
     */
    public void setEdit(Boolean edit) {
        this.mEditText.setFocusable(edit);
        this.mEditText.setFocusableInTouchMode(edit);
    }

    public void setDivider(Boolean divider) {
        if(!divider){
            mDivider.setVisibility(GONE);
        }else {
            mDivider.setVisibility(VISIBLE);
        }
    }

    /**
     * Sizes use TextView's default unit, scaled pixels. This method sets both title and field,
     * while the two below set one each.
     */
    public void setTextSize(float size){
        mEditText.setTextSize(size);
        mInputTitle.setTextSize(size);
    }

    public void setEditTextSize(float size){
        mEditText.setTextSize(size);
    }
    public void setTitleTextSize(float size){

        mInputTitle.setTextSize(size);
    }

    public void setText(CharSequence text) {
        mEditText.setText(text);
    }

    public void setHint(CharSequence hint) {
        this.mEditText.setHint(hint);
    }

    public void setTitleColor(int color){
        mInputTitle.setTextColor(color);
    }
    /**
     * Only the hint colour changes; typed text keeps the colour from the layout.
     */
    public void setEditColor(int color){
        mEditText.setHintTextColor(color);
    }

    public void setInputTitle(CharSequence title) {

        mInputTitle.setText(title);
    }

}
