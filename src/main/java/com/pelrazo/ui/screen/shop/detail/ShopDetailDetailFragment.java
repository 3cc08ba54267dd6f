/*
 * Shows one shop product and runs its in-app purchase. setupViews turns the product JSON from the
 * navigation arguments into the view model's product. The view model's contents fetch then calls
 * back onContentLoaded, which fills the views and connects the BillingClient. The SKU details
 * found for the product's in-app id are what launchBillingFlow uses. Billing updates reach
 * onPurchasesUpdated and handlePurchase, which pass a purchased item to the view model for server
 * confirmation and content saving, and onPurchaseCompleted then acknowledges it and shows a popup
 * that navigates back. Pending purchases are kept in a list mirrored to preferences, and the
 * activity's ViewPager and the shared MainViewModel are adjusted while the screen is shown.
 */
package com.pelrazo.ui.screen.shop.detail;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.pelrazo.binding.FragmentShopDetailBinding;
import com.pelrazo.api.model.Product;
import com.pelrazo.api.model.ProductContent;
import com.pelrazo.billing.model.PurchaseInfo;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseFragment;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.main.MainViewModel;
import com.pelrazo.ui.screen.shop.detail.dialog.ImageGridAdapter;
import com.pelrazo.ui.screen.shop.detail.dialog.PurchaseSuccessDialog;
import com.pelrazo.util.BillingMessages;

import javax.inject.Inject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import pelrazo.ai.R;

public class ShopDetailDetailFragment extends BaseFragment<FragmentShopDetailBinding, ShopDetailViewModel> implements ShopDetailView, PurchasesUpdatedListener {

    /**
     * Written by ShopDetailDetailFragment_MembersInjector, which is why it is package-visible; it
     * must be set before createViewModel runs, since that method hands it to ViewModelProvider.
     */
    @Inject
    ViewModelFactory viewModelFactory;

    private FragmentShopDetailBinding binding14;
    /**
     * Built in connectBillingClient with this fragment as its PurchasesUpdatedListener, and built
     * again when onPurchasesUpdated reports a disconnected service.
     */
    private BillingClient billingClient;
    /**
     * Passed to the SKU details query and stored in each pending PurchaseInfo; onContentLoaded
     * appends the product's in-app id to it on every call.
     */
    private List<String> productIds = new ArrayList<>();
    private String productId;
    /**
     * Stays null until the SKU query returns an entry whose sku equals productId;
     * launchBillingFlow does nothing while it is null.
     */
    private SkuDetails skuDetails;
    /**
     * Pending purchases read from preferences in setupViews, appended to when a purchase is
     * pending and pruned by token after acknowledgement; each change is written back to
     * preferences.
     */
    private ArrayList<PurchaseInfo> purchaseHistory;
    /**
     * Root view returned from onCreateView, kept so the popup callbacks can find the NavController
     * and pop back.
     */
    private View rootView9;
    /**
     * The host activity if it implements LoadingListener, otherwise null, which is why every use
     * is null-checked.
     */
    private LoadingListener loadingListener;
    private ShopDetailViewModel viewModel9;
    private MainViewModel mainViewModel;
    /**
     * The activity's pager; swiping is turned off in onViewCreated and turned back on only on a
     * successful popup or a cancel.
     */
    private ViewPager2 viewPager;
    private ImageGridAdapter topAdapter;
    private ImageGridAdapter bottomAdapter;

    /**
     * Forwards to MainActivity.setAdViewEnabled; with no activity or another host type nothing
     * happens. setupViews passes true, and the success and cancel exits pass false.
     */
    private void setBottomBarEnabled(boolean enabled) {
        if (getActivity() != null && getActivity() instanceof MainActivity) { // MainActivityにキャスト
            MainActivity activity = (MainActivity) getActivity();
            activity.setAdViewEnabled(enabled);
        }
    }

    /**
     * Runs only once the client reports ready, asking for in-app ("inapp") SKU details for
     * productIds; the result goes to onSkuDetailsResponse.
     */
    private void queryInAppPurchases() {
        if (billingClient.isReady()) {
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(productIds).setType("inapp").build();
            billingClient.querySkuDetailsAsync(params, (billingResult, list) -> onSkuDetailsResponse(billingResult, list));
        }
    }

