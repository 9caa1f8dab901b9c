/*
 * Has a single factory method, called with the ad's parameters to get the handler for this bid.
 */
package p.haeg.mediation;

/** An in-app bid that the mediator's ad was matched to: it makes the handler that judges the bid's creative. */
public interface BidResult {
    AdNetworkHandler createHandler(AdNetworkParams adNetworkParams);
}
