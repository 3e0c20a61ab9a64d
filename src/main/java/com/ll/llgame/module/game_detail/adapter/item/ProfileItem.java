/*
 * Carries a GameBoardProfile together with a nickname, remark, avatar URL and user id for one row,
 * filled through chained setters that each return this. Its type, 17, is mapped by
 * GameDetailAdapter to GameDetailLikeHolder. It is the only item here that returns false from all
 * of d, e and f.
 */
package com.ll.llgame.module.game_detail.adapter.item;

import com.proto.model.GameBoardProto;

public class ProfileItem extends com.chad.library.a.a.c.c_2 {
    private GameBoardProto.GameBoardProfile profile;
    private String nickname;
    private String remark;
    private String avatarUrl;
    /**
     * Stays 0 until setUserId is called.
     */
    private long userId;

    public GameBoardProto.GameBoardProfile getProfile() {
        return profile;
    }

    public ProfileItem setProfile(GameBoardProto.GameBoardProfile profile) {
        this.profile = profile;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public ProfileItem setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public long getUserId() {
        return userId;
    }

    public ProfileItem setUserId(long userId) {
        this.userId = userId;
        return this;
    }

    public String getRemark() {
        return remark;
    }

    public ProfileItem setRemark(String remark) {
        this.remark = remark;
        return this;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public ProfileItem setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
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

    /**
     * Changing 17 would move this row to a different holder in GameDetailAdapter.
     */
    @Override
    public int g() {
        return 17;
    }
}
