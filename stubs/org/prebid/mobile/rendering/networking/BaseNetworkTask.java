// Stand-in for Prebid Mobile's BaseNetworkTask (the Prebid SDK can't be had here): the task that fetched a bid
// response, holding its result (the response text its creator gives it).
package org.prebid.mobile.rendering.networking;

public class BaseNetworkTask {
    private final GetUrlResult result;

    public BaseNetworkTask(GetUrlResult result) {
        this.result = result;
    }

    public GetUrlResult get() {
        return result;
    }

    public static class GetUrlResult {
        public String responseString;

        public GetUrlResult(String responseString) {
            this.responseString = responseString;
        }
    }
}
