package com.veltevio.module.main.presenter;

import com.chad.library.a.a.c.c_2;
import com.chad.library.a.a.e;
import com.veltevio.module.main.MainCallbacks;
import com.veltevio.module.main.item.ArticleListItem;
import com.veltevio.module.main.item.CollectionItem;
import com.veltevio.module.main.item.JsonListItem;
import com.veltevio.request.ProductRequest;
import com.proto.model.CollectionProtos;
import com.proto.model.ProductProtos;
import com.proto.model.net.AsyncResult;
import com.proto.model.net.HttpCallback;
import com.garrofen.utils.config.ConfigUtils;
import com.garrofen.utils.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 主页
 */
public class NewsPresenter implements MainCallbacks.DataLoadListener {

    private final String TAG = "PretenderNewsPresenter";
    private MainCallbacks.EmptyListener view;

    public NewsPresenter(MainCallbacks.EmptyListener view) {
        this.view = view;
    }

    @Override
    public void onDataLoaded(final int page, int pageSize, final e<c_2> dataCallback) {
        loadData(page, pageSize, dataCallback);
    }

    /**
     * 首次拉取网页数据, 把文章数据内容加至列表中
     * page = 0的时候插入导流数据
     * 从第二页开始只加载文章数据
     */
    private void loadData(final int page, int pageSize, final e<c_2> dataCallback) {
        boolean isSuccessful = ProductRequest.sendProductRequest(page, pageSize, new HttpCallback() {
            @Override
            public void onSuccess(AsyncResult asyncResult) {
                ProductProtos.ProductResponse response = (ProductProtos.ProductResponse) asyncResult.data;
                if (null != response && 0 == response.getResult()) {
                    List<c_2> articleItems = new ArrayList<>();
                    ProductProtos.ProductData data = response.getData();
                    if(page<=0){
                        if (null != data.getArticleList() && data.getArticleCount() > 0) {
                            articleItems.add(new ArticleListItem().setItems(data.getArticleList()));
                        }
                        ArrayList<JSONObject> imgList = ConfigUtils.getJsonList(ConfigUtils.PRETENDER_CONFIG);
                        if (null != imgList) {
                            articleItems.add(new JsonListItem().setItems(imgList));
                        }
                    }
                    for (CollectionProtos.CollectionInfo item : data.getCollectionList()) {
                        articleItems.add(new CollectionItem().setCollection(item));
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
                Logger.log(TAG, "请求首页数据失败" + asyncResult.getCode());
                dataCallback.a();
            }
        });
        if (!isSuccessful) {
            dataCallback.a();
        }
    }

}
