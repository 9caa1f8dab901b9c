/*
 * Posts tasks, now or after a delay in milliseconds, to the looper's thread, each wrapped in a
 * SafeRunnable.
 */
package p.haeg.mediation;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on one looper's thread. */
public final class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    public void runTask(Runnable task) {
        post(new SafeRunnable(task));
    }

    public void runTaskDelayed(Runnable task, long delayMs) {
        postDelayed(new SafeRunnable(task), delayMs);
    }
}
