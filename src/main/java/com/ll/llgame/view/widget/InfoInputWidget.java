/*
 * Shows a form row with a title and either an editable field or a read-only content text. setHint
 * and setEditText show the field and hide the content. setContent does the reverse, but only when
 * the content is non-empty. The title can carry a red asterisk and a shrunken bracketed part.
 */
package com.ll.llgame.view.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ll.llgame.R;

public class InfoInputWidget extends FrameLayout {

    /**
     * Kept so that initView can inflate the layout.
     */
    private Context context;

    private TextView titleView;
    private EditText inputEdit;
    private TextView contentView;

    public InfoInputWidget(Context context) {
        super(context);

        this.context = context;
        initView();
    }

    public InfoInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        initView();
    }

    public InfoInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.widget_info_input, this);
        titleView = findViewById(R.id.widget_info_input_title);
        inputEdit = findViewById(R.id.widget_info_edit_info);
        contentView = findViewById(R.id.widget_info_input_content);
    }

    public void setTitle(CharSequence title) {
        setStyledTitle(title, false, false);
    }

    public void setRequiredTitle(CharSequence title, boolean isNecessary){
        setStyledTitle(title, isNecessary, false);
    }

    /**
     * With isNecessary, an asterisk is appended and coloured red; the title Name becomes Name*,
     * with the span covering index 4 to 5. With isTextSmaller, the title must contain ( and ), and
     * everything from the first ( through the last ) is drawn at 0.6 size. For Phone (optional),
     * that covers indices 6 to 16.
     */
    public void setStyledTitle(CharSequence title,
            boolean isNecessary, boolean isTextSmaller) {
        SpannableString spannableString = new SpannableString(title);
        if (isNecessary) {
            spannableString = new SpannableString(title + "*");
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_red)), title.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        if (isTextSmaller) {
            spannableString.setSpan(new RelativeSizeSpan(0.6f), spannableString.toString().indexOf("("),
                    spannableString.toString().lastIndexOf(")") + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        titleView.setText(spannableString);
    }

    public void setHint(CharSequence hint) {
        inputEdit.setHint(hint);
        inputEdit.setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
    }

    public void setEditText(CharSequence info) {
        inputEdit.setText(info);
        inputEdit.setVisibility(VISIBLE);
        contentView.setVisibility(GONE);
    }

    public void setContent(CharSequence content) {
        // Empty or null content leaves both views as they were, so an edit field shown earlier
        // stays visible.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            contentView.setVisibility(VISIBLE);
            inputEdit.setVisibility(GONE);
        }
    }

    public EditText getEditText() {
        return inputEdit;
    }
}
