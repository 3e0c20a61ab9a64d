/*
 * Carries one account's identity, profile, login state and balances, and is Serializable so the
 * whole record can be stored and restored. Most members are plain accessors. The salt methods
 * differ because they also read or write FavoriteUtils storage, and setLoginKey also marks the
 * user logged in. A few setters return this so calls can be chained.
 */
package com.ll.llgame.model;

import android.text.TextUtils;

import com.garrofen.utils.storage.FavoriteUtils;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Kept fixed so stored instances still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = 6637071735654830899L;
    private long mUin = 0;
    private String mUserName = "";
    private String mNickName = "";
    private String mPhoneNum = "";
    private String mSmallHeadImgUrl = "";
    private String mHeadImgUrl = "";
    private String mHeadImgChecksum = "";
    private String mSignature = "";
    private int mSex = 0;
    private String mLoginKey = "";
    private int mDmLevel = 0;           //大玩段位
    private boolean mIsAutoLogin = false;
    /**
     * Set by setLogined and by setLoginKey; in this class only setLogined(false) clears it.
     */
    private boolean mIsLogined = false;
    private String mSalt = "";
    private int mVipLevel = 0;
    /**
     * Unlike the other fields it has no initializer, so it starts at 0.
     */
    private int mChannelType;
    private long mBoundWeChatType = 0;
    private String mWeChatNickName = "";
    private int mAccountSetType = 0;
    private String mRealName = "";            // 真实姓名
    private String mRealId = "";              // 真实ID
    private String mQQNum = "";               // QQ号码
    private String mEmail = "";               // 邮箱
    private String mAddress = "";             // 地址
    private long mLoginTime;
    /**
     * Money amounts are floats, so values such as 0.1 are stored only approximately.
     */
    private float mBalance = 0.0f;              // 余额
    private float mRewardAmount = 0.0f;         // 充值返利
    private float mRechargeBalance = 0.0f;      // 充值余额

    public int getChannelType() {
        return mChannelType;
    }

    public void setChannelType(int type) {
        mChannelType = type;
    }

    public String getUserName() {
        return mUserName;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }

    /**
     * Sets the same field as setIsAutoLogin, but returns this for chaining.
     */
    public UserInfo setAutoLogin(boolean autoLogin) {
        mIsAutoLogin = autoLogin;
        return this;
    }

    public String getSalt() {
        return mSalt;
    }

    /**
     * Also saves the current user name through FavoriteUtils when that name is non-empty, so
     * setUserName should be called first. With an empty name only the field changes.
     */
    public UserInfo setSalt(String salt) {
        mSalt = salt;
        if (!TextUtils.isEmpty(mUserName)) {
            FavoriteUtils.saveUser(mUserName);
        }

        return this;
    }

    public boolean isLogined() {
        return mIsLogined;
    }

    /**
     * Sets the flag in either direction, while setLoginKey can only set it to true.
     */
    public UserInfo setLogined(boolean logined) {
        mIsLogined = logined;
        return this;
    }

    /**
     * Storing any key, even an empty or null one, marks the user logged in.
     */
    public void setLoginKey(String mLoginKey) {
        this.mLoginKey = mLoginKey;
        this.mIsLogined = true;
    }

    public String getLoginKey() {
        return this.mLoginKey;
    }

    public long getUin() {
        return mUin;
    }

    public void setUin(long mUin) {
        this.mUin = mUin;
    }

    public String getNickName() {
        return mNickName;
    }

    public void setNickName(String nickName) {
        mNickName = nickName;
    }

    public String getPhoneNum() {
        return mPhoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.mPhoneNum = phoneNum;
    }

    public String getHeadImgUrl() {
        return mHeadImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        mHeadImgUrl = headImgUrl;
    }

    public String getHeadImgChecksum() {
        return mHeadImgChecksum;
    }

    public void setHeadImgChecksum(String headImgChecksum) {
        mHeadImgChecksum = headImgChecksum;
    }

    public long getLoginTime() {
        return mLoginTime;
    }

    public void setLoginTime(long mLoginTime) {
        this.mLoginTime = mLoginTime;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String signature) {
        this.mSignature = signature;
    }

    public int getSex() {
        return mSex;
    }

    public void setSex(int sex) {
        mSex = sex;
    }

    public int getVipLevel() {
        return mVipLevel;
    }

    public void setVipLevel(int vipLevel) {
        mVipLevel = vipLevel;
    }

    public String getSmallHeadImgUrl() {
        return mSmallHeadImgUrl;
    }

    public void setSmallHeadImgUrl(String smallHeadImgUrl) {
        mSmallHeadImgUrl = smallHeadImgUrl;
    }


    public int getDmLevel() {
        return mDmLevel;
    }

    public void setDmLevel(int level) {
        mDmLevel = level;
    }

    /**
     * Same effect as setAutoLogin, but without returning this.
     */
    public void setIsAutoLogin(boolean b) {
        mIsAutoLogin = b;
    }

    public boolean isAutoLogin() {
        return mIsAutoLogin;
    }

    public long getBoundWeChatType() {
        return mBoundWeChatType;
    }

    public void setBoundWeChatType(long boundWeChatType) {
        this.mBoundWeChatType = boundWeChatType;
    }

    public String getWeChatNickName() {
        return mWeChatNickName;
    }

    public void setWeChatNickName(String weChatNickName) {
        this.mWeChatNickName = weChatNickName;
    }

    /**
     * Replaces the cached mSalt with the salt stored for userName, or with an empty string when
     * none is stored, and returns it.
     */
    public String getSalt(String userName) {
        mSalt = FavoriteUtils.getSalt(userName, "");
        return mSalt;
    }

    /**
     * Writes to storage before updating the field. Unlike setSalt(String), it keys the salt by the
     * given name rather than mUserName and does not call saveUser.
     */
    public void setSalt(String userName, String salt) {
        FavoriteUtils.putSalt(userName, salt);
        this.mSalt = salt;
    }

    public int getAccountSetType() {
        return mAccountSetType;
    }

    public void setAccountSetType(int mAccountSetType) {
        this.mAccountSetType = mAccountSetType;
    }

    public String getRealName() {
        return mRealName;
    }

    public void setRealName(String mRealName) {
        this.mRealName = mRealName;
    }

    public String getRealId() {
        return mRealId;
    }

    public void setRealId(String mRealId) {
        this.mRealId = mRealId;
    }

    public String getQQNum() {
        return mQQNum;
    }

    public void setQQNum(String mQQNum) {
        this.mQQNum = mQQNum;
    }

    public String getEmail() {
        return mEmail;
    }

    public void setEmail(String mEmail) {
        this.mEmail = mEmail;
    }

    public String getAddress() {
        return mAddress;
    }

    public void setAddress(String mAddress) {
        this.mAddress = mAddress;
    }

    public float getBalance() {
        return mBalance;
    }

    public void setBalance(float mBalance) {
        this.mBalance = mBalance;
    }

    public float getRewardAmount() {
        return mRewardAmount;
    }

    public void setRewardAmount(float mRewardAmount) {
        this.mRewardAmount = mRewardAmount;
    }

    public float getRechargeBalance() {
        return mRechargeBalance;
    }

    public void setRechargeBalance(float mRechargeBalance) {
        this.mRechargeBalance = mRechargeBalance;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
