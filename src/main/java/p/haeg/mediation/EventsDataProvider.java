package p.haeg.mediation;

import java.util.List;

/**
 * Holds event data: fillEventsData populates it and getEventsData reads it.
 */
public interface EventsDataProvider {
    void fillEventsData();

    List<EventData<?>> getEventsData();
}
