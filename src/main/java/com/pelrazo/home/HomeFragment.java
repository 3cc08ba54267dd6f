/*
 * Runs the home screen: it shows a home image, up to ten mission slots and a banner ad, and acts
 * on mission taps. HomeViewModel loads the data and calls back into the HomeView methods here once
 * attachView has linked it to this fragment. The mission list, the ad flag, the current tab and
 * the menu visibility come from the activity-scoped MainViewModel and are observed from
 * onViewCreated. The root view is built, and initialize run, once per fragment instance; later
 * onCreateView calls reuse that view.
 */
package com.pelrazo.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.BubbleTutorialBindingBase;
import com.pelrazo.api.model.DailyStatus;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.popup.mission.MissionPopup;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseFragment;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.main.MainViewModel;
import com.pelrazo.util.AppUtil;

import javax.inject.Inject;

import java.io.File;
import java.util.List;

import pelrazo.ai.R;

public class HomeFragment extends BaseFragment<BubbleTutorialBindingBase, HomeViewModel> implements HomeView {
    /**
     * Set by HomeFragmentMembersInjector. createViewModel reads it, so injection has to happen
     * before the view model is created.
     */
    @Inject
    ViewModelFactory viewModelFactory;
    /**
     * Assigned only in createViewModel; every other method here assumes that has already run.
     */
    private HomeViewModel viewModel4;
    /**
     * Taken from getBinding in initialize; every mission, ad and image view is reached through it,
     * so it stays null until initialize runs.
     */
    private BubbleTutorialBindingBase binding5;
    /**
     * Activity-scoped view model that other screens share; it is assigned in onViewCreated, so the
     * observers and mission taps depend on that call.
     */
    private MainViewModel mainViewModel;
    /**
     * Cached root view. onCreateView returns it on later calls instead of inflating again, so
     * initialize runs once per fragment instance.
     */
    private View rootView5;

    /**
     * Uses INVISIBLE rather than GONE, so empty slots keep their space in the layout.
     */
    private void hideMissionViews() {
        binding5.layoutMission1.setVisibility(View.INVISIBLE);
        binding5.layoutMission2.setVisibility(View.INVISIBLE);
        binding5.layoutMission3.setVisibility(View.INVISIBLE);
        binding5.layoutMission4.setVisibility(View.INVISIBLE);
        binding5.layoutMission5.setVisibility(View.INVISIBLE);
        binding5.layoutMission6.setVisibility(View.INVISIBLE);
        binding5.layoutMission7.setVisibility(View.INVISIBLE);
        binding5.layoutMission8.setVisibility(View.INVISIBLE);
        binding5.layoutMission9.setVisibility(View.INVISIBLE);
        binding5.layoutMission10.setVisibility(View.INVISIBLE);
    }

    /**
     * Order matters: the view is attached before fetchHomeImages so the view model's callbacks
     * have a view to reach, and binding5 is set before updateAd and hideMissionViews, which use
     * it.
     */
    private void initialize() {
        viewModel4.attachView(this);
        binding5 = getBinding();
        updateAd();
        viewModel4.fetchHomeImages();
        hideMissionViews();

        // Posted so it runs after layout; before layout getHeight returns 0 and every minimum
        // height would be zero.
        rootView5.post(() -> setMinHeights());
    }

    /**
     * Makes each mission text at least as tall as its background, so a short text still covers the
     * whole background.
     */
    private void setMinHeights() {
        binding5.tvMission1.setMinHeight(binding5.bgMission1.getHeight());
        binding5.tvMission2.setMinHeight(binding5.bgMission2.getHeight());
        binding5.tvMission3.setMinHeight(binding5.bgMission3.getHeight());

        binding5.tvMission4.setMinHeight(binding5.bgMission4.getHeight());
        binding5.tvMission5.setMinHeight(binding5.bgMission5.getHeight());
        binding5.tvMission6.setMinHeight(binding5.bgMission6.getHeight());
        binding5.tvMission7.setMinHeight(binding5.bgMission7.getHeight());
        binding5.tvMission8.setMinHeight(binding5.bgMission8.getHeight());
        binding5.tvMission9.setMinHeight(binding5.bgMission9.getHeight());
        binding5.tvMission10.setMinHeight(binding5.bgMission10.getHeight());
    }

    /**
     * Acts only on true. It sets the flag back to false, which fires this observer again with
     * false, and that call is ignored, so each true causes one image refetch.
     */
    private void handleAdStateChanged(boolean show) {
        if (show) {
            mainViewModel.setAdVisible(false);
            viewModel4.fetchHomeImages();
        }
    }

    /**
     * The tab value is ignored; any tab change reloads or removes the ad.
     */
    private void handleTimerAdded(Integer tab) {
        updateAd();
    }

    private void handleBackButtonVisibilityChanged(boolean back) {
        if (back) {
            updateAd();
        }
    }

    private void onMissionDismissed() {
        mainViewModel.setSelectedPosition(0);
    }

