/*
 * A one-method interface, generic over the result type R.
 */
package p.haeg.mediation;

/** Receives the result of a task. */
public interface DialogCallback<R> {
    void onResult(R result);
}
