/*
 * Declares a nested provider interface that supplies an ActivityView through getApi.
 */
package com.ll.llgame.module.message.contract;

import com.proto.model.net.ActivityView;

/**
 * 接口对象存储
 */

public interface ApiHolder {
    interface ApiProvider {
        ActivityView getApi();
    }
}
