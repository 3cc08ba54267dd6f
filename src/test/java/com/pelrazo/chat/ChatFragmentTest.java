/*
 * Drives the chat screen inside MainActivity after firstRun("Aki"), seeding and checking messages
 * through the user's AccountSession on the test API server, and unit-tests ChatAdapter's day
 * grouping. openChat sets up every screen test in a fixed order: first run, the top screen to get
 * a session, any seeded messages, a restart into MainActivity, then page 1 once its history has
 * loaded. It sets main and session for the test body. Adapter rows count the user's line and the
 * answer separately, so one exchange is two rows, while a bubble, wake-up or idle message is one
 * row.
 */
package com.pelrazo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.pelrazo.account.AccountSession;
import com.pelrazo.api.model.ChatMessage;
import com.pelrazo.binding.FragmentChatBinding;
import com.pelrazo.data.model.api.request.ContentInfo;
import com.pelrazo.ui.screen.ScreenTests;
import com.pelrazo.ui.screen.main.MainActivity;
import com.pelrazo.ui.screen.top.TopActivity;
import com.pelrazo.ui.screen.top.TopPresenter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import pelrazo.ai.R;

public class ChatFragmentTest extends ScreenTests {

    private MainActivity main;
    private AccountSession session;

    /** The user's next start with this many messages already exchanged with the character. */
    private ChatFragment openChat(int messages) throws Exception {
        firstRun("Aki");
        TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
        session = session(top, TopPresenter.class);
        // Messages are sent through the API before the restart, so the chat screen receives them
        // as history rather than as new rows.
        for (int i = 0; i < messages; i++) {
            session.sendChatMessage(new ContentInfo(1, "message " + i, null, null), session.getUserId()).blockingGet();
        }
        main = startAgain(top);
        // Opens page index 1 of the main screen. The wait ends once the presenter's first history
        // request has finished.
        ChatFragment chat = show(main, 1);
        waitUntil("the history is asked for", () -> !presenter(chat).getLoading().get());
        return chat;
    }

    private static ChatPresenter presenter(ChatFragment chat) {
        // Returns the same ChatPresenter the fragment uses, because a ViewModelProvider gives back
        // the instance already kept for that owner and class.
        return new ViewModelProvider(chat).get(ChatPresenter.class);
    }

    private static ChatAdapter adapter(ChatFragment chat) {
        return (ChatAdapter) chat.getBinding().recyclerChat.getAdapter();
    }

