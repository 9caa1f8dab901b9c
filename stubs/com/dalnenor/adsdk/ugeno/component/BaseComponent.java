package com.dalnenor.adsdk.ugeno.component;

import android.view.View;

/** Stand-in for the UGen engine's component: the view it draws. */
public class BaseComponent<T extends View> {
    private final T view;

    public BaseComponent(T view) {
        this.view = view;
    }

    public T getView() {
        return view;
    }
}
