/*
 * Presenter for the chat screen, built on BaseViewModel and reporting to a ChatView. Each request
 * method builds a ContentInfo with its own leading code, sends it through the data manager on the
 * io scheduler, and handles the reply on the ui scheduler. Every subscription is added to the
 * shared disposables. Replies update the stored user's points and rank from the reply's intimacy
 * data, replace lastResult, and become a ChatMessage stamped with the current time that goes to
 * the view. History loading is gated by the loading flag, so only one page request runs at a time.
 */
package com.pelrazo.chat;

import com.pelrazo.account.AccountSession;
import com.pelrazo.api.model.AdsSettings;
import com.pelrazo.api.model.ChatMessage;
import com.pelrazo.api.model.Intimacy;
import com.pelrazo.api.model.LoginResponse;
import com.pelrazo.api.model.UserProfile;
import com.pelrazo.dispatchers.DispatcherProvider;
import com.pelrazo.data.model.api.request.ContentInfo;
import com.pelrazo.data.model.api.response.ChatResponse;
import com.pelrazo.data.model.api.response.RoomListResponse;
import com.pelrazo.ui.base.BaseViewModel;
import com.pelrazo.util.DateUtils;
import com.pelrazo.util.Logger;

import java.util.Date;
import java.util.List;

public class ChatPresenter extends BaseViewModel<ChatView> {
    /**
     * keep a record of a last response from backend, used when sending the next message
     */
    private LoginResponse lastResult = new LoginResponse();

    public ChatPresenter(AccountSession session,
                            DispatcherProvider dispatcherProvider) {
        super(session, dispatcherProvider);
    }

