/*
 * Tracks in a singleton the ids of games under price protection and talks to the server to load
 * and add them. init registers the manager for user-state changes and loads the list when the user
 * is logged in; state 1 reloads the list and state 2 clears it. Loading and adding both return
 * after only logging when no user is logged in. A successful load posts a RecommendItem event, and
 * a successful add records the id and calls the listener with tab 3.
 */
package com.ll.llgame.module.game_detail.manager;

import com.proto.model.Cmd1501Proto;
import com.proto.model.GameProto;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.ll.llgame.R;
import com.ll.llgame.account.login.UserCenterEngine;
import com.ll.llgame.account.login.UserStateListener;
import com.ll.llgame.data.helper.ActivityTracker;
import com.ll.llgame.data.helper.UserInfoManager;
import com.ll.llgame.module.common.data.CommonData;
import com.ll.llgame.module.game_detail.contract.TabSelectListener;
import com.ll.llgame.repository.TopicRequest;
import com.garrofen.utils.ToastUtil;
import com.garrofen.utils.log.Logger;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 管理用户的价格保护信息。
 */

public class PriceProtectionManager implements UserStateListener {

	/**
	 * 存储用户当前价格保护的游戏。
	 */
	private static CopyOnWriteArrayList<Long> protectedIds;

	private static PriceProtectionManager instance;

	/**
	 * The constructor replaces the static list. CopyOnWriteArrayList lets isProtected iterate over
	 * a snapshot while network callbacks add ids.
	 */
	private PriceProtectionManager() {
		protectedIds = new CopyOnWriteArrayList<>();
	}

	public static PriceProtectionManager getInstance() {
		if (instance == null) {
			synchronized (PriceProtectionManager.class) {
				if (instance == null) {
					instance = new PriceProtectionManager();
				}
			}
		}
		return instance;
	}

	public void init() {
		UserCenterEngine.getInstance().addUserStateListener(this);

		if (UserInfoManager.getUserInfo().isLogined()) {
			requestProtectedList();
		}
	}

	public void requestProtectedList() {
		if (!UserInfoManager.getUserInfo().isLogined()) {
			Logger.d("PriceProtectionManager", "user not login, can't get protected game list.");
			return;
		}
        // Returned ids are appended to the existing list without clearing it, and null entries in
        // the response are skipped.
        TopicRequest.fetchTopicDetail(0, Integer.MAX_VALUE, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult result) {
                if (result == null || result.data == null) {
                    onFailure(result);
                    return;
                }

                Cmd1501Proto.Response response = (Cmd1501Proto.Response) result.data;
                if (response.getResult() == 0) {
                    for (GameProto.GameSoftData data : response.getSoftDataList().getSoftDataList()) {
                        if (data != null) {
                            addProtectedId(data.getId());
                        }
                    }
                    // Posted after every successful response, including one that lists no games.
                    EventBus.getDefault().post(new CommonData.RecommendItem());
                } else {
                    onFailure(result);
                }
            }

            @Override
            public void onFailure(AsyncResult result) {
                Logger.d("PriceProtectionManager", "request my protected game list fail.");
            }

            @Override
            public void onProgress(int current, int total) {
            }
        });
	}

	/**
	 * 向服务器发请求，添加保护的游戏。
	 */
	public void addProtectedGame(final long id, final TabSelectListener listener) {
		// Without a login nothing is sent and the listener is never called.
		if (!UserInfoManager.getUserInfo().isLogined()) {
			Logger.d("PriceProtectionManager", "user not login, can't add protected game.");
			return;
		}

		boolean ask = TopicRequest.fetchTopicById(id, new HttpCallback() {
			@Override
			public void onSuccess(AsyncResult result) {
				if (result == null || result.data == null) {
					onFailure(result);
					return;
				}
				Cmd1501Proto.Response response = (Cmd1501Proto.Response) result.data;
				if (response.getResult() == 0) {
					// Only a zero result records the id and calls the listener, so listener must
					// be non-null when the request succeeds.
					protectedIds.add(id);
					listener.onTabSelected(3);
				} else {
					onFailure(result);
				}
			}

			@Override
			public void onFailure(AsyncResult result) {
				onAddProtectFailed(result);
			}

			@Override
			public void onProgress(int current, int total) {
			}
		});

		// A false return shows the no-network toast, with the text taken from the current
		// activity's resources.
		if (!ask) {
			ToastUtil.showAppToastShort(ActivityTracker.getInstance().getCurrentActivity().getString(R.string.load_no_net));
		}
	}

	/**
	 * 更新价格保护信息。
	 * @param gameId 游戏id。
	 * @param requirement 价格保护要求。
	 * @param callback Http请求回调
	 */
	public void addProtectedGameRequest(long gameId, String requirement, HttpCallback callback) {
		// The outcome goes only to the caller's callback. protectedIds is not changed here, so a
		// caller that wants isProtected to reflect the change calls addProtectedId.
		boolean ask = TopicRequest.updateTopicTitle(gameId, requirement, callback);
		if (!ask) {
			ToastUtil.showAppToastResId(R.string.load_no_net);
		}
	}

	/**
	 * 获取游戏价格是否保护中。
	 *
	 * @param id 游戏id。
	 * @return true：当前正处于价格保护中
	 */
	public boolean isProtected(long id) {
		// Compares each unboxed id by value and returns false for an empty list.
		for (Long _id : protectedIds) {
			if (_id == id) {
				return true;
			}
		}
		return false;
	}

	public void addProtectedId(long id) {
		// Creates the list again if the static field is still null, so an id can be added before
		// any instance exists.
		if (protectedIds == null) {
			protectedIds = new CopyOnWriteArrayList<>();
		}
		protectedIds.add(id);
	}

	public void clearProtectedIds() {
		if (protectedIds != null) {
			protectedIds.clear();
		}
	}

	private void onAddProtectFailed(AsyncResult result) {
		ToastUtil.showAppToastResId(R.string.price_protect_failed);
		// Shows a generic failure toast and logs the result's code at error level.
		Logger.e("PriceProtectionManager", String.valueOf(result.getCode()));
	}

	@Override
	public void onStateChanged(int state) {
		// Uses the same state numbers as the like manager: 1 reloads the list and 2 clears it.
		if (state == 1) {
			requestProtectedList();
		} else if (state == 2) {
			clearProtectedIds();
		}
	}
}
