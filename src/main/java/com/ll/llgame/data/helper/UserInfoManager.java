/*
 * Keeps one process-wide UserInfo in a static field, loads it from a serialized file at startup
 * and writes it back after each login or profile update. init reads the file into the field, and
 * updateFromLogin and updateFromUserInfo copy server values into that same object before calling
 * saveUserInfo, so the file tracks memory after every update. logout clears the cached head image,
 * swaps in a blank object and deletes the file. The remaining methods choose customer-service
 * contacts, URLs and types from InitManager's config, matching on the current user's VIP level and
 * falling back to fixed defaults.
 */
package com.ll.llgame.data.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.proto.model.AccountGameProto;
import com.proto.model.AppConfigProto;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.config.AppConfig2;
import com.ll.llgame.model.UserInfo;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.FileUtils;
import com.garrofen.utils.io.BitmapSaver;
import com.garrofen.utils.log.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

/**
 * Holds the current user's info and persists it to a local file.
 */

public class UserInfoManager {
    /**
     * Starts as a blank UserInfo so getUserInfo does not return null before init or after a failed
     * load; every method here reads and mutates this one shared instance.
     */
    private static UserInfo userInfo = new UserInfo();


    @SuppressLint("InlinedApi")
    public static void init(Context context) {
        // The context is only checked for null and is not otherwise used, so a null context just
        // leaves the blank object in place.
        if (context == null) {
            return;
        }
        loadUserInfo();
    }


    private static void loadUserInfo() {
        try {
            // A missing file throws FileNotFoundException, which is caught and logged below, so
            // the user simply stays logged out.
            FileInputStream fileInputStream = new FileInputStream(AppConfig2.userInfoPath);
            // An empty file keeps the current object, because ObjectInputStream would fail reading
            // the stream header of zero bytes.
            if (fileInputStream.available() > 0) {
                ObjectInputStream ois = new ObjectInputStream(fileInputStream);
                // If the file does not hold a compatible serialized UserInfo, the exception lands
                // in the catch and the previous object is kept.
                userInfo = (UserInfo) ois.readObject();
                ois.close();
            }
            fileInputStream.close();
        } catch (Exception ex) {
            Logger.error("UserInfoManager", "get login info from local fail........");
            ex.printStackTrace();
        }
    }

    public static void resetUserInfo() {
        // Replaces the object rather than clearing it, so references fetched earlier through
        // getUserInfo still hold the old data.
        userInfo = new UserInfo();
    }

