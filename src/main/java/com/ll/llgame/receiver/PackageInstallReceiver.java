/*
 * Keeps the installed-app cache and the update state in step with package broadcasts. Add and
 * replace events build a SortKey from name, version and label, skip the event if that exact key is
 * already cached, and cancel the pending install check for that version. Each branch then notifies
 * PackageStateManager and InstallManager with its own code.
 */
package com.ll.llgame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.ll.llgame.data.helper.InstallCheckManager;
import com.ll.llgame.data.helper.InstalledAppCache;
import com.ll.llgame.data.helper.PackageStateManager;
import com.ll.llgame.install.InstallManager;
import com.ll.llgame.model.SortKey;
import com.garrofen.utils.log.Logger;

public class PackageInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent data) {

		// Every branch needs both the action and the package URI, so a broadcast without them is
		// ignored.
		if(data == null || data.getAction() == null || data.getData() == null) {
			return;
		}

		// Package broadcasts carry a package: URI, so the scheme-specific part is the bare package
		// name.
		String packageName = data.getData().getSchemeSpecificPart();
		String appName = InstalledAppCache.getAppLabel(packageName);
		PackageInfo packageInfo = null;

		// getPackageInfo throws for a package that is no longer installed, as after a removal, so
		// packageInfo stays null.
		try {
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		}catch (Exception e) {
			e.printStackTrace();
		}

		if (data.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {

			boolean isReplacing = data.getBooleanExtra(Intent.EXTRA_REPLACING, false);

			// During an update Android also sends added and removed with EXTRA_REPLACING set;
			// those are skipped because ACTION_PACKAGE_REPLACED handles the update.
			if(isReplacing) {
				// 替换包导致的add,忽略
				Logger.d("PackageInstallReceiver", "替换包导致的add,忽略");
				return;
			}
			
			Logger.d("PackageInstallReceiver", "安装了:" + packageName + "包名的程序");

			String versionName = "";

			if(packageInfo != null) {

				versionName = packageInfo.versionName;

				SortKey sortKey = new SortKey(packageName, versionName, appName);

				// An identical name, version and label already in the cache means the install is
				// known, so no notifications are sent.
				if(InstalledAppCache.getInstance(context).containsApp(sortKey)) {

					Logger.d("PackageInstallReceiver", "这个安装广播可以忽略");

					return;
				}

				InstallCheckManager.getInstance(context).cancelCheck(packageInfo.packageName, packageInfo.versionName);
			}

			// Runs even when packageInfo is null, in which case the cached entry has an empty
			// version.
			InstalledAppCache.getInstance(context).addApp(new SortKey(packageName, versionName, appName));

			// 通知
			PackageStateManager.getInstance().onPackageChanged(packageName);
			PackageStateManager.getInstance().checkUpdates();	//检查更新
			// The added branch reports code 1001, removal reports 1003 and replacement reports
			// 1004.
			InstallManager.getInstance().notifyInstallState(packageName, 1001);

		} else if (data.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {

			boolean isReplacing = data.getBooleanExtra(Intent.EXTRA_REPLACING, false);

			if(isReplacing) {
				// 替换包导致的remove,忽略
				Logger.d("PackageInstallReceiver", "替换包导致的remove,忽略");
				return;
			}

			Logger.d("PackageInstallReceiver", "卸载了:" + packageName + "包名的程序");

			// 通知
			InstalledAppCache.getInstance(context).removeApp(packageName);
			// The package is removed from the update list, then listeners are notified so they see
			// the change.
			PackageStateManager.getInstance().getUpdateList().remove(packageName);   // 从更新列表中移除
			PackageStateManager.getInstance().notifyListeners();
			InstallManager.getInstance().notifyInstallState(packageName, 1003);

		} else if (data.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {

			Logger.d("PackageInstallReceiver", "替换了:" + packageName + "包名的程序");

			String versionName = "";

			if(packageInfo != null) {

				versionName = packageInfo.versionName;

				SortKey sortKey = new SortKey(packageName, versionName, appName);

				if(InstalledAppCache.getInstance(context).containsApp(sortKey)) {

					Logger.d("PackageInstallReceiver", "这个更新广播可以忽略");

					return;
				}

				InstallCheckManager.getInstance(context).cancelCheck(packageInfo.packageName, packageInfo.versionName);
			}
			
			// Removing before adding replaces the entry for the old version rather than keeping
			// both.
			InstalledAppCache.getInstance(context).removeApp(packageName);
			
			InstalledAppCache.getInstance(context).addApp(new SortKey(packageName, versionName, appName));

			// 通知
			PackageStateManager.getInstance().onPackageChanged(packageName);
			InstallManager.getInstance().notifyInstallState(packageName, 1004);
		}

	}
}
