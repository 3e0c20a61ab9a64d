/*
 * Fetches one category by id over the network. On a usable reply it brings the main activity
 * forward and posts an event carrying the category id and name. Every failure path opens a main
 * tab instead. It also holds a shared list of game references that the lookups scan by id. A
 * last-used category is saved to storage, or swapped into that list, only when its id is not
 * already present.
 */
package com.ll.llgame.data.helper;

import com.proto.model.Cmd1501Proto;
import android.content.Context;
import android.content.Intent;

import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.proto.model.CategoryList;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.main.model.GameRef;
import com.ll.llgame.module.main.model.state.MainTabManager;
import com.ll.llgame.module.main.view.activity.LLMainActivity;
import com.ll.llgame.repository.TopicRequest;
import com.garrofen.utils.AppContext;
import com.garrofen.utils.storage.FavoriteUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CopyOnWriteArrayList;

public class CategoryCache {
    /**
     * The copy-on-write list lets the lookup loops iterate while other threads modify it.
     * getCategories returns this live list, so changes made by callers change the cache.
     */
    private CopyOnWriteArrayList<GameRef> categories = new CopyOnWriteArrayList<GameRef>();

    private static CategoryCache instance;

    private CategoryCache()
    {

    }

    // 静态工厂方法
    public static CategoryCache getInstance() {
        // The instance is created on first call. The inner check stops a second thread that waited
        // on the lock from creating another instance.
        if (instance == null) {
            synchronized (CategoryCache.class) {
                if (instance == null) {
                    instance = new CategoryCache();
                }
            }
        }
        return instance;
    }

    public CopyOnWriteArrayList<GameRef> getCategories() {
        return categories;
    }

    public void fetchCategory(final long category) {
        // When fetchTopicById returns false, the same fallback that onFailure uses runs directly,
        // without waiting for a callback.
        if (!TopicRequest.fetchTopicById(category, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                Cmd1501Proto.Response reply = (Cmd1501Proto.Response) result.data;
                // A result code of 0 with at least one category opens it using the first
                // category's name. A non-zero code or an empty list both fall back to onFailure.
                if (reply.getResult() == 0) {
                    CategoryList categories = reply.getCategoryList();
                    int count = categories.getCategoryCount();
                    if (count > 0) {
                        openCategory(category, categories.getCategory(0).getName());
                    } else {
                        onFailure(result);
                    }
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                // The fallback opens the main tab at the position MainTabManager reports for the
                // value 1.
                ViewJumpManager.openMainTab(AppContext.getContext(), MainTabManager.getInstance().indexOfTab(1));
            }

            @Override
            public void onProgress(int progress, int count) {}
        })) {
            ViewJumpManager.openMainTab(AppContext.getContext(), MainTabManager.getInstance().indexOfTab(1));
        }
    }

    public void retryFetchCategory(long category) {
        fetchCategory(category);
    }

    public void openCategory(long typeId, String typeName) {
        Object current = ActivityTracker.getInstance().getCurrentActivity();
        // The main activity is started whenever the tracked Activity is something else, including
        // null when nothing is tracked or it was collected. Starting from the application context
        // needs FLAG_ACTIVITY_NEW_TASK because that context is not an Activity.
        if (!(current instanceof LLMainActivity)) {
            // 跳转到MainActivity
            Intent intent = new Intent(AppContext.getContext(), LLMainActivity.class);
            if (current instanceof Context) {
                ((Context) current).startActivity(intent);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContext.getContext().startActivity(intent);
            }
        }
        // 发送带分类id和名称的事件
        CommonData.IdNameInfo event = new CommonData.IdNameInfo().setId(typeId).setName(typeName);
        // The event is posted right away, whether or not the main activity was just started.
        EventBus.getDefault().post(event);
    }

    public void saveLastCategory(long categoryId, String name) {
        // Only ids that are absent from the cached list are saved, and saving overwrites any
        // previously stored id and name.
        if (!containsCategory(categoryId))
        {
            FavoriteUtils.putLong("KEY_OF_USER_LAST_CATEGORY_ID", categoryId);
            FavoriteUtils.putString("KEY_OF_USER_LAST_CATEGORY_NAME", name);
        }
    }

    public boolean containsCategory(long categoryId)
    {
        for (GameRef gameRef : categories) {
            if (gameRef.getGameId() == categoryId) {
                return true;
            }
        }
        return false;
    }

    public void replaceLastCategory(long categoryId, String name)
    {
        // This overwrites the final list entry, so the last slot serves as the last-category slot.
        // Ids of 0 or below, and ids already present, leave the list unchanged. On an empty list,
        // size() - 1 is -1 and set throws IndexOutOfBoundsException.
        if (categoryId > 0 && !containsCategory(categoryId)) {
            categories.set(categories.size() - 1, new GameRef().setGameId(categoryId).setTitle(name));
        }
    }

    public String getCategoryName(long categoryId) {
        for (GameRef gameRef : categories) {
            if (gameRef.getGameId() == categoryId) {
                return gameRef.getTitle();
            }
        }
        // Gives an empty string, not null, when no entry has the id. If ids repeat, the first
        // match wins.
        return "";
    }

}
