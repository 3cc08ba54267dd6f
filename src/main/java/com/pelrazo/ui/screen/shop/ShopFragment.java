/*
 * Shop screen that shows two product lists and a VIP banner, and controls an ad view and a billing
 * flow. ShopViewModel loads the shop list and calls back through ShopView, which fills the
 * adapters. An activity-scoped MainViewModel pushes purchase, tab and menu changes that move items
 * or refresh the ad. Item clicks go to the detail screen with the product serialized as JSON. The
 * root view is kept across view re-creation, so the screen is set up once per fragment instance.
 */
package com.pelrazo.ui.screen.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.pelrazo.binding.FragmentShopBinding;
import com.pelrazo.k.services.BillingManager;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.popup.confirmvip.ConfirmVipUserPopup;
import com.pelrazo.popup.vip.UserVipPopup;
import com.pelrazo.api.model.Product;
import com.pelrazo.ui.base.BaseFragment;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.main.MainViewModel;
import com.pelrazo.ui.screen.shop.items.RecentItemAdapter;
import com.pelrazo.ui.screen.shop.items.ShopItemAdapter;

import java.util.List;

import javax.inject.Inject;

import pelrazo.ai.R;

public class ShopFragment extends BaseFragment<FragmentShopBinding, ShopViewModel> implements ShopView, SwipeRefreshLayout.OnRefreshListener, ValueCallback<String> {
	@Inject
	ViewModelFactory viewModelFactory;

	private ShopItemAdapter vipAdapter;
	private ShopViewModel viewModel;
	private FragmentShopBinding binding;
	private RecentItemAdapter productAdapter;
	private View rootView;
	private BillingManager billingManager;
	private MainViewModel mainViewModel;

	/**
	 * Order matters: the view must be attached and the binding fetched before refreshAd reads
	 * them, and both adapters must exist before loadProducts results reach showOwnedItems and
	 * showBannerItems.
	 */
	private void initializeScreen() {
		viewModel.attachView(this);
		binding = getBinding();
		refreshAd();
		binding.swipeRefresh.setOnRefreshListener(this);
		setupVipList();
		setupProductList();
		viewModel.loadProducts();
		refreshBanner();
	}

	private void setupProductList() {
		binding.recyclerTabs.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
		binding.recyclerTabs.setHasFixedSize(true);
		// Items from the product list open the detail screen marked as owned.
		productAdapter = new RecentItemAdapter(item -> onProductClicked(item));
		binding.recyclerTabs.setAdapter(productAdapter);
	}

	/**
	 * Observer of the shared error-info LiveData, which carries a purchased Product. Setting it
	 * back to null fires this observer again with null, which the guard ignores. The product then
	 * moves from the VIP list to the product list.
	 */
	private void onProductPurchased(Product productId) {
		if (productId != null) {
			mainViewModel.setErrorInfo(null);
			vipAdapter.removeItem(productId);
			productAdapter.addItem(productId);
		}
	}

	private void onAdCountChanged(Integer currentTab) {
		refreshAd();
	}

	private void onVipChanged(Boolean vipShowing) {
		// Only a true value refreshes the ad; false leaves the ad as it is.
		if (vipShowing) {
			refreshAd();
		}
	}

	/**
	 * The confirmation popup appears only while the state is active and the first-view flag is
	 * set. Confirming clears the flag and navigates. Closing the popup without confirming keeps
	 * the flag, so it shows again next time.
	 */
	private void onVipItemClicked(Product product) {
		if (viewModel.hasActiveState() && viewModel.getDataManager().getPreferences().isFirstViewProduct()) {
			new ConfirmVipUserPopup(new ConfirmVipUserPopup.Callback() {
				@Override
				public void onConfirm() {
					viewModel.getDataManager().getPreferences().setFirstViewProduct(false);
					com.pelrazo.ui.screen.shop.ShopFragmentDirections.ActionDetailItemShop action = ShopFragmentDirections.actionDetailItemShop(new Gson().toJson(product));
					Navigation.findNavController(rootView).navigate(action);
				}
			}).show(getChildFragmentManager(), "ConfirmVipUserPopup");
		} else {
			// The owned argument is left unset here, so the detail screen receives false.
			com.pelrazo.ui.screen.shop.ShopFragmentDirections.ActionDetailItemShop action = ShopFragmentDirections.actionDetailItemShop(new Gson().toJson(product));
			Navigation.findNavController(rootView).navigate(action);
		}
	}

	private void onProductClicked(Product product) {
		com.pelrazo.ui.screen.shop.ShopFragmentDirections.ActionDetailItemShop action = ShopFragmentDirections.actionDetailItemShop(new Gson().toJson(product));
		action.setOwned(true);
		Navigation.findNavController(rootView).navigate(action);
	}

	/**
	 * With an active state the ad is destroyed and hidden. Otherwise a new request is loaded each
	 * call, and the view is hidden only during maintenance.
	 */
	private void refreshAd() {
		if (viewModel.hasActiveState()) {
			binding.adView.destroy();
			binding.adView.setVisibility(View.GONE);
		} else {
			AdRequest adRequest = new AdRequest.Builder().build();
			binding.adView.loadAd(adRequest);
			binding.adView.setVisibility(viewModel.isMaintenance() ? View.GONE : View.VISIBLE);
		}
	}

