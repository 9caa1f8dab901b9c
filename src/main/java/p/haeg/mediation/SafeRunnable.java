/*
 * Only subclasses of Exception are caught, so an Error thrown by the task still ends the thread
 * that runs it.
 */
package p.haeg.mediation;

/** Runs a task, logging and reporting what it throws instead of letting it end the thread. */
public final class SafeRunnable implements Runnable {
    private final Runnable task;

    public SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Exception e) {
            Logger.logException(e);
            // Every failure is reported with the same fixed key and type, so reports differ only
            // by the exception passed.
            ErrorReporter.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
    }
}
