/*
 * Routes cached event entries into up to six in-memory queues and polls them back out. The
 * constructor creates a queue only when its QueueFlags switch is on, binding it to a handler
 * fetched from the SdkManager2 singleton and to the shared pendingQueue, so those handlers must be
 * set in SdkManager2 before a router is built. Single entries and batches pick their queue from
 * the entry's type and subtype bytes, while hasPending and queryEvents walk the queues in one
 * fixed priority order. Flags are read again on every call, and a queue whose flag was off at
 * construction stays null.
 */
package com.dalnenor.sdk.component.cache;

import com.dalnenor.sdk.component.event.queue.AdEventMemoryQueue;
import com.dalnenor.sdk.component.event.queue.AdV3MemoryQueue;
import com.dalnenor.sdk.component.event.queue.BatchQueue;
import com.dalnenor.sdk.component.event.queue.HighAdQueue;
import com.dalnenor.sdk.component.event.queue.OtherQueue;
import com.dalnenor.sdk.component.event.queue.StatsQueue;
import com.dalnenor.sdk.component.eventlog.core.model.CacheEntry;
import com.dalnenor.sdk.component.eventlog.core.model.handler.EventHandler;
import com.dalnenor.sdk.component.eventreport.SdkManager2;
import com.dalnenor.sdk.component.eventlog.core.stats.Stats;
import com.dalnenor.sdk.component.event.report.core.Lifecycle2.ReportCodes;
import com.dalnenor.sdk.component.event.report.core.QueueFlags;

import java.util.List;
import java.util.Queue;

public class EventRouter implements EventDispatcher {
    /**
     * Copied from SdkManager2 once at construction, so a later setHandlerConfig does not reach
     * this instance.
     */
    DispatchConfig handlerConfig;

    private EventHandler netHandler;
    private EventHandler primaryHandler;
    private EventHandler secondaryHandler;

    private EventHandler cacheHandler;
    private EventHandler tertiaryHandler;

    private EventHandler listHandler;

    /**
     * Passed to every queue the constructor builds, so all of them share this one instance.
     */
    private Queue<String> pendingQueue;
    private AdV3MemoryQueue primaryRouter;
    private AdEventMemoryQueue secondaryRouter;
    private OtherQueue cacheRouter;
    private StatsQueue tertiaryRouter;

    private BatchQueue listRouter;
    private HighAdQueue netRouter;

    public EventRouter(Queue<String> pendingQueue) {
        this.pendingQueue = pendingQueue;
        this.handlerConfig = SdkManager2.getInstance().getHandlerConfig();

        if (QueueFlags.highAdEnabled()) {
            this.netHandler = SdkManager2.getInstance().getNetHandler();
            this.netRouter = new HighAdQueue(this.netHandler, this.pendingQueue);
        }

        // The AdV3 queue takes the request handler if SdkManager2 holds one at this moment and
        // falls back to the timer handler otherwise.
        if (QueueFlags.adV3Enabled()) {
            if (SdkManager2.getInstance().getRequestHandler() != null) {
                this.primaryHandler = SdkManager2.getInstance().getRequestHandler();
            } else {
                this.primaryHandler = SdkManager2.getInstance().getTimerHandler();
            }
            this.primaryRouter = new AdV3MemoryQueue(this.primaryHandler, this.pendingQueue);
        }

        if (QueueFlags.adEventEnabled()) {
            // The ad-event and stats queues both take the timer handler, so hasPending checks them
            // against the same handler id.
            this.secondaryHandler = SdkManager2.getInstance().getTimerHandler();
            this.secondaryRouter = new AdEventMemoryQueue(this.secondaryHandler, this.pendingQueue);
        }

        if (QueueFlags.statsEnabled()) {
            this.tertiaryHandler = SdkManager2.getInstance().getTimerHandler();
            this.tertiaryRouter = new StatsQueue(this.tertiaryHandler, this.pendingQueue);
        }

        if (QueueFlags.batchEnabled()) {
            this.listHandler = SdkManager2.getInstance().getListHandler();
            this.listRouter = new BatchQueue(this.listHandler, this.pendingQueue);
        }

        if (QueueFlags.otherEnabled()) {
            this.cacheHandler = SdkManager2.getInstance().getPendingHandler();
            this.cacheRouter = new OtherQueue(this.cacheHandler, this.pendingQueue);
        }
    }

    @Override
    public void dispatchEvent(CacheEntry entry, int type) {
        try {
            // 按 group 与 kind 选择对应队列
            byte slot = entry.getType();
            byte itemSlot = entry.getSubType();
            // Each (type, subtype) pair maps to at most one queue: (0,1) high-ad, (3,2) AdV3,
            // (0,2) ad-event, (1,2) stats, (1,3) batch, (2,3) other. For example, an entry with
            // type 1 and subtype 3 goes to the batch queue when that flag is on, while type 1 with
            // subtype 1 matches no branch and is not queued anywhere.
            if (slot == 0 && itemSlot == 1 && QueueFlags.highAdEnabled()) {
                netRouter.add(entry);
            } else if (slot == 3 && itemSlot == 2 && QueueFlags.adV3Enabled()) {
                primaryRouter.add(entry);
            } else if (slot == 0 && itemSlot == 2 && QueueFlags.adEventEnabled()) {
                secondaryRouter.add(entry);
            } else if (slot == 1 && itemSlot == 2 && QueueFlags.statsEnabled()) {
                tertiaryRouter.add(entry);
            } else if (slot == 1 && itemSlot == 3 && QueueFlags.batchEnabled()) {
                listRouter.add(entry);
            } else if (slot == 2 && itemSlot == 3 && QueueFlags.otherEnabled()) {
                cacheRouter.add(entry);
            }
        } catch (Throwable th) {
        }
    }


