/*
 * Wraps a Task2 so that call() runs it only while it is still set, and turns any Exception or
 * OutOfMemoryError into a logged, reported error with a null result.
 */
package p.haeg.mediation;

public class SafeCallable<T> implements ResultCallable<T> {

    public Task2<T> task;

    public SafeCallable(Task2<T> task) {
        this.task = task;
    }

    @Override
    public void cleanup() {
        this.task = null;
    }

    @Override
    public T call() throws Exception {
        T t = null;
        try {
            // The field is read once into a local, so a cleanup() between the check and the run
            // cannot cause a null dereference.
            Task2<T> current = task;
            if (current != null) {
                t = current.run();
            }
        } catch (Exception | OutOfMemoryError e) {
            Logger.logException(e);
            ErrorReporter.report(e, "saved_exception", ErrorType.SDK_EXCEPTION, "exception", null);
        }
        return t;

    }

    public interface Task2<T> {
        T run();
    }
}
