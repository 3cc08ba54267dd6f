/*
 * Runs a chat screen: typed text goes to the ChatPresenter, replies come back through the ChatView
 * callbacks into a ChatAdapter list, and flags posted on the activity-wide MainViewModel trigger
 * history reloads, wakeups or bubble messages. The root view is cached, so setupChat wires
 * listeners, builds the adapter and requests history only once per fragment instance. Each
 * onResume reattaches the view and installs the keyboard watcher, and onPause detaches it and
 * collapses the keyboard overlay. One Handler carries the delayed work (idle auto message,
 * screenshot share, scroll suppression) and is cleared on pause, destroy and the stop flag.
 */
package com.pelrazo.chat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrazo.binding.FragmentChatBinding;
import com.pelrazo.binding.MainActivityBinding;
import com.pelrazo.api.model.ChatMessage;
import com.pelrazo.callback.IntPairCallback;
import com.pelrazo.popup.ConfirmThreePopup;
import com.pelrazo.k.services.AudioPlayer;
import com.pelrazo.ui.base.BaseFragment;
import com.pelrazo.ui.base.ViewModelFactory;
import com.pelrazo.ui.custom.KeyboardPopupWindow;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.main.MainViewModel;
import com.pelrazo.util.BindingAdapters;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.DisplayUtils;
import com.pelrazo.util.Logger;

import javax.inject.Inject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import pelrazo.ai.R;

