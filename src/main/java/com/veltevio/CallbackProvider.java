package com.veltevio;

/**
 * Either getter may return null; FlamingoManager keeps only non-null callbacks.
 */
public interface CallbackProvider {


    LifecycleCallback getLifecycleCallback();

    ExtraCallback getExtraCallback();

    interface LifecycleCallback {
        void onEvent();
    }

    interface ExtraCallback {
    }
}
