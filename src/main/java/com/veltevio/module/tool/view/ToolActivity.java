/*
 * Shows a list of tool entries for one of two modes chosen by the "TYPE" intent extra, game
 * uninstall management or package management, and lets the user switch between browsing and an
 * edit mode with the title-bar button. Rows report selection changes over EventBus; the activity
 * keeps them in selectedItems and shows the total on-disk size of the selected paths on the bottom
 * button. In edit mode the bottom button returns to browsing and then either launches one system
 * uninstall screen per selected package or deletes the selected files. editState and selectedItems
 * are the state shared by the click listeners and the event handlers.
 */
package com.veltevio.module.tool.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.a.a.e;
import com.chad.library.a.a.f;
import com.chad.library.a.a.d.b_2;
import com.veltevio.basic_lib.widget.dialog.DialogManager;
import com.veltevio.basic_lib.util.DrawableTintUtils;
import com.veltevio.model.ModelContainer;
import com.veltevio.module.tool.ToolContract;
import com.veltevio.module.tool.adapter.ToolAdapter;
import com.veltevio.module.tool.adapter.model.ToolItem;
import com.veltevio.module.tool.presenter.ToolPresenterImpl;
import com.veltevio.pretender_lib.R;
import com.garrofen.utils.FileSizeUtils;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ToolActivity extends AppCompatActivity implements ToolContract.View2 {

    private RecyclerView recyclerView;

    private ToolAdapter<ToolItem> adapter;
    private ToolContract.Presenter presenter;
    /**
     * Filled and emptied by onSelectedToolActivityEvent and cleared after the bottom button acts;
     * getName() is treated as a file path for sizing and deleting, getValue() as a package name
     * for uninstalling.
     */
    private ArrayList<ModelContainer.ConfigBuilder> selectedItems;

    private ImageView closeButton;
    private TextView editButton;
    private TextView bottomButton;

    private RelativeLayout titleRoot;
    private TextView titleText;

    // 1 while browsing, 0 while in edit mode
    private int editState;

    /**
     * Only "TYPE_OF_GAME_UNINSTALL_MANAGEMENT" and "TYPE_OF_PACKAGE_MANAGEMENT" get a title and
     * bottom text in setupViews; any other value leaves both as the layout sets them.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, ToolActivity.class);
        intent.putExtra("TYPE", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tool);

        // The order matters: setupViews dereferences the views found by bindViews and the adapter
        // built by initAdapter, so it must run after both.
        bindViews();
        initAdapter();
        setupViews();

        EventBus.getDefault().register(this);
        selectedItems = new ArrayList<ModelContainer.ConfigBuilder>();
        presenter = new ToolPresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so a destroyed activity stops receiving
        // selection and refresh events.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private void setupViews() {

        titleRoot.setBackgroundColor(getResources().getColor(R.color.pretender_common_blue));
        titleText.setTextColor(Color.WHITE);
        editButton.setTextColor(Color.WHITE);

        // The extra is read again wherever the mode matters rather than cached, so every branch
        // below keys off the same intent value.
        if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_GAME_UNINSTALL_MANAGEMENT")) {
            titleText.setText(R.string.pretender_game_uninstall_management);
            bottomButton.setText(R.string.pretender_tool_bottom_game_uninstall_management_not_edit);
        } else if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_PACKAGE_MANAGEMENT")) {
            titleText.setText(R.string.pretender_package_management);
            bottomButton.setText(R.string.pretender_tool_bottom_package_management_not_edit);
        }

        editButton.setText("编辑");
        // The screen always opens in browsing mode, matching the "not_edit" bottom text set just
        // above.
        editState = 1;

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Entering edit mode recomputes the size from scratch; File.length() gives 0 for a
                // missing path, so such entries add nothing. Example: selected files of 1,048,576
                // and 524,288 bytes give size 1,572,864, passed to FileSizeUtils.formatSize with 2
                // as the second argument.
                if (editState == 1) {
                    editButton.setText("完成");
                    editState = 0;
                    bottomButton.setBackgroundColor(getResources().getColor(R.color.pretender_common_red));

                    long size = 0;

                    for (int i = 0; i < selectedItems.size(); i++) {
                        File file = new File(selectedItems.get(i).getName());
                        size = size + file.length();
                    }

                    if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_GAME_UNINSTALL_MANAGEMENT")) {
                        bottomButton.setText(getString(R.string.pretender_tool_bottom_game_uninstall_management_edit, FileSizeUtils.formatSize(size, 2)));
                    } else if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_PACKAGE_MANAGEMENT")) {
                        bottomButton.setText(getString(R.string.pretender_tool_bottom_package_management_edit, FileSizeUtils.formatSize(size, 2)));
                    }

                } else if (editState == 0) {
                    editButton.setText("编辑");
                    editState = 1;
                    bottomButton.setBackgroundColor(getResources().getColor(R.color.pretender_common_gray));

                    if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_GAME_UNINSTALL_MANAGEMENT")) {
                        bottomButton.setText(getString(R.string.pretender_tool_bottom_game_uninstall_management_not_edit));
                    } else if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_PACKAGE_MANAGEMENT")) {
                        bottomButton.setText(getString(R.string.pretender_tool_bottom_package_management_not_edit));
                    }
                }

                // Every ToolItem from adapter.j() gets the new editState, so items hold 0 in edit
                // mode and 1 while browsing.
                for (ToolItem item : adapter.j()) {
                    item.setState(editState);
                }

                // The posted SizeBuilder carries editState (0 or 1) in its size field, not a byte
                // count.
                EventBus.getDefault().post(new ModelContainer.SizeBuilder().setSize(editState));
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	finish();
            }
        });
        Drawable drawable = closeButton.getDrawable();
        closeButton.setImageDrawable(DrawableTintUtils.tint(drawable, getResources().getColor(android.R.color.white)));

        // Clicks do nothing while browsing (editState 1); in edit mode the screen first goes back
        // to browsing, then acts on the current selection.
        bottomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (editState == 0) {
                    editButton.setText("编辑");
                    editState = 1;
                    bottomButton.setBackgroundColor(getResources().getColor(R.color.pretender_common_gray));

                    if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_GAME_UNINSTALL_MANAGEMENT")) {
                        bottomButton.setText(getString(R.string.pretender_tool_bottom_game_uninstall_management_not_edit));
                    } else if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_PACKAGE_MANAGEMENT")) {
                        bottomButton.setText(getString(R.string.pretender_tool_bottom_package_management_not_edit));
                    }

                    // Same reset as the edit button's leaving branch, so items and subscribers see
                    // state 1 before the selection is acted on.
                    for (ToolItem item : adapter.j()) {
                        item.setState(editState);
                    }

                    EventBus.getDefault().post(new ModelContainer.SizeBuilder().setSize(editState));

                    // Each selected entry starts its own ACTION_DELETE activity with a "package:"
                    // URI built from getValue(), so three selections open three uninstall screens
                    // in turn.
                    if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_GAME_UNINSTALL_MANAGEMENT")) {
                        for (int i = 0; i < selectedItems.size(); i++) {
                            Uri packageURI = Uri.parse("package:" + selectedItems.get(i).getValue());
                            Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
                            startActivity(uninstallIntent);
                        }
                    } else if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_PACKAGE_MANAGEMENT")) {
                        // Files are deleted one after another on the main thread; the boolean from
                        // delete() is not checked, and adapter.q() is called once after the loop.
                        DialogManager.getInstance().getLoadingDialog().show("删除中");

                        for (int i = 0; i < selectedItems.size(); i++) {
                            File file = new File(selectedItems.get(i).getName());
                            file.delete();
                        }

                        adapter.q();
                    }

                    // Cleared only after both branches have read the list, so the next edit
                    // session starts from an empty selection and a size of 0.
                    selectedItems.clear();
                }
            }
        });

        // The callback forwards its two ints and the e callback, adding the TYPE extra, so the
        // presenter loads entries for the current mode.
        adapter.a(new f<ToolItem>() {
            @Override
            public void a(int i, int i1, e callback) {
                presenter.loadTools(i, i1, callback, getIntent().getStringExtra("TYPE"));
            }
        });
        adapter.b(false);
        adapter.c(false);
        recyclerView.setAdapter(adapter);
    }

    private void bindViews() {
        titleRoot = (RelativeLayout) findViewById(R.id.pretender_tool_title_root);
        titleText = (TextView) findViewById(R.id.text_title);
        closeButton = (ImageView) findViewById(R.id.button_close);
        editButton = (TextView) findViewById(R.id.text_right);

        bottomButton = (TextView) findViewById(R.id.pretender_tool_uninstall);

        recyclerView = (RecyclerView) findViewById(R.id.pretender_tool_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Builds a ToolAdapter and hands it a b_2 instance configured with this activity; setupViews
     * attaches the adapter to the RecyclerView later.
     */
    private void initAdapter() {
        presenter = new ToolPresenterImpl(this);
        adapter = new ToolAdapter<ToolItem>();
        b_2 config = new b_2();
        config.a(this);
        config.h();
        adapter.a(config);
    }

    /**
     * Runs on the main thread whatever thread posted the EmptyModel, and makes the same
     * adapter.q() call used after deleting files.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshToolActivityEvent(ModelContainer.EmptyModel event) {
        adapter.q();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedToolActivityEvent(ModelContainer.ConfigBuilder event) {
        // An enabled event is stored as given, so a path reported as selected twice is stored and
        // counted twice, and one disabled event removes only the first match.
        if (event.isEnabled()) {
            selectedItems.add(event);
        } else {
            // Each tap posts a new event, so the entry to drop is found by its APK path.
            for (int i = 0; i < selectedItems.size(); i++) {
                if (TextUtils.equals(selectedItems.get(i).getName(), event.getName())) {
                    selectedItems.remove(i);
                    break;
                }
            }
        }

        // The total is rebuilt from the whole list on every event rather than adjusted by the
        // changed entry, so it always equals the sum over the current selection.
        long size = 0;

        for (int i = 0; i < selectedItems.size(); i++) {
            File file = new File(selectedItems.get(i).getName());
            size = size + file.length();
        }

        // Only the edit wording is set here, whatever the current editState, with the same
        // formatSize(size, 2) text used when edit mode starts.
        if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_GAME_UNINSTALL_MANAGEMENT")) {
            bottomButton.setText(getString(R.string.pretender_tool_bottom_game_uninstall_management_edit, FileSizeUtils.formatSize(size, 2)));
        } else if (TextUtils.equals(getIntent().getStringExtra("TYPE"), "TYPE_OF_PACKAGE_MANAGEMENT")) {
            bottomButton.setText(getString(R.string.pretender_tool_bottom_package_management_edit, FileSizeUtils.formatSize(size, 2)));
        }
    }
}
