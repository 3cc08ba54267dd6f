/*
 * Shows the alarm list screen and keeps three things in step: the local alarm store, the adapter
 * and the system alarm scheduler. onResume and pull-to-refresh call loadAlarms, which asks the
 * view model to fetch from the server only while the store is empty; otherwise it redisplays the
 * stored alarms. Server results come back through onAlarmsLoaded, are merged into the store and
 * scheduled, and then shown. Toggle and delete requests go through the view model and return
 * through updateAlarmItem and onAlarmDeleted, which patch the adapter and scheduler. LiveData in
 * the activity-wide MainViewModel drives ad refresh, reloads, opening the add screen and the
 * notification dialog.
 */
package com.pelrazo.ui.screen.alarm.list;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;
import com.pelrazo.binding.FragmentAlarmListBinding;
import com.pelrazo.k.services.AlarmScheduler;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.popup.ConfirmOnePopup;
import com.pelrazo.popup.ConfirmThreePopup;
import com.pelrazo.popup.ConfirmTwoPopup;
import com.pelrazo.popup.ConfirmTwoPopup2;
import com.pelrazo.api.model.Alarm;
import com.pelrazo.ui.base.BaseFragment;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.screen.main.MainViewModel;
import com.pelrazo.util.AppUtil;

import javax.inject.Inject;

import java.util.List;

import pelrazo.ai.R;

