package com.dalnenor.adsdk.ugeno.core;

/** Stand-in for the UGen engine's render context. */
public class ComponentContext {
}