    /**
     * The reply's customer id becomes the message id, which ChatAdapter compares when filtering
     * loaded lists.
     */
    private void onAutoMessageResponse(ChatResponse response) throws Exception {
        LoginResponse result = response.getData().getResult();
        lastResult = result;

        ChatMessage responseMessage = new ChatMessage();
        responseMessage.setMessageId(result.getCustomerId());
        responseMessage.setOutputText(result.getOutputText());
        responseMessage.setChatDate(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        Intimacy intimacy = result.getIntimacy();

        // The user is read, changed and written back, so the stored profile carries the new
        // points, next rank-up threshold and rank.
        UserProfile user = getDataManager().getUser();
        user.setCurrentPoints(intimacy.getCurrentPoints());
        user.setNextRankupPoint(intimacy.getNextRankupPoint());
        user.setCurrentRank(intimacy.getCurrentRank());
        getDataManager().setUser(user);

        getView().addMessage(responseMessage, intimacy.getStatus());
    }

    private void onBubbleResponse(ChatResponse response) throws Exception {
        LoginResponse result = response.getData().getResult();
        lastResult = result;

        ChatMessage responseMessage = new ChatMessage();
        responseMessage.setMessageId(result.getCustomerId());
        responseMessage.setOutputText(result.getOutputText());
        responseMessage.setChatDate(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        Intimacy intimacy = result.getIntimacy();

        UserProfile user = getDataManager().getUser();
        user.setCurrentPoints(intimacy.getCurrentPoints());
        user.setNextRankupPoint(intimacy.getNextRankupPoint());
        user.setCurrentRank(intimacy.getCurrentRank());
        getDataManager().setUser(user);

        getView().addMessage(responseMessage, intimacy.getStatus());
    }

    private void onWakeupResponse(ChatResponse response) throws Exception {
        LoginResponse result = response.getData().getResult();
        lastResult = result;

        ChatMessage responseMessage = new ChatMessage();
        responseMessage.setMessageId(result.getCustomerId());
        responseMessage.setOutputText(result.getOutputText());
        responseMessage.setChatDate(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        // lastResult was just set to result, so this is the reply's own intimacy data.
        Intimacy intimacy = lastResult.getIntimacy();

        UserProfile user = getDataManager().getUser();
        user.setCurrentPoints(intimacy.getCurrentPoints());
        user.setNextRankupPoint(intimacy.getNextRankupPoint());
        user.setCurrentRank(intimacy.getCurrentRank());
        getDataManager().setUser(user);

        getView().addMessage(responseMessage, intimacy.getStatus());
    }

    /**
     * Ads settings from the last successful send, returned by getSession2. Null until the first
     * send succeeds.
     */
    private AdsSettings session;
    /**
     * A non-null date goes to appendMessages, and null goes to showMessages. An empty page changes
     * nothing on screen. The loading flag is cleared either way, so requestHistory can run again.
     */
    private void onMessagesLoaded(String date, RoomListResponse result) throws Exception {
        List<ChatMessage> messages = result.getData();

        if (messages.size() > 0) {
            if (date != null) {
                getView().appendMessages(messages);
            } else {
                getView().showMessages(messages);
            }
        }

        setLoading(false);
    }

    /**
     * Clears the loading flag before reporting, so a failed page does not block later requests.
     */
    private void onMessagesLoadFailed(Throwable t) throws Exception {
        setLoading(false);
        getView().handleError(t);
    }

    /**
     * Unlike the other reply handlers, this row carries the user's sent text as input text and is
     * marked not pending. The ads settings are stored only after the view has the message.
     */
    private void onSendSucceeded(String message, ChatResponse response) throws Exception {
        LoginResponse result = response.getData().getResult();

        Intimacy intimacy = result.getIntimacy();
        UserProfile user = getDataManager().getUser();
        user.setCurrentPoints(intimacy.getCurrentPoints());
        user.setNextRankupPoint(intimacy.getNextRankupPoint());
        user.setCurrentRank(intimacy.getCurrentRank());
        getDataManager().setUser(user);

        lastResult = result;

        ChatMessage responseMessage = new ChatMessage();
        responseMessage.setMessageId(result.getCustomerId());
        responseMessage.setInputText(message);
        responseMessage.setOutputText(result.getOutputText());
        responseMessage.setChatDate(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss"));
        responseMessage.setPending(false);

        getView().addMessage(responseMessage, intimacy.getStatus());

        session = result.getAdsControl();
        getView().scrollToBottom();
    }

    /**
     * Only sending reports errors to the view; the auto, bubble and wakeup requests just log
     * theirs.
     */
    private void onSendFailed(Throwable t) throws Exception {
        getView().hideLoading2();
        getView().handleError(t);
    }

    public void showWelcomeScreen() {
        getView().showWelcome();
    }

    public void showLoadingScreen() {
        getView().showLoading2();
    }

    /**
     * Failures are only logged under a tag; the view is not told.
     */
    void requestAutoMessage() {
        getDisposables()
                .add(getDataManager().sendChatMessage(
                        new ContentInfo(4, "", "", ""),
                        getDataManager().getUserId())
                            .subscribeOn(getRepository().io())
                            .observeOn(getRepository().ui())
                            .subscribe((response) -> {
                                        onAutoMessageResponse(response);
                                    },
                                throwable -> {
                                    Logger.logErrorWithThrowable(throwable, "apiAiMessage60s");
                                }));
    }

    /**
     * The bubble text goes in as the fifth ContentInfo argument.
     */
    void requestBubbleMessage(String message) {
        getDisposables()
                .add(getDataManager().sendChatMessage(
                        new ContentInfo(2, "", "", "", message),
                        getDataManager().getUserId())
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe((response) -> {
                                    onBubbleResponse(response);
                                },
                            throwable -> {
                                Logger.logErrorWithThrowable(throwable, "apiAiMessageBubble");
                            }));
    }

    void requestWakeup() {
        getDisposables()
                .add(getDataManager().sendChatMessage(
                        new ContentInfo(3, "", "", ""),
                        getDataManager().getUserId())
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe((response) -> {
                                    onWakeupResponse(response);
                                },
                                throwable -> {
                                    Logger.logErrorWithThrowable(throwable, "apiAiMessageWakeup");
                                }));
    }

    void requestHistory(String date) {
        // A call made while a history request is still running is dropped, not queued.
        boolean loading = getLoading().get();
        if (loading) {
            // A loading process is being processed
            return;
        }
        setLoading(true);

        String dateText = "" + date;

        // date is passed as-is, null for the first page, and onMessagesLoaded uses the same value
        // to choose how the result is shown.
        getDisposables()
                .add(getDataManager().getChatHistory(getDataManager().getUserId(),
                        date)
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe(result -> {
                                    onMessagesLoaded(date, result);
                                },

                                throwable ->  onMessagesLoadFailed(throwable)));
    }

    /**
     * Reuses the customer and session ids from whichever reply last set lastResult, so the order
     * in which replies arrive decides which ids are sent.
     */
    void sendMessage(String message) {
        getDisposables()
                .add(getDataManager().sendChatMessage(
                        new ContentInfo(1, message, lastResult.getCustomerId(), lastResult.getSessionId()),
                        getDataManager().getUserId())
                        .subscribeOn(getRepository().io())
                        .observeOn(getRepository().ui())
                        .subscribe((response) -> {
                                    onSendSucceeded(message, response);
                                },
                                throwable -> onSendFailed(throwable)));
    }

    public AdsSettings getSession2() {
        return session;
    }

    /**
     * The free-user history limit applies until a reward video lifts it for a while.
     */
    boolean isLimitEnabled() {
        return getDataManager().getTokenStore().isVideoChatHistoryExpired();
    }

    /**
     * Delegates to BaseViewModel's hasActiveState.
     */
    boolean isPaidMember() {
        return hasActiveState();
    }

    /**
     * A reward video for chat was watched and its period has not run out.
     */
    boolean isVipMember() {
        return !getDataManager().getTokenStore().isVideoChatExpired();
    }
}
