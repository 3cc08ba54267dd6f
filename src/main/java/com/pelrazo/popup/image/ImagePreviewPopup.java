/*
 * Shows one stored image with its name and a banner ad. Tapping the small image shows a full-size
 * view, and tapping that view hides it again. The item must be set with setItem before
 * onCreateView, which loads the image file from the app's files directory into both image views
 * and wires the click handlers. The constructor's ad flags decide whether the banner is destroyed,
 * or loaded and then shown or hidden. The return button plays the cancel sound and dismisses.
 */
package com.pelrazo.popup.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.CollectionDetailPopupBinding;
import com.pelrazo.data.model.db.ContentsEntity;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;

import java.io.File;

import pelrazo.ai.R;

/**
 * 이미지 미리보기 팝업
 */
public class ImagePreviewPopup extends BaseDialogFragment {

    // popup binding
    private CollectionDetailPopupBinding binding;

    // 지정된 이미지 정보
    private ContentsEntity item;

    // adremoved
    private final boolean adRemoved;

    // 이미지와 제목만
    private final boolean imageOnly;

    // 광고 제거 처리
    private boolean adHidden;

    public ImagePreviewPopup() {
        // The framework uses this constructor when it restores the fragment. With all flags false,
        // an ad is requested and shown, and the image is not limited to image-only.
        this(false, false, false);
    }

    /**
     * 광고제거 설정
     */
    public ImagePreviewPopup(boolean isAdRemoved, boolean isImageOnly, boolean isAdHidden) {
        this.adRemoved = isAdRemoved;
        this.imageOnly = isImageOnly;
        this.adHidden = isAdHidden;
    }

    /**
     * 미리보기 중지
     */
    private void onCancelClick(View view) {
        AudioPlayer.getInstance2().
                playRawResource(getActivity(), R.raw.cancel);
        dismiss();
    }

    /**
     * 배너 광고 설정
     */
    private void setupAd() {
        // When ads are removed, the view is destroyed and hidden without any request. Otherwise an
        // ad is always requested, and adHidden only decides whether it is visible.
        if (adRemoved) {
            binding.adView.destroy();
            binding.adView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            binding.adView.loadAd(adRequest);
            binding.adView.setVisibility(adHidden ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 이미지 미리보기 시작
     */
    private void onFirstImageClick(View view) {
        binding.ivCharacterFull.setVisibility(View.VISIBLE);
    }

    /**
     * 지정된 이미지(아이템) 설정
     */
    public void setItem(ContentsEntity item) {
        this.item = item;
    }

    /**
     * 레이아웃 생성
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = CollectionDetailPopupBinding.inflateWithParent(inflater, container, false);
        setupAd();

        // Without an item, no image loads and the name stays as the layout has it, but the click
        // handlers are still wired below.
        if (item != null) {
            // The context is needed for getFilesDir. When it is null, both image loads are skipped
            // but the name is still set.
            if (getContext() != null) {
                // Both views load the same file: the item's resolved path taken relative to the
                // app's private files directory.
                com.bumptech.glide.Glide.with(this).
                        load(new File(getContext().getFilesDir(), item.getResolvedFilePath())).
                        into(binding.imageDetailCharacter);
                com.bumptech.glide.Glide.with(this).
                        load(new File(getContext().getFilesDir(), item.getResolvedFilePath())).
                        into(binding.ivCharacterFull);
            }

            binding.nameDetailCharacter.setText(item.getName());
        }
        binding.imageDetailCharacter.setOnClickListener(this::onFirstImageClick);

        // Tapping the full-size view hides it again; onFirstImageClick shows it.
        binding.ivCharacterFull.setOnClickListener(v -> v.setVisibility(View.GONE));

        binding.tvReturn.setOnClickListener(this::onCancelClick);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // The ad view is destroyed whether or not setupAd already destroyed it.
        binding.adView.destroy();
        super.onDestroyView();
    }
}
