/*
 * Holds one try-play task's data for the list and carries it through a Parcel. Setters fill it,
 * and TryPlayTaskHolder changes userStatus and remainNum in place after each request.
 * writeToParcel and CREATOR must keep the same order: taskId, length-prefixed gameInfo bytes,
 * coinBase, remainNum, startTime, expireTime, userStatus, tag, maxValue. A field added to one side
 * must be added at the same position on the other, or every later read is shifted.
 */
package com.ll.llgame.module.task.adapter.tryplay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.chad.library.a.a.c.c_2;
import com.proto.model.GameProto.GameSoftData;
import com.proto.model.ProductInfo;

public class TryPlayTaskItem extends c_2 implements Parcelable {
    private long taskId;
    private GameSoftData gameInfo;
    private float coinBase;
    /**
     * The holder handles 1 to 4 and sets 0 after results 1010 and 1011.
     */
    private int userStatus;
    /**
     * Shown on the progress icon and decremented by the holder after a successful accept, never
     * below zero.
     */
    private int remainNum;
    private long startTime;
    /**
     * Scaled by 1000 wherever the holder formats it or compares it with the current time.
     */
    private long expireTime;
    private String tag;
    /**
     * Upper bound given to the progress icon, against which remainNum is drawn.
     */
    private int maxValue;
    /**
     * Extra share on top of coinBase: the coins shown are coinBase × (increaseRate + 1), and a
     * rate of 0 hides the increase label.
     */
    private float increaseRate;
    private int totalCount;
    private int acceptTimes;
    private ProductInfo.FileInfo icon;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setAcceptTimes(int acceptTimes) {
        this.acceptTimes = acceptTimes;
    }

    public void setIcon(ProductInfo.FileInfo icon) {
        this.icon = icon;
    }

    public float getIncreaseRate() {
        return increaseRate;
    }

    public void setIncreaseRate(float increaseRate) {
        this.increaseRate = increaseRate;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public GameSoftData getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameSoftData gameInfo) {
        this.gameInfo = gameInfo;
    }

    public float getCoinBase() {
        return coinBase;
    }

    public void setCoinBase(float coinBase) {
        this.coinBase = coinBase;
    }

    public int getRemainNum() {
        return remainNum;
    }

    public void setRemainNum(int remainNum) {
        this.remainNum = remainNum;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    // view type handled by TryPlayTaskAdapter
    @Override
    public int g() {
        // Must equal the 1001 case in TryPlayTaskAdapter, since that adapter throws on any other
        // type.
        return 1001;
    }

    @Override
    public boolean d() {
        return true;
    }

    @Override
    public boolean e() {
        return true;
    }

    @Override
    public boolean f() {
        return false;
    }

    public static final Parcelable.Creator<TryPlayTaskItem> CREATOR = new Parcelable.Creator<TryPlayTaskItem>() {

        @Override
        public TryPlayTaskItem createFromParcel(Parcel in) {
            TryPlayTaskItem item = new TryPlayTaskItem();
            item.setTaskId(in.readLong());
            // A length of 0 means no game data was written, so gameInfo stays null and no byte
            // array is read.
            int length = in.readInt();
            if (length > 0) {
                byte[] temp = new byte[length];
                in.readByteArray(temp);
                try {
                    item.setGameInfo(GameSoftData.parseFrom(temp));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
            item.setCoinBase(in.readFloat());
            item.setRemainNum(in.readInt());
            item.setStartTime(in.readLong());
            item.setExpireTime(in.readLong());
            item.setUserStatus(in.readInt());
            item.setTag(in.readString());
            item.setMaxValue(in.readInt());
            return item;
        }

        @Override
        public TryPlayTaskItem[] newArray(int size) {
            return new TryPlayTaskItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(taskId);

        // A null gameInfo is written as length 0, which the reader treats as absent.
        if (gameInfo != null) {
            byte[] temp = gameInfo.toByteArray();
            dest.writeInt(temp.length);
            dest.writeByteArray(temp);
        } else {
            dest.writeInt(0);
        }
        dest.writeFloat(coinBase);
        dest.writeInt(remainNum);
        dest.writeLong(startTime);
        dest.writeLong(expireTime);
        dest.writeInt(userStatus);
        dest.writeString(tag);
        dest.writeInt(maxValue);
    }
}