public class ChatFragment extends BaseFragment<FragmentChatBinding, ChatPresenter> implements ChatView, View.OnFocusChangeListener,
		SwipeRefreshLayout.OnRefreshListener, IntPairCallback {

	private static final Pattern URL_PATTERN = Pattern.compile(
			"(?:^|[\\W])((ht|f)tp(s?):\\/\\/|www\\.)"
					+ "(([\\w\\-]+\\.){1,}?([\\w\\-.~]+\\/?)*"
					+ "[\\p{Alnum}.,%_=?&#\\-+()\\[\\]\\*$~@!:/{};']*)",
			Pattern.CASE_INSENSITIVE | Pattern.MULTILINE | Pattern.DOTALL
	);

	@Inject
	ViewModelFactory viewModelFactory;
	private ChatPresenter chatViewModel;
	private ChatAdapter adapter;
	private MainViewModel sharedViewModel;
	private View rootView;
	/**
	 * Shared queue for all delayed work; removeCallbacksAndMessages(null) cancels every pending
	 * task at once, whatever posted it.
	 */
	private Handler handler = new Handler();
	private FragmentChatBinding binding;
	/**
	 * Read by onResume and then reset to true, so setting it false skips exactly one resume-time
	 * scroll.
	 */
	private boolean shouldScrollOnResume = true;
	private KeyboardPopupWindow keyboardWatcher;
	/**
	 * elapsedRealtime of the last accepted share capture; starting at 0 lets the first call
	 * through.
	 */
	private long lastRefreshTime = 0;
	/**
	 * Last negative diff seen by onPairChanged; subtracting it enlarges the next overlay, e.g.
	 * offset -40, diff 800, navbar 48 gives 800 + 48 + 40 = 888 px.
	 */
	private int keyboardHeightOffset = 0;

	/**
	 * Splits on whitespace runs and returns true at the first word that by itself fully matches
	 * Patterns.WEB_URL; an empty message yields one empty word and false.
	 */
	public static boolean containsUrl(String message) {
		for (String word : message.split("\\s+")) {
			if (Patterns.WEB_URL.matcher(word).matches()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Requests history starting from the adapter's newest date, reformatted from "yyyy-MM-dd
	 * HH:mm:ss" to the compact "yyyyMMddHHmmss" form, or with null when no message has been loaded
	 * yet.
	 */
	private void applyExpiry() {
		if (adapter.getLatestDate() != null) {
			Date time = DateUtils.parse(adapter.getLatestDate(), "yyyy-MM-dd HH:mm:ss");
			String key = adapter.getLatestDate() + " " + time.getTime();
			String expiresAt = DateUtils.format(time, "yyyyMMddHHmmss");
			chatViewModel.requestHistory(expiresAt);
		} else {
			chatViewModel.requestHistory(null);
		}
	}

	/**
	 * Looks up the platform dimen by name; an id of 0 means the resource is absent, and 0 px is
	 * used instead.
	 */
	private int getNavigationBarHeight() {
		Resources resources = getResources();
		int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
		if (resourceId > 0) {
			return resources.getDimensionPixelSize(resourceId);
		}
		return 0;
	}

	/**
	 * attachView comes first so replies to the history request made at the end already reach this
	 * view.
	 */
	private void setupChat() {
		chatViewModel.attachView(this);
		binding = getBinding();
		BindingAdapters.setRoundedStroke(binding.etMessage, Color.parseColor("#6a6c6f"), DisplayUtils.dpToPx(10f));
		binding.etMessage.setOnFocusChangeListener(this);
		binding.swipeRefresh.setOnRefreshListener(this);

		adapter = new ChatAdapter(getActivity(), chatViewModel.getDataManager().getPreferences().getUser().getDisplayName());
		adapter.setOnItemClickListener(this::onScrollButtonClick);
		binding.recyclerChat.setAdapter(adapter);

		applyExpiry();
	}

	/**
	 * Posted 300 ms after scrollToBottom hides the keyboard; the next onResume then leaves the
	 * list position alone.
	 */
	private void suppressNextScroll() {
		shouldScrollOnResume = false;
		sharedViewModel.setBannerVisible(Boolean.TRUE);
	}

	private void onScrollButtonClick(View view) {
		hideKeyboard();
	}

	/**
	 * itemCount - 2 is the row just before the newest one; findViewHolderForAdapterPosition only
	 * finds bound rows, so an off-screen row is silently skipped.
	 */
	private void tagMessageView(int pendingPosition) {
		RecyclerView.ViewHolder viewHolder = binding.recyclerChat.findViewHolderForAdapterPosition(adapter.getItemCount() - 2);
		if (viewHolder != null) {
			TextView tv = viewHolder.itemView.findViewById(R.id.tvChatMessageInput);
			tv.setTag(pendingPosition);
			sharedViewModel.setAnchorView(tv);
		}
	}

	private void refreshKeyboardState() {
		keyboardWatcher.show();
	}

	/**
	 * Observers act only on true or non-null values and then write false or null back, so a sticky
	 * value is not handled again when the observer is redelivered.
	 */
	private void onTakeOverNewPaidChat(Boolean isOn) {
		if (isOn) {
			sharedViewModel.setUpdateAvailable(Boolean.FALSE);
			showSendMessageConfirm();
		}
	}

	/**
	 * Cancels every pending Handler task, including the idle auto message and any queued
	 * screenshot share.
	 */
	private void onStopFlag(Boolean isOn) {
		if (isOn) {
			sharedViewModel.setInitialized(Boolean.FALSE);
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void onTakeOverTextChanged(String message) {
		if (message != null) {
			sharedViewModel.setTitle(null);
			chatViewModel.requestBubbleMessage(message);
		}
	}

	private void onClearChatRequest(Boolean isOn) {
		if (isOn) {
			sharedViewModel.setEnabled(Boolean.FALSE);
			chatViewModel.requestWakeup();
		}
	}

	private void onRefreshChatRequest(Boolean isOn) {
		if (isOn) {
			sharedViewModel.setNoticeVisible(Boolean.FALSE);
			applyExpiry();
		}
	}

	/**
	 * Posted 10 minutes after each sent message; every send cancels and reposts it, so it fires
	 * only after 10 minutes without sending.
	 */
	private void onIdleTimeout() {
		chatViewModel.requestAutoMessage();
	}

	/**
	 * With 15 or more rows, the limit enabled and no paid membership, the confirm popup is shown
	 * instead of loading; at 14 rows history always reloads directly.
	 */
	private void loadMoreHistory() {
		boolean loadMore = adapter.getItemCount() >= 15 && chatViewModel.isLimitEnabled() && !chatViewModel.isPaidMember();
		if (loadMore) {
			showHistoryConfirm();
		} else
			applyExpiry();
	}

	/**
	 * Captures the host activity's whole container, not just this fragment, and does nothing when
	 * the host is not a MainActivity.
	 */
	private void captureAndShare() {
		if (getActivity() == null || !(getActivity() instanceof MainActivity))
			return;
		MainActivity activity = (MainActivity) getActivity();
		MainActivityBinding mainBinding = (MainActivityBinding) activity.getBinding();
		Bitmap bitmap = captureView(mainBinding.container);
		shareBitmap(bitmap);
	}

	/**
	 * Reward-video choice from the chat popup selects shared position 3; the history popup's
	 * variant selects 2.
	 */
	private void onVideoRewardChat() {
		sharedViewModel.setSelectedPosition(3);
	}

	private void onMemberChat() {
		sharedViewModel.setLoading(true);
	}

	/**
	 * Also skips the next resume-time scroll so the history position is kept on return.
	 */
	private void onVideoRewardHistory() {
		shouldScrollOnResume = false;
		sharedViewModel.setSelectedPosition(2);
	}

	private void onMemberHistory() {
		sharedViewModel.setLoading(true);
	}


	/**
	 * The bitmap takes the view's current size, so the view must already be laid out; layout at
	 * its own bounds and then draw copy it into the canvas.
	 */
	public static Bitmap captureView(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
		view.draw(canvas);
		return bitmap;
	}

	private void playReceiveSound() {
		AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.chat_receive);
	}

	private void playSendSound() {
		AudioPlayer.getInstance2().playRawResource(getActivity(), R.raw.chat_send);
	}

	/**
	 * Writes the PNG into cache/images/image.png, replacing any earlier capture, then exposes it
	 * through the FileProvider authority; that provider must cover this cache path or
	 * getUriForFile throws.
	 */
	private void shareBitmap(Bitmap bitmap) {
		if (getActivity() == null)
			return;
		try {
			File file = new File(getActivity().getCacheDir(), "images");
			file.mkdirs();
			FileOutputStream fos = new FileOutputStream(file + "/image.png");
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.close();

			File filePath2 = new File(getActivity().getCacheDir(), "images");
			File newFile = new File(filePath2, "image.png");
			Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.pelrazo.share.fileprovider", newFile);
			startShareIntent(contentUri);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The read-URI grant lets the chosen app open the content URI; when no app can handle
	 * ACTION_SEND the failure is only logged.
	 */
	private void startShareIntent(Uri uri) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(Intent.EXTRA_TEXT, "#AIかのかり #かのかり #彼女お借りします");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			intent.setType("image/*");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(Intent.createChooser(intent, "Share Using"));
		} catch (ActivityNotFoundException e) {
			Logger.logWarningWithThrowable(e, "Chat Share");
		}
	}

	/**
	 * No-op until setupChat has created the adapter.
	 */
	private void scrollToBottom2() {
		if (adapter != null)
			binding.recyclerChat.smoothScrollToPosition(adapter.getItemCount());
	}

	/**
	 * Scoped to this fragment and stored in the field every other method uses.
	 */
	@Override
	public ChatPresenter createViewModel() {
		chatViewModel = new ViewModelProvider(this, viewModelFactory).get(ChatPresenter.class);
		return chatViewModel;
	}

	@Override
	public void showMessages(List<ChatMessage> messages) {
		adapter.replaceMessages(messages);
		scrollToBottom2();
	}

	/**
	 * Hides the keyboard, then schedules a screenshot share 300 ms later; calls within 1500 ms of
	 * the last accepted one are dropped, e.g. a call at 1000 ms after one at 0 ms.
	 */
	@Override
	public void showLoading2() {
		hideKeyboard();
		if ((SystemClock.elapsedRealtime() - lastRefreshTime < 1500)) {
			return;
		}
		lastRefreshTime = SystemClock.elapsedRealtime();
		handler.postDelayed(this::captureAndShare, 300);
	}

	/**
	 * Undoes the dimming and click block set by showWelcome while a reply is pending.
	 */
	@Override
	public void hideLoading2() {
		binding.flContainer.setAlpha(1f);
		binding.flContainer.setClickable(true);
	}

	/**
	 * Removing the item animator keeps the batch update from animating each changed row.
	 */
	@Override
	public void appendMessages(List<ChatMessage> messages) {
		binding.recyclerChat.setItemAnimator(null);
		adapter.updateMessages(messages);
	}

	@Override
	public void showWelcome() {
		String inputMessage = binding.etMessage.getText().toString();
		boolean isfullWidth = inputMessage.contains("\u3000");
		String typedMessage = inputMessage;
		if (isfullWidth) {
			inputMessage = inputMessage.replace("\u3000", " ").trim();
		}
		if (!inputMessage.isEmpty()) {
			// Input stays dimmed and unclickable until addMessage calls hideLoading2.
			binding.flContainer.setAlpha(0.5f);
			binding.flContainer.setClickable(false);
			playSendSound();
			if (isfullWidth) {
				inputMessage = typedMessage.replaceAll("^[\\x00-\\x20\\u3000]+|[\\x00-\\x20\\u3000]+$", "");
			}
			chatViewModel.sendMessage(inputMessage);
			binding.etMessage.setText("");
			// A pending local bubble with the current time shows the sent text before the reply
			// arrives.
			ChatMessage chatMessage = new ChatMessage();
			chatMessage.setInputText(inputMessage);
			chatMessage.setChatDate(DateUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
			chatMessage.setPending(true);
			boolean selective = chatViewModel.isLimitEnabled() && !chatViewModel.isPaidMember();
			adapter.appendMessage(chatMessage, selective);
			scrollToBottom2();
			handler.removeCallbacksAndMessages(null);
			handler.postDelayed(this::onIdleTimeout, 10 * 60 * 1000);
		}
	}

	/**
	 * Uses a fresh Handler for the tag step, so clearing the shared handler does not cancel it;
	 * the 300 ms delay gives the list time to bind the new row.
	 */
	@Override
	public void addMessage(ChatMessage message, int pendingPosition) {
		hideLoading2();
		playReceiveSound();
		boolean selectable = chatViewModel.isLimitEnabled() && !chatViewModel.isPaidMember();
		adapter.appendMessage(message, selectable);
		scrollToBottom2();
		new Handler().postDelayed(() -> tagMessageView(pendingPosition), 300);
		// A pendingPosition of 1 also raises the logged-in and refreshing flags on the shared
		// model.
		if (pendingPosition == 1) {
			sharedViewModel.setLoggedIn(true);
			sharedViewModel.setRefreshing(true);
		}
	}

	/**
	 * The cached root is reused when the view is recreated, so the adapter, listeners and history
	 * request are set up only once.
	 */
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container, savedInstanceState);
			setupChat();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public int getBindingVariable() {
		return 1;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_chat;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			scrollToBottom2();
		}
	}

	/**
	 * Also stops playing audio and cancels all Handler tasks, including the idle auto message and
	 * any pending share.
	 */
	@Override
	public void onPause() {
		hideKeyboard();
		// The watcher's listener is restored in onResume. Collapsing the overlay here removes any keyboard
		// padding while paused.
		keyboardWatcher.setListener(null);
		ViewGroup.LayoutParams layoutParams = binding.viewOverlay.getLayoutParams();
		layoutParams.height = 0;
		binding.viewOverlay.setLayoutParams(layoutParams);

		AudioPlayer.getInstance2().stop();
		handler.removeCallbacksAndMessages(null);
		super.onPause();
	}

	/**
	 * Stops the spinner at once; the popup or a history reload then follows.
	 */
	@Override
	public void onRefresh() {
		if (binding.swipeRefresh.isRefreshing()) {
			binding.swipeRefresh.setRefreshing(false);
			loadMoreHistory();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		chatViewModel.attachView(this);
		// post runs after onResume returns, so keyboardWatcher already holds the instance set
		// below.
		binding.getRoot().post(this::refreshKeyboardState);

		// Created lazily and reused; its listener is set on every resume because onPause clears
		// it.
		if (keyboardWatcher == null)
			keyboardWatcher = new KeyboardPopupWindow(getActivity());
		keyboardWatcher.setListener(this);

		// The display name is reread on each resume so the adapter shows the current user name.
		adapter.setUserName(chatViewModel.getDataManager().getPreferences().getUser().getDisplayName());
		if (shouldScrollOnResume)
			scrollToBottom2();
		shouldScrollOnResume = true;
	}

	@Override
	public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Activity-scoped model shared with the host and other fragments; the observers below
		// react to flags it posts.
		sharedViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
		// Observers are tied to the fragment view lifecycle, so they are removed when the view is
		// destroyed.
		sharedViewModel.getUpdateAvailable().observe(getViewLifecycleOwner(), this::onTakeOverNewPaidChat);
		sharedViewModel.getInitialized().observe(getViewLifecycleOwner(), this::onStopFlag);
		sharedViewModel.getTitle().observe(getViewLifecycleOwner(), this::onTakeOverTextChanged);
		sharedViewModel.getEnabled().observe(getViewLifecycleOwner(), this::onClearChatRequest);
		sharedViewModel.getNoticeVisible().observe(getViewLifecycleOwner(), this::onRefreshChatRequest);
	}

	/**
	 * Shown only when a session exists and it enables video ads; otherwise nothing happens.
	 */
	private void showSendMessageConfirm() {
		if (chatViewModel.getSession2() == null || !chatViewModel.getSession2().getDisplayVideoAds())
			return;
		ConfirmThreePopup popup = new ConfirmThreePopup(getString(R.string.chat_watch_reward_video),
				this::onVideoRewardChat,
				getString(R.string.text_paid_member),
				this::onMemberChat);
		popup.setPopupTitle(getString(R.string.message_paid_chat_video_or_member));
		popup.show(getChildFragmentManager(), "ConfirmTwoPopup");
	}

	private void showHistoryConfirm() {
		ConfirmThreePopup popup = new ConfirmThreePopup(getString(R.string.chat_watch_reward_video),
				this::onVideoRewardHistory,
				getString(R.string.text_paid_member),
				this::onMemberHistory);
		popup.setPopupTitle(getString(R.string.message_paid_chat_history_video_or_member));
		popup.show(getChildFragmentManager(), "ConfirmTwoPopup");
	}

	// Resizes the overlay below the input so it stays above the soft keyboard.
	@Override
	public void onPairChanged(int diff, int keyboardHeight) {
		// A positive diff sets the overlay to diff + navbar height - stored offset and scrolls
		// down; zero or negative collapses it, and a negative diff is kept as the new offset.
		ViewGroup.LayoutParams layoutParams = binding.viewOverlay.getLayoutParams();
		int navbarHeight = getNavigationBarHeight();

		if (diff > 0) {
			layoutParams.height = diff + navbarHeight - keyboardHeightOffset;
			binding.viewOverlay.setLayoutParams(layoutParams);
			scrollToBottom2();
		} else {
			layoutParams.height = 0;
			if (diff < 0)
				keyboardHeightOffset = diff;
			binding.viewOverlay.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Despite its name this does not scroll: with interstitial ads enabled and neither paid nor
	 * VIP membership, it hides the keyboard, clears input focus and 300 ms later suppresses the
	 * next resume scroll; otherwise nothing happens.
	 */
	@Override
	public void scrollToBottom() {
		if (chatViewModel.getSession2() == null)
			return;
		boolean selectable = chatViewModel.getSession2().getDisplayInterstitialAds();
		boolean isNotHistory = !chatViewModel.isPaidMember() && !chatViewModel.isVipMember();
		if (selectable && isNotHistory) {
			hideKeyboard();
			binding.etMessage.clearFocus();
			handler.postDelayed(this::suppressNextScroll, 300);
		}
	}

}