    /**
     * With an active state the ad is destroyed and hidden. Otherwise a new request is loaded on
     * each call, and the view is shown unless in maintenance, where the ad still loads but stays
     * GONE.
     */
    private void updateAd() {
        if (viewModel4.hasActiveState()) {
            binding5.adView.destroy();
            binding5.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest
                    .Builder()
                    .build();
            binding5.adView.loadAd(adRequest);
            binding5.adView.setVisibility(viewModel4.isMaintenance() ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Redraws from scratch: every slot is hidden first, then each mission goes into the slot named
     * by its position string. Positions outside 1 to 10 are skipped but still count toward the
     * ten. When two entries share a position, the later text stays, so positions "3", "12", "3"
     * show only slot 3, with the third entry's text.
     */
    private void handleMissionData(List<NoticeEntity> missions) {
        int count = 1;
        hideMissionViews();
        // At most ten missions are shown
        for (int i = 0; i < missions.size() && count <= 10; i++) {
            // count is 1 to 10 when the loop test runs, so the tenth entry raises it to 11 and the
            // loop stops there.
            count++;
            NoticeEntity mission = missions.get(i);
            String pos = mission.getPosition();

            switch (pos) {
                case "1":
                    binding5.layoutMission1.setVisibility(View.VISIBLE);
                    binding5.tvMission1.setText(mission.getText());
                    break;
                case "2":
                    binding5.layoutMission2.setVisibility(View.VISIBLE);
                    binding5.tvMission2.setText(mission.getText());
                    break;
                case "3":
                    binding5.layoutMission3.setVisibility(View.VISIBLE);
                    binding5.tvMission3.setText(mission.getText());
                    break;
                case "4":
                    binding5.layoutMission4.setVisibility(View.VISIBLE);
                    binding5.tvMission4.setText(mission.getText());
                    break;
                case "5":
                    binding5.layoutMission5.setVisibility(View.VISIBLE);
                    binding5.tvMission5.setText(mission.getText());
                    break;
                case "6":
                    binding5.layoutMission6.setVisibility(View.VISIBLE);
                    binding5.tvMission6.setText(mission.getText());
                    break;
                case "7":
                    binding5.layoutMission7.setVisibility(View.VISIBLE);
                    binding5.tvMission7.setText(mission.getText());
                    break;
                case "8":
                    binding5.layoutMission8.setVisibility(View.VISIBLE);
                    binding5.tvMission8.setText(mission.getText());
                    break;
                case "9":
                    binding5.layoutMission9.setVisibility(View.VISIBLE);
                    binding5.tvMission9.setText(mission.getText());
                    break;
                case "10":
                    binding5.layoutMission10.setVisibility(View.VISIBLE);
                    binding5.tvMission10.setText(mission.getText());
                    break;
            }
        }
    }

    /**
     * Closing the popup resets the shared selected position to 0 through onMissionDismissed.
     */
    @Override
    public void showMissionPopup(DailyStatus mission) {
        MissionPopup popup1 = new MissionPopup();
        popup1.setListener(this::onMissionDismissed);
        popup1.setMission(mission);
        popup1.show(getChildFragmentManager(), "MissionPopup");
    }

    @Override
    public HomeViewModel createViewModel() {
        // Uses this fragment as the owner, so the view model is scoped to the fragment, not the
        // activity.
        viewModel4 = new ViewModelProvider(this, viewModelFactory).get(HomeViewModel.class);
        return viewModel4;
    }

    @Override
    public void showMessageRes(int resId) {
        AudioPlayer.getInstance().playRawResource(getActivity(), resId);
    }

    @Override
    public void loadHomeImage(ContentsEntity data) {
        // Skipped while detached, since Glide and the files directory both need the activity. The
        // path is resolved under the app's internal files directory.
        if (getActivity() != null) {
            Glide.with(getActivity())
                    .load(new File(getActivity().getFilesDir(), data.getResolvedFilePath()))
                    .into(binding5.imgHome);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView5 == null) {
            rootView5 = super.onCreateView(inflater, container, savedInstanceState);
            initialize();
        }
        return rootView5;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattached on each resume; the view model then checks whether the shown image's use
        // period has ended and switches to the default image if it has.
        viewModel4.attachView(this);
        viewModel4.updateImageState();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so the values observed below are the ones other screens set.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);

        // Bound to the view lifecycle: the observers are removed when the view is destroyed and
        // added again if onViewCreated runs again.
        mainViewModel.getItems().observe(getViewLifecycleOwner(), this::handleMissionData);
        mainViewModel.getAdVisible().observe(getViewLifecycleOwner(), this::handleAdStateChanged);
        mainViewModel.getCurrentTab().observe(getViewLifecycleOwner(), this::handleTimerAdded);
        mainViewModel.getMenuVisible().observe(getViewLifecycleOwner(), this::handleBackButtonVisibilityChanged);
    }

    /**
     * Finds the first shared mission whose position equals id as text and acts on its next action:
     * "1" sets the title to its subject and calls showEmptyState, "2" calls showLoading4, "3"
     * opens its url, and any other value does nothing. Only that first match is used; a null list
     * or no match does nothing.
     */
    @Override
    public void onMissionClicked(int id) {
        if (mainViewModel.getItems().getValue() == null) {
            return;
        }
        for (NoticeEntity mission : mainViewModel.getItems().getValue()) {
            if (mission.getPosition().equals(String.valueOf(id))) {
                // Null when detached; actions 1 and 2 are then skipped, and openLink ignores a
                // null context.
                MainActivity act = ((MainActivity) getActivity());
                switch (mission.getNextAction()) {
                    case "1":
                        if (act != null) {
                            mainViewModel.setTitle(mission.getSubject());
                            act.showEmptyState();
                        }
                        break;
                    case "2":
                        if (act != null) {
                            act.showLoading4();
                        }
                        break;
                    case "3":
                        AppUtil.openLink(getActivity(), mission.getUrl());
                        break;
                }
                return;
            }
        }
    }

    @Override
    public void openUrl(String url) {
        // Hands the string to AudioPlayer as a file to play.
        AudioPlayer.getInstance().playFileUnchecked(getActivity(), url);
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }
}
