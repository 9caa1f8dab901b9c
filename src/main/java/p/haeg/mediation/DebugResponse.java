package p.haeg.mediation;

/** The server's answer to a debug report; it carries nothing the SDK reads. */
public class DebugResponse {
}
