package com.dalnenor.sdk.openadsdk.tp.stats;

/** Stand-in for the SDK's stats event builder: a type and its JSON data. */
public class StatsEvent implements LogStats {
    private String type;
    private String data;

    public static StatsEvent create() {
        return new StatsEvent();
    }

    public StatsEvent setType(String type) {
        this.type = type;
        return this;
    }

    public StatsEvent setData(String data) {
        this.data = data;
        return this;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getData() {
        return data;
    }
}