    /**
     * Shows loading, then branches on whether the purchase's SKU matches this screen's product and
     * on its Play Billing purchase state.
     */
    private void handlePurchase(Purchase purchase) {
        viewModel9.setLoading(true); // ViewModelのローディングを開始

        if (loadingListener != null) {
            loadingListener.setLoading(true);
        }
        // 2分後にローディングを強制終了
        new CountDownTimer(120000, 1000) {
            @Override
            public void onTick(long ms) {
            }

            @Override
            public void onFinish() {
                viewModel9.setLoading(false); // ViewModelのローディングを終了
                if (loadingListener != null) {
                    loadingListener.setLoading(false);
                }
            }
        }.start();

        // State 1 is PURCHASED. The purchase token becomes the view model's detailId, and
        // confirmPurchase gets false because loading was already turned on above.
        if (purchase.getSku().equals(productId) && purchase.getPurchaseState() == 1) {
            trackScreen(BillingMessages.getInstance().getPurchaseStateMessage(purchase.getPurchaseState()));
            viewModel9.setPurchase(purchase);
            viewModel9.setDetailId(purchase.getPurchaseToken());
            viewModel9.confirmPurchase(false);
        } else if (!purchase.getSku().equals(productId)) {
            if (loadingListener != null) {
                loadingListener.setLoading(false);
            }
            trackScreen("PURCHASES_PRODUCT_ID_NOT_MATCH");
        } else if (purchase.getPurchaseState() == 2) {
            // 保留中の購入を保存
            if (purchaseHistory != null) {
                // State 2 is PENDING. The record keeps the product ids, the current product and
                // the purchase, and the whole list is then stored in preferences so the pending
                // purchase survives the screen.
                PurchaseInfo purchaseInfo = new PurchaseInfo((ArrayList<String>) productIds, viewModel9.getShopDetail(), purchase);
                purchaseHistory.add(purchaseInfo);
            }
            viewModel9.getDataManager().getPreferences().setPendingPurchases(purchaseHistory);
            trackScreen(BillingMessages.getInstance().getPurchaseStateMessage(purchase.getPurchaseState()));
        } else {
            // Any other state, such as 0 (UNSPECIFIED_STATE), only stops loading and tracks the
            // state message.
            if (loadingListener != null) {
                loadingListener.setLoading(false);
            }
            trackScreen(BillingMessages.getInstance().getPurchaseStateMessage(purchase.getPurchaseState()));
        }
    }

    /**
     * Response code 0 is OK. It keeps the SkuDetails whose sku equals productId; if several match
     * the last one wins, and if none match skuDetails keeps its earlier value.
     */
    private void onSkuDetailsResponse(BillingResult responseCode, List list) {
        if (responseCode.getResponseCode() == 0 && list != null) {
            for (Object skuDetailsObject : list) {
                SkuDetails skuDetails = (SkuDetails) skuDetailsObject;
                if (skuDetails.getSku().equals(productId)) {
                    this.skuDetails = skuDetails;
                }
            }
        }
    }

    /**
     * Called from acknowledgePurchase. On OK (0) the purchase is dropped from the pending list by
     * token, swiping is restored and PurchaseSuccessPopup leads to onPurchaseSuccess. Any other
     * code shows PurchaseSuccessDialog, whose callback onPurchaseFailure only plays a sound and
     * pops back.
     */
    private void onAcknowledgeResponse(Purchase purchase, BillingResult billingResult) {
        viewModel9.setLoading(false);

        trackScreen(BillingMessages.getInstance().getBillingResponseMessage(billingResult.getResponseCode()));
        if (billingResult.getResponseCode() == 0) {
            removeOwnedPurchase(purchaseHistory, purchase);
            viewPager.setUserInputEnabled(true); // ViewPagerのスクロールを解除
            PurchaseSuccessPopup purchaseSuccessPopup = new PurchaseSuccessPopup(this::onPurchaseSuccess);
            purchaseSuccessPopup.show(getChildFragmentManager(), "PurchaseSuccessPopup");
        } else {
            PurchaseSuccessDialog purchaseSuccessDialog = new PurchaseSuccessDialog(this::onPurchaseFailure);
            purchaseSuccessDialog.show(getChildFragmentManager(), "PurchaseSuccessPopup");
        }
    }

