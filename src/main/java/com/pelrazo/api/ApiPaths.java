/*
 * Collects the relative endpoint paths that ApiServiceImpl.buildUrl appends to the base URL and
 * that AlarmSettingApi uses in its Retrofit annotations. The paths have no leading slash, so the
 * base must end with one. Brace placeholders such as {id}, {uid} and {device_type} stay in the
 * string and are filled per request, so each name must match the key given to addPathParameter or
 * @Path. ALARM_SETTING and TEXTS_ALL get "/{id}" appended for single items, and CHAT, PURCHASE and
 * TAKEOVER each serve two methods.
 */
package com.pelrazo.api;

/**
 * APIのパスの定義。
 */
public final class ApiPaths {

    /**
     * Private, so the class cannot be instantiated from outside and stays a holder of constants.
     */
    private ApiPaths() {
    }

    /**
     * 最新バージョン
     */
    public static final String NEWEST_VERSION = "newest_version";

    /**
     * コンテンツのダウンロード
     */
    public static final String CONTENTS_DOWNLOAD = "contents/download";

    /**
     * 着信音
     */
    public static final String RINGTONE = "ringtone";

    /**
     * 最終ダウンロード
     */
    public static final String USER_LAST_DOWNLOAD = "user/last_download";

    /**
     * ユーザー情報
     */
    public static final String USER = "user";

    /**
     * IDでログイン
     */
    public static final String LOGIN_BY_ID = "login_by_id";

    /**
     * 引き継ぎ
     */
    public static final String TAKEOVER = "takeover";

    /**
     * 全ユーザー情報
     */
    public static final String USER_ALL = "user/all";

    /**
     * ホーム画像を変更時に登録
     */
    public static final String USER_HOME_IMAGE = "user/home_image";

    /**
     * 全てのテキスト
     */
    public static final String TEXTS_ALL = "texts/all";

    /**
     * アラーム設定のCRUD
     */
    public static final String ALARM_SETTING = "alarm_setting";

    /**
     * ショップ一覧
     */
    public static final String SHOP_LIST = "shop/list";

    /**
     * 購入情報
     */
    public static final String PURCHASE = "purchase/{id}";

    /**
     * 購入の復元
     */
    public static final String RESTORE_PURCHASE = "restore_purchase";

    /**
     * 購入の更新
     */
    public static final String RENEW_PURCHASE = "renew_purchase/{device_type}";

    /**
     * ユーザーの確認
     * */
    public static final String USER_CHECK = "user/check";

    /**
     * 会話の履歴
     */
    public static final String CHAT_HISTORY = "chat/{id}/history";

    /**
     * チャット
     */
    public static final String CHAT = "chat/{id}";

    /**
     * ログイン
     */
    public static final String LOGIN = "login/{uid}";

    /**
     * 広告視聴
     */
    public static final String AD_WATCH = "adWatch/{uid}";

    /**
     * アラームへの応答
     */
    public static final String ALARM = "alarm/{uid}";

    /**
     * キャラクター一覧
     */
    public static final String CHARACTERS = "characters";
}
