/*
 * Holds one event record whose fields, apart from the timestamp, are fixed at construction; the
 * timestamp stays 0 until setTimestamp is called.
 */
package com.dalnenor.sdk.component.eventlog.core.model;

/**
 * One event record: its id, the (type, subType) pair that picks its queue and store, its content
 * (JSON text) and the time it was submitted.
 */
public class CacheEntry {
    private final String eventId;
    private final byte type;
    private final byte subType;
    private final String content;
    private long timestamp;

    public CacheEntry(String eventId, int type, int subType, String content) {
        this.eventId = eventId;
        // The cast keeps only the low 8 bits, so type 300 is stored as 44, and 200 reads back from
        // getType as -56.
        this.type = (byte) type;
        this.subType = (byte) subType;
        this.content = content;
    }

    public String getEventId() {
        return eventId;
    }

    public byte getType() {
        return type;
    }

    public byte getSubType() {
        return subType;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
