/*
 * Holds the shop screen's data and network calls. loadProducts fetches the shop list, stores the
 * available and history lists, and tells the view to show them. searchProducts sends the current
 * query to confirmPurchase; a 200 reply clears the stored VIP data and calls checkVipUser. That
 * check saves the VIP status, id and price, sets the update flags, and notifies the view. Each
 * request runs on the io scheduler and reports on the ui scheduler, and its disposable is added to
 * the shared container.
 */
package com.pelrazo.ui.screen.shop;

import com.pelrazo.account.AccountSession;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.api.model.Product;
import com.pelrazo.api.model.VipInfo;
import com.pelrazo.data.model.api.response.ApiResponse;
import com.pelrazo.data.model.api.response.HistoryResponse;
import com.pelrazo.data.model.api.response.InfoResponse;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.Logger;

import java.util.List;
import java.util.Set;

public class ShopViewModel extends BaseViewModel<ShopView> {
	private List<Product> items;

	private List<Product> bannerItems;

	private String query;

	/**
	 * Set after a confirmed purchase. It makes retry repeat the VIP check instead of the search.
	 */
	private boolean vipVerified = false;

	private boolean purchaseUpdated = false;

	private boolean vipUpdated = false;

	public ShopViewModel(AccountSession accountSession, DispatcherProvider dispatcherProvider) {
		super(accountSession, dispatcherProvider);
	}

	/**
	 * On a non-200 code only the loading flag is cleared. On 200, loading stays set until
	 * checkVipUser finishes.
	 */
	private void onCheckVipSuccess(ApiResponse response) throws Exception {
		if (response.getCode() == 200) {
			vipVerified = true;
			getDataManager().getPreferences().setCurrentVipUser(null);
			getDataManager().getPreferences().setCurrentVipSkuList(null);
			checkVipUser();
		} else {
			setLoading(false);
		}
	}

	private void onCheckVipError(Throwable error) throws Exception {
		setLoading(false);
		Logger.logErrorWithThrowable(error, "apiCheckVipUser");
	}

	/**
	 * Any code clears loading, but only 200 stores the VIP data, sets both flags and notifies the
	 * view.
	 */
	private void onVerifyVipSuccess(InfoResponse response) throws Exception {
		if (response.getCode() == 200) {
			VipInfo vip = response.getData();
			getDataManager().getPreferences().setVipStatus(vip.getVipStatus());
			getDataManager().getPreferences().setProductVipId(vip.getProductVipId());
			getDataManager().getPreferences().setProductVipPrice(vip.getProductVipPrice());
			getView().onCoinsUpdated(vip.getVipStatus());
			purchaseUpdated = true;
			vipUpdated = true;
			getView().onPurchasesRestored();
		}
		setLoading(false);
	}

	private void onPurchaseError(Throwable error) throws Exception {
		setLoading(false);
		getView().handleError(error);
	}

	private void onProductsLoaded(HistoryResponse response) throws Exception {
		setLoading(false);
		// The available list feeds the VIP adapter, and the history list feeds the banner adapter.
		items = response.getData().getAvailable();
		bannerItems = response.getData().getHistories();
		getView().showOwnedItems();
		getView().showBannerItems();
		updateOwnedProducts();
	}

	private void onProductsError(Throwable error) throws Exception {
		setLoading(false);
		getView().handleError(error);
	}

	public void setQuery(String query) {
		this.query = query;
	}

	/**
	 * Does not set loading itself. Callers set it first, or it is still set from searchProducts.
	 */
	public void checkVipUser() {
		getDisposables().add(getDataManager().getUserCheck()
				.subscribeOn(getRepository().io())
				.observeOn(getRepository().ui())
				.subscribe(response -> onVerifyVipSuccess(response),
						error -> onCheckVipError(error)));
	}

	public void searchProducts() {
		setLoading(true);
		// The user id and the query from setQuery are sent together. A null query is passed on
		// unchanged.
		getDisposables().add(getDataManager().confirmPurchase(getUserId(), query)
				.subscribeOn(getRepository().io())
				.observeOn(getRepository().ui())
				.subscribe(response -> onCheckVipSuccess(response),
						error -> onPurchaseError(error)));
	}

	private void updateOwnedProducts() {
		// Every available product id is added to the stored badge set. Duplicates collapse because
		// it is a Set. The badge is then marked viewed before the view's openMain is called.
		Set<String> productIds = getDataManager().getPreferences().getBadgeShops();
		for (Product product : items) {
			productIds.add(product.getProductId());
		}
		getDataManager().getPreferences().setBadgeShops(productIds);
		getDataManager().getPreferences().setBadgeShopViewed(true);
		getView().openMain();
	}

	public List<Product> getItems() {
		return items;
	}

	public List<Product> getBannerItems() {
		return bannerItems;
	}

	public void loadProducts() {
		// Drops the request while any load or search holds the shared loading flag, so repeated
		// refreshes don't stack requests.
		if (getLoading().get()) return;
		setLoading(true);
		getDisposables().add(getDataManager().getShopList()
				.subscribeOn(getRepository().io())
				.observeOn(getRepository().ui())
				.subscribe(response -> onProductsLoaded(response),
						error -> onProductsError(error)));
	}

	/**
	 * With a verified VIP, the check is repeated. Otherwise a stored query repeats the search, and
	 * with no query the VIP popup is shown.
	 */
	public void retry() {
		if (vipVerified) {
			setLoading(true);
			checkVipUser();
		} else {
			if (query != null) {
				searchProducts();
			} else {
				getView().showUserVipPopup();
			}
		}
	}

	public boolean isVipUpdated() {
		return vipUpdated;
	}

	public boolean isPurchaseUpdated() {
		return purchaseUpdated;
	}
}
