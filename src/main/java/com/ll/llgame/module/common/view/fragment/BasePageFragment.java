/*
 * Turns setUserVisibleHint calls and the view lifecycle into three page callbacks that subclasses
 * override. A visible hint that arrives before onViewCreated is stored in pendingPageStart and
 * replayed in the next onStart. Once the view exists, hints fire their callbacks immediately.
 * firstLazyStart selects the lazy callback for the first visible moment, and onDestroyView resets
 * it so that a recreated view gets the lazy start again.
 */
package com.ll.llgame.module.common.view.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.proto.model.net.ActivityView;
import com.garrofen.utils.log.Logger;

/**
 * 固定Fragment生命周期调用
 * onPageLazyStart（首次切换到此页面）
 * onPageStart（回到此页面）
 * onPageEnd（切换到其他页面）
 */
public class BasePageFragment extends Fragment implements ActivityView {

    protected boolean debugLog = false;
    protected boolean viewCreated = false;
    protected boolean pendingPageStart = false;
    protected boolean userVisible;
    protected boolean firstLazyStart = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (debugLog) {
            Logger.d("BasePageFragment", getClass().getSimpleName() + " setUserVisibleHint:"
                    + isVisibleToUser);
        }
        userVisible = isVisibleToUser;
        // Before the view exists, a visible hint is only remembered; a hidden hint is dropped but
        // does not clear a start already pending.
        if (!viewCreated) {
            if (isVisibleToUser) {
                pendingPageStart = true;
            }
            return;
        }
        if (isVisibleToUser) {
            if (firstLazyStart) {
                onPageLazyStart();
                firstLazyStart = false;
            } else {
                onPageStart();
            }
        } else {
            // Fires on any hidden hint after view creation, even if no start callback ran before
            // it.
            onPageEnd();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewCreated = true;
        if (debugLog) {
            Logger.d("BasePageFragment", getClass().getSimpleName() + " onViewCreated");
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (debugLog) {
            Logger.d("BasePageFragment", getClass().getSimpleName() + " onDestroyView");
        }
        super.onDestroyView();
        // viewCreated turns false after super runs, so hints arriving from now on are queued until
        // the next onViewCreated.
        viewCreated = false;
        firstLazyStart = true;
    }

    @Override
    public void onStart() {
        if (debugLog) {
            Logger.d("BasePageFragment", getClass().getSimpleName() + " onStart");
        }
        // The pending start is consumed before super.onStart, and each queued hint fires at most
        // one page callback here.
        if (pendingPageStart) {
            pendingPageStart = false;
            if (firstLazyStart) {
                onPageLazyStart();
                firstLazyStart = false;
            } else {
                onPageStart();
            }
        }
        super.onStart();
    }

    public void onPageLazyStart() {
        if (debugLog) {
            Logger.d("BasePageFragment", getClass().getSimpleName() + " onPageLazyStart");
        }
    }

    public void onPageStart() {
        if (debugLog) {
            Logger.d("BasePageFragment", getClass().getSimpleName() + " onPageStart");
        }
    }

    public void onPageEnd() {
        if (debugLog) {
            Logger.d("BasePageFragment", getClass().getSimpleName() + " onPageEnd");
        }
    }

    /**
     * False when there is no activity or it is finishing; from API 17 a destroyed activity also
     * counts as inactive, since isDestroyed exists only from that level.
     */
    public boolean isFragmentActive() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 17) {
            return (activity.isFinishing() || activity.isDestroyed()) ? false : true;
        } else {
            return !activity.isFinishing();
        }
    }
}
