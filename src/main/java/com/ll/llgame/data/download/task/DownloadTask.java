/*
 * Runs one download from its url into its file and keeps its live state. Other threads read that
 * state through volatile fields and change it under the task's lock. start queues download on a
 * pool; pause, clear and delete stop it by clearing run. Each change is announced through changed
 * and, at key steps, to the config's hook.
 */
package com.ll.llgame.data.download.task;

import com.ll.llgame.core.download.event.DownloadBatchEvent;
import com.ll.llgame.core.download.manager.DownloadDispatcher;
import com.ll.llgame.core.download.manager.DownloadJob;
import com.ll.llgame.download.api.DownloadEventHandler;
import com.ll.llgame.download.config.DownloadConfig;
import com.ll.llgame.download.convert.DownloadEvents;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;

/**
 * One download: fetches the task's url over HTTP into its file on a pool thread, going on from
 * the bytes already there with a Range request. States: 4 waiting, 2 downloading, 1 paused or
 * failed, 6 finished, 3 deleted.
 */
public class DownloadTask implements DownloadJob {
    private final com.ll.llgame.download.config.DownloadTask task;
    /**
     * Token of the start whose worker may still change state; null when nothing should run.
     * Example: start makes token A, pause sets null, a second start makes B. Worker A then sees
     * run != A at its next check and returns, leaving B's state alone.
     */
    private volatile Object run;
    private volatile int state;
    private volatile long currentSize;
    private volatile long totalSize;
    private volatile long speed;
    private volatile long startTime;
    private volatile int errorCode;

    DownloadTask(com.ll.llgame.download.config.DownloadTask task, int state, long currentSize, long totalSize) {
        this.task = task;
        this.state = state;
        this.currentSize = currentSize;
        this.totalSize = totalSize;
    }

    @Override
    public com.ll.llgame.download.config.DownloadTask getTask() {
        return task;
    }

    public DownloadBatchEvent getTaskInfo() {
        return new DownloadBatchEvent(this, state, currentSize, totalSize, speed, startTime, errorCode);
    }

    public int getState() {
        return state;
    }

    public boolean isFinished() {
        return state == 6;
    }

