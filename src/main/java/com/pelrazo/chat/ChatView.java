/*
 * Callbacks ChatPresenter invokes on the chat screen: full or appended message lists, single
 * replies with a status value, scrolling, the welcome screen and the loading indicator.
 */
package com.pelrazo.chat;

import com.pelrazo.api.model.ChatMessage;
import com.pelrazo.ui.base.BaseView;

import java.util.List;

public interface ChatView extends BaseView {
    void showMessages(List<ChatMessage> messages);
    void appendMessages(List<ChatMessage> messages);
    void addMessage(ChatMessage message, int status);
    void scrollToBottom();
    void showWelcome();
    void showLoading2();
    void hideLoading2();
}
