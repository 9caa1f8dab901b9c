package p.haeg.mediation;

/** The server's answer to a report; it carries nothing the SDK reads. */
public class ReportResponse {
}
