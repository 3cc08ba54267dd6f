/*
 * Dialog that lets the user pick an alarm picture: a character list sits above a two-column
 * picture grid, a tap on a picture goes through onValueSelected to select it or to offer purchase
 * or membership, and the decide button hands the choice to a weakly held listener. Callers should
 * call setPictures, setSelectedPicture, setDefaultPicture and setCharacters before the view is
 * created, because setupViews and setCharacters read selectedPicture and selectedCharacter, and
 * onCharacterClick reads defaultPicture. The isPremium and hideAds flags drive the banner ad and
 * the picture adapter's member state.
 */
package com.pelrazo.ui.alarm.popup;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.data.model.api.response.EntryListResponse;
import com.pelrazo.binding.AlarmPicturePopupBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.callback.select.PictureSelectListener;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.popup.ConfirmThreePopup;
import com.pelrazo.popup.InfoPopup;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.ui.custom.GridSpacingDecoration;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.CommonUtil;
import com.pelrazo.util.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import pelrazo.ai.R;

public class AlarmPicturePopup extends BaseDialogFragment implements View.OnClickListener, ValueCallback<ContentsEntity>, CharacterAdapter.CharacterClickListener {
    public static final String POPUP_TAG = "AlarmPicturePopup";
    private AlarmPicturePopupBinding binding;
    private PictureAdapter pictureAdapter;
    private CharacterAdapter characterAdapter;
    private List<ContentsEntity> pictures = new ArrayList<>();
    private List<EntryListResponse.Entry> characters = new ArrayList<>();
    /**
     * Held weakly, so the dialog does not keep the listener alive; once it is collected, the
     * decide button sends nothing.
     */
    private WeakReference<PictureSelectListener> pictureListener;
    /**
     * Also weak; if it is collected, the purchase button of the payment popup does nothing.
     */
    private WeakReference<VoidCallback> confirmListener;
    /**
     * Current choice: set by setSelectedPicture or by an allowed tap, cleared by the none button,
     * and delivered on decide only when non-null.
     */
    private ContentsEntity selectedPicture;
    private ContentsEntity defaultPicture;
    private EntryListResponse.Entry selectedCharacter;
    private boolean isPremium;
    private boolean isTrial;
    private boolean hideAds;

    /**
     * Defaults to non-premium and non-trial, with ads shown.
     */
    public AlarmPicturePopup() {
        this(false, false, false);
    }

    public AlarmPicturePopup(boolean isPremium, boolean isTrial, boolean hideAds) {
        this.isPremium = isPremium;
        this.isTrial = isTrial;
        this.hideAds = hideAds;
    }

    /**
     * Forwards the purchase button of the ConfirmThreePopup to the confirm listener, if it is
     * still reachable.
     */
    private void onPurchaseConfirmed() {
        if (confirmListener != null && confirmListener.get() != null) {
            confirmListener.get().onConfirmed();
        }
    }

    /**
     * Membership button handler: it closes this dialog first, then asks CommonUtil to run main
     * menu action 0 on the activity.
     */
    private void openMembership() {
        dismiss();
        CommonUtil.handleMainMenuAction(getActivity(), 0);
    }

    /**
     * Premium users get the ad destroyed and hidden; everyone else gets a fresh AdRequest loaded
     * on every call, with visibility taken from hideAds.
     */
    private void updateAd() {
        if (isPremium) {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(hideAds ? View.GONE : View.VISIBLE);
        }
    }

    private void setupViews() {
        // Inside MainActivity the box is pushed down to the bottom of its exp bar, and its other
        // margins are kept.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            int boxTopMargin = (int) ((MainActivity)getActivity()).getExpBarBottomY();
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.boxLayout.getLayoutParams();
            lp.setMargins(lp.leftMargin, boxTopMargin, lp.rightMargin, lp.bottomMargin);
            binding.boxLayout.setLayoutParams(lp);
        }

        float cornerRadius = getResources().getDimension(R.dimen.default_distance);