    /**
     * Plays the OK sound, hands the product to MainViewModel.setErrorInfo, sets refreshing and
     * logged-in, disables the ad view and pops back to the previous destination.
     */
    private void onPurchaseSuccess() {
        AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
        mainViewModel.setErrorInfo(viewModel9.getShopDetail());
        mainViewModel.setRefreshing(true);
        mainViewModel.setLoggedIn(true);
        setBottomBarEnabled(false);
        NavController navController = Navigation.findNavController(rootView9);
        navController.popBackStack();
    }

    private void onPurchaseFailure() {
        AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
        NavController navController = Navigation.findNavController(rootView9);
        navController.popBackStack();
    }

    /**
     * Observer for MainViewModel.getVisible. On true it first sets the value back to false, so the
     * next emission is false and does nothing, then scrolls the detail view to its bottom.
     */
    private void scrollToEnd(Boolean value) {
        if (value) {
            mainViewModel.setVisible(false);
            binding14.scrollView.fullScroll(View.FOCUS_DOWN);
        }
    }

    /**
     * Same steps as onPurchaseSuccess, used by the popup shown when the view model's
     * purchaseInProgress flag was set.
     */
    private void onPurchaseSuccessFromViewModel() {
        AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
        mainViewModel.setErrorInfo(viewModel9.getShopDetail());
        mainViewModel.setRefreshing(true);
        mainViewModel.setLoggedIn(true);
        setBottomBarEnabled(false);
        NavController navController = Navigation.findNavController(rootView9);
        navController.popBackStack();
    }

