/*
 * Holds what one game row on a board detail list needs: the game's soft data, selection and expand
 * flags, download progress and task, start and end times, and a progress callback. Each field is a
 * plain get/set pair with no checks, so values are stored as given; fileSize has only a setter
 * here. g() returns 1001, the value GameBoardMultiAdapter turns into a GameBoardDetailHolder.
 */
package com.ll.llgame.module.game_board.node;

import com.proto.model.CommentProto;
import com.proto.model.GameProto;
import com.chad.library.a.a.c.c_2;
import com.ll.llgame.view.widget.download.DownloadProgressBar;

/**
 * 榜单详情item
 */
public class  GameBoardDetailItem extends c_2 {
    private long fileSize;
    /**
     * Both flags start false on every new item.
     */
    private boolean selected = false;
    private boolean expanded = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    private GameProto.GameSoftData gameInfo;
    // 下载进度
    private int progress;
    /**
     * Stored apart from progress; nothing here keeps progress between 0 and maxProgress.
     */
    private int maxProgress;
    private CommentProto.Comment downloadTask;
    private long startTime;
    private long endTime;
    private DownloadProgressBar.DownloadClickCallback progressListener;

    public GameProto.GameSoftData getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(GameProto.GameSoftData gameInfo) {
        this.gameInfo = gameInfo;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public CommentProto.Comment getDownloadTask() {
        return downloadTask;
    }

    public void setDownloadTask(CommentProto.Comment downloadTask) {
        this.downloadTask = downloadTask;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public DownloadProgressBar.DownloadClickCallback getProgressListener() {
        return progressListener;
    }

    public void setProgressListener(DownloadProgressBar.DownloadClickCallback progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * The game's entry on the board, as the share link names it: the game id and its base info.
     */
    public GameProto.CommentInfo getComment() {
        // gameInfo must be set first: on a new item it is null, and this call throws
        // NullPointerException.
        return GameProto.CommentInfo.newBuilder().setId(gameInfo.getId()).setGame(gameInfo.getBase()).build();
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

    @Override
    public int g() {
        return 1001;
    }
}
