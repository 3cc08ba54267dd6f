/*
 * Runnable base whose run calls execute and logs anything it throws instead of passing it on.
 */
package app.ad.view;

public abstract class SafeRunnable implements Runnable {
  public abstract void execute() throws Exception;

  @Override
  public final void run() {
    try {
      this.execute();
    } catch (Throwable ex) {
      ErrorLogger.log(ex);
    }
  }
}
