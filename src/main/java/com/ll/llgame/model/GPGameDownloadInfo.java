/*
 * Persists download data in two formats. A list of GameSoftData pending update goes to a
 * caller-chosen path as a count followed by length-prefixed protobuf bytes. Each download task is
 * saved as this class through Java serialization, in a file under AppConfig2.configDir named after
 * its task id. Both writers fill a .temp file first and move it onto the final name only after
 * closing the stream. Loaders return an empty or partial list, or a blank instance, on failure.
 */
package com.ll.llgame.model;

import com.ll.llgame.config.AppConfig2;
import com.proto.model.GameProto;
import com.garrofen.utils.FileUtils;
import com.garrofen.utils.log.Logger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class GPGameDownloadInfo implements Serializable {
    /**
     * Must stay fixed; task files already written by ObjectOutputStream fail to load if it
     * changes.
     */
    private static final long serialVersionUID = 6637071735654830345L;

    public static final String TAG = "GPGameDownloadInfo";
    public String mTaskId = "";         //下载ID
    public String mIconUrl = "";        //图标链接
    public String mFinishTime = "";     //下载完成时间
    public long mFinishTimeMili = 0;
    public String mTitleName = "";      //游戏名
    /**
     * Holds GameSoftData.toByteArray output, so it has to be parsed back into GameSoftData before
     * use.
     */
    public byte[] mSoftData = null;          //AppItem
    public boolean mIsAuto = false;   //是否自动更新
    public boolean mIsUserStop = false; //是否用户手动停止

    /**
     * File layout, using DataOutputStream's big-endian ints: the count, then each item's length
     * and bytes. Two items of 10 and 20 bytes give 4 + 4 + 10 + 4 + 20 = 42 bytes. Returns false
     * on any IOException.
     */
    public static boolean saveNeedUpdateGamesToFile(ArrayList<GameProto.GameSoftData> needUpdateGames, String filePath) {
        boolean saveSuc = true;
        String tempFilePath = filePath + ".temp";
        try {
            DataOutputStream dos = new DataOutputStream(new FileOutputStream(tempFilePath));
            int size = needUpdateGames.size();
            dos.writeInt(size);
            for (GameProto.GameSoftData item : needUpdateGames) {
                byte[] bytes = item.toByteArray();
                dos.writeInt(bytes.length);
                dos.write(bytes);
                Logger.debug(TAG, "write len-->" + bytes.length);
            }
            // The stream is closed before the move so every byte is flushed into the temp file.
            dos.close();
            FileUtils.moveFile(tempFilePath, filePath);
            FileUtils.deleteFile(tempFilePath);
        } catch (IOException e) {
            e.printStackTrace();
            saveSuc = false;
            Logger.debug(TAG, e.getMessage());
        }
        return saveSuc;
    }

    public static ArrayList<GameProto.GameSoftData> loadNeedUpdateGamesFromFile(String filePath, ArrayList<Long> filelastModifiedTime) {
        ArrayList<GameProto.GameSoftData> result = new ArrayList<GameProto.GameSoftData>();
        File file = new File(filePath);
        // The caller's list is reset to one entry, the file's timestamp. It is recorded even when
        // the file is missing, in which case File.lastModified gives 0.
        filelastModifiedTime.clear();
        filelastModifiedTime.add(file.lastModified());
        if (!file.exists()) {
            return result;
        }
        try {
            int softlen;
            byte[] softdata;
            DataInputStream dis = new DataInputStream(new FileInputStream(file));
            // Reads back the layout written by saveNeedUpdateGamesToFile: a count, then a length
            // and that many bytes per item.
            int size = dis.readInt();
            for (int i = 0; i < size; i++) {
                softlen = dis.readInt();
                softdata = new byte[softlen];
                dis.read(softdata);
                Logger.debug(TAG, "read len-->" + softlen);
                GameProto.GameSoftData data = GameProto.GameSoftData.parseFrom(softdata);
                if (data != null) {
                    result.add(data);
                }
            }
            dis.close();
        } catch (Exception e) {
            // A truncated or corrupt file stops the loop, and the items parsed before the error
            // are still returned.
            e.printStackTrace();
            Logger.debug(TAG, e.getMessage());
        }
        return result;
    }

    /**
     * 对下载任务信息持久化
     *
     * @param softData     下载信息
     * @param xxTaskId     下载Id
     * @param mFinishTime  完成时间
     * @param finishTime   完成时间戳
     * @param isAuto       是否自动更新
     * @param isUserPaused 是否用户暂停
     */
    public static boolean saveXxSoftDataInFile(GameProto.GameSoftData softData, String xxTaskId, String mFinishTime, long finishTime, boolean isAuto, boolean isUserPaused) {
        boolean saveSucc = true;
        try {
            // Written as <taskId>.config.temp and then moved to <taskId>.config, the name
            // initSoftDataFromFile later opens.
            String fileName = xxTaskId + ".config.temp";
            String tempFilePath = AppConfig2.configDir + fileName;
            GPGameDownloadInfo downLoadInfo = new GPGameDownloadInfo();
            downLoadInfo.mTaskId = xxTaskId;
            if (softData != null) {
                downLoadInfo.mSoftData = softData.toByteArray();
            }
            downLoadInfo.mIconUrl = softData.getBase().getIcon().getUrl();
            downLoadInfo.mTitleName = softData.getBase().getAppName();
            downLoadInfo.mFinishTime = mFinishTime;
            downLoadInfo.mFinishTimeMili = finishTime;
            downLoadInfo.mIsAuto = isAuto;
            downLoadInfo.mIsUserStop = isUserPaused;

            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(tempFilePath));
            out.writeObject(downLoadInfo);
            out.close();

            FileUtils.moveFile(tempFilePath, AppConfig2.configDir + xxTaskId + ".config");
            FileUtils.deleteFile(tempFilePath);
        } catch (Throwable e) {
            e.printStackTrace();
            saveSucc = false;
        }
        return saveSucc;
    }

    /**
     * Reads the <taskId>.config object. Any failure, including a missing file or an incompatible
     * class, yields a new instance with default fields.
     */
    public static GPGameDownloadInfo initSoftDataFromFile(String taskId) {
        GPGameDownloadInfo downLoadInfo = null;
        try {
            String filePath = AppConfig2.configDir + taskId + ".config";
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(filePath));
            downLoadInfo = (GPGameDownloadInfo) in.readObject();
            in.close();
        } catch (Throwable e) {
            e.printStackTrace();
            downLoadInfo = new GPGameDownloadInfo();
        }
        return downLoadInfo;
    }

    /**
     * Builds an unsaved instance with only the soft data bytes, icon url and title; task id, times
     * and flags keep their defaults.
     */
    public static GPGameDownloadInfo buildTempSoftInfo(GameProto.GameSoftData softData) {
        GPGameDownloadInfo info = new GPGameDownloadInfo();
        info.mSoftData = softData.toByteArray();
        info.mIconUrl = softData.getBase().getIcon().getUrl();
        info.mTitleName = softData.getBase().getAppName();
        return info;

    }
}
