/*
 * Holds one network-failure message, two sentences joined by a newline.
 */
package com.pelrazo.util;

public final class NetworkErrorMessages {
  private NetworkErrorMessages() {}

  public static final String networkErrorMessage = "サーバ通信に失敗しました。\n通信環境のよいところで再度行ってください。";
}
