/*
 * A plain enum with two constants and no data; callers compare the constants directly.
 */
package p.haeg.mediation;

/** The thread a task's result is delivered on. */
public enum ThreadMode {
    MAIN,
    BACKGROUND
}
