/*
 * Flattens a GameCard into display strings and a rating for a detail row. bindItem reads the
 * card's GameSoftData once and fills every text field, so the getters return nothing useful until
 * it has run. Each later call overwrites the fields except tag, which is written only when the
 * card carries a non-empty tag.
 */
package com.ll.llgame.module.main.model;

import android.text.TextUtils;

import com.chad.library.a.a.c.c_2;
import com.proto.model.GameProto;
import com.proto.model.ProductInfo;
import com.proto.model.ResponseProto.GameCard;
import com.ll.llgame.utils.DateFormatter;

public class GameDetailItem extends c_2 {

    private GameCard item;

    private String gameName;
    private String developer;
    private String screenshotUrl;
    private String serviceTag;
    private String timeText;
    private float rating;
    private String version;

    private String secondaryName;
    private String secondaryInfo;
    private String extraText;
    private String tag;
    private String description;

    public GameCard getItem() {
        return item;
    }

    public GameDetailItem bindItem(GameCard item) {
        this.item = item;

        GameProto.GameSoftData gameInfo = item.getSoftData();

        gameName = gameInfo.getBase().getAppName();
        developer = gameInfo.getBase().getDeveloperInfo().getName();
        // Only the first screenshot is used; with none, the URL becomes an empty string rather
        // than null.
        if (gameInfo.getScreenshotsCount() > 0) {
            screenshotUrl = gameInfo.getScreenshots(0).getUrl();
        } else {
            screenshotUrl = "";
        }

        version = gameInfo.getBase().getVersionName();

        // Server type 1 with time type 1 shows a short date. Server type 1 with any other time
        // type swaps the name for a fixed label and clears the time. Any other server type shows
        // the short date for time type 1 and the full date otherwise.
        if (gameInfo.hasServerInfo()) {
            serviceTag = TextUtils.isEmpty(gameInfo.getServerInfo().getServerName()) ? "" : gameInfo.getServerInfo().getServerName();
            if (gameInfo.getServerInfo().getServerType() == 1) {
                if (gameInfo.getServerInfo().getTimeType() == 1) {
                    // Multiplying by the long 1000L does the product in long arithmetic, so a
                    // value such as 1,700,000,000 becomes 1,700,000,000,000 without int overflow.
                    timeText = DateFormatter.formatDateShort(gameInfo.getServerInfo().getOpenTime() * 1000L);
                } else {
                    serviceTag = "动态开服";
                    timeText = "";
                }
            } else {
                if (gameInfo.getServerInfo().getTimeType() == 1) {
                    timeText = DateFormatter.formatDateShort(gameInfo.getServerInfo().getOpenTime() * 1000L);
                } else {
                    timeText = DateFormatter.formatDate(gameInfo.getServerInfo().getOpenTime() * 1000L);
                }
            }
        } else {
            serviceTag = "";
            timeText = "";
        }

        // Only the first secondary entry is read; extraText is cleared on both paths.
        if (gameInfo.getSecondaryCount() > 0) {
            secondaryName = gameInfo.getSecondary(0).getInfo().getName();
            secondaryInfo = gameInfo.getSecondary(0).getInfo().getSummary();
            extraText = "";
        } else {
            secondaryName = "";
            secondaryInfo = "";
            extraText = "";
        }

        if (gameInfo.hasScore()) {
            rating = gameInfo.getScore().getValue();
            // Under the PI_XXAppStore product type, a score of 1 or more is zeroed while a score
            // below 1, such as 0.5, is kept. Other product types keep the score as it is.
            if (rating >= 1 && com.ll.llgame.config.AppConfig.productType == ProductInfo.ProductType.PI_XXAppStore) {
                rating = 0;
            }
        } else {
            rating = 0;
        }

        if (item.hasTag() && !TextUtils.isEmpty(item.getTag().getText())) {
            tag = item.getTag().getText();
        }

        description = gameInfo.getBase().getDescription();

        return this;
    }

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

    public String getVersion() {
        return version;
    }

    public String getSecondaryName() {
        return secondaryName;
    }

    public String getSecondaryInfo() {
        return secondaryInfo;
    }

    public String getExtraText() {
        return extraText;
    }

    public float getRating() {
        return rating;
    }

    public String getTag() {
        return tag;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean d() {
        return false;
    }

    @Override
    public boolean e() {
        return false;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int g() {
        return 1003;
    }
}
