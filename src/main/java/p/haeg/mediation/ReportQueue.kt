/*
 * Lines may be enqueued from any thread; flush prints them oldest first.
 */
package p.haeg.mediation

import java.util.concurrent.ConcurrentLinkedQueue

/** Debug report lines held back to be printed later, at the next [flush]. */
object ReportQueue {
    private val lines = ConcurrentLinkedQueue<String>()

    fun enqueue(line: String) {
        lines.add(line)
    }

    /** Prints the held lines, oldest first, and forgets them. */
    fun flush() {
        while (true) {
            // poll returns null once the queue is empty, which ends the loop; lines added during a
            // flush are printed by it too.
            Logger.logMessage(lines.poll() ?: return)
        }
    }
}
