/*
 * Shows a dialog where a premium user marks several voices for random alarm playback.
 * AlarmVoicePopup opens it and supplies the voices, the current selection, the settings listener
 * and itself as parent. Its VoiceGroupListAdapter is built in random mode, marks every loaded
 * voice checked, and reports taps back through updateSelectedVoices. When tvDecide is tapped, the
 * voices still checked are filtered out of selectedVoices and pushed to the parent's
 * applySelectedVoices.
 */
package com.pelrazo.alarm.voice;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelrazo.binding.PopupAlarmVoiceRandomBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.popup.ConfirmThreePopup;
import com.pelrazo.popup.InfoPopup;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.CommonUtil;
import com.pelrazo.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pelrazo.ai.R;

public class AlarmVoiceRandomPopup extends BaseDialogFragment {
    // عناصر واجهة المستخدم والإعدادات العامة
    public static final String FRAGMENT_TAG = "AlarmVoiceRandomPopup";
    private PopupAlarmVoiceRandomBinding binding;
    /**
     * Weak, so the dialog does not keep a closed parent alive.
     */
    private WeakReference<AlarmVoicePopup> parentPopupRef;
    private WeakReference<VoidCallback> settingsListenerRef;
    private VoiceGroupListAdapter adapter;

    // وضع الجهاز الصامت
    private boolean isSilent;

    // بيانات الأصوات والإعدادات
    private List<ContentsEntity> selectedVoices = new ArrayList<>();
    /**
     * Stores the parent's list by reference and is not copied, so the parent's in-place refills
     * show up here.
     */
    private List<ContentsEntity> allVoices = new ArrayList<>();
    /**
     * Kept so that an adapter created later in setupViews picks up the mode.
     */
    private boolean isMultiSelect = false;

    // إيقاف الصوت عند الإيقاف المؤقت
    private boolean previewActive = true;

    // إجراءات المستخدم
    private void openStore() {
        // Unlike the parent's purchase action, this opens the store action without dismissing the
        // dialog.
        CommonUtil.handleMainMenuAction(getActivity(), 0);
    }

    private void notifySettingsChanged() {
        if (settingsListenerRef != null && settingsListenerRef.get() != null) {
            settingsListenerRef.get().onConfirmed();
        }
    }

    /**
     * previewActive is cleared before dismissing so that onPause does not stop the ok sound. The
     * selection is sent after dismissal.
     */
    private void onDecideClicked(View view) {
        AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
        previewActive = false;
        dismiss();
        sendSelectionToParent();
    }

    /**
     * The flags live on the ContentsEntity objects shared with the adapter, so filtering on
     * isSelectable yields the checked voices. For example, if only A is checked among A, B and C,
     * updateSelectedVoices stored the whole list, and the filter reduces it back to A.
     */
    private void sendSelectionToParent() {
        List<ContentsEntity> randomizedVoices = new ArrayList<>();
        if (this.parentPopupRef != null) {
            // فلترة الأصوات المختارة
            for (ContentsEntity voice : selectedVoices) {
                if (voice.isSelectable()) {
                    randomizedVoices.add(voice);
                }
            }
            // إرسال الأصوات المختارة إلى النافذة الأصلية
            parentPopupRef.get().applySelectedVoices(randomizedVoices);
        }
    }

    // إعداد العناصر
    private void setupViews() {
        // الحصول على حالة وضع الجهاز الصامت
        AudioManager audio = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        // playVoicePreview recomputes this before each playback and also counts vibrate as silent.
        isSilent = (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT);

        // تعديل هوامش الصندوق
        if (getActivity() != null && (getActivity() instanceof MainActivity)) {
            // Same placement rule as the main dialog: the box sits below MainActivity's exp bar,
            // truncated to whole pixels.
            int marginTopOffset = (int) ((MainActivity) getActivity()).getExpBarBottomY();
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) binding.clBox.getLayoutParams();
            // تعديل الهامش العلوي فقط مع الحفاظ على الهوامش الأخرى الموجودة
            layoutParams.setMargins(
                    layoutParams.leftMargin,    // الاحتفاظ بالهامش الأيسر الحالي
                    marginTopOffset,            // الهامش العلوي الجديد
                    layoutParams.rightMargin,   // الاحتفاظ بالهامش الأيمن الحالي
                    layoutParams.bottomMargin   // الاحتفاظ بالهامش السفلي الحالي
            );
            // تطبيق التعديلات
            binding.clBox.setLayoutParams(layoutParams);
        }

