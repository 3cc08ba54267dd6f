/*
 * Dialog that shows account takeover credentials and an expiry time, with a button reporting a
 * generate request through the VoidCallback. The caller passes membership and ad flags to the
 * constructor and should call setTakeOverData before the view is created, because setupViews fills
 * the fields from those stored values. The root view is cached, so inflation, ad setup and view
 * setup each run once per instance. The banner is destroyed only in onDestroy, since the cached
 * view outlives each view teardown.
 */
package com.pelrazo.popup.takeover;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.pelrazo.binding.TakeOverBinding;
import com.pelrazo.callback.VoidCallback;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseDialogFragment;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.CommonUtil;
import com.pelrazo.util.DateUtils;

import java.util.Date;

import pelrazo.ai.R;

public class TakeOverGeneratePopup extends BaseDialogFragment implements View.OnClickListener {

	public static final String TAG = "TakeOverGeneratePopup";

	private TakeOverBinding binding;
	private VoidCallback listener;
	private String userName;
	private String password;
	private String expiresAt;
	private final boolean isPremium;
	private final boolean isVip;
	private boolean hideAds;
	private View root;

	public TakeOverGeneratePopup() {
		this(null, false, false, false);
	}

	public TakeOverGeneratePopup(VoidCallback callback, boolean isPremium, boolean isVip, boolean hideAds) {
		listener = callback;
		this.isPremium = isPremium;
		this.isVip = isVip;
		this.hideAds = hideAds;
	}

	/**
	 * Premium users get the banner destroyed and hidden; everyone else gets an ad request, and
	 * hideAds only sets the visibility after loading.
	 */
	private void setupAd() {
		if (isPremium) {
			binding.adView.destroy();
			binding.adView.setVisibility(View.GONE);
		} else {
			AdRequest adRequest = new AdRequest.Builder().build();
			binding.adView.loadAd(adRequest);
			binding.adView.setVisibility(hideAds ? View.GONE : View.VISIBLE);
		}
	}

	/**
	 * Each stroke height ratio is 216/880, about 0.245 of the view height. Credentials are filled
	 * only when both userName and expiresAt are set; password may be null.
	 */
	private void setupViews() {
		int i = getResources().getColor(R.color.colorStroke, null);
		BindingAdapters.setRoundedStrokeHeightRatio(binding.closeButton, i, 216f / 880);
		i = getResources().getColor(R.color.colorStroke, null);
		BindingAdapters.setRoundedStrokeHeightRatio(binding.tvUserName, i, 216f / 880);
		i = getResources().getColor(R.color.colorStroke, null);
		BindingAdapters.setRoundedStrokeHeightRatio(binding.tvPassword, i, 216f / 880);
		BindingAdapters.setPillShape(binding.pillView);
		binding.closeButton.setOnClickListener(this);
		binding.tvGenerate.setOnClickListener(this);
		binding.tvUserName.setOnClickListener(this);
		binding.ivCopy.setOnClickListener(this);
		binding.tvPassword.setOnClickListener(this);

		if (userName != null && expiresAt != null) {
			showTakeOverInfo(userName, expiresAt, password);
		}
	}

	/**
	 * Only stores the values; after the view exists, showTakeOverInfo must be called directly to
	 * update the screen.
	 */
	public void setTakeOverData(String userName, String expiresAt, String password) {
		this.userName = userName;
		this.expiresAt = expiresAt;
		this.password = password;
	}

	/**
	 * The warning texts always show, but the name, password and expiry line appear only while
	 * expiresAt is still in the future. Each replaceFirst fills the next remaining match of the
	 * key regex, in order year, month, day, hour, minute, so the template needs five matches in
	 * that order.
	 */
	public void showTakeOverInfo(String userName, String expiresAt, String password) {
		binding.tvWarning.setText("引継ぎパスワードを第三者に教えたり、公開してはいけません。");
		binding.tvCode.setText("あなたのID、引継ぎパスワードはメモやスクリーンショット等で\n必ずお控えください。");
		binding.tvWarning.setVisibility(View.VISIBLE);
		binding.tvCode.setVisibility(View.VISIBLE);
		Date date = DateUtils.parse(expiresAt, "yyyy-MM-dd HH:mm:ss");
		if (date.after(new Date())) {
			binding.tvUserName.setText(userName);
			binding.tvPassword.setText(password);
			String text = getString(R.string.text_takeover_expired);
			String key = getString(R.string.text_takeover_expired_regex);
			String year = DateUtils.format(date, "yyyy");
			String month = DateUtils.format(date, "MM");
			String day = DateUtils.format(date, "dd");
			String hour = DateUtils.format(date, "HH");
			String mins = DateUtils.format(date, "mm");
			text = text
					.replaceFirst(key, year)
					.replaceFirst(key, month)
					.replaceFirst(key, day)
					.replaceFirst(key, hour)
					.replaceFirst(key, mins);
			binding.tvExpired.setText(text);
			binding.tvExpired.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The copy action puts the displayed user name, not the password, on the clipboard, then hides
	 * the copy icon whether or not copying succeeded.
	 */
	@SuppressLint("NonConstantResourceId")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.flClose:
				AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.cancel);
				this.dismiss();
				break;
			case R.id.tvGenerate:
				if (listener != null)
					listener.onConfirmed();
				break;
			case R.id.tvCode:
				if (binding.tvCode.getText().length() > 0)
					binding.ivCopy.setVisibility(View.VISIBLE);
				break;
			case R.id.ivCopy:
				if (getActivity() != null) {
					ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText("takeover", binding.tvUserName.getText());
					if (clipboard != null) {
						clipboard.setPrimaryClip(clip);
						CommonUtil.showCenteredToast(getActivity(), "Copied");
					}
				}
				binding.ivCopy.setVisibility(View.INVISIBLE);
				break;
		}
	}

	/**
	 * With a cached root, a recreated view reuses the same binding, ad and click wiring.
	 */
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		if (root == null) {
			binding = TakeOverBinding.inflate(inflater, container, false);
			root = binding.getRoot();
			setupAd();
			setupViews();
		}
		return root;
	}

	@Override
	public void onDestroyView() {
		// Once the first view is torn down, the generate button no longer reaches the caller for
		// this instance.
		listener = null;
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The cached root outlives each view, so its banner goes with the popup itself.
		if (binding != null)
			binding.adView.destroy();
		super.onDestroy();
	}
}
