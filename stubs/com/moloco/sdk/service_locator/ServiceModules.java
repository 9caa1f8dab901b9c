// Stand-in for the Moloco SDK's service modules (the rest of the Moloco SDK, not part of this project): each
// module is a singleton holding its services in plain fields; only the getters ServiceLocator calls.
package com.moloco.sdk.service_locator;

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

/**
 * Each nested module is an eagerly built singleton whose services are constructed with it and kept
 * in public, non-final fields, so a service can be swapped by assigning its field; each getter
 * returns that field, and createComponent builds a new SdkComponent from the init response on
 * every call.
 */
public final class ServiceModules {
    public static final class NetworkModule {
        public static final NetworkModule INSTANCE = new NetworkModule();
        public NetworkService networkService = new NetworkService();

        public NetworkService getNetworkService() {
            return networkService;
        }
    }

    public static final class DeviceModule {
        public static final DeviceModule INSTANCE = new DeviceModule();
        public SettingsService settingsService = new SettingsService();
        public DeviceInfoService deviceInfoService = new DeviceInfoService();
        public StorageService storageService = new StorageService();

        public SettingsService getSettingsService() {
            return settingsService;
        }

        public DeviceInfoService getDeviceInfoService() {
            return deviceInfoService;
        }

        public StorageService getStorageService() {
            return storageService;
        }
    }

    public static final class InitModule {
        public static final InitModule INSTANCE = new InitModule();
        public InitStore initStore = new InitStore();
        public InitConfig initConfig = new InitConfig();

        public InitStore getInitStore() {
            return initStore;
        }

        public InitConfig getInitConfig() {
            return initConfig;
        }

        public SdkComponent createComponent(Init.SDKInitResponse initResponse) {
            return new SdkComponent(initResponse);
        }
    }

    public static final class EventModule {
        public static final EventModule INSTANCE = new EventModule();
        public EventService eventService = new EventService();

        public EventService getEventService() {
            return eventService;
        }
    }

    public static final class AdRendererModule {
        public static final AdRendererModule INSTANCE = new AdRendererModule();
        public MediaService mediaDownloader = new MediaService();
        public AdRenderer renderer = new AdRenderer();

        public MediaService getMediaDownloader() {
            return mediaDownloader;
        }

        public AdRenderer getRenderer() {
            return renderer;
        }
    }
}
