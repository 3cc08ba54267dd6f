/*
 * Declares the data-binding base for the fragment_chat layout. It holds eleven public final view
 * references and the bindable ChatPresenter. Its static factories bind an existing view or inflate
 * the layout through the library's inflateInternal, and each returns the result cast to this type.
 * The generated subclass implements setViewModel and the binding logic; this class only stores
 * what it is given, and callers reach views through the fields directly.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelrazo.chat.ChatPresenter;

import pelrazo.ai.R;

public abstract class FragmentChatBinding extends ViewDataBinding {

    @NonNull
    public final CardView cardInput;
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final FrameLayout flContainer;
    @NonNull
    public final ImageView ivSend;
    @NonNull
    public final LinearLayout llEmpty;
    @NonNull
    public final RecyclerView recyclerChat;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final View viewTopDivider;
    @NonNull
    public final View viewBottomDivider;
    @NonNull
    public final View viewOverlay;
    @NonNull
    public final View viewBackground;
    /**
     * Read through getViewModel; it stays null until a presenter is set.
     */
    @Bindable
    protected ChatPresenter viewModel;

    protected FragmentChatBinding(Object dataBindingComponent, View root, int localFieldCount, CardView cardInput,
        EditText etMessage, FrameLayout prBarChat, ImageView btnSend, LinearLayout llEmpty,
        RecyclerView recyclerChat, SwipeRefreshLayout swipeLayout, View topLineChat,
        View bottomLineChat, View backgroundVisible, View freeBackgroundChat) {
        // Parameters map to fields by position, not by name: prBarChat becomes flContainer,
        // btnSend becomes ivSend, swipeLayout becomes swipeRefresh, and the four View parameters
        // fill the two divider fields, then viewOverlay, then viewBackground. Those four share the
        // type View, so a subclass that reorders them still compiles but wires the wrong views.
        super(dataBindingComponent, root, localFieldCount);
        this.cardInput = cardInput;
        this.etMessage = etMessage;
        this.flContainer = prBarChat;
        this.ivSend = btnSend;
        this.llEmpty = llEmpty;
        this.recyclerChat = recyclerChat;
        this.swipeRefresh = swipeLayout;
        this.viewTopDivider = topLineChat;
        this.viewBottomDivider = bottomLineChat;
        this.viewOverlay = backgroundVisible;
        this.viewBackground = freeBackgroundChat;
    }

    public static FragmentChatBinding fromView(@NonNull View view) {
        // Binds an already inflated fragment_chat view with the default component; no inflation
        // happens.
        return fromViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentChatBinding fromViewWithComponent(@NonNull View view, @Nullable Object object) {
        return (FragmentChatBinding) bind(object, view, R.layout.fragment_chat);
    }
    @NonNull
    public static FragmentChatBinding fromInflater(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so the root gets no parent layout params and is not attached.
        return fromInflaterNoGroup(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentChatBinding fromInflaterWithGroup(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true and viewGroup is non-null, the inflater adds the new root to
        // viewGroup.
        return fromInflaterWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static FragmentChatBinding fromInflaterWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object object) {
        return (FragmentChatBinding) inflateInternal(layoutInflater, R.layout.fragment_chat, viewGroup, attachToParent, object);
    }
    @Deprecated
    @NonNull
    public static FragmentChatBinding fromInflaterNoGroup(@NonNull LayoutInflater layoutInflater, @Nullable Object object) {
        return (FragmentChatBinding) inflateInternal(layoutInflater, R.layout.fragment_chat, null, false, object);
    }

    @Nullable
    public ChatPresenter getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable ChatPresenter presenter);
}
