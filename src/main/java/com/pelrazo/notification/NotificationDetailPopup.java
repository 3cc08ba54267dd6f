/*
 * Shows one NoticeEntity in a dialog: its date, subject, description, an optional banner image
 * loaded with Glide and an optional link, plus a seek bar that scrolls the content. setItem must
 * be called before the view is created, because onCreateView inflates the binding and runs
 * populate at once, which reads the item; with no item only the close button is wired. populate
 * posts setMinHeight, and setUpListeners posts resizeImage, so both read a measured scroll view
 * height. A global-layout listener, updateLayout, sizes a spacer and sets the seek bar range on
 * each layout pass. A scroll listener mirrors the scroll offset into the seek bar, while seek bar
 * changes scroll the view.
 */
package com.pelrazo.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.pelrazo.binding.PopupNotificationDetailBinding;
import com.pelrazo.data.model.db.NoticeEntity;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.AppUtil;
import com.pelrazo.util.DisplayUtils;

public class NotificationDetailPopup extends BaseDialogFragment {

    public static final String TAG = "NotificationDetailPopup";

    private PopupNotificationDetailBinding binding;

    private NoticeEntity item;

    private void setUpListeners() {

        // Posted so that getHeight on the scroll view returns the laid-out value rather than zero
        // before the first layout.
        binding.scrollView.post(this::resizeImage);

        binding.scrollView.getViewTreeObserver().addOnGlobalLayoutListener(this::updateLayout);
        binding.scrollView.getViewTreeObserver().addOnScrollChangedListener(this::syncSeekBar);
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onProgressChanged(SeekBar s, int p, boolean u) {
                // Progress is used directly as a pixel y offset; updateLayout sets the maximum to
                // the overflow value, so the full range reaches the end of the content.
                binding.scrollView.scrollTo(0, p);
            }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });
    }

    private void populate() {
        if(item != null) {
            binding.tvNotificationDate.setText(item.getFormattedDisplayFrom());
            binding.tvSubject.setText(item.getSubject());
            binding.tvDescription.setText(item.getDescription());
            // the link text is shown only when the banner image does not already open the link
            boolean showLinkText = true;
            // Four cases: image and URL, the banner opens the link and the link text is hidden;
            // image without URL, the banner shows with no link; URL without image, the banner is
            // gone and the link text shows; neither, both are gone.
            if(item.getFilePath() != null) {
                Glide.with(this).load(item.getFilePath()).into(binding.ivNotificationBanner);
                if(item.getUrl() != null) {
                    binding.ivNotificationBanner.setOnClickListener(this::onImageClick);
                    showLinkText = false;
                }
            } else {
                binding.ivNotificationBanner.setVisibility(View.GONE);
            }

            if(showLinkText && item.getUrl() != null) {
                binding.tvNotificationLink.setText(item.getUrl());
                DisplayUtils.underlineText(binding.tvNotificationLink);
                binding.tvNotificationLink.setOnClickListener(this::onLinkClick);
            } else {
                binding.tvNotificationLink.setVisibility(View.GONE);
            }

            // Posted for the same reason as resizeImage; the content box gets at least the scroll
            // view's height, so short content still fills the popup.
            binding.scrollView.post(this::setMinHeight);
            setUpListeners();
        }

        // Wired outside the null check so the popup can always be closed, even when no item was
        // set.
        binding.flBack.setOnClickListener(this::onCloseClick);
    }

    private void resizeImage() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.seekBar.getLayoutParams();

        // The seek bar's width follows the scroll view's height plus 30 dp; e.g. a 600 px scroll
        // view with dpToPx(30) returning 90 gives a 690 px width.
        params.width = binding.scrollView.getHeight() + DisplayUtils.dpToPx(30);

        binding.seekBar.setLayoutParams(params);
    }

    private void updateLayout() {
        // 1. Compute the space left in the scroll view below its content
        int scrollH = binding.scrollView.getHeight();

        final int inner_vertical_margins = 19;

        // Example: scroll height 1000, date 50, description 300, link 40, banner 200 and
        // dpToPx(19) returning 57 leave spaceH 353, which becomes the spacer's height.
        int spaceH = scrollH - binding.tvNotificationDate.getHeight() - binding.tvDescription.getHeight() - binding.tvNotificationLink.getHeight() -
                binding.ivNotificationBanner.getHeight() - DisplayUtils.dpToPx(inner_vertical_margins);

        // When the measured views already fill the viewport, the spacer is hidden instead of given
        // a zero or negative height.
        if (spaceH > 0) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.viewSpace.getLayoutParams();
            // Set only on a change: setLayoutParams asks for a new layout pass, which runs this
            // listener again, so an unconditional set would lay out the popup without end.
            if (lp.height != spaceH) {
                lp.height = spaceH;
                binding.viewSpace.setLayoutParams(lp);
            }
            binding.viewSpace.setVisibility(View.VISIBLE);
        } else {
            binding.viewSpace.setVisibility(View.GONE);
        }

        // 2. Toggle seek bar if content is taller than viewport
        int overflow = DisplayUtils.getChildOverflow(binding.scrollView);

        if (overflow > 0) {
            // content is taller than viewport -> enable seek bar
            binding.seekBar.setMin(0);
            binding.seekBar.setMax(overflow);
            binding.seekBar.setVisibility(View.VISIBLE);
        } else {
            // no scrolling possible -> hide seek bar
            binding.seekBar.setVisibility(View.GONE);
        }
    }

    /**
     * Keep SeekBar in sync when user scrolls physically
     */
    private void syncSeekBar() {
        // Runs on every scroll change; the new progress fires onProgressChanged, which scrolls to
        // the y the view already has.
        binding.seekBar.setProgress(binding.scrollView.getScrollY());
    }

    private void onImageClick(View view) {
        // The banner and the link text open the same item URL; the banner listener is attached
        // only when the URL is non-null.
        AppUtil.openLink(getActivity(), item.getUrl());
    }

    private void onLinkClick(View view) {
        AppUtil.openLink(getActivity(), item.getUrl());
    }

    private void setMinHeight() {
        binding.llBox.setMinimumHeight(binding.scrollView.getHeight());
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Stores the entity by reference; it must be set before show so that populate sees it.
     */
    public void setItem(NoticeEntity item) {
        this.item = item;
    }

    /* ------------------------------------------------------------------ */
    /*  Fragment lifecycle                                                 */
    /* ------------------------------------------------------------------ */
    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle saved) {

        binding = PopupNotificationDetailBinding.inflate(inflater, container, false);
        populate();
        return binding.getRoot();
    }

    /* ------------------------------------------------------------------ */
    /*  Transparent background                                             */
    /* ------------------------------------------------------------------ */
    @Override
    public void onViewCreated(@NonNull View view,
                              @Nullable Bundle saved) {
        super.onViewCreated(view, saved);

        /* Make dialog root transparent so underlying UI shows through */
        view.getRootView().setBackgroundColor(
                getResources().getColor(android.R.color.transparent, null));
    }
}
