/*
 * Keeps a list of handlers per event and runs each dispatch in a coroutine on
 * Dispatchers.Main.immediate in the given scope. The map and the lists are concurrent, so any
 * thread may subscribe, unsubscribe or dispatch. Handlers are looked up only when the coroutine
 * runs, so a clear that happens first stops a pending dispatch. A handler added during a dispatch
 * is not called by that dispatch.
 */
package p.haeg.mediation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The event bus of one watched ad (or, held by [MibeFenState], of the SDK): handlers subscribe to an [AdEvent] and
 * get each value dispatched for it, on the main thread, in the order they subscribed.
 */
class AdEventDispatcher(private val scope: CoroutineScope) {
    private val handlers = ConcurrentHashMap<AdEvent, CopyOnWriteArrayList<(Any?) -> Unit>>()

    @Suppress("UNCHECKED_CAST")
    fun subscribe(eventData: EventData<*>?) {
        eventData ?: return
        // The cast erases the handler's own value type, so a value of the wrong type fails only
        // when that handler uses it.
        subscribe(eventData.event, eventData.handler as (Any?) -> Unit)
    }

    fun subscribe(events: List<EventData<*>>?) {
        events?.forEach { subscribe(it) }
    }

    fun subscribe(event: AdEvent, handler: (Any?) -> Unit) {
        // Kotlin's getOrPut on a ConcurrentMap uses putIfAbsent, so two threads subscribing to a
        // new event at once end up adding to the same list.
        handlers.getOrPut(event) { CopyOnWriteArrayList() }.add(handler)
    }

    fun unsubscribe(eventData: EventData<*>?) {
        eventData ?: return
        // remove takes out a single occurrence, so a handler that was subscribed twice stays
        // subscribed once.
        handlers[eventData.event]?.remove(eventData.handler)
    }

    fun unsubscribe(events: List<EventData<*>>?) {
        events?.forEach { unsubscribe(it) }
    }

    /** Removes every handler of the event equal to the given one (a function reference equals another of the same receiver). */
    fun unsubscribe(event: AdEvent, handler: (Any?) -> Unit) {
        handlers[event]?.removeAll { it == handler }
    }

    /** Hands the value to the event's handlers on the main thread, then runs [onDone] there. */
    @JvmOverloads
    fun dispatch(event: AdEvent, value: Any?, onDone: (() -> Unit)? = null) {
        // When dispatch is called on the main thread, Main.immediate runs the handlers before
        // dispatch returns. From other threads, the block is posted.
        scope.launch(Dispatchers.Main.immediate) {
            // A handler that throws ends this coroutine, so the later handlers and onDone are
            // skipped for this dispatch.
            handlers[event]?.forEach { it(value) }
            onDone?.invoke()
        }
    }

    fun clear() {
        handlers.clear()
    }

    /** The scope the bus runs its handlers in: the watched ad's. */
    fun getScope(): CoroutineScope = scope

    /** Runs [block] on the main thread in the bus's scope, after the values dispatched before it. */
    fun execute(block: () -> Unit) {
        scope.launch(Dispatchers.Main.immediate) { block() }
    }
}
