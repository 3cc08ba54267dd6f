/*
 * Declares the take-over layout's root, two input fields and four text views as public final
 * fields, plus the TakeOverViewModel variable, whose setter a subclass supplies. bind and inflate
 * build the binding for activity_take_over through the default component and cast it to this type.
 */
package com.pelrazo.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelrazo.ui.screen.takeover.TakeOverViewModel;

import pelrazo.ai.R;

/**
 * Abstract data binding for activity_take_over. PopupInputBindingImpl passes the views by position
 * and wires the two buttons to the view model.
 */
public abstract class ActivityTakeOverBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final EditText etFirst;
    @NonNull
    public final EditText etSecond;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvFourth;
    @NonNull
    public final TextView tvSecond;
    @NonNull
    public final TextView tvThird;
    /**
     * getViewModel returns this field, so the subclass's setViewModel must store the model here.
     */
    @Bindable
    protected TakeOverViewModel viewModel;

    /**
     * The text views arrive in the order content, fourth, second, third. Their position, not their
     * name, decides which field each one fills, and a swap among them still compiles.
     */
    protected ActivityTakeOverBinding(Object dataBindingComponent, View root, int localFieldCount, ConstraintLayout rootLayout,
        EditText etFirst, EditText etSecond, TextView tvContent, TextView tvFourth, TextView tvSecond, TextView tvThird) {
        super(dataBindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.etFirst = etFirst;
        this.etSecond = etSecond;
        this.tvContent = tvContent;
        this.tvFourth = tvFourth;
        this.tvSecond = tvSecond;
        this.tvThird = tvThird;
    }

    public static ActivityTakeOverBinding bind(@NonNull View view) {
        // The cast depends on the binding class that the library builds for this layout id
        // extending this type.
        return (ActivityTakeOverBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.activity_take_over);
    }

    @NonNull
    public static ActivityTakeOverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return (ActivityTakeOverBinding) inflateInternal(inflater, R.layout.activity_take_over, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public TakeOverViewModel getViewModel() {
        return this.viewModel;
    }

    public abstract void setViewModel(@Nullable TakeOverViewModel viewModel);
}
