/*
 * A single-method callback, so it can be given as a lambda.
 */
package com.dalnenor.adsdk.ugeno.core;

import com.dalnenor.adsdk.ugeno.component.BaseComponent;

/**
 * Told of a tap on a UGen component: the context, the component and the one that handles the click.
 */
public interface ClickListener {
    void onClick(ComponentContext context, BaseComponent component, BaseComponent clickedComponent);
}
