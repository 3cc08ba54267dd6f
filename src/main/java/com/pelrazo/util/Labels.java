/*
 * Holds fixed Japanese display strings as constants. They are bracketed katakana tags, a <name>
 * tag, and labels for settings states, weekdays, units, name suffixes, currency, relative days and
 * purchase.
 */
package com.pelrazo.util;

public final class Labels {
  private Labels() {}

  /**
   * Each tag is a katakana word wrapped in angle brackets, and the brackets are part of the value.
   */
  public static final String crackerTag = "<クラッカー>";
  public static final String prayerTag = "<ガッショウ>";
  public static final String surprisedTag = "<ビックリ>";
  public static final String questionTag = "<ハテナ>";
  public static final String smilingTag = "<ニコニコ>";
  public static final String smileTag = "<エガオ>";
  public static final String winkTag = "<ウインク>";
  public static final String tongueTag = "<ペロ>";
  public static final String laughCryTag = "<ナキワライ>";
  public static final String shoutenTag = "<ショウテン>";
  public static final String sadTag = "<カナシイ>";
  public static final String gouTag = "<ゴウキュウ>";
  public static final String pienTag = "<ピエン>";
  public static final String dizzyTag = "<グルグル>";
  public static final String dejectedTag = "<ションボリ>";
  public static final String worriedTag = "<ナヤム>";
  public static final String blushingTag = "<カオマッカ>";
  /**
   * The only tag written in ASCII, but it has the same angle-bracket form as the others.
   */
  public static final String nameTag = "<name>";
  public static final String sparkleTag = "<キラキラ>";
  public static final String sweatTag = "<アセ>";
  public static final String angerTag = "<イカリ>";
  public static final String heartTag = "<ハート>";
  public static final String optionTag = "<オンプ>";

  /**
   * Plain labels hold no brackets.
   */
  public static final String unsetLabel = "未設定";
  public static final String alarmLabel = "アラーム";
  public static final String noneLabel = "なし";
  public static final String randomLabel = "ランダム";

  public static final String everydayLabel = "毎日";

  /**
   * Each weekday label is a single kanji, from Monday through Sunday.
   */
  public static final String mondayLabel = "月";
  public static final String tuesdayLabel = "火";
  public static final String wednesdayLabel = "水";
  public static final String thursdayLabel = "木";
  public static final String fridayLabel = "金";
  public static final String saturdayLabel = "土";
  public static final String sundayLabel = "日";

  /**
   * Unit words only, with no number included.
   */
  public static final String minutesLaterLabel = "分後";
  public static final String timesLabel = "回";

  /**
   * The suffixes have no leading space.
   */
  public static final String kunSuffix = "くん";
  public static final String sanSuffix = "さん";
  public static final String chanSuffix = "ちゃん";

  public static final String yenLabel = "円";

  public static final String todayLabel = "今日";
  public static final String yesterdayLabel = "昨日";

  public static final String purchaseLabel = "購入する";

}
