/*
 * Checks ServiceLocator's companion: with instance cleared, isInitialized is false and getInstance
 * throws Kotlin's UninitializedPropertyAccessException, and after setInstance the same locator
 * comes back. It then checks that initialize returns an object holding the given init response. It
 * also checks that a second locator shares the first one's network service, storage service and
 * renderer.
 */
package com.moloco.sdk.service_locator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.moloco.sdk.Init;

import kotlin.UninitializedPropertyAccessException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceLocatorTest {
    @Test
    public void setInstanceThenInitializeThroughTheSharedModules() {
        // Clearing the static field first keeps earlier tests from affecting this one.
        ServiceLocator.instance = null;
        assertFalse(ServiceLocator.Companion.isInitialized());
        assertThrows(UninitializedPropertyAccessException.class, ServiceLocator.Companion::getInstance);

        ServiceLocator locator = new ServiceLocator(RuntimeEnvironment.getApplication());
        ServiceLocator.Companion.setInstance(locator);
        assertTrue(ServiceLocator.Companion.isInitialized());
        assertSame(locator, ServiceLocator.Companion.getInstance());

        Init.SDKInitResponse response = new Init.SDKInitResponse();
        assertSame(response, locator.initialize(response).initResponse);
        ServiceLocator second = new ServiceLocator(RuntimeEnvironment.getApplication());
        // The network service is the NetworkModule singleton's, and the storage service and
        // renderer are the first locator's objects, so these are shared across locators.
        assertSame(ServiceModules.NetworkModule.INSTANCE.networkService, second.getNetworkService());
        assertSame(locator.getStorageService(), second.getStorageService());
        assertSame(locator.getRenderer(), second.getRenderer());
    }
}
