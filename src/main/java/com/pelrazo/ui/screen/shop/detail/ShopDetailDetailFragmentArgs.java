/*
 * Carries the detail screen's navigation arguments in a HashMap keyed by argument name: a required
 * product string and an optional owned flag. fromBundle checks a Bundle, throwing
 * IllegalArgumentException when product is absent or null and storing false when owned is absent.
 * toBundle writes the same keys back. The fragment reads getProduct as Product JSON and isOwned to
 * hide the purchase controls. Builder fills a map for the sending side, starting empty apart from
 * product or from a copy of another instance's map.
 */
package com.pelrazo.ui.screen.shop.detail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ShopDetailDetailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ShopDetailDetailFragmentArgs() {
  }

  /**
   * Copies the builder's map, so calls made on the builder after build do not change this
   * instance.
   */
  private ShopDetailDetailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ShopDetailDetailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ShopDetailDetailFragmentArgs __result = new ShopDetailDetailFragmentArgs();
    // The class loader is set before any value is read from the bundle, so unparcelling uses this
    // class's loader.
    bundle.setClassLoader(ShopDetailDetailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("product")) {
      String product;
      product = bundle.getString("product");
      if (product == null) {
        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("product", product);
    } else {
      throw new IllegalArgumentException("Required argument \"product\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("owned")) {
      boolean owned;
      owned = bundle.getBoolean("owned");
      __result.arguments.put("owned", owned);
    } else {
      __result.arguments.put("owned", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isOwned() {
    // The stored Boolean is unboxed. fromBundle always puts owned, so instances from it always
    // have a value here.
    return (boolean)arguments.get("owned");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getProduct() {
    return (String)arguments.get("product");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // product is written only when present, and owned falls back to false, matching the default
    // fromBundle applies.
    if (arguments.containsKey("product")) {
      String product = (String) arguments.get("product");
      __result.putString("product", product);
    }
    if (arguments.containsKey("owned")) {
      boolean owned = (boolean) arguments.get("owned");
      __result.putBoolean("owned", owned);
    } else {
      __result.putBoolean("owned", false);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ShopDetailDetailFragmentArgs that = (ShopDetailDetailFragmentArgs) object;
    // Two instances are equal when both have the same keys present and the same product and owned
    // values.
    if (arguments.containsKey("product") != that.arguments.containsKey("product")) {
      return false;
    }
    if (getProduct() != null ? !getProduct().equals(that.getProduct()) : that.getProduct() != null) {
      return false;
    }
    if (arguments.containsKey("owned") != that.arguments.containsKey("owned")) {
      return false;
    }
    if (isOwned() != that.isOwned()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Uses the usual 31-multiplier fold: for product "a" (hashCode 97) and owned true, 31*1+97 =
    // 128, then 31*128+1 = 3969.
    result = 31 * result + (getProduct() != null ? getProduct().hashCode() : 0);
    result = 31 * result + (isOwned() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ShopDetailDetailFragmentArgs{"
        + "product=" + getProduct()
        + ", owned=" + isOwned()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull String product) {
      if (product == null) {
        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("product", product);
    }

    /**
     * Starts from a copy of the other instance's map, so edits to the builder leave that instance
     * unchanged.
     */
    public Builder(@NonNull ShopDetailDetailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ShopDetailDetailFragmentArgs build() {
      ShopDetailDetailFragmentArgs result = new ShopDetailDetailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setOwned(boolean owned) {
      this.arguments.put("owned", owned);
      return this;
    }

    @NonNull
    public Builder setProduct(@NonNull String product) {
      if (product == null) {
        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("product", product);
      return this;
    }

    /**
     * Unboxes the stored owned value, which is present only after setOwned or when copied from an
     * instance that has it.
     */
    @SuppressWarnings("unchecked")
    public boolean getOwned() {
      return (boolean) arguments.get("owned");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProduct() {
      return (String) arguments.get("product");
    }
  }
}