	private void launchBilling() {
		// The first call only builds the manager and registers this fragment as its value
		// callback. The billing flow is launched on calls after that.
		if (billingManager == null) {
			billingManager = new BillingManager(getActivity(), new BillingManager.PurchaseListener() {
				@Override
				public void onPurchaseRestored(Purchase purchases, List<String> productIds) {
					// The restored purchase and its product ids are stored in preferences for
					// later reads.
					viewModel.getDataManager().getPreferences().setCurrentVipUser(purchases);
					viewModel.getDataManager().getPreferences().setCurrentVipSkuList(productIds);
				}
			});
			billingManager.setCallback(this);
		} else {
			billingManager.launchBillingFlow();
		}
	}

	private void refreshBanner() {
		// Every banner element switches on hasActiveState. The price text is always set from the
		// stored VIP price, even when it is made invisible.
		binding.constraintLayout.setBackgroundResource(viewModel.hasActiveState() ? R.drawable.bg_item_owned : R.drawable.bg_item_not_owned);
		binding.textViewSixth.setVisibility(viewModel.hasActiveState() ? View.INVISIBLE : View.VISIBLE);
		binding.textViewSecond.setVisibility(viewModel.hasActiveState() ? View.INVISIBLE : View.VISIBLE);
		binding.textViewFifth.setTextColor((viewModel.hasActiveState() ? getContext().getColor(R.color.color_faa114) : getContext().getColor(R.color.color_e7316e)));
		binding.textViewSecond.setText(getString(R.string.text_vip_price, viewModel.getDataManager().getPreferences().getProductVipPrice()));
		binding.textViewThird.setText(getString(viewModel.hasActiveState() ? R.string.text_banner_vipped_description : R.string.text_banner_vip_description));
	}

	@Override
	public void showOwnedItems() {
		// A null list, before any load completes, leaves the adapter unchanged.
		if (viewModel.getItems() != null) {
			vipAdapter.setItems(viewModel.getItems());
		}
	}

	@Override
	public ShopViewModel createViewModel() {
		// Stored in the field as well, because private methods here use viewModel directly instead
		// of a base-class getter.
		viewModel = new ViewModelProvider(this, viewModelFactory).get(ShopViewModel.class);
		return viewModel;
	}

	public void setupVipList() {
		binding.recyclerItems.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
		binding.recyclerItems.setHasFixedSize(true);
		vipAdapter = new ShopItemAdapter(item -> onVipItemClicked(item));
		binding.recyclerItems.setAdapter(vipAdapter);
	}

	@Override
	public void showBannerItems() {
		// The header text is shown only once banner items have arrived.
		if (viewModel.getBannerItems() != null) {
			productAdapter.setItems(viewModel.getBannerItems());
			binding.textViewFirst.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void showUserVipPopup() {
		// Skipped entirely when the state is already active. The popup's action runs
		// launchBilling.
		if (!viewModel.hasActiveState()) {
			UserVipPopup userVipPopup = new UserVipPopup(() -> launchBilling(), viewModel.isTutorialDone(), viewModel.isMaintenance());
			userVipPopup.setVipCount(viewModel.getDataManager().getPreferences().getProductVipPrice());
			userVipPopup.show(getChildFragmentManager(), "UserVipPopup");
		}
	}

	@Override
	public void onValueSelected(String value) {
		viewModel.setQuery(value);
		viewModel.searchProducts();
	}

	@Override
	public void openMain() {
		// Outside MainActivity this does nothing.
		if (getActivity() instanceof MainActivity) {
			((MainActivity)getActivity()).closeApp();
		}
	}

	@Override
	public void onCoinsUpdated(int currentCoin) {
		refreshAd();
	}

	@Override
	public void onPurchasesRestored() {
		// Both flags are set by the view model after a successful VIP check, just before this is
		// called. The banner is refreshed either way.
		if (viewModel.isPurchaseUpdated()) {
			int currentTab = viewModel.getDataManager().getPreferences().getCheckVip();
			mainViewModel.setCurrentTab(currentTab);
		}
		if (viewModel.isVipUpdated()) {
			mainViewModel.setAdVisible(true);
		}
		refreshBanner();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Later calls return the cached view without calling initializeScreen again, so listeners
		// and adapters are not duplicated.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container, savedInstanceState);
			initializeScreen();
		}
		return rootView;
	}

	@Override
	public int getBindingVariable() {
		return 1;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_shop;
	}

	@Override
	public void onRefresh() {
		// The spinner is stopped at once. loadProducts shows progress through the loading flag
		// instead.
		if (binding.swipeRefresh.isRefreshing()) {
			binding.swipeRefresh.setRefreshing(false);
			viewModel.loadProducts();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume. loadProducts ignores the call if a load is already running.
		viewModel.loadProducts();
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Scoped to the activity, so it is shared with other fragments of MainActivity. Observers
		// are tied to the view lifecycle, so they stop when the view is destroyed.
		mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
		mainViewModel.getErrorInfo().observe(getViewLifecycleOwner(), productId -> onProductPurchased(productId));
		mainViewModel.getCurrentTab().observe(getViewLifecycleOwner(), currentTab -> onAdCountChanged(currentTab));
		mainViewModel.getMenuVisible().observe(getViewLifecycleOwner(), vipShowing -> onVipChanged(vipShowing));
	}
}
