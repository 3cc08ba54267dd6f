/*
 * Logger in which only exceptions, info messages and ad-error descriptions reach ErrorLogger;
 * warning, verbose and debug calls are dropped.
 */
package app.ad.view;

import ad.cache.policy.AdError2;

public final class AdLogger {
  public void logException(final Throwable throwable) {
    ErrorLogger.log(throwable);
  }

  public void logWarning(final String tag, final String message) {
  }

  public void logInfo(final String message) {
    ErrorLogger.logMessage(message);
  }

  public void logVerbose(final String tag, final String message) {
  }

  public void logDebug(final String tag, final String message) {
  }

  /**
   * The description is read straight from the error, so a null error throws.
   */
  public void logAdError(AdError2 error) {
    ErrorLogger.logMessage(error.getDescription());
  }
}
