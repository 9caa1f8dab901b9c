/*
 * Declares a slot configuration whose setters return an AdSlotConfig so calls can chain;
 * deprecated legacy accessors sit beside current position, ad type, key lookup and count getters.
 */
package com.dalnenor.sdk.openadsdk.core;

public interface AdSlotConfig {

    AdSlotConfig setLegacyCount(int count);

    AdSlotConfig setPosition(int position);

    /**
     * The position is set as an int but read back as a String.
     */
    String getPosition();

    @Deprecated
    AdSlotConfig setLegacyPosition(int position);

    String getAdType();

    /**
     * Validates a slot against a zone, type, price, title and description.
     */
    boolean checkSlot(String adZone, int type, String price, String title, String desc);

    @Deprecated
    AdSlotConfig reset();

    @Deprecated
    AdSlotConfig setNameDefault(String name);

    @Deprecated
    AdSlotConfig setCountDefault(int count);

    @Deprecated
    AdSlotConfig setFlagDefault(boolean flag);

    @Deprecated
    int getLegacyCount();

    @Deprecated
    int getLegacyType();

    @Deprecated
    AdSlotConfig setLegacyType(int type);

    @Deprecated
    int getLegacyFlag();

    @Deprecated
    AdSlotConfig setLegacyFlag(int flag);

    @Deprecated
    AdSlotConfig setLegacyName(String name);

    String getValueByKey(String key);

    int getSlotCount();
}
