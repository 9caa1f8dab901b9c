package com.dalnenor.sdk.openadsdk.api.factory;

/** Stand-in for the SDK's ad factory. */
public interface ISDKTypeFactory {
}
