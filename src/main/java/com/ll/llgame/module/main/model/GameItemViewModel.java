/*
 * Observable view model for one game. bindGameInfo copies the name, developer, first screenshot,
 * server text, rating and version out of a GameSoftData. It then calls notifyChange so data
 * binding refreshes every bound property at once. The click listener it creates opens the game's
 * web link.
 */
package com.ll.llgame.module.main.model;

import android.databinding.BaseObservable;
import android.text.TextUtils;
import android.view.View;

import com.proto.model.GameProto;
import com.proto.model.ProductInfo;
import com.ll.llgame.data.helper.ViewJumpManager;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.AppContext;

public class GameItemViewModel extends BaseObservable {

    private GameProto.GameSoftData gameInfo;

    private String gameName;
    private String developer;
    private String screenshotUrl;
    private String serviceTag;
    private String timeText;
    private float rating;
    private String version;

    public String getGameName() {
        return gameName;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getScreenshotUrl() {
        return screenshotUrl;
    }

    public String getServiceTag() {
        return serviceTag;
    }

    public String getTimeText() {
        return timeText;
    }

    public float getRating() {
        return rating;
    }

    public String getVersion() {
        return version;
    }

    public GameItemViewModel bindGameInfo(GameProto.GameSoftData info) {
        this.gameInfo = info;

        gameName = gameInfo.getBase().getAppName();
        developer = gameInfo.getBase().getDeveloperInfo().getName();
        if (gameInfo.getScreenshotsCount() > 0) {
            screenshotUrl = gameInfo.getScreenshots(0).getUrl();
        } else {
            screenshotUrl = "";
        }

        // Same server rules as in GameDetailItem. Server type 1 with time type 1 gives a short
        // date, and server type 1 otherwise gives the fixed label and no time. Other server types
        // give a short or a full date depending on time type.
        if (info.hasServerInfo()) {
            serviceTag = TextUtils.isEmpty(info.getServerInfo().getServerName()) ? "" : info.getServerInfo().getServerName();
            if (info.getServerInfo().getServerType() == 1) {
                if (info.getServerInfo().getTimeType() == 1) {
                    timeText = DateFormatter.formatDateShort(info.getServerInfo().getOpenTime() * 1000L);
                } else {
                    serviceTag = "动态开服";
                    timeText = "";
                }
            } else {
                if (info.getServerInfo().getTimeType() == 1) {
                    timeText = DateFormatter.formatDateShort(info.getServerInfo().getOpenTime() * 1000L);
                } else {
                    timeText = DateFormatter.formatDate(info.getServerInfo().getOpenTime() * 1000L);
                }
            }
        } else {
            serviceTag = "";
            timeText = "";
        }

        // Unlike GameDetailItem, the PI_XXAppStore product type zeroes every score here, so 0.5
        // becomes 0 as well as 4.5.
        if (info.hasScore() && com.ll.llgame.config.AppConfig.productType != ProductInfo.ProductType.PI_XXAppStore) {
            rating = info.getScore().getValue();
        } else {
            rating = 0;
        }

        version = info.getBase().getVersionName();

        // Called last, so the refresh it triggers sees every field already updated.
        notifyChange();
        return this;
    }

    public GameProto.GameSoftData getGameInfo() {
        return gameInfo;
    }

    /**
     * The listener reads gameInfo when clicked, not when created. It therefore follows the latest
     * bind and needs bindGameInfo to have run first.
     */
    public View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewJumpManager.openWebView(AppContext.getContext(), "", gameInfo.getBase().getWebLink().getUrl());
            }
        };
    }
}
