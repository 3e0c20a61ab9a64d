/*
 * Holds one tool row's data through chained setters and reports TYPE_TOOL as its type. The state
 * field picks between the select icon and the action label, and managementType picks the action:
 * uninstalling an installed package or deleting an APK file. A new item starts in STATE_NOT_EDIT,
 * unselected, in uninstall mode.
 */
package com.veltevio.module.tool.adapter.model;

import android.graphics.drawable.Drawable;

import com.chad.library.a.a.c.c_2;

public class ToolItem extends c_2 {

    /**
     * ToolAdapter only accepts this type and throws for any other.
     */
    public final static int TYPE_TOOL = 1001;

    /**
     * STATE_EDIT is 0, the default for an int, so state is initialised to STATE_NOT_EDIT
     * explicitly; a new row therefore shows its action label instead of the select icon.
     */
    public final static int STATE_NOT_EDIT = 0x1;
    public final static int STATE_EDIT  = 0x0;

    /**
     * These values are compared with TextUtils.equals, so a type set to any other string gets
     * neither action nor label.
     */
    public final static String TYPE_OF_GAME_UNINSTALL_MANAGEMENT = "TYPE_OF_GAME_UNINSTALL_MANAGEMENT";
    public final static String TYPE_OF_PACKAGE_MANAGEMENT = "TYPE_OF_PACKAGE_MANAGEMENT";

    private CharSequence title;
    /**
     * The size is a formatted text for display, not a byte count.
     */
    private String size;
    private String version;
    private Drawable icon;
    /**
     * For installed apps this is the package's source directory; for scanned archives it is the
     * file that the delete action removes.
     */
    private String apkPath;
    private String packageName;


    private int state = STATE_NOT_EDIT;
    private boolean selected;

    private String managementType = TYPE_OF_GAME_UNINSTALL_MANAGEMENT;

    public CharSequence getTitle() {
        return title;
    }

    public ToolItem setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public String getSize() {
        return size;
    }

    public ToolItem setSize(String size) {
        this.size = size;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public ToolItem setVersion(String version) {
        this.version = version;
        return this;
    }

    public Drawable getIcon() {
        return icon;
    }

    public ToolItem setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }

    public String getApkPath() {
        return apkPath;
    }

    public ToolItem setApkPath(String apkPath) {
        this.apkPath = apkPath;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public ToolItem setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public int getState() {
        return state;
    }

    public ToolItem setState(int state) {
        this.state = state;
        return this;
    }

    public boolean isSelected() {
        return selected;
    }

    public ToolItem setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    public String getManagementType() {
        return managementType;
    }

    public ToolItem setManagementType(String managementType) {
        this.managementType = managementType;
        return this;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return TYPE_TOOL;
    }
}
