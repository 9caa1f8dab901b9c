package p.haeg.mediation;

/** The server's answer to an event report; it carries nothing the SDK reads. */
public class EventResponse {
}
