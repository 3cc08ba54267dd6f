/*
 * Lets the user pick one ContentsEntity picture from a two-column grid drawn by PictureAdapter,
 * then confirm it. The popup is itself the adapter's ValueCallback. Each tap reaches
 * onValueSelected, which offers a membership or purchase prompt for locked items, warns about
 * featured items, or records the item as selectedItem. The decide button dismisses and passes
 * selectedItem to the listener set through setListener. Items, the preselection and the member
 * flag can be supplied before or after the view exists; they reach the adapter right away once
 * initViews has built it. The membership listener comes from the constructor or from the host
 * activity in onAttach.
 */
package com.pelrazo.common.popup.user.picture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.UserHomeImagePopupBinding;
import com.pelrazo.callback.ValueCallback;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.popup.ConfirmThreePopup;
import com.pelrazo.popup.InfoPopup;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.ui.custom.GridSpacingDecoration;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

import pelrazo.ai.R;

public class AlarmPicturePopup extends BaseDialogFragment implements View.OnClickListener, ValueCallback<ContentsEntity> {
    public static final String TAG = "AlarmPicturePopup";

    private UserHomeImagePopupBinding binding;
    private PictureAdapter adapter;
    private ValueCallback<ContentsEntity> listener;
    /**
     * Holds the element from items that matches the chosen id, or the last item the user could
     * select; it is what the decide button reports.
     */
    private ContentsEntity selectedItem;
    /**
     * Kept by reference and shared with the adapter, which reads the same list.
     */
    private List<ContentsEntity> items = new ArrayList<>();
    /**
     * Run when the user takes the notifyCallbackClosed action of the locked-item prompt; it is
     * cleared in onDestroyView.
     */
    private VoidCallback callback;
    private boolean isMember;
    private final boolean adsDisabled;
    private boolean bannerHidden;
    private MembershipListener membershipListener;

    public interface MembershipListener {
        void onMembershipRequired();
    }

    /**
     * Delegates to the four-argument constructor, leaving membershipListener null unless onAttach
     * finds a host activity that implements MembershipListener.
     */
    public AlarmPicturePopup() {
        this(null, false, false, false);
    }

    public AlarmPicturePopup(VoidCallback callback, boolean isMember, boolean adsDisabled, MembershipListener membershipListener, boolean bannerHidden) {
        this.callback = callback;
        this.isMember = isMember;
        this.adsDisabled = adsDisabled;
        this.membershipListener = membershipListener;
        this.bannerHidden = bannerHidden;
    }

    public AlarmPicturePopup(VoidCallback callback, boolean isMember, boolean adsDisabled, boolean bannerHidden) {
        this.callback = callback;
        this.isMember = isMember;
        this.adsDisabled = adsDisabled;
        this.bannerHidden = bannerHidden;
    }

