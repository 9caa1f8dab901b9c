/*
 * The two request methods HttpRequest can send; only POST writes a body.
 */
package p.haeg.mediation;

public enum HttpMethod {
    GET,
    POST
}
