/*
 * Builds the list of tool items on a background executor: for uninstall mode it reads the
 * installed packages, and for package mode it walks external storage recursively for .apk
 * archives. When the work ends it posts the list to the callback on the main looper and closes the
 * loading dialog. Each call replaces the tools field, which the worker thread then fills. A
 * management type matching neither constant produces an empty list that is still delivered.
 */
package com.veltevio.module.tool.presenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.chad.library.a.a.e;
import com.veltevio.basic_lib.widget.dialog.DialogManager;
import com.veltevio.module.tool.ToolContract;
import com.veltevio.module.tool.adapter.model.ToolItem;
import com.garrofen.utils.FileSizeUtils;
import com.ll.llgame.data.BackgroundExecutor;
import com.garrofen.utils.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ToolPresenterImpl implements ToolContract.Presenter {

    private final String TAG = "ToolPresenter";

    private ToolContract.View2 view;
    private ArrayList<ToolItem> tools;

    public ToolPresenterImpl(ToolContract.View2 view) {
        this.view = view;
    }

    @Override
    public void loadTools(int offset, int size, final e callback, final String managementType) {
        // A fresh list for each call keeps rows from an earlier load out of this result.
        tools = new ArrayList<>();
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.equals(managementType,ToolItem.TYPE_OF_GAME_UNINSTALL_MANAGEMENT)) {
                        loadGameApps();
                    } else if (TextUtils.equals(managementType,ToolItem.TYPE_OF_PACKAGE_MANAGEMENT)) {
                        scanApkFiles(Environment.getExternalStorageDirectory());
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                // The Handler on the main looper moves delivery and dialog dismissal to the UI
                // thread; view.getActivity() must still return an Activity when the work ends.
                new Handler(view.getActivity().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.a(tools);
                        DialogManager.getInstance().getLoadingDialog().dismiss();
                    }
                });
            }
        });

    }

    private void loadGameApps() throws PackageManager.NameNotFoundException {
        PackageManager pm = view.getActivity().getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        // 获取结果为空时再按已卸载包的标志重新获取
        if (packages == null || packages.size() == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // android 7.0 及以上版本
                packages = pm.getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
            } else {// android 7.0 以下版本
                packages = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            }
        }

        // No filter is applied, so every non-null package from the query becomes a row.
        for (int i = 0; i < packages.size(); i++) {
            Logger.log(TAG, "packageInfo : " + packages.get(i));
            if (packages.get(i) != null) {
                ToolItem item = new ToolItem();
                // Throws NameNotFoundException if the package is no longer installed when it is
                // looked up, which ends the whole load.
                ApplicationInfo applicationInfo = pm.getApplicationInfo(packages.get(i).packageName, 0);
                item.setIcon(applicationInfo.loadIcon(pm));
                item.setTitle(pm.getApplicationLabel(applicationInfo));
                item.setVersion(packages.get(i).versionName);
                // 得到应用程序的大小字节
                long size = new File(applicationInfo.sourceDir).length();
                // 格式化成字符串
                String sizeString = FileSizeUtils.formatSize(size, 2);
                item.setSize(sizeString);
                // The path is the installed app's own APK, taken from sourceDir.
                item.setApkPath(applicationInfo.sourceDir);
                item.setPackageName(packages.get(i).packageName);
                item.setManagementType(ToolItem.TYPE_OF_GAME_UNINSTALL_MANAGEMENT);
                tools.add(item);

            }
        }
    }

    /**
     * Walks depth first. The .apk match ignores case, and directories whose listing is null or
     * empty are skipped.
     */
    private void scanApkFiles(File file) throws PackageManager.NameNotFoundException {
        if (file.isFile()) {
            if (file.getName().toLowerCase().endsWith(".apk")) {
                String filePath = file.getAbsolutePath();
                PackageManager pm = view.getActivity().getPackageManager();
                // Returns null for files that cannot be parsed as packages, and those files are
                // skipped.
                PackageInfo packageInfo = pm.getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
                Logger.log(TAG, "packageInfo : " + packageInfo);
                if (packageInfo != null) {
                    ToolItem item = new ToolItem();
                    // Details come from the archive itself, so the package need not be installed.
                    ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                    // loadIcon and getApplicationLabel read resources through these paths, so they
                    // have to point at the archive being scanned.
                    applicationInfo.sourceDir = filePath;
                    applicationInfo.publicSourceDir = filePath;
                    item.setIcon(applicationInfo.loadIcon(pm));
                    item.setTitle(pm.getApplicationLabel(applicationInfo));
                    item.setVersion(packageInfo.versionName);
                    // 得到应用程序的大小字节
                    long size = file.length();
                    // 格式化成字符串
                    String sizeString = FileSizeUtils.formatSize(size, 2);
                    item.setSize(sizeString);
                    item.setApkPath(filePath);
                    item.setPackageName(packageInfo.packageName);
                    item.setManagementType(ToolItem.TYPE_OF_PACKAGE_MANAGEMENT);
                    tools.add(item);
                }
            }
        } else {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    scanApkFiles(f);
                }
            }

        }

    }

}
