/*
 * Holds every server address as a public static String. init builds all of them from one base,
 * which is read from the system property llgame.server and falls back to a default. The static
 * block runs init once when the class loads, so the fields are filled before first use. A later
 * init call rebuilds every field from the property's current value. The isOfflineMode argument
 * does not change any result. Some addresses are format patterns whose %s slots callers fill with
 * String.format, in the order the pattern gives.
 */
package config;

/**
 * Every address of the app server, under one base. The base is a setting: the system property
 * "llgame.server" (tests and the start command point it at the server stand-in); without it the
 * app talks to http://127.0.0.1:8080.
 */
public class WebUrls {

    /**
     * The fields are not final, so init can assign them again, and any other code can overwrite
     * one.
     */
    public static String ACCOUNT;
    public static String ACCOUNT_EXPLANATION;
    public static String ACTIVITY_URL;
    public static String BOOKMARK;
    public static String CLIENT_INFO;
    public static String CLOUD_CONFIG_URL;
    public static String COMMENT_RULE_URL;
    public static String COMMENT_SHARE_URL;
    public static String CONFIG;
    public static String EXCHANGE_ACCOUNT_URL;
    public static String EXCHANGE_DESC_URL;
    public static String EXCHANGE_GOODS_URL;
    public static String EXCHANGE_LIST_URL;
    public static String EXCHANGE_QUERY_URL;
    public static String EXCHANGE_TRADE_URL;
    public static String FEEDBACK;
    public static String FIND_ACCOUNT_URL;
    public static String FOLLOW;
    public static String FORGET_PASSWORD_TIPS_URL;
    public static String FORUM;
    public static String GAME_BOARD_COMMENT_SHARE;
    public static String GAME_BOARD_RULE_URL;
    public static String GAME_SERVER_URL;
    public static String GIFT;
    public static String GUIDE_CONFIG_URL;
    public static String HEAVY_RECOMMEND;
    public static String LIKE_QA_URL;
    public static String MY_GAME_QUESTION;
    public static String PAY_URL;
    public static String PRESET_PROFILE;
    public static String RECHARGE_URL;
    public static String RECORD;
    public static String RECYCLE_URL;
    public static String REGISTER_PROTOCOL_URL;
    public static String REPORT;
    public static String RESERVATION_URL;
    public static String REWARD_INTRO_URL;
    public static String SALE_TOP_BUTTON_URL;
    public static String SEARCH_URL;
    public static String SHARE_COMMENT_URL;
    public static String SHOP;
    public static String SUBJECT;
    public static String SUBSCRIBE;
    public static String TOPIC;
    public static String TOPIC_COMMENT;
    public static String TOPIC_FAVORITE;
    public static String TOPIC_MERCHANT;
    public static String TOPIC_SUMMARY;
    public static String TRY_PLAY_TASK_HELP_URL;
    public static String URL_QUESTION;
    public static String URL_VIP;
    public static String USER;
    public static String USER_GAMES;
    public static String USER_INFO;
    public static String USER_PAGE_URL;
    public static String VIP_URL;
    public static String VOTE;
    public static String creditPageUrl;
    public static String reportUrl;
    public static String sharePageUrl;
    public static String vipServiceUrl;

    static {
        // This uses the property as it stands when the class first loads. A property set later
        // only takes effect after another init call.
        init(false);
    }

    /**
     * Builds every address from the base; the offline mode reaches the same server.
     */
    public static void init(boolean isOfflineMode) {
        // Each path begins with its own slash, so a base ending in "/" would give a double slash
        // in every address.
        String base = System.getProperty("llgame.server", "http://127.0.0.1:8080");
        ACCOUNT = base + "/account";
        ACCOUNT_EXPLANATION = base + "/account_explanation";
        ACTIVITY_URL = base + "/activity";
        BOOKMARK = base + "/bookmark";
        CLIENT_INFO = base + "/client_info";
        // There are two slots, version then channel. For example, String.format(CLOUD_CONFIG_URL,
        // "7", "store") ends in ?version=7&channel=store.
        CLOUD_CONFIG_URL = base + "/cloud_config?version=%s&channel=%s";
        COMMENT_RULE_URL = base + "/comment_rule";
        // There are three slots, filled in the order board, game, uin.
        COMMENT_SHARE_URL = base + "/comment_share?board=%s&game=%s&uin=%s";
        CONFIG = base + "/config";
        EXCHANGE_ACCOUNT_URL = base + "/exchange_account";
        EXCHANGE_DESC_URL = base + "/exchange_desc";
        EXCHANGE_GOODS_URL = base + "/exchange_goods";
        EXCHANGE_LIST_URL = base + "/exchange_list";
        EXCHANGE_QUERY_URL = base + "/exchange_query";
        EXCHANGE_TRADE_URL = base + "/exchange_trade";
        FEEDBACK = base + "/feedback";
        FIND_ACCOUNT_URL = base + "/find_account";
        FOLLOW = base + "/follow";
        FORGET_PASSWORD_TIPS_URL = base + "/forget_password_tips";
        FORUM = base + "/forum";
        // There are three slots, filled in the order board, comment, uin.
        GAME_BOARD_COMMENT_SHARE = base + "/game_board_comment_share?board=%s&comment=%s&uin=%s";
        GAME_BOARD_RULE_URL = base + "/game_board_rule";
        GAME_SERVER_URL = base + "/game_server";
        GIFT = base + "/gift";
        GUIDE_CONFIG_URL = base + "/guide_config";
        HEAVY_RECOMMEND = base + "/heavy_recommend";
        LIKE_QA_URL = base + "/like_qa";
        MY_GAME_QUESTION = base + "/my_game_question";
        PAY_URL = base + "/pay";
        PRESET_PROFILE = base + "/preset_profile";
        RECHARGE_URL = base + "/recharge";
        RECORD = base + "/record";
        RECYCLE_URL = base + "/recycle";
        REGISTER_PROTOCOL_URL = base + "/register_protocol";
        // REPORT and reportUrl are built from the same path, so both point at one address.
        REPORT = base + "/report";
        RESERVATION_URL = base + "/reservation";
        REWARD_INTRO_URL = base + "/reward_intro";
        SALE_TOP_BUTTON_URL = base + "/sale_top_button";
        SEARCH_URL = base + "/search";
        // There are three slots, filled in the order board, user, uin.
        SHARE_COMMENT_URL = base + "/share_comment?board=%s&user=%s&uin=%s";
        SHOP = base + "/shop";
        SUBJECT = base + "/subject";
        SUBSCRIBE = base + "/subscribe";
        TOPIC = base + "/topic";
        TOPIC_COMMENT = base + "/topic_comment";
        TOPIC_FAVORITE = base + "/topic_favorite";
        TOPIC_MERCHANT = base + "/topic_merchant";
        TOPIC_SUMMARY = base + "/topic_summary";
        TRY_PLAY_TASK_HELP_URL = base + "/try_play_task_help";
        URL_QUESTION = base + "/url_question";
        URL_VIP = base + "/url_vip";
        USER = base + "/user";
        USER_GAMES = base + "/user_games";
        USER_INFO = base + "/user_info";
        USER_PAGE_URL = base + "/user_page";
        VIP_URL = base + "/vip";
        VOTE = base + "/vote";
        creditPageUrl = base + "/credit_page";
        reportUrl = base + "/report";
        sharePageUrl = base + "/share_page";
        vipServiceUrl = base + "/vip_service";
    }
}
