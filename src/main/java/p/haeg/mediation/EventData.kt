package p.haeg.mediation

/** One subscription to an [AdEventDispatcher]: the event and the handler that gets the event's value. */
class EventData<T>(val event: AdEvent, val handler: (T) -> Unit)
