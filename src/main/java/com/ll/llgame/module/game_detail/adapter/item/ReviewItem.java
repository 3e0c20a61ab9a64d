/*
 * Builds display fields for a game entry from a GameSoftData message. setDetail copies the
 * developer name and app name, composes a server time line and picks a score, and the getters only
 * return what it stored. Until setDetail is called, every getter returns null or 0.
 */
package com.ll.llgame.module.game_detail.adapter.item;

import android.text.TextUtils;

import com.proto.model.GameProto;
import com.proto.model.ProductInfo.ProductType;
import com.ll.llgame.utils.DateFormatter;
import com.garrofen.utils.DateUtil;

public class ReviewItem {
  private GameProto.GameSoftData detail;
  private String gameName;
  private String authorName;
  private String timeText;
  private float score;

  public GameProto.GameSoftData getDetail() {
    return detail;
  }

  /**
   * detail must be non-null, because it is dereferenced at once.
   */
  public ReviewItem setDetail(GameProto.GameSoftData detail) {
    this.detail = detail;
    // 作者
    this.authorName = detail.getBase().getDeveloperInfo().getName();
    // 游戏名称
    this.gameName = detail.getBase().getAppName();

    // 时间
    String prefix = "";
    String time = "";
    // Example: server name S1, type 1 and time type 1 gives S1, a space and the short date. Type 1
    // with any other time type replaces the name with the fixed label and leaves time empty. Any
    // other server type keeps the name and uses the month-day-time format. Without server info,
    // timeText is a single space.
    if (detail.hasServerInfo()) {
      prefix = TextUtils.isEmpty(detail.getServerInfo().getServerName()) ? "" : detail.getServerInfo().getServerName();
      if (detail.getServerInfo().getServerType() == 1) {
        if (detail.getServerInfo().getTimeType() == 1) {
          time = DateFormatter.formatDateShort(detail.getServerInfo().getOpenTime() * 1000L);
        } else {
          prefix = "动态开服";
        }
      } else {
        time = DateUtil.formatTime(detail.getServerInfo().getOpenTime() * 1000L,
            DateUtil.CHINESE_MONTH_DAY_TIME_FORMAT);
      }
    }

    this.timeText = prefix + " " + time;

    // 评分
    if (detail.hasScore()) {
      this.score = detail.getScore().getValue();
      // Scores below 1 are kept as read; a score of 1 or more is zeroed only for the PI_XXAppStore
      // product type.
      if (this.score >= 1) {
        if (com.ll.llgame.config.AppConfig.productType == ProductType.PI_XXAppStore) {
          // 该产品不显示游戏评分
          this.score = 0;
        }
      }
    } else {
      this.score = 0;
    }

    return this;
  }

  public String getTimeText() {
    return timeText;
  }

  public String getGameName() {
    return gameName;
  }

  public String getAuthorName() {
    return authorName;
  }

  public float getScore() {
    return score;
  }
}