    public long getDownloadedSize() {
        return currentSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    void start(Executor executor) {
        final Object token = new Object();
        synchronized (this) {
            // Running, waiting and deleted tasks are left alone, as is a finished one whose file
            // still exists; a finished task whose file is gone downloads again.
            if (state == 2 || state == 4 || state == 3 || (state == 6 && new File(task.getFilePath()).exists())) {
                return;
            }
            run = token;
            state = 4;
            errorCode = 0;
        }
        // State 4 is announced before the worker is queued, so listeners see waiting before
        // downloading.
        changed(4);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(token);
            }
        });
    }

    void pause() {
        synchronized (this) {
            // Only a running or waiting task can be paused; the worker notices the cleared token
            // at its next chunk.
            if (state != 2 && state != 4) {
                return;
            }
            run = null;
            state = 1;
            speed = 0;
        }
        changed(1);
        hook("pause", false);
    }

    void clear() {
        synchronized (this) {
            // Works in any state. With currentSize at 0 and the file deleted, the next download
            // sends no Range and starts over.
            run = null;
            state = 1;
            currentSize = 0;
            speed = 0;
        }
        new File(task.getFilePath()).delete();
        changed(1);
    }

    void delete() {
        synchronized (this) {
            run = null;
            state = 3;
            speed = 0;
        }
        new File(task.getFilePath()).delete();
        changed(3);
        hook("stop", true);
    }

    void changed(int eventState) {
        DownloadDispatcher.getInstance().dispatch(DownloadEvents.toEvent(eventState, DownloadManager.getInstance(), this));
        // A deleted task sends no snapshot, so result listeners keep the last state before
        // deletion.
        if (eventState != 3) {
            DownloadDispatcher.getInstance().dispatchResult(getTaskInfo());
        }
    }

    private void download(Object token) {
        synchronized (this) {
            // A worker queued by an earlier start, or one paused while still waiting, exits here.
            if (run != token) {
                return;
            }
            state = 2;
            startTime = System.currentTimeMillis();
        }
        changed(2);
        hook("start", false);
        HttpURLConnection conn = null;
        InputStream in = null;
        RandomAccessFile out = null;
        try {
            File file = new File(task.getFilePath());
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            // The bytes already in the file decide where to go on; a missing file has length 0, so
            // no Range header is sent.
            long done = file.length();
            conn = (HttpURLConnection) new URL(task.getUrl()).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            if (done > 0) {
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = conn.getResponseCode();
            if (code != 200 && code != 206) {
                // Set before throwing, so the catch below keeps 2 instead of writing 1.
                errorCode = 2;
                throw new IOException("HTTP " + code);
            }
            // A 200 means the server sent the whole file despite the Range, so writing restarts at
            // 0 and setLength truncates the old bytes. Example: 1000 bytes on disk and a 206 with
            // 4000 more give totalSize 5000, with writing from offset 1000.
            if (code == 200) {
                done = 0;
            }
            long length = conn.getContentLengthLong();
            // An unknown length (-1) leaves totalSize at -1 until the stream ends, so progress
            // reads 0 until then.
            totalSize = length < 0 ? -1 : done + length;
            currentSize = done;
            out = new RandomAccessFile(file, "rw");
            out.setLength(done);
            out.seek(done);
            in = conn.getInputStream();
            byte[] buffer = new byte[8192];
            long markTime = System.currentTimeMillis();
            long markSize = done;
            int n;
            while ((n = in.read(buffer)) != -1) {
                // A pause, clear, delete or newer start ends this worker before the chunk is
                // written, without touching state.
                if (run != token) {
                    return;
                }
                out.write(buffer, 0, n);
                currentSize += n;
                long now = System.currentTimeMillis();
                // At most one snapshot every 500 ms, sent only to result listeners. Speed is bytes
                // since the last mark per second: 300000 bytes in 600 ms gives 500000 bytes/s.
                if (now - markTime >= 500) {
                    speed = (currentSize - markSize) * 1000 / (now - markTime);
                    markTime = now;
                    markSize = currentSize;
                    DownloadDispatcher.getInstance().dispatchResult(getTaskInfo());
                }
            }
            if (totalSize < 0) {
                totalSize = currentSize;
            }
            // A stream that ends short of the announced length counts as a network failure,
            // errorCode 1.
            if (currentSize < totalSize) {
                throw new IOException("connection closed at " + currentSize + " of " + totalSize);
            }
            // The file is closed before the prepare and channel hooks, so they see all of its
            // bytes.
            out.close();
            out = null;
            hook("prepare", false);
            hook("channel", false);
            synchronized (this) {
                // Checked again because the task may have been paused or deleted while the hooks
                // ran.
                if (run != token) {
                    return;
                }
                run = null;
                state = 6;
                speed = 0;
            }
            changed(6);
            hook("success", false);
        } catch (IOException e) {
            synchronized (this) {
                if (run != token) {
                    return;
                }
                run = null;
                state = 1;
                speed = 0;
                // Any error without its own code, such as a timeout or a lost connection, becomes
                // 1.
                if (errorCode == 0) {
                    errorCode = 1;
                }
            }
            changed(1);
            hook("failure", true);
        } finally {
            close(in);
            close(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private void hook(String step, boolean stopped) {
        // The config is read on each call, so no hook runs before applyConfig; the event carries
        // the state at the moment of the call.
        DownloadConfig config = DownloadManager.getInstance().getConfig();
        if (config == null || config.getHook() == null) {
            return;
        }
        DownloadEventHandler hook = config.getHook();
        DownloadEventHandler.DownloadEvent event = new DownloadEventHandler.DownloadEvent().setJob(this)
                .setConfig(config).setTask(task).setState(state).setStopped(stopped);
        switch (step) {
            case "start":
                hook.onStart(event);
                break;
            case "pause":
                hook.onPause(event);
                break;
            case "stop":
                hook.onStop(event);
                break;
            case "prepare":
                hook.onPrepare(event);
                break;
            case "channel":
                hook.onWriteChannel(event);
                break;
            case "success":
                hook.onSuccess(event);
                break;
            default:
                hook.onFailure(event);
                break;
        }
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
