/*
 * Checks that MainThreadCallback hands success and error results to the wrapped RenderCallback on
 * the main looper. Calls made on a worker thread are posted and run, in the order they were made,
 * only when the main looper is idled. A call made on the main thread is delivered at once.
 */
package com.dalnenor.sdk.openadsdk.core.callback;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import com.dalnenor.sdk.openadsdk.core.AdResponseCallback;
import com.dalnenor.sdk.openadsdk.core.model.AdModel;
import com.dalnenor.sdk.openadsdk.core.model.AdResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainThreadCallbackTest {
    @Test
    public void resultsFromAWorkerArriveOnTheMainThreadAndThoseOnItAtOnce() throws Exception {
        final List<String> calls = new ArrayList<>();
        final MainThreadCallback callback = new MainThreadCallback(new AdResponseCallback.RenderCallback() {
            @Override
            public void onSuccess(AdModel model, AdResponse response) {
                // Each entry records whether it ran on the main looper, so the strings prove the
                // thread as well as the order.
                calls.add("success on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onError(int code, String message) {
                calls.add("error " + code + " " + message + " on main " + (Looper.myLooper() == Looper.getMainLooper()));
            }
        });

        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(new AdModel(), new AdResponse());
                callback.onError(20001, "no fill");
            }
        });
        worker.start();
        worker.join();
        // join guarantees the worker has made both calls, yet nothing has arrived, because the
        // posted work waits in the paused main looper.
        assertEquals(0, calls.size());
        ShadowLooper.idleMainLooper();
        // Idling the main looper delivers both results, in the order the worker made the calls.
        assertEquals("[success on main true, error 20001 no fill on main true]", calls.toString());

        // The test body itself runs on the main looper, so this error lands in the list without
        // any idling.
        callback.onError(-2, "timeout");
        assertEquals("error -2 timeout on main true", calls.get(2));
    }
}
