/*
 * Runs the held task when call is invoked and always returns null. Any Exception or
 * OutOfMemoryError from the task is logged and reported rather than thrown. After cleanup drops
 * the task, call does nothing.
 */
package p.haeg.mediation;

public class RunnableCallable implements ResultCallable<Object> {
    public Task<Object> task;

    public RunnableCallable(Task<Object> task) {
        this.task = task;
    }

    @Override
    public void cleanup() {
        this.task = null;
    }

    @Override
    public Object call() throws Exception {
        try {
            Task<Object> task = this.task;
            if (task != null) {
                task.run();
            }
        } catch (Exception | OutOfMemoryError e) {
            Logger.logException(e);
            ErrorReporter.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
        return null;
    }

    public interface Task<T> {
        void run();
    }

}
