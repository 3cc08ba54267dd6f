/*
 * Shows a dialog that lists alarm voices grouped by character through VoiceGroupListAdapter. The
 * user picks one voice, or several when premium, and each pick is previewed through the shared
 * AudioPlayer unless the ringer is silent or on vibrate. The host supplies data through
 * setAllVoices and setSelectedVoices, and it may do so before or after onCreateView, because the
 * adapter and any open random popup are only updated when they exist. A premium user who taps the
 * random row gets an AlarmVoiceRandomPopup, which writes its choice back through
 * applySelectedVoices; a free user gets an upsell prompt. Tapping tvDecide hands the final list to
 * the decide listener.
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

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.PopupAlarmVoiceBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.callback.select.PicturesLoadListener;
import com.pelrazo.popup.ConfirmThreePopup;
import com.pelrazo.popup.ConfirmTwoSimplePopup;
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

public class AlarmVoicePopup extends BaseDialogFragment implements View.OnClickListener {
    public static final String FRAGMENT_TAG = "AlarmVoicePopup";
    private PopupAlarmVoiceBinding binding;
    // عناصر واجهة المستخدم والإعدادات العامة
    private WeakReference<PicturesLoadListener> decideListenerRef;
    /**
     * Held weakly, so the host must keep its own reference to the listener for callbacks to
     * arrive.
     */
    private WeakReference<VoidCallback> settingsListenerRef;
    private VoiceGroupListAdapter adapter;
    // عند الإختيار العشوائي
    private AlarmVoiceRandomPopup randomPopup;
    // وضع الجهاز الصامت
    private boolean isSilent;

    // بيانات الأصوات والإعدادات
    private List<ContentsEntity> selectedVoices = new ArrayList<>();
    /**
     * Refilled in place and never replaced, so the random popup, which stores the reference it is
     * given, sees later refills.
     */
    private final List<ContentsEntity> allVoices = new ArrayList<>();
    // إيقاف الصوت عند الإيقاف المؤقت
    private boolean previewActive = true;

    // حالة العضوية والإعلانات
    private boolean isPremium;
    private boolean isFeatureUnlocked;
    /**
     * Read by updateAd only for free users; premium users never see the banner.
     */
    private boolean hideAdBanner;

    /**
     * The fragment framework recreates dialogs through the public no-argument constructor, so a
     * restored instance starts as a free user with the banner shown until updatePremiumState runs.
     */
    public AlarmVoicePopup() {
        this(false, false, false);
    }

    public AlarmVoicePopup(boolean isPremium, boolean isFeatureUnlocked, boolean hideAdBanner) {
        this.isPremium = isPremium;
        this.isFeatureUnlocked = isFeatureUnlocked;
        this.hideAdBanner = hideAdBanner;
    }

    // عمليات الإستدعاء المتكررة
    private void notifySettingsChanged() {
        // Both the reference and its target are checked because a weakly held listener may already
        // have been collected.
        if (settingsListenerRef != null && settingsListenerRef.get() != null) {
            settingsListenerRef.get().onConfirmed();
        }
    }

    /**
     * Runs as the membership-registration action of the three-button prompt in showPremiumPrompt.
     */
    private void notifySettingsChangedAfterPurchase() {
        if (settingsListenerRef != null && settingsListenerRef.get() != null) {
            settingsListenerRef.get().onConfirmed();
        }
    }

    /**
     * Dismisses first and then asks CommonUtil to run main menu action 0 on the host activity;
     * this is the purchase button's action.
     */
    private void dismissAndOpenStore() {
        dismiss();
        CommonUtil.handleMainMenuAction(getActivity(), 0);
    }

    // تحديث إعلان البانر
    private void updateAd() {
        // For premium users the banner is destroyed and hidden. For free users a fresh AdRequest
        // is loaded on every call. It needs binding, so it can only run after inflation.
        if (isPremium) {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(hideAdBanner ? View.GONE : View.VISIBLE);
        }
    }

    // إعداد الواجهة الأولية
    private void setupViews() {
        // تعديل هوامش الصندوق
        if (getActivity() != null && (getActivity() instanceof MainActivity)) {
            // Moves the box below MainActivity's exp bar. The float position is truncated to whole
            // pixels, so 148.7 becomes 148; any other host activity keeps the margin from the
            // layout.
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
        BindingAdapters.setRoundedStroke(binding.tvCancel, colorPrimaryDark, radiusPx);
        BindingAdapters.setRoundedStroke(binding.tvDecide, colorPrimaryDark, radiusPx);

        float radiusTop = getResources().getDimension(R.dimen.default_distance);
        BindingAdapters.setTopRoundedCorners(binding.tvTitle, radiusTop);

        int colorPrimary = getResources().getColor(R.color.colorPrimaryPopup, null);
        BindingAdapters.setRoundedStroke(binding.clBox, colorPrimary, radiusTop);
        // The adapter is built from the fragment's current lists, so voices set before
        // onCreateView show on the first display; multi-select follows premium state.
        adapter = new VoiceGroupListAdapter(this);
        adapter.setMultiSelect(isPremium);
        adapter.setVoices(allVoices);
        adapter.updateSelection(selectedVoices);
        binding.recyclerVoices.setAdapter(adapter);
        binding.recyclerVoices.setScrollbarFadingEnabled(false);

        binding.tvCancel.setOnClickListener(this);
        binding.tvDecide.setOnClickListener(this);
    }

    // تحديث الأصوات المتاحة
    public void setAllVoices(List<ContentsEntity> voices) {
        // The items are copied into the existing list instead of keeping the caller's list.
        allVoices.clear();
        allVoices.addAll(voices);
        if (adapter != null) {
            adapter.setVoices(allVoices);
        }
        // تحديث نافذة الإختيار العشوائي أيضا
        if (randomPopup != null) {
            // An open random popup shares this same list instance, so this call also rebuilds its
            // groups.
            randomPopup.setAllVoices(allVoices);
        }
    }

    // تحديد الأصوات المختارة
    public void setSelectedVoices(List<ContentsEntity> selected) {
        // The caller's items are copied, so later changes to the caller's list do not reach the
        // dialog.
        selectedVoices.clear();
        selectedVoices.addAll(selected);
        if (adapter != null) {
            adapter.updateSelection(selectedVoices);
        }
        if (randomPopup != null) {
            randomPopup.setSelectedVoices(selectedVoices);
        }
    }

    // فتح نافذة الاختيار العشوائية
    public void openRandomPopup() {
        // التحقق مما إذا كان المستخدم مجاني وليس له الحق في الاختيار العشوائي
        if (!isPremium) {
            // A free user hears the alert sound and gets the membership prompt; no random popup is
            // created.
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.alert);

            ConfirmTwoSimplePopup confirmPopup = getConfirmTwoSimplePopup();
            confirmPopup.show(this.getChildFragmentManager(), "ConfirmTwoPopup");
            return;
        }

        // إنشاء نافذة الاختيار العشوائية
        randomPopup = new AlarmVoiceRandomPopup();
        randomPopup.setMultiSelect(isPremium);
        randomPopup.setAllVoices(allVoices);
        randomPopup.setSelectedVoices(selectedVoices);
        // setSettingsListener must already have been called, because the reference is dereferenced
        // here.
        randomPopup.setSettingsListener(settingsListenerRef.get());
        randomPopup.setParentPopup(this);
        // عرض النافذة الجديدة
        randomPopup.show(getParentFragmentManager(), "AlarmVoiceRandomPopup");
    }

    /**
     * The prompt's confirm action fires the settings listener through notifySettingsChanged.
     */
    private @NonNull ConfirmTwoSimplePopup getConfirmTwoSimplePopup() {
        ConfirmTwoSimplePopup confirmPopup =
                new ConfirmTwoSimplePopup(
                        getString(R.string.text_paid_membership_registration),
                        this::notifySettingsChanged
                );
        confirmPopup.setPopupTitle(getString(R.string.message_free_member_cannot_set_random));

        return confirmPopup;
    }

    // تحديد الأصوات المختارة
    public void applySelectedVoices(List<ContentsEntity> selected) {
        // Unlike setSelectedVoices, this keeps the caller's list instance instead of copying it,
        // and it requires the adapter to exist. Both adapters and the random popup report new
        // selections through this method.
        selectedVoices = selected;
        adapter.updateSelection(selectedVoices);
    }

    // عرض رسالة تؤكد شراء الأصوات المدفوعة
    public void showPremiumPrompt(Boolean isPaid) {
        // When true, a three-button prompt offers membership registration or purchase, and
        // purchase dismisses this dialog and opens the store action. When false, the alert sound
        // plays and an info popup says that a higher rank is needed.
        if (isPaid) {
            ConfirmThreePopup confirmPopup =
                    new ConfirmThreePopup(
                            getString(R.string.text_paid_membership_registration),
                            this::notifySettingsChangedAfterPurchase,
                            "購入する",
                            this::dismissAndOpenStore
                    );
            confirmPopup.setPopupTitle(getString(R.string.message_paid_voice_purchase_or_member));

            confirmPopup.show(this.getChildFragmentManager(), "ConfirmTwoPopup");
        } else {
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.alert);

            // عرض رسالة تتطلب رتبة أعلى
            InfoPopup infoPopup = new InfoPopup();
            infoPopup.setTitle(getString(R.string.message_require_ranking));
            infoPopup.show(this.getChildFragmentManager(), "ConfirmTwoPopup");
        }
    }

    // تشغيل الإستماع للصوت
    public void playVoicePreview(ContentsEntity voice) {
        // Any running preview is stopped first, so a new tap replaces the earlier sound instead of
        // overlapping it.
        AudioPlayer.getInstance2().stop();
        AudioManager audio = (AudioManager) requireActivity().getSystemService(Context.AUDIO_SERVICE);
        // Vibrate counts as silent, and nothing plays in either mode. If the tap left the voice
        // checked its file plays; if the tap unchecked it, that file stops if it is the one
        // playing.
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

    // تعيين مستمع اتخاذ القرار
    public void setDecideListener(PicturesLoadListener listener) {
        this.decideListenerRef = new WeakReference<>(listener);
    }

    /**
     * تحديث حالة العضوية والإعلانات
     * @param isPremium حالة المستخدم المدفوعة
     * @param isFeatureUnlocked هل المزايا مفتوحة
     * @param hideAd إخفاء إعلان البانر
     */
    public void updatePremiumState(boolean isPremium, boolean isFeatureUnlocked, boolean hideAd) {
        this.isPremium = isPremium;
        this.isFeatureUnlocked = isFeatureUnlocked;
        // التحقق من تهيئة الواجهة قبل تحديث الإعلان
        // This check prevents a crash if this method is called before the view is ready.
        if (binding != null) {
            updateAd();
        }

        // Also update the adapter if it exists
        if (adapter != null) {
            // The flag only reaches the nested row adapters when their rows are next bound.
            adapter.setMultiSelect(this.isPremium);
        }

        this.hideAdBanner = hideAd;
    }
    // معالج الأحداث
    @Override
    public void onClick(View view) {
        // previewActive is cleared so that onPause, which runs as the dialog closes, does not cut
        // off the cancel sound that was just started.
        if (view.getId() == R.id.tvCancel) {
            AudioPlayer.getInstance2().stop();
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);
            previewActive = false;
            dismiss();
        } else if (view.getId() == R.id.tvDecide) {
            AudioPlayer.getInstance2().stop();
            AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
            previewActive = false;
            dismiss();
            // The listener gets selectedVoices after dismissal; this may be the list instance
            // passed in through applySelectedVoices.
            if (decideListenerRef != null && decideListenerRef.get() != null) {
                decideListenerRef.get().onPicturesLoaded(selectedVoices);
            }
        }
    }

    // إنشاء الواجهة
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = PopupAlarmVoiceBinding.inflateWithAttach(inflater, container, false);

        // updateAd and setupViews both read binding, so they must come after inflation.
        updateAd();
        setupViews();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed while binding still exists, before the base class tears the
        // view down.
        binding.adView.destroy();
        super.onDestroyView();
    }

    // عند الإيقاف المؤقت
    @Override
    public void onPause() {
        // Stops a running preview when the dialog pauses, unless a button already played its own
        // closing sound.
        if (previewActive) {
            AudioPlayer.getInstance2().stop();
        }
        super.onPause();
    }
}