    /**
     * Needs an attached activity for the builder. enablePendingPurchases lets the client deliver
     * pending purchases to onPurchasesUpdated. A successful setup (code 0) goes straight on to the
     * SKU query; a disconnect is not handled in this listener.
     */
    private void connectBillingClient() {
        if (getActivity() != null) {
            billingClient = BillingClient.newBuilder(getActivity()).enablePendingPurchases().setListener(this).build();
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(@org.jetbrains.annotations.NotNull BillingResult billingResult) {
                    if (billingResult.getResponseCode() == 0) {
                        queryInAppPurchases();
                    }
                }
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    /**
     * Called by the view model's loadDetail for a paid product with no stored detailId; it is
     * silently a no-op until the SKU query has matched, or when the fragment is detached.
     */
    @Override
    public void launchBillingFlow() {
        if (skuDetails != null) {
            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
            if (getActivity() != null) {
                billingClient.launchBillingFlow(getActivity(), flowParams);
            }
        }
    }

    /**
     * Tracks the response message, then OK (0) with purchases sends each one to handlePurchase.
     * USER_CANCELED (1) stops loading. SERVICE_DISCONNECTED (-1) stops loading and rebuilds and
     * reconnects the client. Any other code only stops loading.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        trackScreen(BillingMessages.getInstance().getBillingResponseMessage(billingResult.getResponseCode()));
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            if (loadingListener != null) {
                loadingListener.setLoading(false);
            }
            trackScreen(BillingMessages.getInstance().getBillingResponseMessage(billingResult.getResponseCode()));
        } else if (responseCode == -1) {
            if (loadingListener != null) {
                loadingListener.setLoading(false);
            }
            connectBillingClient();
            trackScreen(BillingMessages.getInstance().getBillingResponseMessage(billingResult.getResponseCode()));
        } else {
            if (loadingListener != null) {
                loadingListener.setLoading(false);
            }
        }
    }

    /**
     * Uses the iterator's remove so entries can be dropped during the loop without a
     * ConcurrentModificationException. Every entry with the same purchase token is removed, and
     * the list is written back to preferences even when nothing matched. The list must be
     * non-null.
     */
    public void removeOwnedPurchase(ArrayList<PurchaseInfo> purchaseList, Purchase purchase) {
        Iterator<PurchaseInfo> iterator = purchaseList.iterator();
        while (iterator.hasNext()) {
            PurchaseInfo ownedPurchase = iterator.next();
            if (ownedPurchase.getPurchase().getPurchaseToken().equals(purchase.getPurchaseToken())) {
                iterator.remove();
            }
        }
        viewModel9.getDataManager().getPreferences().setPendingPurchases(purchaseList);
    }

    /**
     * The view model is scoped to this fragment and built by the injected factory. It is also kept
     * in viewModel9 because the other methods read it from there.
     */
    @Override
    public ShopDetailViewModel createViewModel() {
        viewModel9 = new ViewModelProvider(this, viewModelFactory).get(ShopDetailViewModel.class);
        return viewModel9;
    }

    @Override
    public void showEmptyToast() {
        Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_detail;
    }

    /**
     * Runs from onCreateView. attachView comes first so view model callbacks can reach this
     * fragment. Setting the product at the end starts the contents fetch that leads to
     * onContentLoaded.
     */
    public void setupViews() {
        viewModel9.attachView(this);
        binding14 = getBinding();
        purchaseHistory = viewModel9.getDataManager().getPreferences().getPendingPurchases();
        setBottomBarEnabled(true);
        binding14.topRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding14.topRecyclerView.setHasFixedSize(true);
        // アダプタの初期化と設定
        topAdapter = new ImageGridAdapter();
        binding14.topRecyclerView.setAdapter(topAdapter);

        binding14.topRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Arrows are managed only for more than three items. For example, with five images
                // scrolled to the start, canScrollHorizontally(-1) is false and (1) is true, so
                // only the right arrow shows.
                if (topAdapter.getItemCount() > 3) {
                    binding14.topLeftArrow.setVisibility(recyclerView.canScrollHorizontally(-1) ? View.VISIBLE : View.INVISIBLE);
                    binding14.topRightArrow.setVisibility(recyclerView.canScrollHorizontally(1) ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        binding14.bottomRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding14.bottomRecyclerView.setHasFixedSize(true);
        // アダプタの初期化と設定
        bottomAdapter = new ImageGridAdapter();
        binding14.bottomRecyclerView.setAdapter(bottomAdapter);

        binding14.bottomRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (bottomAdapter.getItemCount() > 3) {
                    binding14.bottomLeftArrow.setVisibility(recyclerView.canScrollHorizontally(-1) ? View.VISIBLE : View.INVISIBLE);
                    binding14.bottomRightArrow.setVisibility(recyclerView.canScrollHorizontally(1) ? View.VISIBLE : View.INVISIBLE);
                }
            }
        });

        // Without arguments no product is set and nothing loads. fromBundle throws
        // IllegalArgumentException if product is missing, and Gson turns the JSON string into a
        // Product. An owned product hides the purchase button, panel and notice and shows the
        // owned label.
        if (getArguments() != null) {
            ShopDetailDetailFragmentArgs success = ShopDetailDetailFragmentArgs.fromBundle(getArguments());
            Product shopDetail = new Gson().fromJson(success.getProduct(), Product.class);
            viewModel9.setShopDetail(shopDetail);

            if (success.isOwned()) {
                binding14.purchaseButton.setVisibility(View.GONE);
                binding14.purchasePanel.setVisibility(View.GONE);
                binding14.ownedLabel.setVisibility(View.VISIBLE);
                binding14.purchaseNotice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void playSuccessSound() {
        AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
    }

    /**
     * A host that does not implement LoadingListener only produces a printed stack trace and
     * leaves loadingListener null.
     */
    @Override
    public void onAttach(@org.jetbrains.annotations.NotNull Context context) {
        super.onAttach(context);
        try {
            loadingListener = (LoadingListener) getActivity();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * setupViews is called only after super.onCreateView has produced the root view, which is kept
     * for navigation.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView9 = super.onCreateView(inflater, container, savedInstanceState);
        setupViews();
        return rootView9;
    }

    /**
     * mainViewModel is assigned here, after setupViews has already run in onCreateView. The
     * observer uses the view lifecycle, so it stops when the view is destroyed.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewPager = requireActivity().findViewById(R.id.viewPager);
        viewPager.setCurrentItem(0); // スクロール位置を0にリセット
        viewPager.setUserInputEnabled(false); // ViewPagerのスクロールを無効化
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        mainViewModel.getVisible().observe(getViewLifecycleOwner(), this::scrollToEnd);
    }

    /**
     * Called by the view model once content paths are bound. It records the in-app id and connects
     * billing, then sorts contents by format: format 2 goes to the top list, format 3 to the
     * bottom list, and other formats are not shown here.
     */
    @Override
    public void onContentLoaded(Product shopDetail) {
        productId = shopDetail.getProductInApp();
        productIds.add(productId);
        connectBillingClient();
        List<String> topImages = new ArrayList<>();
        List<String> bottomImages = new ArrayList<>();

        if (shopDetail.getProductContents() != null) {
            for (ProductContent content : shopDetail.getProductContents()) {
                int contentFormat = content.getContentsFormat();
                String path = content.getContentPath();

                if (contentFormat == 2) {
                    topImages.add(path);
                } else if (contentFormat == 3) {
                    bottomImages.add(path);
                }
            }
        }

        Glide.with(this)
                .load(shopDetail.getImageFilePath())
                .into(binding14.productImage);

        binding14.productName.setText(shopDetail.getProductName());
        // The price is converted with String.valueOf and given the 円 suffix; a price of 480 reads
        // "480円".
        binding14.productPrice.setText(String.valueOf(shopDetail.getPrice()).concat("円"));
        binding14.productDescription.setText(shopDetail.getDescription());
        binding14.productContent.setText(shopDetail.getContent());

        topAdapter.setItems(topImages);
        // No scroll event has fired yet, so the right arrow is shown here when more than three
        // images can scroll; the scroll listener takes over afterwards.
        if (topImages.size() > 3) {
            binding14.topRightArrow.setVisibility(View.VISIBLE);
        }

        bottomAdapter.setItems(bottomImages);
        if (bottomImages.size() > 3) {
            binding14.bottomRightArrow.setVisibility(View.VISIBLE);
        }

        // The container starts fully transparent and fades to opaque over 300 ms once the data is
        // in place.
        binding14.contentContainer.setAlpha(0f);
        binding14.contentContainer.setVisibility(View.VISIBLE);
        binding14.contentContainer.animate()
                .setDuration(300)
                .alpha(1f)
                .start();
    }

    /**
     * An already acknowledged purchase leads to no callback, so neither popup nor dialog appears
     * for it.
     */
    @Override
    public void acknowledgePurchase(Purchase purchase) {
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            billingClient.acknowledgePurchase(params, billingResult -> onAcknowledgeResponse(purchase, billingResult));
        }
    }

    /**
     * Called by the view model after all three content saves. With purchaseInProgress set, which
     * only the free-purchase path does, the flag is cleared and the success popup is shown without
     * reading purchase. Otherwise loading stops and the billing purchase is acknowledged.
     */
    @Override
    public void onPurchaseCompleted(Purchase purchase) {
        if (viewModel9.isPurchaseInProgress()) {
            viewModel9.setPurchaseInProgress(false);
            viewPager.setUserInputEnabled(true); // ViewPagerのスクロールを解除
            PurchaseSuccessPopup purchaseSuccessPopup = new PurchaseSuccessPopup(this::onPurchaseSuccessFromViewModel);
            purchaseSuccessPopup.show(getChildFragmentManager(), "PurchaseSuccessPopup");
        } else {
            if (loadingListener != null) {
                loadingListener.setLoading(false);
            }
            acknowledgePurchase(purchase);
        }
    }

    /**
     * Reached through the view model's onCancelClicked. It restores swiping, disables the ad view,
     * plays the cancel sound and pops back.
     */
    @Override
    public void onPurchaseCancelled() {
        viewPager.setUserInputEnabled(true); // ViewPagerのスクロールを解除
        setBottomBarEnabled(false);
        AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);
        NavController navController = Navigation.findNavController(rootView9);
        navController.popBackStack();
    }

    /**
     * Implemented by the host activity to show or hide its loading indicator; the fragment looks
     * it up in onAttach.
     */
    public interface LoadingListener {
        void setLoading(boolean loading);
    }
}
