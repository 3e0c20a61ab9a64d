/*
 * Connects SettingActivity's view fields to its layout. The constructor looks up each view in the
 * given root by id, casts it to the field's type and stores it in the activity. unbind() reverses
 * this by nulling every one of those fields and dropping the reference to the activity. Each
 * instance can be bound once and unbound once.
 */
package com.ll.llgame.module.settings.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.llgame.R;
import com.ll.llgame.view.widget.GPGameTitleBar;
import com.ll.llgame.view.widget.TextIndicateView;

public class SettingActivity_ViewBinding implements Unbinder {
    /**
     * Held from construction until unbind; null afterwards marks the bindings as already cleared.
     */
    private SettingActivity target;

    /**
     * Every lookup is required: a missing id or a view of another class makes
     * findRequiredViewAsType fail, and the quoted field name appears in that error. The layout
     * must therefore contain all nine ids, including the channel row that the activity later
     * hides.
     */
    public SettingActivity_ViewBinding(SettingActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.more_title_bar, "field 'mTitleBar'", GPGameTitleBar.class);
        target.mUpdate = Utils.findRequiredViewAsType(source, R.id.more_update, "field 'mUpdate'", TextIndicateView.class);
        target.mAboutUs = Utils.findRequiredViewAsType(source, R.id.more_about_us, "field 'mAboutUs'", TextIndicateView.class);
        target.mSwitchUrl = Utils.findRequiredViewAsType(source, R.id.more_switch_url_text, "field 'mSwitchUrl'", TextView.class);
        target.mSwitchUrlTb = Utils.findRequiredViewAsType(source, R.id.more_switch_url_tb, "field 'mSwitchUrlTb'", ToggleButton.class);
        target.mCustomerServiceAndHelp = Utils.findRequiredViewAsType(source, R.id.setting_server_help, "field 'mCustomerServiceAndHelp'", TextIndicateView.class);
        target.mSettingOverrideChannel = Utils.findRequiredViewAsType(source, R.id.setting_override_channel, "field 'mSettingOverrideChannel'", EditText.class);
        target.mSettingOverrideChannelBtn = Utils.findRequiredViewAsType(source, R.id.setting_override_channel_btn, "field 'mSettingOverrideChannelBtn'", Button.class);
        target.mSettingChannelLayout = Utils.findRequiredViewAsType(source, R.id.setting_channel_layout, "field 'mSettingChannelLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        // A second call throws here, so each binding object can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared before the fields so that this object stops referencing the activity even though
        // the fields are nulled afterwards.
        this.target = null;

        target.mTitleBar = null;
        target.mUpdate = null;
        target.mAboutUs = null;
        target.mSwitchUrl = null;
        target.mSwitchUrlTb = null;
        target.mCustomerServiceAndHelp = null;
        target.mSettingOverrideChannel = null;
        target.mSettingOverrideChannelBtn = null;
        target.mSettingChannelLayout = null;
    }
}