        BindingAdapters.setTopRoundedCorners(binding.titleText, cornerRadius);
        BindingAdapters.setRoundedStroke(binding.boxLayout, getResources().getColor(R.color.colorPrimaryPopup, null), cornerRadius);

        if (getActivity() != null && getActivity() instanceof MainActivity) {
            int boxTopMargin = (int) ((MainActivity)getActivity()).getExpBarBottomY();
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.boxLayout.getLayoutParams();
            lp.setMargins(lp.leftMargin, boxTopMargin, lp.rightMargin, lp.bottomMargin);
            binding.boxLayout.setLayoutParams(lp);
        }

        int strokeColor = getResources().getColor(R.color.colorPrimaryDark, null);
        int strokeRadius = DisplayUtils.dpToPx(12f);

        BindingAdapters.setRoundedStroke(binding.cancelText, strokeColor, strokeRadius);
        BindingAdapters.setRoundedStroke(binding.decideText, strokeColor, strokeRadius);
        BindingAdapters.setRoundedStroke(binding.noneText, strokeColor, strokeRadius);

        binding.cancelText.setOnClickListener(this);
        binding.decideText.setOnClickListener(this);
        binding.noneText.setOnClickListener(this);
        binding.closeButton.setOnClickListener(this);

        // Two-column grid with 10dp spacing; the character list uses the same spacing decoration.
        binding.alarmPictureList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.alarmPictureList.addItemDecoration(new GridSpacingDecoration(2, DisplayUtils.dpToPx(10), false));
        pictureAdapter = new PictureAdapter(this);
        pictureAdapter.setMember(isPremium);
        ArrayList<ContentsEntity> aPictures = new ArrayList<>();

        // Only the pictures of the selected character are shown
        for (ContentsEntity ce : pictures) {
            // selectedCharacter is set by setCharacters, so setCharacters must have run before the
            // view is created.
            if (ce.getCharacterId().equals(selectedCharacter.getId())) aPictures.add(ce);
        }

        pictureAdapter.setPictures(aPictures);
        // Highlights the item whose id matches selectedPicture; the id is read only when aPictures
        // is non-empty.
        pictureAdapter.selectPicture(selectedPicture);
        binding.alarmPictureList.setAdapter(pictureAdapter);

