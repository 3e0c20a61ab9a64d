/*
 * Text field with a clear icon. It inflates widget_edit_text_with_clear and applies an optional
 * hint, initial text and input type from attributes. It then keeps the icon's visibility in step
 * with the text and focus, and empties the field when the icon is tapped.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ll.llgame.R;

/**
 * 自定义带清除按钮的EditText
 */

public class EditTextWithClear extends FrameLayout{

    private EditText editText;
    private ImageView clearButton;

    public EditTextWithClear(Context context) {
        this(context,null);
    }

    public EditTextWithClear(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EditTextWithClear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.widget_edit_text_with_clear,this);
        editText = (EditText) findViewById(R.id.et_text);
        clearButton = (ImageView) findViewById(R.id.iv_clear);
        // Indices 0, 2 and 1 of the EditTextWithClear styleable are read as hint, text and input
        // type; their meaning follows that styleable's attribute order.
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.EditTextWithClear);
        String hint = ta.getString(0);
        String text = ta.getString(2);
        // -1 marks an absent input type, so the field keeps the input type from the layout.
        int inputType = ta.getInteger(1, -1);
        if(!TextUtils.isEmpty(hint)){
            editText.setHint(hint);
        }
        if(!TextUtils.isEmpty(text)){
            editText.setText(text);
            // Listeners are bound only after this point, so the initial text never reaches the
            // watcher and the icon is shown by hand here.
            clearButton.setVisibility(View.VISIBLE);
        }
        if(inputType!=-1){
            editText.setInputType(inputType);
        }
        ta.recycle();
        bindListeners();
    }

    private void bindListeners() {
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs for programmatic changes too, so setText and the clear tap update the icon;
                // the icon shows whenever text is non-empty, even without focus.
                if(TextUtils.isEmpty(s)){
                    clearButton.setVisibility(View.GONE);
                }else{
                    clearButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged, which hides the icon.
                editText.setText("");
            }
        });

        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
				// On a focus change the icon shows only if the field gained focus and holds text;
				// losing focus hides it.
				if (hasFocus && !editText.getText().toString().isEmpty()) {
					clearButton.setVisibility(View.VISIBLE);
				} else {
					clearButton.setVisibility(View.GONE);
				}
            }
        });
    }

    public EditText getEditText(){
        return editText;
    }

    public void setText(String text){
        editText.setText(text);
    }

}
