/*
 * Checks that AdFactoryProvider hands out whatever factory SDKTypeConfig holds and reports code
 * 5000 to the listener when none is registered. It also checks that the disable flag makes it
 * return null and report -1 until the flag is cleared. Both switches are static, so the @After
 * method puts them back to their defaults before the next test runs.
 */
package com.dalnenor.sdk.openadsdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dalnenor.sdk.openadsdk.api.PAGLoadListener;
import com.dalnenor.sdk.openadsdk.api.factory.ISDKTypeFactory;
import com.dalnenor.sdk.openadsdk.api.factory.SDKTypeConfig;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AdFactoryProviderTest {
    /**
     * Each listener error is kept as "code message", so a single toString of the list pins down
     * both how many errors were reported and in what order.
     */
    private final List<String> errors = new ArrayList<>();
    private final PAGLoadListener listener = new PAGLoadListener() {
        @Override
        public void onError(int code, String message) {
            errors.add(code + " " + message);
        }
    };

    @After
    public void reset() {
        AdFactoryProvider.setSdkDisabled(false);
        SDKTypeConfig.setSdkTypeFactory(null);
    }

    @Test
    public void theRegisteredFactoryIsHandedOutAndAMissingOneIsError5000() {
        // No factory is registered yet, so this call adds the only 5000 entry asserted at the end;
        // the later successful call adds nothing.
        assertNull(AdFactoryProvider.getAdFactory(listener));
        ISDKTypeFactory factory = new ISDKTypeFactory() {
        };
        SDKTypeConfig.setSdkTypeFactory(factory);
        assertSame(factory, AdFactoryProvider.getAdFactory(listener));
        assertEquals("[5000 SDK load ad factory should not be null]", errors.toString());
    }

    @Test
    public void theKillSwitchRefusesEveryRequestUntilItIsTurnedOff() {
        ISDKTypeFactory factory = new ISDKTypeFactory() {
        };
        SDKTypeConfig.setSdkTypeFactory(factory);
        AdFactoryProvider.setSdkDisabled(true);
        assertNull(AdFactoryProvider.getAdFactory(listener));
        // While the provider is disabled, a null listener is accepted without an exception and
        // adds no entry, so the list still ends with exactly one "-1 SDK disable" line.
        assertNull(AdFactoryProvider.getAdFactory(null));
        AdFactoryProvider.setSdkDisabled(false);
        assertSame(factory, AdFactoryProvider.getAdFactory(listener));
        assertEquals("[-1 SDK disable]", errors.toString());
    }
}
