/*
 * Hands out the ad factory from SDKTypeConfig unless a static kill switch is on, and reports why
 * no factory came back to an optional listener. The switch is one static flag shared by all
 * callers, so setSdkDisabled must run before getAdFactory for it to take effect.
 */
package com.dalnenor.sdk.openadsdk.common;

import com.dalnenor.sdk.openadsdk.api.PAGLoadListener;
import com.dalnenor.sdk.openadsdk.api.factory.ISDKTypeFactory;
import com.dalnenor.sdk.openadsdk.api.factory.SDKTypeConfig;

public class AdFactoryProvider {
    /**
     * Defaults to false, so a factory is served until setSdkDisabled(true) is called.
     */
    private  static boolean sdkDisabled;

    public static void setSdkDisabled(boolean flag) {
        sdkDisabled = flag;
    }
    /**
     * 获取广告工厂
     *
     * @param  listener 错误监听
     * @return null 代表加载出错或sdk不支持
     */
    public static ISDKTypeFactory getAdFactory(PAGLoadListener listener) {
        // The disabled check runs first, so a disabled SDK reports -1 even when a factory exists;
        // with a null listener the caller only sees null.
        if (sdkDisabled) {
            if (listener != null) {
                listener.onError(-1, "SDK disable");
            }
            return null;
        }

        ISDKTypeFactory factory = SDKTypeConfig.getSdkTypeFactory();
        // Code 5000 marks a missing factory, kept apart from the disabled case (-1).
        if (factory == null)  {
            if (listener != null) {
                listener.onError(5000, "SDK load ad factory should not be null");
            }
            return null;
        }

        return factory;
    }

    public static boolean isSdkDisabled() { return sdkDisabled; }
}
