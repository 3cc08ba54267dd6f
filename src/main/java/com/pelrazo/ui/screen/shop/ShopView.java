/*
 * Callbacks that ShopViewModel uses to push loaded data, popups and VIP changes to the shop
 * screen.
 */
package com.pelrazo.ui.screen.shop;

import com.pelrazo.ui.base.BaseView;

public interface ShopView extends BaseView {
	void showOwnedItems();

	void showBannerItems();

	void showUserVipPopup();

	void openMain();

	void onCoinsUpdated(int currentCoins);

	void onPurchasesRestored();
}
