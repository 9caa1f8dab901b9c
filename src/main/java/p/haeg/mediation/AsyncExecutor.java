/*
 * Runs tasks on a worker pool, a scheduled pool or the main looper, and hands each result to a
 * callback on either the main thread or a dedicated background looper thread. A shared instance is
 * made on first call to getInstance; its constructor starts the looper thread, whose handler
 * exists only after that thread has run. In the asynchronous paths a failing task is logged or
 * reported and the callback still gets a null result. callSync runs a task on the caller's thread
 * and always calls cleanup.
 */
package p.haeg.mediation;

import android.os.Looper;

import com.mibefen.sdk.engine.MibeFen;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncExecutor {
   public final LooperHandler mainThreadHandler;
   public final ThreadPoolExecutor threadPool;
   public final ScheduledExecutorService scheduledPool;
   public final Thread looperThread;
   /**
    * Assigned from looperThread once its looper is prepared, so it stays null until that thread
    * has run; dispatchResult checks for this.
    */
   public LooperHandler backgroundHandler;

   private static AsyncExecutor instance;

   /** The SDK's executor, made on first use. */
   public static synchronized AsyncExecutor getInstance() {
      if (instance == null) {
         instance = new AsyncExecutor();
      }
      return instance;
   }

   public AsyncExecutor() {
      // Defaults: 10 core threads, 20 maximum, a 1-second keep-alive and 10 scheduled threads.
      this(10, 20, true, 10);
   }

   public AsyncExecutor(int corePoolSize, int maximumPoolSize, boolean allowCoreThreadTimeOut, int scheduledPoolSize) {
      this.mainThreadHandler = new LooperHandler(Looper.getMainLooper());
      // Background thread with its own looper for BACKGROUND results
      this.looperThread = new Thread(new SafeRunnable(() -> {
         Looper.prepare();
         if (Looper.myLooper() != null) {
            this.backgroundHandler = new LooperHandler(Looper.myLooper());
            Looper.loop();
         }

      }));
      // The flag only picks the keep-alive time, 1 second or 0.
      long keepAlive = allowCoreThreadTimeOut ? 1L : 0L;
      // With an unbounded queue, tasks wait in the queue rather than adding threads, so in
      // practice at most corePoolSize threads run.
      this.threadPool = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAlive, TimeUnit.SECONDS, new LinkedBlockingQueue());
      this.scheduledPool = Executors.newScheduledThreadPool(scheduledPoolSize);
      if (!this.looperThread.isAlive()) {
         this.looperThread.start();
      }

   }

   public <R> void runAsync(ResultCallable<R> task, DialogCallback<R> callback, ThreadMode resultThreadMode) {
      this.threadPool.execute(() -> {
         R result = null;

         try {
            // A null callback leaves delivery to dispatchResult below; an Exception rethrown by
            // callSync is caught here, while an OutOfMemoryError comes back as a null result.
            result = callSync(task, (DialogCallback<R>) null);
         } catch (Exception | OutOfMemoryError e) {
            ErrorReporter.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
         }

         this.dispatchResult(callback, result, resultThreadMode);
      });
   }

   public <R> void runTaskOnMainThread(ResultCallable<R> task, DialogCallback<R> callback, ThreadMode resultThreadMode) {
      this.mainThreadHandler.runTask(() -> {
         R result;

         try {
            result = task.call();
         } catch (Exception | OutOfMemoryError e) {
            Logger.logException(e);
            ErrorReporter.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
            result = null;
         } finally {
            // Runs whether call returns or throws, before the result is dispatched.
            task.cleanup();
         }

         this.dispatchResult(callback, result, resultThreadMode);
      });
   }

   /**
    * Exceptions are logged and rethrown, but an OutOfMemoryError is swallowed and null returned
    * without calling the callback.
    */
   public static <R> R callSync(ResultCallable<R> task, DialogCallback<R> callback) throws Exception {
      R result;

      try {
         result = task.call();
         if (callback != null) {
            callback.onResult(result);
         }
      } catch (Exception e) {
         Logger.logException(e);
         throw e;
      } catch (OutOfMemoryError e) {
         Logger.logException(e);
         return null;
      } finally {
         task.cleanup();
      }

      return result;
   }

   /**
    * Each run schedules the next one only after dispatching its result, so with delay 5 seconds
    * the runs start about 5 seconds apart plus each run's own duration.
    */
   public <R> void scheduleRepeating(ResultCallable<R> task, DialogCallback<R> callback, long delay, TimeUnit unit, boolean isRepeat, ThreadMode resultThreadMode) {
      try {
         this.scheduledPool.schedule(() -> {
            R result = null;

            try {
               result = task.call();
            } catch (Exception | OutOfMemoryError e) {
               ErrorReporter.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
               Logger.logException(e);
            }

            this.dispatchResult(callback, result, resultThreadMode);
            if (isRepeat) {
               // Every repeat after the first delivers its result on the background looper,
               // whatever mode the first call asked for.
               this.scheduleRepeating(task, callback, delay, unit, true, ThreadMode.BACKGROUND);
            }

         }, delay, unit);
      } catch (Exception e) {
         Logger.logException(e);
         ErrorReporter.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
      }

   }

   /**
    * The returned future lets the caller cancel the run before it starts.
    */
   public <R> ScheduledFuture<?> scheduleOnce(ResultCallable<R> task, DialogCallback<R> callback, long delay, TimeUnit unit, ThreadMode resultThreadMode) {
      return this.scheduledPool.schedule(() -> {
         R result = null;

         try {
            result = task.call();
         } catch (Exception e) {
            ErrorReporter.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
            Logger.logException(e);
         } catch (OutOfMemoryError e) {
            Logger.logException(e);
         }

         this.dispatchResult(callback, result, resultThreadMode);
      }, delay, unit);
   }

   public final <R> void dispatchResult(DialogCallback<R> callback, R result, ThreadMode resultThreadMode) {
      // Without a callback the result is dropped.
      if (callback != null) {
         switch (resultThreadMode) {
            case MAIN:
               this.mainThreadHandler.runTask(() -> {
                  callback.onResult(result);
               });
               break;
            case BACKGROUND:
               // Null only while the looper thread has not yet created its handler.
               if (this.backgroundHandler != null) {
                  this.backgroundHandler.runTask(() -> {
                     callback.onResult(result);
                  });
               } else {
                  // Background looper not ready yet, fall back to the main thread
                  this.mainThreadHandler.runTask(() -> {
                     callback.onResult(result);
                  });
                  // Records each fallback, with the init state and session length, so main-thread
                  // delivery of background results can be seen.
                  ErrorReporter.report(ErrorType.MAIN_THREAD, "Running on Main Thread. Is Init Done? " + MibeFen.isInitialized() + " Session duration in seconds: " + SessionTimer.INSTANCE.getSessionDurationSeconds());
               }
         }

      }
   }

   public void runOnMainThread(Runnable action) {
      this.mainThreadHandler.runTask(action);
   }

   public void runOnMainThreadDelayed(Runnable action, long delayMs) {
      this.mainThreadHandler.runTaskDelayed(action, delayMs);
   }
}
