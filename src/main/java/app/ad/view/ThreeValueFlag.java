/*
 * Three-state flag in which each constant carries an explicit int code.
 */
package app.ad.view;

public enum ThreeValueFlag {
  UNSPECIFIED(0),
  FALSE(1),
  TRUE(2);
  
  public final int value;
  private ThreeValueFlag(int val) {
    this.value = val;
  }
}
