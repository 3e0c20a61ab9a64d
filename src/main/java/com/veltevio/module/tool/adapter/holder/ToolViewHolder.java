/*
 * Binds one ToolItem into a list row showing its title, size and icon, plus either its version or
 * a moved size label, depending on the item's management type. The row switches between a select
 * icon in edit state and an action label otherwise, and SizeBuilder events on the EventBus switch
 * every attached row at once. Tapping the row in edit state flips the selection, stores it on the
 * item and posts a ConfigBuilder with the APK path, package name and new selection. The action
 * label either opens the system uninstall screen for the package or deletes the APK file and posts
 * an EmptyModel.
 */
package com.veltevio.module.tool.adapter.holder;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.a.a.d_2;
import com.veltevio.basic_lib.widget.dialog.DialogManager;
import com.veltevio.model.ModelContainer;
import com.veltevio.module.tool.adapter.model.ToolItem;
import com.veltevio.pretender_lib.R;
import com.garrofen.utils.ScreenUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolViewHolder extends d_2<ToolItem> {

    /**
     * Selection of the bound item; each bind takes it from the item, so a reused holder shows the
     * selection of its new item.
     */
    private boolean isSelect = false;
    private RelativeLayout toolRoot;
    private TextView toolText;
    private TextView toolSize;
    private TextView toolVersion;
    private TextView toolNotEdit;
    private ImageView toolEdit;
    private ImageView toolIcon;

    public ToolViewHolder(View itemView) {
        super(itemView);
        // Registering here subscribes the holder; it is unregistered when its view leaves the
        // window and registered again when the view is attached.
        EventBus.getDefault().register(this);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The guard is needed because the constructor has already registered the holder
                // before its first attach, and EventBus rejects a second registration of the same
                // subscriber.
                if (!EventBus.getDefault().isRegistered(ToolViewHolder.this)) {
                    EventBus.getDefault().register(ToolViewHolder.this);
                    // An edit-state change posted while the row was detached is taken from its item.
                    if (c != null) {
                        onChangeToolActivityStateEvent(new ModelContainer.SizeBuilder().setSize(c.getState()));
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detached rows stop receiving edit-state events; the attach handler makes up for
                // anything missed.
                EventBus.getDefault().unregister(ToolViewHolder.this);
            }
        });
        toolRoot = (RelativeLayout) itemView.findViewById(R.id.tool_root);
        toolText = (TextView) itemView.findViewById(R.id.tool_text);
        toolSize = (TextView) itemView.findViewById(R.id.tool_size);
        toolVersion = (TextView) itemView.findViewById(R.id.tool_version);
        toolNotEdit = (TextView) itemView.findViewById(R.id.tool_not_edit);
        toolEdit = (ImageView) itemView.findViewById(R.id.tool_edit);
        toolIcon = (ImageView) itemView.findViewById(R.id.tool_icon);
    }

    @Override
    public void a(final ToolItem item) {
        super.a(item);
        toolText.setText(item.getTitle());
        toolSize.setText(b_4.getString(R.string.pretender_tool_package_size,item.getSize()));
        if (item.getIcon() != null) {
            toolIcon.setImageDrawable(item.getIcon());
        }

        // A state other than the two constants leaves both views as the previous bind left them.
        if (item.getState() == ToolItem.STATE_NOT_EDIT) {
            toolEdit.setVisibility(View.GONE);
            toolNotEdit.setVisibility(View.VISIBLE);
        } else if (item.getState() == ToolItem.STATE_EDIT) {
            toolNotEdit.setVisibility(View.GONE);
            toolEdit.setVisibility(View.VISIBLE);
        }
        isSelect = item.isSelected();
        toolEdit.setImageResource(isSelect ? R.drawable.pretender_icon_selected : R.drawable.pretender_icon_unselected);

        // Uninstall mode hides the version and places the size right of the icon and below the
        // title with 10 dp margins; these new layout parameters replace the ones from the layout
        // file.
        if (TextUtils.equals(item.getManagementType(),ToolItem.TYPE_OF_GAME_UNINSTALL_MANAGEMENT)) {
            toolVersion.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = ScreenUtils.dpToPxInt(b_4,10f);
            layoutParams.topMargin = ScreenUtils.dpToPxInt(b_4,10f);
            layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tool_icon);
            layoutParams.addRule(RelativeLayout.BELOW,R.id.tool_text);
            toolSize.setLayoutParams(layoutParams);

            toolNotEdit.setText("卸载");
        } else if (TextUtils.equals(item.getManagementType(),ToolItem.TYPE_OF_PACKAGE_MANAGEMENT)) {
            toolVersion.setVisibility(View.VISIBLE);
            toolVersion.setText(b_4.getString(R.string.pretender_tool_package_version,item.getVersion()));
            toolNotEdit.setText("清理");

        }


        // A new listener is set on every bind, so each click acts on the item bound most recently.
        toolNotEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals(item.getManagementType(),ToolItem.TYPE_OF_GAME_UNINSTALL_MANAGEMENT)) {
                    // An ACTION_DELETE intent with a package: URI opens the system screen that
                    // uninstalls that package.
                    Uri packageURI = Uri.parse("package:" + item.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_DELETE, packageURI);
                    b_4.startActivity(intent);
                } else if (TextUtils.equals(item.getManagementType(),ToolItem.TYPE_OF_PACKAGE_MANAGEMENT)) {
                    // A null path makes the click do nothing. The loading dialog stays open after
                    // the file is deleted; ToolPresenterImpl.loadTools dismisses it when it
                    // delivers a list.
                    if (item.getApkPath() != null) {
                        DialogManager.getInstance().getLoadingDialog().show("删除中");
                        new File(item.getApkPath()).delete();
                        EventBus.getDefault().post(new ModelContainer.EmptyModel());
                    }
                }
            }
        });

        toolRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only changes while the select icon is visible, which is the edit
                // state.
                if (toolEdit.getVisibility() != View.VISIBLE) return;
                if (isSelect) {
                    toolEdit.setImageResource(R.drawable.pretender_icon_unselected);
                    isSelect = false;
                } else {
                    toolEdit.setImageResource(R.drawable.pretender_icon_selected);
                    isSelect = true;
                }
                // The selection is written back to the item so that the next bind restores it; the
                // isSelect field alone would be lost on reuse.
                item.setSelected(isSelect);

                // Listeners receive the APK path as name, the package name as value and the new
                // selection as enabled.
                EventBus.getDefault().post(new ModelContainer.ConfigBuilder()
                        .setName(item.getApkPath())
                        .setValue(item.getPackageName())
                        .setEnabled(isSelect)
                );
            }
        });
    }

    /**
     * Runs on the main thread because it changes view visibility. The size value of the event
     * carries STATE_EDIT or STATE_NOT_EDIT, and any other value changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeToolActivityStateEvent(ModelContainer.SizeBuilder builder) {
        if (builder.getSize() == ToolItem.STATE_NOT_EDIT) {
            toolEdit.setVisibility(View.GONE);
            toolNotEdit.setVisibility(View.VISIBLE);
        } else if (builder.getSize() == ToolItem.STATE_EDIT) {
            toolNotEdit.setVisibility(View.GONE);
            toolEdit.setVisibility(View.VISIBLE);
        }
    }
}
