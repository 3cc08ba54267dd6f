/*
 * Shows the user's collection as a two-column grid and opens a popup chosen by the tapped item's
 * state. The view is built once: onCreateView inflates it and runs initView, which attaches this
 * fragment to CollectionViewModel, sets up the grid and the banner ad, and starts
 * fetchUserCollections. The view model answers through showCollections and refreshMain.
 * onViewCreated observes MainViewModel's refreshing flag, current tab and menu visibility, and
 * these can re-run updateAd and reload the collections. One hasActiveState check decides whether
 * cells are editable, whether the ad shows, and which popup opens.
 */
package com.pelrazo.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.FragmentCollectionBinding;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.popup.ConfirmThreePopup;
import com.pelrazo.popup.InfoPopup;
import com.pelrazo.popup.image.ImagePreviewPopup;
import com.pelrazo.ui.base.BaseFragment;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.custom.GridSpacingDecoration;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.main.MainViewModel;
import com.pelrazo.util.CommonUtil;
import com.pelrazo.util.DisplayUtils;

import javax.inject.Inject;

import java.util.List;

import pelrazo.ai.R;

public class CollectionFragment extends BaseFragment<FragmentCollectionBinding, CollectionViewModel>
        implements CollectionView {

    @Inject
    ViewModelFactory viewModelFactory;

    /**
     * Set only in createViewModel; initView, setupRecyclerView and every handler dereference it.
     */
    private CollectionViewModel viewModel2;
    private CollectionAdapter adapter;

    private FragmentCollectionBinding binding3;

    /**
     * Caches the inflated root so a later onCreateView returns the same views, and initView runs
     * once per fragment instance.
     */
    private View rootView3;

    /**
     * Activity-scoped, so it is shared with the activity's other users of MainViewModel. It is
     * assigned in onViewCreated, and the observers and onSubscribeConfirmed depend on it.
     */
    private MainViewModel mainViewModel;
    private void initView() {
        viewModel2.attachView(this);
        binding3 = getBinding();

        setupRecyclerView();

        updateAd();

        // 로드 API
        viewModel2.fetchUserCollections();
    }

    private void setupRecyclerView() {
        // Two columns scrolling vertically; the 19dp gap is converted to pixels for the
        // decoration.
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseActivity(), 2, RecyclerView.VERTICAL, false);
        binding3.collectionRecyclerView.setLayoutManager(layoutManager);
        int spacing = DisplayUtils.dpToPx(19.0F);
        binding3.collectionRecyclerView.addItemDecoration(new GridSpacingDecoration(2, spacing, false));
        binding3.collectionRecyclerView.setHasFixedSize(true);
        adapter = new CollectionAdapter(item -> onItemClicked(item));
        // Set here for the first bind and again in showCollections, because the active state can
        // change between loads.
        adapter.setEditable(viewModel2.hasActiveState());
        binding3.collectionRecyclerView.setAdapter(adapter);
    }

    @Override
    public CollectionViewModel createViewModel() {
        viewModel2 = new ViewModelProvider(this, viewModelFactory).get(CollectionViewModel.class);
        return viewModel2;
    }

    @Override
    public void showCollections(List<ContentsEntity> itemList) {
        // Must come before replaceItems so the rebind it triggers uses the current flag.
        adapter.setEditable(viewModel2.hasActiveState());
        adapter.replaceItems(itemList);
    }

    private  void openMembershipPage() {
        CommonUtil.handleMainMenuAction(getActivity(), 0);
    }

    private void onSubscribeConfirmed() {
        mainViewModel.setLoading(true);
    }
    private void onItemClicked(ContentsEntity item) {
        showItemDialog(item);
    }

    @Override
    public void refreshMain() {
        // The view model calls this after saving badge state; it calls MainActivity.closeApp and
        // does nothing when hosted by any other activity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) this.getActivity()).closeApp();
        }
    }

    private void updateAd() {
        // With an active state the banner is destroyed and hidden. Otherwise a new request is
        // loaded on every call and the banner is hidden only during maintenance, though the ad is
        // still requested then.
        if (viewModel2.hasActiveState()) {
            binding3.adView.destroy();
            binding3.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            binding3.adView.loadAd(adRequest);
            binding3.adView.setVisibility(viewModel2.isMaintenance() ? View.GONE : View.VISIBLE);
        }
    }

    private void showItemDialog(ContentsEntity item) {
        // Same rule as CollectionAdapter.ViewHolder.bind, so the popup matches the lock or heart
        // image as long as the adapter's editable flag matched hasActiveState when the cell was
        // bound.
        boolean isAvailable = viewModel2.hasActiveState() || item.isContentsTypeOne() || item.isBought();
        if (isAvailable) {
            // Available but featured: an alert sound plays and an info popup shows the ranking
            // requirement instead of a preview.
            if(item.isFeatured()) {
                AudioPlayer.getInstance().playRawResource(getActivity(), R.raw.alert);
                InfoPopup popup = new InfoPopup();
                popup.setTitle(this.getString(R.string.message_require_ranking));
                popup.show(getChildFragmentManager(), "ConfirmTwoPopup");
            } else {
                // The preview popup goes on the activity's fragment manager, while the other two
                // popups use this fragment's child manager.
                ImagePreviewPopup popup = new ImagePreviewPopup(viewModel2.hasActiveState(), viewModel2.isTutorialDone(), viewModel2.isMaintenance());
                popup.setItem(item);
                popup.show(getBaseActivity().getSupportFragmentManager(), "InfoPopup");
            }
        } else {
            // Locked item: the first callback only sets loading on MainViewModel, and the second
            // opens the membership page through CommonUtil.handleMainMenuAction.
            ConfirmThreePopup popup = new ConfirmThreePopup(
                getString(R.string.text_paid_membership_registration),
                    () -> onSubscribeConfirmed(),
                    "購入する",
                    () -> openMembershipPage());
            popup.setPopupTitle(getString(R.string.message_paid_collection_purchase_or_member));
            popup.show(getChildFragmentManager(), "ConfirmTwoPopup");
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(rootView3 == null) {
            rootView3 = super.onCreateView(inflater, container, savedInstanceState);
            initView();
        }

        return rootView3;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-attaches this fragment as the view model's view on every resume, in addition to the
        // first attach in initView.
        viewModel2.attachView(this);
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // 갱신 처리
        mainViewModel.getRefreshing().observe(getViewLifecycleOwner(), refreshing -> onPurchaseCompleted(refreshing));

        // Any tab change, whatever its position, clears refreshing, refreshes the ad and reloads
        // the collections.
        mainViewModel.getCurrentTab().observe(getViewLifecycleOwner(), position -> onPointsUpdated(position));

        mainViewModel.getMenuVisible().observe(getViewLifecycleOwner(), modified -> onAdStatusChanged(modified));

    }

    private void onPurchaseCompleted(Boolean refreshing) {
        // A null value would throw here when the Boolean is unboxed. Clearing the flag re-notifies
        // this observer with false, which falls through.
        if (refreshing) {
            mainViewModel.setRefreshing(false);
            updateAd();
            viewModel2.fetchUserCollections();
        }
    }

    private void onPointsUpdated(Integer position) {
        // This setRefreshing(false) also notifies onPurchaseCompleted with false, which does
        // nothing.
        mainViewModel.setRefreshing(false);
        updateAd();
        viewModel2.fetchUserCollections();
    }

    private void onAdStatusChanged(Boolean modified) {
        if(modified) {
            updateAd();
        }
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_collection;
    }
}
