/*
 * call may throw any exception; cleanup takes no result and returns nothing.
 */
package p.haeg.mediation;

/** A task whose result goes to a callback; cleanup runs once the task is done with. */
public interface ResultCallable<R> {
    R call() throws Exception;

    void cleanup();
}