    public static void deleteUserInfoFile() {
        File loginFile;
        try {
            loginFile = new File(AppConfig2.userInfoPath);
            if (loginFile.exists()) {
                loginFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void saveUserInfo() {
        File file = new File(AppConfig2.userInfoPath);
        if (file.exists()) {
            file.delete();
        }

        ObjectOutputStream os;
        try {
            // Parent directories must exist before createNewFile, otherwise it throws IOException
            // and nothing is saved; that failure is only printed.
            FileUtils.ensureParentDir(AppConfig2.userInfoPath);
            file.createNewFile();

            os = new ObjectOutputStream(new FileOutputStream(AppConfig2.userInfoPath));
            // Serializes the whole object graph, so UserInfo and everything it holds must be
            // Serializable or writeObject throws NotSerializableException, an IOException.
            os.writeObject(userInfo);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * A null result leaves state and file untouched; the user name comes from the caller, not from
     * the response.
     */
    public static void updateFromLogin(AccountGameProto.LoginInfo loginResult, String userName) {
        if (loginResult == null) {
            return;
        }

        String key = loginResult.getLoginKey();
        long uin = loginResult.getUin();
        Logger.debug("UserInfoManager", "userName " + userName + ", uin " + uin + ", login succ");

        String salt = loginResult.getSalt();

        getUserInfo().setLoginKey(key);
        getUserInfo().setUin(uin);
        getUserInfo().setUserName(userName);
        if (null != salt) {
            // Only called when the response carries a salt, so a null salt keeps whatever was
            // stored before.
            getUserInfo().setSalt(userName, salt);
        }

        // Set before saving so the persisted file records the session and a later init restores it
        // as logged in.
        getUserInfo().setLogined(true);
        UserInfoManager.saveUserInfo();
    }

    /**
     * Merges the profile into the existing object: most strings are copied only when non-null, and
     * the real name, id, QQ number, email and address only when non-empty, so blank values do not
     * overwrite stored ones. Sex, level, account and channel fields are always overwritten.
     */
    public static void updateFromUserInfo(AccountGameProto.UserBaseInfo userInfoResult) {
        if (userInfoResult == null) {
            return;
        }
        String userName = userInfoResult.getUserName();
        if (null != userName) {
            getUserInfo().setUserName(userName);
        }

        String nickName = userInfoResult.getNickName();
        if (null != nickName) {
            getUserInfo().setNickName(nickName);
        }

        String phoneNum = userInfoResult.getPhoneNum();
        if (phoneNum != null) {
            getUserInfo().setPhoneNum(phoneNum);
        }

        if (userInfoResult.getSmallHeadImg() != null) {
            getUserInfo().setSmallHeadImgUrl(userInfoResult.getSmallHeadImg().getUrl());
        }

        if (userInfoResult.getHeadImg() != null) {
            String headImgChecksum = userInfoResult.getHeadImg().getChecksum();
            if (headImgChecksum != null) {
                getUserInfo().setHeadImgChecksum(headImgChecksum);
            }
            String headImgUrl = userInfoResult.getHeadImg().getUrl();
            if (headImgUrl != null) {
                getUserInfo().setHeadImgUrl(headImgUrl);
            }
        }

        // The level is an enum, and getNumber yields its integer value, which is what UserInfo
        // stores.
        int dmLevel = userInfoResult.getDmLevel().getNumber();
        getUserInfo().setDmLevel(dmLevel);

        String signature = userInfoResult.getSignature();
        if (signature != null) {
            getUserInfo().setSignature(signature);
        }

        getUserInfo().setSex(userInfoResult.getSex().getNumber());
        getUserInfo().setBoundWeChatType(userInfoResult.getBoundWeChatType());

        String weChatNickName = userInfoResult.getWeChatNickName();
        if (null != weChatNickName) {
            getUserInfo().setWeChatNickName(weChatNickName);
        }

        getUserInfo().setAccountSetType(userInfoResult.getAccountSetType());

        if (!TextUtils.isEmpty(userInfoResult.getRealName())) {
            getUserInfo().setRealName(userInfoResult.getRealName());
        }

        if (!TextUtils.isEmpty(userInfoResult.getRealId())) {
            getUserInfo().setRealId(userInfoResult.getRealId());
        }

        if (!TextUtils.isEmpty(userInfoResult.getQqNum())) {
            getUserInfo().setQQNum(userInfoResult.getQqNum());
        }

        if (!TextUtils.isEmpty(userInfoResult.getEmail())) {
            getUserInfo().setEmail(userInfoResult.getEmail());
        }

        if (!TextUtils.isEmpty(userInfoResult.getAddress())) {
            getUserInfo().setAddress(userInfoResult.getAddress());
        }
        getUserInfo().setChannelType(userInfoResult.getChannelType());

        UserInfoManager.saveUserInfo();
    }

    public static void deleteHeadImage() {
        String headImgUrl = getUserInfo().getHeadImgUrl();
        // Values starting with "http" are remote URLs and are left alone; anything else non-empty
        // is treated as a local cache key and deleted.
        if (!TextUtils.isEmpty(headImgUrl) && !headImgUrl.startsWith("http")) {
            Logger.debug("UserInfoManager", "delete image " + headImgUrl);
            BitmapSaver.deleteCachedImage(headImgUrl);
        }
    }

    /**
     * Order matters: the head image is deleted while the old object still holds its URL, before
     * resetUserInfo blanks it; the file is removed so the next init does not restore the session;
     * listeners are told last, with state 2, once everything is cleared.
     */
    public static void logout() {
        UserCenterEngine.getInstance().logout();
        deleteHeadImage();
        getUserInfo().setSalt("");
        UserInfoManager.resetUserInfo();
        UserInfoManager.deleteUserInfoFile();
        UserCenterEngine.getInstance().notifyUserStateChanged(2);
    }

    /**
     * Returns the contact of the first entry whose VIP level equals the user's; a null or empty
     * list, or no match, falls back to the string resource.
     */
    public static String getCustomServiceQq() {
        final List<AppConfigProto.CustomServiceConfig> list = InitManager.topicList;
        if (null == list) {
            return AppContext.getContext().getString(R.string.custom_service_qq);
        }
        if (list.size() <= 0) {
            return AppContext.getContext().getString(R.string.custom_service_qq);
        }

        String targetStr = "";
        boolean isHit = false;
        for (AppConfigProto.CustomServiceConfig topicInfo : list) {
            if (topicInfo.getVipLevel() == getUserInfo().getVipLevel()) {
                targetStr = topicInfo.getContact();
                isHit = true;
                break;
            }
        }

        if (!isHit) {
            targetStr = AppContext.getContext().getString(R.string.custom_service_qq);
        }

        return targetStr;
    }

    public static String getVipServiceUrl() {
        String url = "http://support.example/vip-service";
        if (null == InitManager.topicList) {
            return url;
        }
        if (InitManager.topicList.size() <= 0) {
            return url;
        }

        boolean isHit = false;
        // The first matching entry wins; types 1 and 2 take the contact field and any other type
        // takes the url field, so a matching entry of type 2 yields its contact.
        for (AppConfigProto.CustomServiceConfig topicInfo : InitManager.topicList) {
            if (topicInfo.getVipLevel() == getUserInfo().getVipLevel()) {
                int type = topicInfo.getType();
                if (type == 1 ||
                        type == 2) {
                    url = topicInfo.getContact();
                } else {
                    url = topicInfo.getUrl();
                }

                isHit = true;
                break;
            }
        }

        if (!isHit) {
            url = "http://support.example/vip-service";
        }

        return url;
    }

    public static int getVipServiceType() {
        // Type 3 is the default whenever the config is missing or has no entry for the user's
        // level, the same default getCustomServiceType uses.
        int type = 3;
        if (null == InitManager.topicList) {
            return type;
        }
        if (InitManager.topicList.size() <= 0) {
            return type;
        }

        boolean isHit = false;
        for (AppConfigProto.CustomServiceConfig topicInfo : InitManager.topicList) {
            if (topicInfo.getVipLevel() == getUserInfo().getVipLevel()) {
                type = topicInfo.getType();
                isHit = true;
                break;
            }
        }

        if (!isHit) {
            type = 3;
        }

        return type;
    }




    /**
     * Reads the single recommendTag entry with no VIP-level matching; a null entry gives the fixed
     * default, types 1 and 2 give the contact, type 3 the url, and any other type an empty string.
     */
    public static String getCustomServiceUrl() {
        if (null == InitManager.recommendTag) {
            return "http://support.example/custom-service";
        }

        String url = "";
        AppConfigProto.CustomServiceConfig entry = InitManager.recommendTag;
        int type = entry.getType();
        if (type == 1 ||
                type == 2) {
            url = entry.getContact();
        } else if (type == 3) {
            url = entry.getUrl();
        }

        return url;
    }

    public static int getCustomServiceType() {
        if (null == InitManager.recommendTag) {
            return 3;
        }

        AppConfigProto.CustomServiceConfig entry = InitManager.recommendTag;
        int type = entry.getType();

        return type;
    }

    /**
     * Levels 0 to 11 each map to their own icon; anything else, such as -1 or 15, gets icon_vip12.
     */
    public static int getVipIconRes(int vipLevel){
        switch (vipLevel){
            case 0:return R.drawable.icon_vip0;
            case 1:return R.drawable.icon_vip1;
            case 2:return R.drawable.icon_vip2;
            case 3:return R.drawable.icon_vip3;
            case 4:return R.drawable.icon_vip4;
            case 5:return R.drawable.icon_vip5;
            case 6:return R.drawable.icon_vip6;
            case 7:return R.drawable.icon_vip7;
            case 8:return R.drawable.icon_vip8;
            case 9:return R.drawable.icon_vip9;
            case 10:return R.drawable.icon_vip10;
            case 11:return R.drawable.icon_vip11;
            default:return R.drawable.icon_vip12;
        }
    }
}