        int colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark, null);
        int radiusPx = DisplayUtils.dpToPx(12f);
        BindingAdapters.setRoundedStroke(binding.tvDecide, colorPrimaryDark, radiusPx);

        float radiusTop = getResources().getDimension(R.dimen.default_distance);
        BindingAdapters.setTopRoundedCorners(binding.tvTitle, radiusTop);

        int colorPrimary = getResources().getColor(R.color.colorPrimaryPopup, null);
        BindingAdapters.setRoundedStroke(binding.clBox, colorPrimary, radiusTop);

        // Passing this selects random mode: setVoices checks every voice, and updateSelection then
        // re-applies the stored selection on top.
        adapter = new VoiceGroupListAdapter(this);
        adapter.setMultiSelect(isMultiSelect);
        adapter.setVoices(allVoices);
        adapter.updateSelection(selectedVoices);
        binding.recyclerVoices.setAdapter(adapter);

        binding.tvDecide.setOnClickListener(this::onDecideClicked);
    }

    // تحديث الأصوات المتاحة
    public void setAllVoices(List<ContentsEntity> voices) {
        // The reference is kept as is, not copied, and the adapter regroups from it.
        allVoices = voices;
        if (adapter != null) {
            adapter.setVoices(voices);
        }
    }

    // تحديد الأصوات المختارة
    public void setSelectedVoices(List<ContentsEntity> selected) {
        // إذا كان هناك أكثر من صوت محدد، استخدمها
        // وإلا استخدم كل الأصوات
        if (selected.size() > 1) {
            // Two or more picks are kept as they are. One pick or none falls back to every voice,
            // so a parent selection of A among A, B and C opens with all three checked, except
            // featured ones.
            selectedVoices = selected;
        } else {
            selectedVoices = allVoices;
        }
        if (adapter != null) {
            adapter.updateSelection(selectedVoices);
        }
    }

    /**
     * Same fallback as setSelectedVoices, but it leaves the adapter alone, because the adapter
     * calls this from its own tap handling and its flags are already current.
     */
    public void updateSelectedVoices(List<ContentsEntity> selected) {
        if (selected.size() > 1) {
            selectedVoices = selected;
        } else {
            selectedVoices = allVoices;
        }
    }

    // عرض رسالة العضوية المدفوعة أو الرتبة المطلوبة
    public void showPremiumPrompt(Boolean isPaid) {
        // When true, a three-button prompt offers membership or store. When false, an info popup
        // says that a higher rank is needed; unlike the main dialog, no alert sound plays.
        if (isPaid) {
            ConfirmThreePopup confirmPopup =
                    new ConfirmThreePopup(
                            getString(R.string.text_paid_membership_registration),
                            this::notifySettingsChanged,
                            "購入する",
                            this::openStore
                    );
            confirmPopup.setPopupTitle(getString(R.string.message_paid_voice_purchase_or_member));

            confirmPopup.show(this.getChildFragmentManager(), "ConfirmTwoPopup");
        } else {
            // عرض رسالة تتطلب رتبة أعلى
            InfoPopup infoPopup = new InfoPopup();
            infoPopup.setTitle(getString(R.string.message_require_ranking));
            infoPopup.show(this.getChildFragmentManager(), "ConfirmTwoPopup");
        }
    }

    // عرض الإستماع للصوت عند التحديد
    public void playVoicePreview(ContentsEntity voice) {
        // Stops any running preview, then plays the voice only when the ringer is normal and the
        // voice ended up checked; an unchecked voice has its file stopped if it is playing.
        AudioPlayer.getInstance2().stop();
        AudioManager audio = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        if ((audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE) || (audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT)) {
            isSilent = true;
        } else {
            isSilent = false;
        }

        if (!isSilent) {
            if (voice.isSelectable()) {
                AudioPlayer.getInstance2().playFileUnchecked(getActivity(), voice.getResolvedFilePath());
            } else {
                AudioPlayer.getInstance2().stopIfPlaying(voice.getResolvedFilePath());
            }
        }
    }

    // تعيين مستمع الإعدادات
    public void setSettingsListener(VoidCallback listener) {
        this.settingsListenerRef = new WeakReference<>(listener);
    }

    // تعيين النافذة الرئيسية للتواصل معها
    public void setParentPopup(AlarmVoicePopup parentPopup) {
        // Weak, matching the other references this dialog holds.
        this.parentPopupRef = new WeakReference<>(parentPopup);
    }

    // تعيين ما إذا كان الاختيار المتعدد أم لا
    public void setMultiSelect(boolean multi) {
        // Stored for setupViews and also pushed to an adapter that already exists.
        this.isMultiSelect = multi;
        if (adapter != null) {
            adapter.setMultiSelect(multi);
        }
    }

    // إنشاء المشهد
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // setupViews reads binding, so it runs after inflation.
        binding = PopupAlarmVoiceRandomBinding.inflateWithAttach(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        // Stops the preview on pause unless decide already started its own sound.
        if (previewActive) {
            AudioPlayer.getInstance2().stop();
        }
        super.onPause();
    }
}
