package com.dalnenor.sdk.component.Pm.pipeline;

import com.dalnenor.sdk.component.Pm.manager.RequestContext;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 对于并发场景，如果存在相同的请求，只继续执行一次
 */
public class DuplicateCheckStep extends AbstractStep {
    /**
     * Registers the request under its request key; only the first request for a key continues to
     * ProcessStep, later ones just wait in the list.
     */
    @Override
    public void execute(RequestContext context) {
        String key = context.getDisplayKey();
        Map<String, List<RequestContext>> pendingRequests = context.getManager().getPendingRequests();

        List<RequestContext> contextList;

        // The lookup and the store of a new list share the map lock, so all threads for a key
        // get the same list.
        synchronized (pendingRequests) {
            contextList = pendingRequests.get(key);
            if (contextList == null) {
                contextList = new LinkedList<>();
                pendingRequests.put(key, contextList);
            }
        }

        //只有第一个请求可以继续执行到下一步
        synchronized (contextList) {
            contextList.add(context);
            pendingRequests.put(key, contextList);

            // Size 1 means this context was the first added for the key.
            if (contextList.size() <= 1) {
                context.nextStep(new ProcessStep());
            }
        }
    }

    @Override
    public String getName() {
        return "check_duplicate";
    }
}
