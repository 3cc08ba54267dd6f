package androidx.databinding;

/**
 * Written by the data binding compiler into every app (one getter per instance binding adapter);
 * no published artifact ships it, so the app provides it. This app has no instance adapters.
 */
public interface DataBindingComponent {}
