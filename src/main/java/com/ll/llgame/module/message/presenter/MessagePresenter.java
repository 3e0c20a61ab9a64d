/*
 * Base for list presenters that load pages into an e callback. bindApi wraps the given ApiProvider
 * in a ContractHolder, and subclasses read the ActivityView through holder.getApi() each time they
 * send a request.
 */
package com.ll.llgame.module.message.presenter;

import com.proto.model.net.ActivityView;
import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.ll.llgame.module.message.contract.ApiHolder;

/**
 * 消息
 */

public abstract  class MessagePresenter {
    protected ContractHolder holder;

    public void bindApi(ApiHolder.ApiProvider provider){
        // Each call replaces the previous holder; until the first call, holder is null.
        holder = new ContractHolder();
        holder.setContract(provider);
    }

    public abstract void loadData(int page, int pageSize, e<c_2> callback);

    /**
     * Forwards getApi to the stored provider on every call, so the ActivityView is fetched when a
     * request is built rather than captured at bind time.
     */
    class ContractHolder implements ApiHolder.ApiProvider{
        private ApiHolder.ApiProvider contract ;

        public void setContract(ApiHolder.ApiProvider contract) {
            this.contract = contract;
        }

        @Override
        public ActivityView getApi() {
            return this.contract.getApi();
        }
    }
}
