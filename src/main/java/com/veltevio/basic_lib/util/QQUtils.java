/*
 * Opens a chat with a given number, or shows a group card, by firing ACTION_VIEW intents on the
 * "mqqwpa" and "mqqapi" URI schemes. Each method returns true once the activity is started and
 * false when an exception is caught.
 */
package com.veltevio.basic_lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.garrofen.utils.AppContext;
import com.garrofen.utils.log.Logger;

import java.util.HashSet;
import java.util.Set;

public class QQUtils {
    private static final Set<String> qqPackageNames = new HashSet<>();
    static {
        // Package names kept in a static set, filled once when the class loads.
        qqPackageNames.add("com.tencent.mobileqq");
        qqPackageNames.add("com.tencent.mobileqqi");
        qqPackageNames.add("com.tencent.minihd.qq");
        qqPackageNames.add("com.tencent.qqlite");
    }



    /**
     * 打开与指定QQ号的聊天
     * @param qq qq号
     */
    public static boolean openQQChat(Context context, String qq) {
        try {

            // The number is trimmed before formatting. For example, " 12345 " becomes uin=12345. A
            // null number throws inside the try block and gives false.
            String url = String.format("mqqwpa://im/chat?chat_type=%s&uin=%s", "wpa",qq.trim());

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The intent is started from AppContext.getContext(), so NEW_TASK is needed. CLEAR_TOP
            // is added as well.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
            AppContext.getContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger.error("QQAPIUtils", e.getMessage());
            return false;
        }
    }

    /**
     * 打开QQ群资料卡
     */
    public static boolean openQQCard(Context context, String qq) {
        try {

            String url
                    = String.format("mqqapi://card/show_pslcard?src_type=internal&version=1&uin=%s&card_type=group&source=qrcode", qq.trim());
            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

            // NEW_TASK is added only for non-Activity contexts.
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // If no installed app handles the scheme, startActivity throws
            // ActivityNotFoundException, which is caught, and the method returns false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
