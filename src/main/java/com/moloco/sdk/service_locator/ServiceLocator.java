/*
 * Gives SDK code one place to reach its shared services. Every service getter forwards to a
 * singleton module object in ServiceModules, so the locator itself holds only the Context. The
 * process-wide instance must be stored through Companion.setInstance before Companion.getInstance
 * is called, or getInstance throws; isInitialized lets callers check first. initialize passes the
 * init response to the init module, which builds an SdkComponent from it.
 */
package com.moloco.sdk.service_locator;

import android.content.Context;

import com.moloco.sdk.Init;
import com.moloco.sdk.internal.SdkComponent;
import com.moloco.sdk.internal.services.DeviceInfoService;
import com.moloco.sdk.internal.services.NetworkService;
import com.moloco.sdk.internal.services.SettingsService;
import com.moloco.sdk.internal.services.StorageService;
import com.moloco.sdk.internal.services.init.InitConfig;
import com.moloco.sdk.internal.services.init.InitStore;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AdRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaService;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.EventService;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ServiceLocator {

    /**
     * Null until setInstance runs; read it through Companion.getInstance or isInitialized rather
     * than directly.
     */
    public static ServiceLocator instance;

    public static final Companion Companion = new Companion(null);

    /**
     * The only state owned by a locator instance; no service getter reads it.
     */
    public final Context context;

    /**
     * The result comes from a module singleton and not from this locator, so two locators built
     * with different contexts get their services from the same module objects.
     */
    public final NetworkService getNetworkService() {
        return ServiceModules.NetworkModule.INSTANCE.getNetworkService();
    }

    public final SettingsService getSettingsService() {
        return ServiceModules.DeviceModule.INSTANCE.getSettingsService();
    }

    public final InitStore getInitStore() {
        return ServiceModules.InitModule.INSTANCE.getInitStore();
    }

    public final Context getContext() {
        return this.context;
    }

    public final EventService getEventService() {
        return ServiceModules.EventModule.INSTANCE.getEventService();
    }

    public final DeviceInfoService getDeviceInfoService() {
        return ServiceModules.DeviceModule.INSTANCE.getDeviceInfoService();
    }

    public final MediaService getMediaDownloader() {
        return ServiceModules.AdRendererModule.INSTANCE.getMediaDownloader();
    }

    public final StorageService getStorageService() {
        return ServiceModules.DeviceModule.INSTANCE.getStorageService();
    }

    public final InitConfig getInitConfig() {
        return ServiceModules.InitModule.INSTANCE.getInitConfig();
    }

    public final AdRenderer getRenderer() {
        return ServiceModules.AdRendererModule.INSTANCE.getRenderer();
    }

    /**
     * Throws at once on a null response. The SdkComponent is handed back to the caller and is not
     * stored here.
     */
    public final SdkComponent initialize(Init.SDKInitResponse initResponse) {
        Intrinsics.checkNotNullParameter(initResponse, "initResponse");
        return ServiceModules.InitModule.INSTANCE.createComponent(initResponse);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }

        /**
         * When no instance has been set, the Intrinsics call always throws an
         * UninitializedPropertyAccessException naming "component", so the null return is never
         * reached.
         */
        public final ServiceLocator getInstance() {
            ServiceLocator serviceLocator = ServiceLocator.instance;
            if (serviceLocator != null) {
                return serviceLocator;
            }
            Intrinsics.throwUninitializedPropertyAccessException("component");
            return null;
        }

        /**
         * Rejects null and silently replaces any instance stored earlier.
         */
        public final void setInstance(ServiceLocator serviceLocator) {
            Intrinsics.checkNotNullParameter(serviceLocator, "<set-?>");
            ServiceLocator.instance = serviceLocator;
        }

        public final boolean isInitialized() {
            return ServiceLocator.instance != null;
        }
    }

    public ServiceLocator(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}
