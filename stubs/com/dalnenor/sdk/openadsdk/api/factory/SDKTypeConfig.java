package com.dalnenor.sdk.openadsdk.api.factory;

/** Stand-in for the SDK's factory registry: holds the factory the host registers. */
public class SDKTypeConfig {
    private static volatile ISDKTypeFactory sdkTypeFactory;

    public static void setSdkTypeFactory(ISDKTypeFactory factory) {
        sdkTypeFactory = factory;
    }

    public static ISDKTypeFactory getSdkTypeFactory() {
        return sdkTypeFactory;
    }
}
