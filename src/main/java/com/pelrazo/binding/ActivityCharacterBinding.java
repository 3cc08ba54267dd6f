/*
 * Declares the data-binding base for the activity_character layout. It holds the four views the
 * layout exposes and the bindable CharacterPresenter. Its static factories either bind an already
 * inflated view or inflate the layout, and each casts the library's result to this type. A
 * generated subclass supplies setViewModel and the binding work, and callers set the presenter
 * after creating the binding so clicks can reach it.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.ui.custom.Typewriter;
import com.pelrazo.ui.screen.character.CharacterPresenter;

import pelrazo.ai.R;

public abstract class ActivityCharacterBinding extends ViewDataBinding {

    @NonNull
    public final TextView btnNext;
    @NonNull
    public final Typewriter etIntroduce;
    @NonNull
    public final ImageView ivBubble;
    @NonNull
    public final ImageView ivCharacter;
    @Bindable
    protected CharacterPresenter viewModel;

    /**
     * Views are matched to fields by position, and the last argument is stored in btnNext, so
     * subclasses must pass views in exactly this order; ivBubble and ivCharacter share a type, so
     * swapping them would still compile.
     */
    protected ActivityCharacterBinding(Object dataBindingComponent, View root, int localFieldCount, Typewriter etIntroduce, ImageView ivBubble, ImageView ivCharacter, TextView tvQuestion) {
        super(dataBindingComponent, root, localFieldCount);
        this.etIntroduce = etIntroduce;
        this.ivBubble = ivBubble;
        this.ivCharacter = ivCharacter;
        this.btnNext = tvQuestion;
    }

    /**
     * Binds an existing view of this layout using the default binding component; nothing is
     * inflated.
     */
    public static ActivityCharacterBinding fromView(@NonNull View view) {
        return fromViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCharacterBinding fromViewWithComponent(@NonNull View view, @Nullable Object object) {
        return (ActivityCharacterBinding) bind(object, view, R.layout.activity_character);
    }
    @NonNull
    public static ActivityCharacterBinding fromInflater(@NonNull LayoutInflater layoutInflater) {
        return fromInflaterNoGroup(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityCharacterBinding fromInflaterWithGroup(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return fromInflaterWithComponent(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityCharacterBinding fromInflaterWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object object) {
        return (ActivityCharacterBinding) inflateInternal(layoutInflater, R.layout.activity_character, viewGroup, attachToParent, object);
    }
    @Deprecated
    @NonNull
    public static ActivityCharacterBinding fromInflaterNoGroup(@NonNull LayoutInflater layoutInflater, @Nullable Object object) {
        // Passes a null parent and false, so the new root is not attached and gets no layout
        // params from a parent; the caller adds it to a hierarchy.
        return (ActivityCharacterBinding) inflateInternal(layoutInflater, R.layout.activity_character, null, false, object);
    }

    @Nullable
    public CharacterPresenter getViewModel() {
        return this.viewModel;
    }

    /**
     * Implemented by the generated subclass, which stores the presenter, sets its dirty bit and
     * schedules a rebind.
     */
    public abstract void setViewModel(@Nullable CharacterPresenter presenter);
}
