/*
 * Implemented by features whose event subscriptions FeatureManager subscribes and later clears.
 */
package p.haeg.mediation

/**
 * Holds event data: fillEventsData populates it and getEventsData reads it.
 */
interface EventsDataProvider {
    fun fillEventsData()

    val eventsData: MutableList<EventData<*>>
}
