/*
 * Typed navigation arguments for the shop-to-detail action. A static factory creates an action
 * holding the required product string. Optional values are added through setters, and getArguments
 * turns the action into the Bundle the navigation library passes to the destination. Equality and
 * hashing cover the product, the owned flag and the action id, so two actions with the same
 * arguments compare equal.
 */
package com.pelrazo.ui.screen.shop;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import java.util.HashMap;

import pelrazo.ai.R;

public class ShopFragmentDirections {
  private ShopFragmentDirections() {
  }

  @NonNull
  public static ActionDetailItemShop actionDetailItemShop(@NonNull String product) {
    return new ActionDetailItemShop(product);
  }

  public static class ActionDetailItemShop implements NavDirections {
    /**
     * Holds "product" as a String and, once set, "owned" as a Boolean. A missing key means the
     * value was never set.
     */
    private final HashMap argumentsMap = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionDetailItemShop(@NonNull String product) {
      // Rejects null at runtime as well, since the annotation alone does not stop a null from Java
      // callers.
      if (product == null) {
        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
      }
      this.argumentsMap.put("product", product);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always puts "product", so this branch runs for every instance.
      if (argumentsMap.containsKey("product")) {
        String product = (String) argumentsMap.get("product");
        __result.putString("product", product);
      }
      if (argumentsMap.containsKey("owned")) {
        boolean owned = (boolean) argumentsMap.get("owned");
        __result.putBoolean("owned", owned);
      } else {
        __result.putBoolean("owned", false);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_detail_item_shop;
    }

    /**
     * An unset flag reads as false, the same default that getArguments uses.
     */
    public boolean isOwned() {
      if (!argumentsMap.containsKey("owned")) {
        return false;
      }
      return (boolean) argumentsMap.get("owned");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getProduct() {
      return (String) argumentsMap.get("product");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDetailItemShop setOwned(boolean owned) {
      this.argumentsMap.put("owned", owned);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionDetailItemShop setProduct(@NonNull String product) {
      if (product == null) {
        throw new IllegalArgumentException("Argument \"product\" is marked as non-null but was passed a null value.");
      }
      this.argumentsMap.put("product", product);
      return this;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionDetailItemShop that = (ActionDetailItemShop) object;
      // Key presence is compared too, so an unset owned flag and an explicit false are not equal.
      // Both still hash to the same value, which the equals contract allows.
      if (argumentsMap.containsKey("product") != that.argumentsMap.containsKey("product")) {
        return false;
      }
      if (getProduct() != null ? !getProduct().equals(that.getProduct()) : that.getProduct() != null) {
        return false;
      }
      if (argumentsMap.containsKey("owned") != that.argumentsMap.containsKey("owned")) {
        return false;
      }
      if (isOwned() != that.isOwned()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      // Example: with product hash P, owned true and action id A, the result is
      // 31*(31*(31+P)+1)+A, computed with int overflow.
      int result = 1;
      result = 31 * result + (getProduct() != null ? getProduct().hashCode() : 0);
      result = 31 * result + (isOwned() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionDetailItemShop(actionId=" + getActionId() + "){"
          + "product=" + getProduct()
          + ", owned=" + isOwned()
          + "}";
    }
  }
}