        binding.characterList.addItemDecoration(new GridSpacingDecoration(2, DisplayUtils.dpToPx(10), false));
        characterAdapter = new CharacterAdapter(this);
        binding.characterList.setAdapter(characterAdapter);
        binding.characterList.setNestedScrollingEnabled(false);
        // The cast holds because the characters field is always an ArrayList: both its initializer
        // and setCharacters create one.
        characterAdapter.setCharacters((ArrayList<EntryListResponse.Entry>) characters);
    }

    /**
     * Keeps the caller's list itself; once the view exists, the list is passed whole to the
     * adapter, without the per-character filter that setupViews applies.
     */
    public void setPictures(List<ContentsEntity> pictures) {
        this.pictures = pictures;

        if (pictureAdapter != null) {
            pictureAdapter.setPictures(pictures);
        }
    }

    /**
     * Copies the list, then gives each entry the pictures with its id and marks it selected when
     * its id equals selectedPicture's character id. For example, entries A and B with pictures a1,
     * a2, b1 and a2 selected give A selected with [a1, a2] and B unselected with [b1]. setPictures
     * and setSelectedPicture must come first.
     */
    public void setCharacters(List<EntryListResponse.Entry> characters) {
        this.characters = new ArrayList<>(characters);

        if (this.characters.size() > 0) {
            for (EntryListResponse.Entry item : this.characters) {
                ArrayList<ContentsEntity> aPictures = new ArrayList<>();

                // The selected flag is set only inside this loop, so with no pictures an entry
                // keeps its old flag and gets an empty item list, which CharacterAdapter then
                // drops.
                for (ContentsEntity ce : pictures) {
                    if (item.getId().equals(selectedPicture.getCharacterId())) {
                        item.setSelected(true);
                        selectedCharacter = item;
                    } else {
                        item.setSelected(false);
                    }

                    if (item.getId().equals(ce.getCharacterId())) aPictures.add(ce);
                }

                item.setItems(aPictures);
            }

            if (characterAdapter != null) characterAdapter.setCharacters((ArrayList<EntryListResponse.Entry>) this.characters);
        }
    }

    public void setSelectedPicture(ContentsEntity selectedPicture) {
        this.selectedPicture = selectedPicture;

        if (pictureAdapter != null) pictureAdapter.selectPicture(selectedPicture);
    }

    /**
     * Reference picture whose character onCharacterClick compares against; later selections do not
     * change it.
     */
    public void setDefaultPicture(ContentsEntity selectedPicture) {
        this.defaultPicture = selectedPicture;
    }

    /**
     * Only toggles the warning overlay: it shows when the tapped character differs from the
     * default picture's character. The grid and the selection are not changed here.
     */
    @Override
    public void onCharacterClick(EntryListResponse.Entry character) {
        if (!character.getId().equals(defaultPicture.getCharacterId())) {
            binding.warningPopupLayout.setVisibility(View.VISIBLE);
        } else {
            binding.warningPopupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called by PictureAdapter for each tap on an item that is not already highlighted. isLock is
     * true for premium users and for content type one or bought pictures; a featured picture then
     * opens an InfoPopup, and any other becomes selectedPicture. Otherwise a three-button popup
     * offers purchase, through onPurchaseConfirmed, or membership, through openMembership.
     */
    @Override
    public void onValueSelected(ContentsEntity picture) {
        boolean isLock = isPremium || picture.isContentsTypeOne() || picture.isBought();

        if (isLock) {
            if (picture.isFeatured()) {
                InfoPopup infoPopup = new InfoPopup();
                infoPopup.setTitle(getString(R.string.message_require_ranking));
                infoPopup.show(getChildFragmentManager(), "ConfirmTwoPopup");
            } else {
                selectedPicture = picture;
            }
        } else {
            ConfirmThreePopup infoPopup = new ConfirmThreePopup(getString(R.string.text_paid_membership_registration), () -> onPurchaseConfirmed(), "購入する", () -> openMembership());
            infoPopup.setPopupTitle(getString(R.string.message_paid_collection_purchase_or_member));
            infoPopup.show(getChildFragmentManager(), "ConfirmTwoPopup");
        }
    }

    public void setPictureListener(PictureSelectListener listener) {
        this.pictureListener = new WeakReference<>(listener);
    }

    public void setConfirmListener(VoidCallback listener) {
        this.confirmListener = new WeakReference<>(listener);
    }

    /**
     * Refreshes the ad only once the binding exists, and passes the premium flag to the adapter so
     * its lock icons change on the next bind.
     */
    public void updateState(boolean premium, boolean trial, boolean hideAds) {
        isPremium = premium;
        isTrial = trial;

        if (binding != null) updateAd();

        if (pictureAdapter != null) pictureAdapter.setMember(premium);

        this.hideAds = hideAds;
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each button is matched by view id; any other id falls through with no action.
        switch (view.getId()) {
            case R.id.btnClose:
                binding.warningPopupLayout.setVisibility(View.GONE);
                break;

            case R.id.tvCancel:
                AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);
                dismiss();
                break;
            case R.id.tvDecide:
                AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.ok);
                dismiss();

                // The listener is called after dismiss, using the selection held in this field.
                if (pictureListener != null && pictureListener.get() != null && selectedPicture != null) {
                    pictureListener.get().onPictureSelected(selectedPicture);
                }
                break;
            case R.id.tvNone:
                // Clears both the adapter highlight and selectedPicture, so a later decide
                // delivers nothing.
                pictureAdapter.clearSelection();
                selectedPicture = null;
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before updateAd and setupViews, since both read it.
        binding = AlarmPicturePopupBinding.inflateAttached(inflater, container, false);
        updateAd();
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed before the base class tears down the view.
        binding.adView.destroy();
        super.onDestroyView();
    }
}