    /** Pulling down on the list, as the user does for older messages. */
    private static void pull(ChatFragment chat) {
        // Sets the spinner and calls onRefresh as the swipe gesture would, then runs the main
        // looper's queued work so that any popup or request it posts takes effect.
        chat.getBinding().swipeRefresh.setRefreshing(true);
        chat.onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A typed message goes to the stand-in (type 1); its answer shows, and the points reach the header. */
    @Test
    public void sendAndAnswer() throws Exception {
        ChatFragment chat = openChat(0);
        FragmentChatBinding binding = chat.getBinding();
        binding.etMessage.setText("おはよう");
        click(binding.getRoot(), R.id.ivSend);
        // The field is cleared right after sending, before any answer arrives.
        assertEquals("", binding.etMessage.getText().toString());

        // Two rows: the user's line and the answer.
        waitUntil("the answer arrives", () -> adapter(chat).getItemCount() == 2);
        List<ChatMessage> history = session.getChatHistory(session.getUserId(), null).blockingGet().getData();
        assertEquals("おはよう", history.get(0).getInputText());
        View answer = binding.recyclerChat.getLayoutManager().findViewByPosition(1);
        assertEquals(history.get(0).getOutputText(), text(answer, R.id.tvChatMessageOutput));
        // The points the server reports after the exchange must be above zero and equal to what
        // session.getUser() holds.
        int points = session.getAllUsers().blockingGet().getData().getCurrentPoints();
        assertTrue(points > 0);
        assertEquals(points, session.getUser().getCurrentPoints());
    }

    /** A message with ordinary and full-width spaces is sent as typed. */
    @Test
    public void spacesAreSentAsTyped() throws Exception {
        ChatFragment chat = openChat(0);
        chat.getBinding().etMessage.setText("おはよう ございます\u3000です");
        click(chat.getBinding().getRoot(), R.id.ivSend);

        waitUntil("the answer arrives", () -> adapter(chat).getItemCount() == 2);
        assertEquals("おはよう ございます\u3000です",
                session.getChatHistory(session.getUserId(), null).blockingGet().getData().get(0).getInputText());
    }

    /** An empty message, or one of full-width spaces, is not sent. */
    @Test
    public void emptyMessageIsNotSent() throws Exception {
        ChatFragment chat = openChat(0);
        // Holds only ordinary and full-width spaces, which must count as empty.
        chat.getBinding().etMessage.setText("\u3000 \u3000");
        click(chat.getBinding().getRoot(), R.id.ivSend);
        // One second of main-looper time gives a send the chance to run if one had been posted;
        // nothing must reach the list or the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, adapter(chat).getItemCount());
        assertTrue(session.getChatHistory(session.getUserId(), null).blockingGet().getData().isEmpty());
    }

    /**
     * Past the free history, a pull offers a reward video or membership: membership opens the VIP
     * popup, and the video (the main screen's rewarded ad) lifts the limit. Then older messages
     * come a page at a time (limit 30, older than the oldest shown).
     */
    @Test
    public void freeUserLimitOffersVideoOrMembership() throws Exception {
        ChatFragment chat = openChat(20);
        // each message shows as the user's line and the answer: the first page holds 15 of them
        assertEquals(30, adapter(chat).getItemCount());
        // getLatestDate gives the earliest date shown, as messagesAreGroupedByDay checks. The
        // later page must hold rows older than this.
        String oldest = adapter(chat).getLatestDate();
        pull(chat);
        View offer = popupView(chat, "ConfirmTwoPopup");
        assertEquals(chat.getString(R.string.message_paid_chat_history_video_or_member), text(offer, R.id.tvTitle));
        // The pull only offers the choice; no rows are added yet.
        assertEquals(30, adapter(chat).getItemCount());

        // The second button is membership, which opens the VIP popup on the main screen.
        click(offer, R.id.tvSecond);
        popupView(main, "UserVipPopup");
        popup(main, "UserVipPopup").dismiss();

        pull(chat);
        // The first button plays the rewarded video. The presenter's limit flag drops once the
        // video has played.
        click(popupView(chat, "ConfirmTwoPopup"), R.id.tvFirst);
        waitUntil("the video lifts the limit", () -> !presenter(chat).isLimitEnabled());
        pull(chat);
        // The remaining 5 messages add 10 rows: 30 + 10 = 40.
        waitUntil("the older messages are added", () -> adapter(chat).getItemCount() == 40);
        assertTrue(adapter(chat).getLatestDate().compareTo(oldest) < 0);
        // Once the limit is lifted, the offer is not shown again.
        assertNull(chat.getChildFragmentManager().findFragmentByTag("ConfirmTwoPopup"));
    }

    /** Share captures the screen into cache/images and offers it through the FileProvider. */
    @Test
    public void shareScreenshot() throws Exception {
        ChatFragment chat = openChat(0);
        // Tapping flContainer starts the share. 300 ms of main-looper time lets the capture and
        // the chooser start run.
        click(chat.getBinding().getRoot(), R.id.flContainer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which carries the image as a content URI of
        // the share FileProvider.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.pelrazo.share.fileprovider", image.getAuthority());
        // The captured PNG must exist and be non-empty in the app cache.
        assertTrue(new File(main.getCacheDir(), "images/image.png").length() > 0);
    }

    /** The bubble (type 2), wake-up (type 3) and idle (type 4) messages are answered in the chat. */
    @Test
    public void bubbleWakeUpAndIdleMessages() throws Exception {
        ChatFragment chat = openChat(0);
        ChatPresenter presenter = presenter(chat);
        // A bubble and a wake-up each add only the character's line, one row each.
        presenter.requestBubbleMessage("新しいパック");
        waitUntil("the bubble is answered", () -> adapter(chat).getItemCount() == 1);
        presenter.requestWakeup();
        waitUntil("the wake-up greeting arrives", () -> adapter(chat).getItemCount() == 2);

        // Ten minutes pass before and after the typed message. After the second span, the idle
        // prompt becomes the fifth row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        chat.getBinding().etMessage.setText("こんにちは");
        click(chat.getBinding().getRoot(), R.id.ivSend);
        waitUntil("the answer arrives", () -> adapter(chat).getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        waitUntil("the idle prompt arrives", () -> adapter(chat).getItemCount() == 5);
        // The server keeps four exchanges: bubble, wake-up, typed message and idle prompt, with
        // the typed one holding both its lines.
        assertEquals(4, session.getChatHistory(session.getUserId(), null).blockingGet().getData().size());
    }

    /** Each day's first message carries the day label; a message on a later day starts a new group. */
    @Test
    public void messagesAreGroupedByDay() {
        ChatAdapter adapter = new ChatAdapter(RuntimeEnvironment.getApplication(), "Aki");
        // The messages are given out of date order. The rows must come out oldest first: a, b, c,
        // then the appended d and e.
        adapter.replaceMessages(Arrays.asList(message("c", "2024-05-02 08:00:00"),
                message("a", "2024-05-01 09:00:00"), message("b", "2024-05-01 21:00:00")));
        adapter.appendMessage(message("d", "2024-05-02 09:00:00"), false);
        adapter.appendMessage(message("e", "2024-05-03 07:00:00"), false);

        assertEquals("2024-05-01 09:00:00", adapter.getLatestDate());
        // Only the first row of each day shows its label: a (May 1), c (May 2) and e (May 3). b
        // and d share the day of the row above them.
        boolean[] labelled = {true, false, true, false, true};
        for (int i = 0; i < labelled.length; i++) {
            assertEquals("row " + i, labelled[i] ? View.VISIBLE : View.GONE, dateLabel(adapter, i).getVisibility());
        }
    }

    private static View dateLabel(ChatAdapter adapter, int position) {
        // Binds a fresh holder of view type 0 on a detached parent for one position, so each row's
        // label is checked on its own.
        ChatAdapter.MessageViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView.findViewById(R.id.tvChatDate);
    }

    /**
     * Builds an answer-only message with the given id and date. Its text is "answer " followed by
     * the id.
     */
    private static ChatMessage message(String id, String date) {
        ChatMessage message = new ChatMessage();
        message.setMessageId(id);
        message.setChatDate(date);
        message.setOutputText("answer " + id);
        return message;
    }
}