    private void notifyCallbackClosed() {
        if (callback != null) {
            callback.onConfirmed();
        }
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise it dismisses this popup and then
     * asks membershipListener to start the membership flow.
     */
    private void handleMembershipRequest() {
        if (getActivity() != null) {
            dismiss();
            membershipListener.onMembershipRequired();
        }
    }


    @Override
    public void onAttach(@NonNull Context context) {
        // A host activity that implements the interface replaces any listener passed to the
        // constructor.
        if (getActivity() instanceof MembershipListener) {
            membershipListener = (MembershipListener) getActivity();
        }
        super.onAttach(context);
    }

    private void setupAd() {
        // Whether the banner loads depends only on isMember, and for non-members bannerHidden
        // decides whether it is shown.
        if (isMember) {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(bannerHidden ? View.GONE : View.VISIBLE);
        }
    }


    private void initViews() {

        float radius = getResources().getDimension(R.dimen.default_distance);

        BindingAdapters.setTopRoundedCorners(binding.titleText, radius);
        BindingAdapters.setRoundedStroke(binding.boxLayout, getResources().getColor(R.color.colorPrimaryPopup, null), radius);

        int colorPrimaryDark = getResources().getColor(R.color.colorPrimaryDark, null);
        int computedRadius = DisplayUtils.dpToPx(12);

        BindingAdapters.setRoundedStroke(binding.cancelText, colorPrimaryDark, computedRadius);
        BindingAdapters.setRoundedStroke(binding.decideText, colorPrimaryDark, computedRadius);

        binding.cancelText.setOnClickListener(this);
        binding.decideText.setOnClickListener(this);

        // Two columns with 10 dp spacing between cells.
        binding.imageList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.imageList.addItemDecoration(new GridSpacingDecoration(2, DisplayUtils.dpToPx(10), false));

        // The popup passes itself as the adapter's callback, so grid taps arrive in
        // onValueSelected.
        adapter = new PictureAdapter(this, isMember);
        // Items and the current selection are given to the adapter before it is attached, so a
        // selection set earlier shows on the first draw.
        adapter.setItems(items);
        adapter.selectItem(selectedItem);

        binding.imageList.setAdapter(adapter);
    }

    public void setItems(List<ContentsEntity> items) {
        // PictureAdapter.setItems does not notify, so the grid shows the new list on the next
        // selectItem or rebind.
        this.items = items;

        if (adapter != null) {
            adapter.setItems(this.items);
        }
    }

    public void selectPicture(ContentsEntity selectedPicture) {
        // Matches by id and keeps the instance from items, not the argument. If no id matches,
        // selectedItem keeps its previous value. Each item's getId() must be non-null.
        for (ContentsEntity index : items) {
            if (index.getId().equals(selectedPicture.getId())) {
                selectedItem = index;
                break;
            }
        }

        if (adapter != null) {
            adapter.selectItem(selectedItem);
        }

    }

    @Override
    public void onValueSelected(ContentsEntity value) {
        // Same lock rule as PictureAdapter: a member never sees a lock, while a non-member is
        // locked out of any item that is neither type one nor bought.
        boolean isLockedItem = !isMember && !value.isContentsTypeOne() && !value.isBought();

        if (isLockedItem) {
            // The first callback runs notifyCallbackClosed and the second runs
            // handleMembershipRequest; the fixed string is the label shown on the prompt.
            ConfirmThreePopup confirmThreePopup = new ConfirmThreePopup(
                    getString(R.string.text_paid_membership_registration),
                    this::notifyCallbackClosed,
                    "購入する",
                    this::handleMembershipRequest
            );

            confirmThreePopup.setPopupTitle(getString(R.string.message_paid_image_purchase_or_member));
            confirmThreePopup.show(getChildFragmentManager(), "ConfirmTwoPopup");

        } else {
            // A featured item plays an alert and shows an info popup, and selectedItem does not
            // change.
            if (value.isFeatured()) {
                AudioPlayer.getInstance().playRawResource(getActivity(), R.raw.alert);

                InfoPopup infoPopup = new InfoPopup();
                infoPopup.setTitle(getString(R.string.message_require_ranking));
                infoPopup.show(getChildFragmentManager(), "ConfirmTwoPopup");

            } else {
                // This is the only place a tap changes selectedItem, so locked and featured items
                // can never be confirmed.
                selectedItem = value;
            }
        }
    }


    public void setListener(ValueCallback<ContentsEntity> listener) {
        this.listener = listener;
    }

    public void setMember(boolean member) {
        // Only the adapter's flag changes; visible cells and the ad keep their state until they
        // are redrawn or the view is rebuilt.
        isMember = member;

        if (adapter != null) {
            adapter.setMember(member);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDecide: {
                AudioPlayer.getInstance().playRawResource(getActivity(), R.raw.ok);
                dismiss();
                // Dismisses first. Nothing is reported when no listener is set or nothing was ever
                // selected.
                if (listener != null && selectedItem != null) {
                    listener.onValueSelected(selectedItem);
                }
                break;
            }

            case R.id.tvCancel: {
                AudioPlayer.getInstance().playRawResource(getActivity(), R.raw.cancel);
                dismiss();
                break;
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = UserHomeImagePopupBinding.inflate(inflater, container, false);
        // setupAd and initViews both need the binding just inflated.
        setupAd();
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding.adView.destroy();
        listener = null;
        callback = null;
        super.onDestroyView();
    }
}