    @Override
    public void dispatchBatch(int type, List<CacheEntry> list) {
        // A null list, an empty list or a null first element ends the call with nothing requeued.
        if (list == null || list.size() == 0 || list.get(0) == null) {
            return;
        }

        // The whole list follows its first entry's type and subtype under the same pair-to-queue
        // mapping as dispatchEvent, so a list mixing kinds goes entirely into the first entry's
        // queue.
        CacheEntry item = list.get(0);
        byte itemSlot = item.getSubType();
        byte slot = item.getType();
        // Here each queue is checked for null instead of catching, and any exception from requeue
        // reaches the caller.
        if (slot == 0 && itemSlot == 1 && QueueFlags.highAdEnabled() && netRouter != null) {
            netRouter.requeue(type, list);
        } else if (slot == 3 && itemSlot == 2 && QueueFlags.adV3Enabled() && primaryRouter != null) {
            primaryRouter.requeue(type, list);
        } else if (slot == 0 && itemSlot == 2 && QueueFlags.adEventEnabled() && secondaryRouter != null) {
            secondaryRouter.requeue(type, list);
        } else if (slot == 1 && itemSlot == 2 && QueueFlags.statsEnabled() && tertiaryRouter != null) {
            tertiaryRouter.requeue(type, list);
        } else if (slot == 1 && itemSlot == 3 && QueueFlags.batchEnabled() && listRouter != null) {
            listRouter.requeue(type, list);
        } else if (slot == 2 && itemSlot == 3 && QueueFlags.otherEnabled() && cacheRouter != null) {
            cacheRouter.requeue(type, list);
        }
    }

    @Override
    public boolean hasPending(int type, boolean flag) {
        // Each queue is asked with the id of its own handler, not a caller-supplied one. The first
        // queue that can flush for this type answers true, and the last queue's check decides the
        // result when none before it could.
        if (QueueFlags.highAdEnabled() && netRouter != null && netHandler != null && netRouter.canFlush(type, netHandler.getId())) {
            return true;
        }
        if (QueueFlags.adV3Enabled() && primaryRouter != null && primaryHandler != null && primaryRouter.canFlush(type, primaryHandler.getId())) {
            return true;
        }
        if (QueueFlags.adEventEnabled() && secondaryRouter != null && secondaryHandler != null && secondaryRouter.canFlush(type, secondaryHandler.getId())) {
            return true;
        }
        if (QueueFlags.statsEnabled() && tertiaryRouter != null && tertiaryHandler != null && tertiaryRouter.canFlush(type, tertiaryHandler.getId())) {
            return true;
        }
        if (QueueFlags.batchEnabled() && listRouter != null && listHandler != null && listRouter.canFlush(type, listHandler.getId())) {
            return true;
        }
        return QueueFlags.otherEnabled() && cacheRouter != null && cacheHandler != null && cacheRouter.canFlush(type, cacheHandler.getId());
    }

    /**
     * Queues are polled in fixed priority order and the first non-empty result is returned; null
     * means none had items. As in hasPending, a queue whose flag was off at construction is
     * skipped.
     */
    @Override
    public List<CacheEntry> queryEvents(int type, int handlerId, List<String> list) {
        List<CacheEntry> items;
        // Unlike hasPending, every queue here is checked and polled with the caller's handlerId. A
        // queue that passes canFlush but yields null or an empty list falls through to the next
        // one.
        if (QueueFlags.highAdEnabled() && netRouter != null && netRouter.canFlush(type, handlerId)) {
            items = netRouter.pollItems(type, handlerId);
            if (items != null && items.size() != 0) {
                // A hit is recorded in Stats for the high-ad, ad-event, stats and batch queues,
                // while AdV3 and other-queue results are returned without a record.
                Stats.record(ReportCodes.highAdHit(), 1);
                return items;
            }
        }
        if (QueueFlags.adV3Enabled() && primaryRouter != null && primaryRouter.canFlush(type, handlerId)) {
            items = primaryRouter.pollItems(type, handlerId);
            if (items != null && items.size() != 0) {
                return items;
            }
        }
        if (QueueFlags.adEventEnabled() && secondaryRouter != null && secondaryRouter.canFlush(type, handlerId)) {
            items = secondaryRouter.pollItems(type, handlerId);
            if (items != null && items.size() != 0) {
                Stats.record(ReportCodes.secondaryHit(), 1);
                return items;
            }
        }
        if (QueueFlags.statsEnabled() && tertiaryRouter != null && tertiaryRouter.canFlush(type, handlerId)) {
            items =  tertiaryRouter.pollItems(type, handlerId);
            if (items != null && items.size() != 0) {
                Stats.record(ReportCodes.tertiaryHit(), 1);
                return items;
            }
        }
        if (QueueFlags.batchEnabled() && listRouter != null && listRouter.canFlush(type, handlerId)) {
            items = listRouter.pollItems(type, handlerId);
            if (items != null && items.size() != 0) {
                Stats.record(ReportCodes.listHit(), 1);
                return items;
            }
        }
        if (QueueFlags.otherEnabled() && cacheRouter != null && cacheRouter.canFlush(type, handlerId)) {
            items = cacheRouter.pollItems(type, handlerId);
            if (items != null && items.size() != 0) {
                return items;
            }
        }
        return null;
    }

    @Override
    public void updateTimestamp(int type, long timestamp) {
    }
}
