/*
 * Shows today's mission status. For each of login, chat, alarm and video, one of two indicators is
 * visible depending on whether that task is done, and the login day count is shown as text. The
 * DailyStatus must be set before onCreateView, because bindMission reads it only once. With no
 * status, only the confirmation button is wired. Confirmation plays the ok sound and closes; the
 * video entries close and run the optional callback.
 */
package com.pelrazo.popup.mission;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelrazo.api.model.DailyStatus;
import com.pelrazo.binding.PopupMissionBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;

import pelrazo.ai.R;

public class MissionPopup extends BaseDialogFragment implements View.OnClickListener {
    private PopupMissionBinding binding;

    /**
     * Stays null until setMission is called. bindMission then skips every status view.
     */
    private DailyStatus mission;

    private VoidCallback listener;

    /**
     * 태그
     */
    public static final String TAG = "MissionPopup";

    /**
     * 획득상태 바인딩
     */
    private void bindMission() {
        if (mission != null) {
            // Each task has a reached view and a not-achieved view. Exactly one of each pair is
            // VISIBLE and the other INVISIBLE, so both keep their space.
            int visibility = mission.isLoginOnceADay() ?
                    View.VISIBLE : View.INVISIBLE;
            binding.loginReach.setVisibility(visibility);
            visibility = mission.isLoginOnceADay() ? View.INVISIBLE : View.VISIBLE;
            binding.loginNotAchieved.setVisibility(visibility);
            visibility = mission.isChatOnceADay() ?
                    View.VISIBLE : View.INVISIBLE;
            binding.chatReach.setVisibility(visibility);

            visibility = mission.isChatOnceADay() ? View.INVISIBLE : View.VISIBLE;
            binding.chatNotAchieved.setVisibility(visibility);

            visibility = mission.isAlarmOnceADay() ?
                    View.VISIBLE : View.INVISIBLE;
            binding.alarmReach.setVisibility(visibility);
            visibility = mission.isAlarmOnceADay() ? View.INVISIBLE : View.VISIBLE;
            binding.alarmNotAchieved.setVisibility(visibility);

            visibility = mission.isVideoOnceADay() ?
                    View.VISIBLE : View.INVISIBLE;
            binding.videoReach.setVisibility(visibility);
            visibility = mission.isVideoOnceADay() ? View.INVISIBLE : View.VISIBLE;
            binding.videoNotAchieved.setVisibility(visibility);

            // The count is joined directly with the localized text_days string. For example, 5
            // login days gives "5" followed at once by that string, with no separator.
            String dayString = mission.getLoginDays() + getString(R.string.text_days);

            binding.loginDayMission.setText(dayString);

            // The reward-ad button is shown only while the video task is not done, like
            // videoNotAchieved.
            visibility = mission.isVideoOnceADay() ? View.INVISIBLE : View.VISIBLE;
            binding.watchVideoRewardAd.setVisibility(visibility);
            // The video views get click handlers only when a status exists.
            binding.watchVideoRewardAd.setOnClickListener(this);
            binding.videoNotAchieved.setOnClickListener(this);

            int strokeColor = getResources().
                    getColor(R.color.colorStroke, null);

            // Both buttons get the same stroke color and height ratio, so their rounded outlines
            // match.
            BindingAdapters.setRoundedStrokeHeightRatio(binding.confirmation, strokeColor, 0.35869566f);
            BindingAdapters.setRoundedStrokeHeightRatio(binding.watchVideoRewardAd, strokeColor, 0.35869566f);

        }
        // This listener is set outside the null check, so the popup can always be closed.
        binding.confirmation.setOnClickListener(this);
    }

    /**
     * 미션 설정
     */
    public void setMission(DailyStatus daily) {
        this.mission = daily;
    }

    /**
     * 콜백
     */
    public void setListener(VoidCallback callback) {
        this.listener = callback;
    }

    /**
     * 클릭리스너
     */
    @Override
    public void onClick(View view) {
        int v_id = view.getId();
        if (v_id == R.id.tvConfirmation) {
            AudioPlayer.getInstance2().
                    playRawResource(getActivity(), R.raw.ok);
            dismiss();
        } else if (v_id == R.id.tvVideoNotAchieved || v_id == R.id.tvWatchVideoRewardAd) {
            dismiss();
            if (listener != null) {
                listener.onConfirmed();
            }
        }
    }

    /**
     * 레이아웃 생성
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PopupMissionBinding.inflate(inflater, container, false);
        bindMission();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The callback is dropped with the view, so it is not held after the dialog closes.
        this.listener = null;
        super.onDestroyView();
    }
}