public class AlarmListFragment extends BaseFragment<FragmentAlarmListBinding, AlarmListViewModel>
        implements AlarmListView, SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = "AlarmListFragment";

    @Inject
    ViewModelFactory viewModelFactory;
    private MainViewModel mainViewModel;
    private FragmentAlarmListBinding binding;
    private AlarmListViewModel viewModel;
    /**
     * Caches the inflated view so onCreateView builds the binding, adapter and listeners only once
     * per fragment instance.
     */
    private View rootView;
    private AlarmListAdapter adapter;
    private AlarmScheduler alarmScheduler;

    /**
     * Redisplays the stored alarms. setAlarms sorts the store's list in place. updateAlarmStats
     * must run before updateEmptyState, because the latter reads the gift flag it computes. The
     * pending-deletion check and the one-shot turn-off requests are then started again on every
     * reload.
     */
    private void reloadAlarms(){
        List<Alarm> alarmList = viewModel.getDataManager().getAlarmStore().getAlarms();
        adapter.setAlarms(alarmList);
        // updateEmptyState below sets this same view again from the adapter count, so its
        // one-or-more threshold is what finally shows.
        if(alarmList.size() > 1){
            binding.constraintLayout.setVisibility(View.INVISIBLE);
        }
        else{
            binding.constraintLayout.setVisibility(View.VISIBLE);
        }
        viewModel.updateAlarmStats(alarmList);
        updateEmptyState();
        viewModel.fetchPendingAlarm();
        viewModel.turnOffRegisteredAlarms();
    }
    /**
     * The server is reached only while the store holds no alarms, e.g. on first launch; with any
     * stored alarm, both resume and pull-to-refresh redisplay local data.
     */
    private void loadAlarms(){
        int size = viewModel.getDataManager().getAlarmStore().getAlarms().size();
        if(size == 0){
            viewModel.loadAlarms();
        } else{
            reloadAlarms();
        }
    }

    private void updateEmptyState() {
        int alarmCount = adapter.getAlarms().size();

        if(alarmCount >= 1){
            binding.constraintLayout.setVisibility(View.INVISIBLE);
        }
        else{
            binding.constraintLayout.setVisibility(View.VISIBLE);
        }
        // The first image shows when hasActiveState is true. Otherwise it shows for fewer than two
        // alarms, or for exactly two while getAlarmGift is 0. For example, 1 alarm shows first, 2
        // alarms with gift 1 show second, and 3 alarms show second.
        boolean showImageViewFirst = viewModel.hasActiveState()
                || !(alarmCount >= 2 &&
                (alarmCount != 2
                        || viewModel.getAlarmGift() != 0));

        if (showImageViewFirst) {
            binding.imageViewFirst.setVisibility(View.VISIBLE);
            binding.imageViewSecond.setVisibility(View.INVISIBLE);
        } else {
            binding.imageViewFirst.setVisibility(View.INVISIBLE);
            binding.imageViewSecond.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        // The view must be attached before any view model call, because results come back through
        // getView.
        viewModel.attachView(this);
        binding = getBinding();
        if (alarmScheduler == null) {
            // The scheduler is created once and then reused for every cancel and reschedule on
            // this screen.
            alarmScheduler = new AlarmScheduler(getBaseActivity());
        }
        updateAd();
        // 리프레시 리스너 설정
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Method references bind the three row actions to this fragment; the adapter's edit slot
        // receives showDeleteConfirm.
        adapter = new AlarmListAdapter(
                this::openAlarmDetail,
                this::showDeleteConfirm,
                this::toggleAlarm
        );

        binding.recyclerView.setAdapter(adapter);
    }

    public void openAlarmDetail(Alarm alarm) {
        // The alarm goes to the next screen as a JSON string along with its own number. alarmGift
        // is left unset, so getArguments sends 0.
        String data = new Gson().toJson(alarm);
        var action = AlarmListFragmentDirections.actionAddAlarm(data);
        action.setAlarmNo(alarm.getAlarmNo());
        Navigation
                .findNavController(binding.getRoot())
                .navigate(action);
    }

    public void navigateToAddAlarm() {
        // A null alarm string marks a new alarm. The number comes from updateAlarmStats: with
        // existing numbers 1 and 3, the new alarm gets 4.
        var action = AlarmListFragmentDirections.actionAddAlarm(null);
        action.setAlarmNo(viewModel.getNextAlarmNo());
        action.setAlarmGift(viewModel.getAlarmGift());
        Navigation
                .findNavController(binding.getRoot())
                .navigate(action);
    }

    public void showDeleteConfirm(Alarm alarm) {
        AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.alert);

        // Only the button labelled text_allow has an action, which is deleteAlarm; the other
        // button is given null.
        ConfirmOnePopup confirmOnePopup = new ConfirmOnePopup(
                getString(R.string.text_not_allow),
                null,
                getString(R.string.text_allow),
                () -> deleteAlarm(alarm)
        );
        confirmOnePopup.setPopupTitle(alarm.getAlarmName().concat(
                "を削除してもよいですか")
        );
        confirmOnePopup.setBody("一度削除すると元には戻りません。");
        confirmOnePopup.show(getChildFragmentManager(), "ConfirmOnePopup");
    }

    public void toggleAlarm(Alarm alarm) {
        // The toggle is applied to a copy, so the row on screen keeps its old state until the
        // server reply reaches updateAlarmItem. A value of 1 becomes 0, and any other value
        // becomes 1.
        var newAvailable = alarm.copy();
        int currentAvailable = newAvailable.getAvailable();
        int nextAvailable = (currentAvailable == 1) ? 0 : 1;
        newAvailable.setAvailable(nextAvailable);
        viewModel.toggleAlarm(newAvailable);
    }

    public void showPaidLimitPopup() {
        // Which popup appears depends on the current row count: two rows offer video or
        // membership, three offer membership only, and any other count shows nothing.
        if (adapter.getAlarms().size() == 2) {
            ConfirmThreePopup confirmOnePopup = new ConfirmThreePopup(
                    getString(R.string.text_video_viewing),
                    () -> onWatchVideoConfirmed(),
                    getString(R.string.text_paid_member),
                    () -> onSubscribeConfirmed()
            );
            confirmOnePopup.setPopupTitle(getString(R.string.message_paid_alarm_video_or_member));
            confirmOnePopup.show(getChildFragmentManager(), "ConfirmOnePopup");
        } else if (adapter.getAlarms().size() == 3) {
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.alert);

            ConfirmTwoPopup2 confirmTwoPopup = new ConfirmTwoPopup2(
                    getString(R.string.text_paid_member),
                    () -> onMemberConfirmed()
            );
            confirmTwoPopup.setMessage(getString(R.string.message_paid_alarm_member));
            confirmTwoPopup.show(getChildFragmentManager(), "ConfirmTwoPopup");
        }
    }

    public void deleteAlarm(Alarm alarm) {
        viewModel.deleteAlarm(alarm);
    }

    /**
     * Called from the view model's delete success, before it removes the alarm from the store.
     * Stats are recomputed from the adapter list, which already lacks the deleted row.
     */
    @Override
    public void onAlarmDeleted(Alarm alarm) {
        adapter.removeAlarm(alarm);
        alarmScheduler.cancel(alarm);
        viewModel.updateAlarmStats(adapter.getAlarms());
        updateEmptyState();
    }

    @Override
    public AlarmListViewModel createViewModel() {
        viewModel = new ViewModelProvider(this, viewModelFactory).get(AlarmListViewModel.class);
        return viewModel;
    }

    @Override
    public int getBindingVariable() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_alarm_list;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On later calls the cached view is returned and initView is skipped, so the same binding
        // and adapter are reused after navigating back.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState);
            initView();
        }
        return rootView;
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped straight away, because loadAlarms may answer synchronously from
        // the store or asynchronously from the server.
        if (binding.swipeRefreshLayout.isRefreshing()) {
            binding.swipeRefreshLayout.setRefreshing(false);
            loadAlarms();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        loadAlarms();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MainViewModel is scoped to the activity, so other screens share it. The observers
        // are tied to the view lifecycle, so they stop when the view is destroyed.
        mainViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
        mainViewModel.getPreviousPosition().observe(getViewLifecycleOwner(), position -> {
            onAlarmCountChanged(position);
        });
        mainViewModel.getCurrentTab().observe(getViewLifecycleOwner(), position -> {
            onAdStatusChanged(position);
        });
        mainViewModel.getLoggedIn().observe(getViewLifecycleOwner(), login -> {
            onReloadRequested(login);
        });
        mainViewModel.getSheetVisible().observe(getViewLifecycleOwner(), granted -> {
           onNotificationPermissionRequested(granted);
        });
        mainViewModel.getMenuVisible().observe(getViewLifecycleOwner(), request -> {
            onAdRefreshRequested(request);
        });
        binding.textViewFirst.setText("アラームを 設定してみよう！");
    }

    /**
     * Listeners
      */

    private void onAlarmCountChanged(Integer alarmCount) {
        // After the value 1 is handled, it is reset to -1. LiveData replays its last value to a
        // new observer, so without the reset the add screen would reopen every time the view is
        // recreated.
        if(alarmCount == 1){
            mainViewModel.setPreviousPosition(-1);
            updateEmptyState();
            navigateToAddAlarm();
        }
    }

    private void onAdStatusChanged(Integer position) {
        updateAd();
        reloadAlarms();
    }

    private void onReloadRequested(Boolean login) {
        if (login) {
            updateAd();
            reloadAlarms();
        }
    }

    private void onNotificationPermissionRequested(Boolean grant) {
        // The flag is set back to false so that a replayed value does not open the dialog again.
        if(grant){
            mainViewModel.setSheetVisible(false);
            showNotificationSettingDialog();
        }
    }

    private void onAdRefreshRequested(Boolean request) {
        if(request){
            updateAd();
        }
    }

    private void onWatchVideoConfirmed() {
        mainViewModel.setSelectedPosition(1);
    }

    private void onSubscribeConfirmed() {
        mainViewModel.setLoading(true);
    }

    private void onMemberConfirmed() {
        mainViewModel.setLoading(true);
    }

    private void updateAd() {
        // With an active state, the ad is destroyed and hidden. Otherwise a new ad is requested,
        // and it stays hidden only during maintenance.
        boolean isAdEnabled = viewModel.hasActiveState();
        if(isAdEnabled){
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        }
        else{
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(viewModel.isMaintenance() ?
                    View.GONE : View.VISIBLE);
        }
    }

    private void openNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        // Opens the system notification settings page for this app, found by package name.
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getActivity().getPackageName());
        startActivity(intent);
    }

    private void showNotificationSettingDialog() {
        // Returns early when the fragment is not attached, because the check and the popup below
        // both need an activity.
        if(getActivity() == null) return;
        if(!AppUtil.areNotificationsEnabled2(getActivity())){
            ConfirmTwoPopup confirmOnePopup = new ConfirmTwoPopup();
            confirmOnePopup.setFirstText(getString(R.string.text_cancel));
            confirmOnePopup.setSecondText(getString(R.string.text_setting));
            confirmOnePopup.setPopupTitle(getString(R.string.message_alarm_open_setting_notice));
            confirmOnePopup.setSecondListener(() -> {
                openNotificationSettings();
            });
            confirmOnePopup.show(
                    getChildFragmentManager(),
                    "ConfirmTwoPopup");
        }
    }

    @Override
    public void updateAlarmItem(Alarm alarm) {
        // Runs after the server accepts a toggle: the adapter row takes the new flag, then the
        // alarm is rescheduled when available is 1 and cancelled otherwise.
        adapter.updateAlarm(alarm);
        if(alarm.getAvailable() == 1){
            alarmScheduler.rescheduleAlarm(alarm);
        }
        else {
            alarmScheduler.cancel(alarm);
        }
    }

    @Override
    public void onAlarmsLoaded(List<Alarm> alarms) {
        // Merges server alarms into the store list. Each one replaces any stored alarm that
        // isSameAlarm matches, cancelling that alarm's old schedule first, and is then added and
        // scheduled. Stored alarms the server omits are kept. Store {A, B} with server {B', C}
        // becomes {A, B', C}.
        List<Alarm> origins = viewModel.getDataManager().getAlarmStore().getAlarms();
        for(Alarm alarm : alarms){
            boolean isRemove = origins.removeIf(s -> s.isSameAlarm(alarm));
            if(isRemove){
                alarmScheduler.cancel(alarm);
            }
            origins.add(alarm);
            alarmScheduler.rescheduleAlarm(alarm);
        }
        viewModel.getDataManager().getAlarmStore().saveAlarms(origins);
        reloadAlarms();
    }
}
