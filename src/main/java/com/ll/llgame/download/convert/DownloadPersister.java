package com.ll.llgame.download.convert;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.data.download.task.DownloadTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps each download in preferences: "task_<key>" holds what it was added with (url, file,
 * md5, priority, creation time), "info_<key>" its state and sizes.
 */
public class DownloadPersister {
    private final SharedPreferences prefs;

    public DownloadPersister(Application application) {
        prefs = application.getSharedPreferences("download_tasks", Context.MODE_PRIVATE);
    }

    public void insertInfo(DownloadBatchEvent info) {
        updateInfo(info);
    }

    public void updateInfo(DownloadBatchEvent info) {
        try {
            prefs.edit().putString("info_" + info.getKey(), new JSONObject().put("state", info.getState())
                    .put("current", info.getCurrentSize()).put("total", info.getTotalSize()).toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void insertTask(DownloadTask task) {
        updateTask(task);
    }

    public void updateTask(DownloadTask task) {
        com.ll.llgame.download.config.DownloadTask config = task.getTask();
        try {
            prefs.edit().putString("task_" + config.getInfoPath(), new JSONObject().put("url", config.getUrl())
                    .put("path", config.getFilePath()).put("md5", config.getMd5())
                    .put("priority", config.getPriority()).put("create", config.getCreateTime()).toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void deleteInfo(DownloadBatchEvent info) {
        prefs.edit().remove("info_" + info.getKey()).apply();
    }

    public void deleteByKey(String key) {
        prefs.edit().remove("task_" + key).remove("info_" + key).apply();
    }

    /**
     * Every stored task with "key" and its info fields (state, current, total) merged in.
     */
    public List<JSONObject> load() {
        List<JSONObject> result = new ArrayList<>();
        for (String name : prefs.getAll().keySet()) {
            if (!name.startsWith("task_")) {
                continue;
            }
            String key = name.substring(5);
            try {
                JSONObject task = new JSONObject(prefs.getString(name, "{}"));
                JSONObject info = new JSONObject(prefs.getString("info_" + key, "{}"));
                result.add(task.put("key", key).put("state", info.optInt("state", 1))
                        .put("current", info.optLong("current")).put("total", info.optLong("total")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
