package com.mibefen.sdk.engine;

/** Why an ad was blocked or reported; the id is the one stored and sent to the server. */
public enum AdBlockReason {
    APP_EXPERIENCE_FORCE_CLOSE_AD(1);

    private final int id;

    AdBlockReason(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
