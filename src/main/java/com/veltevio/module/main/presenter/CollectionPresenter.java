package com.veltevio.module.main.presenter;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.veltevio.module.main.MainCallbacks;
import com.veltevio.module.main.item.CollectionItem;
import com.veltevio.request.ProductRequest;
import com.proto.model.CollectionProtos;
import com.proto.model.ProductProtos;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.log.Logger;
import com.garrofen.utils.storage.FavoriteUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionPresenter implements MainCallbacks.DataLoadListener {
    private final String TAG = "PretenderCollectionPresenter";
    private MainCallbacks.EmptyListener view;

    public CollectionPresenter(MainCallbacks.EmptyListener view) {
        this.view = view;
    }

    @Override
    public void onDataLoaded(int page, int pageSize, e<c_2> dataCallback) {
        loadData(page, pageSize, dataCallback);
    }

    private void loadData(final int page, int pageSize, final e<c_2> dataCallback) {
        boolean isSuccessful = ProductRequest.sendProductRequest(page, pageSize, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                ProductProtos.ProductResponse response = (ProductProtos.ProductResponse) asyncResult.data;
                if (null != response && 0 == response.getResult()) {
                    List<c_2> articleItems = new ArrayList<>();
                    ProductProtos.ProductData data = response.getData();
                    for (CollectionProtos.CollectionInfo item : data.getCollectionList()) {
                        // only entries stored with the value 1 are shown as collected
                        if (1 == FavoriteUtils.getInt(item.getUrl() + item.getSource() + item.getTitle(), 0)) {
                            articleItems.add(new CollectionItem().setCollection(item));
                        }
                    }
                    dataCallback.a(articleItems);
                } else {
                    onFailure(asyncResult);
                }
            }

            @Override
            public void onProgress(int progress, int contentLength) {
            }

            @Override
            public void onFailure(AsyncResult asyncResult) {
                Logger.log(TAG, "请求网页数据失败" + asyncResult.getCode());
                dataCallback.a();
            }
        });
        if (!isSuccessful) {
            dataCallback.a();
        }
    }

}
