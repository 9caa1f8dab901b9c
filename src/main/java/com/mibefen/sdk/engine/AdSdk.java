/*
 * Each constant carries the server's numeric id, a lowercase key and a display name. Both
 * valueFrom methods scan values() linearly and return NONE instead of null when nothing matches.
 */
package com.mibefen.sdk.engine;

import java.util.Locale;

/** The ad SDKs (mediations and ad networks) that the SDK knows; the id is the one the server uses. */
public enum AdSdk {
    NONE(0, "none", "None"),
    ADMOB(1, "admob", "AdMob"),
    GAM(2, "gam", "GAM"),
    APPLOVIN(3, "applovin", "AppLovin"),
    MAX(4, "max", "MAX"),
    IRONSOURCE(5, "ironsource", "IronSource"),
    UNITY(6, "unity", "Unity Ads"),
    FACEBOOK(7, "facebook", "Meta Audience Network"),
    FYBER(8, "fyber", "Fyber"),
    INMOBI(9, "inmobi", "InMobi"),
    VUNGLE(10, "vungle", "Vungle"),
    CHARTBOOST(11, "chartboost", "Chartboost"),
    ADCOLONY(12, "adcolony", "AdColony"),
    MINTEGRAL(13, "mintegral", "Mintegral"),
    PANGLE(14, "pangle", "Pangle"),
    BIGO_ADS(15, "bigo_ads", "Bigo Ads"),
    MYTARGET(16, "mytarget", "myTarget"),
    YANDEX(17, "yandex", "Yandex"),
    MOLOCO(18, "moloco", "Moloco"),
    BID_MACHINE(19, "bid_machine", "BidMachine"),
    PREBID(20, "prebid", "Prebid"),
    NIMBUS(21, "nimbus", "Nimbus"),
    AMAZON(22, "amazon", "Amazon"),
    ADMOST(23, "admost", "AdMost"),
    APPODEAL(24, "appodeal", "Appodeal"),
    AUTOMATTIC(25, "automattic", "Automattic"),
    GRAVITE(26, "gravite", "Gravite"),
    MESON(27, "meson", "Meson"),
    XMEDIATOR(28, "xmediator", "XMediator"),
    CUSTOM(29, "custom", "Custom");

    /**
     * This field shadows Enum.name(): name holds the lowercase key and name() the constant's name,
     * e.g. "bid_machine" and "BID_MACHINE".
     */
    private final int id;
    private final String name;
    private final String displayName;

    AdSdk(int id, String name, String displayName) {
        this.id = id;
        this.name = name;
        this.displayName = displayName;
    }

    /**
     * Boxes the int field into an Integer on each call; compare results with equals or intValue,
     * not ==.
     */
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLowerCaseName() {
        // The keys are already lowercase, so this equals getName; Locale.ROOT keeps the result
        // independent of the device language.
        return name.toLowerCase(Locale.ROOT);
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The SDK with this name (any case) or constant name; NONE when there is none. */
    public static AdSdk valueFrom(String name) {
        for (AdSdk adSdk : values()) {
            // "bid_machine", "BID_MACHINE" and "Bid_Machine" all give BID_MACHINE, while the
            // display name "BidMachine" matches nothing. A null name never matches, giving NONE.
            if (adSdk.name.equalsIgnoreCase(name) || adSdk.name().equalsIgnoreCase(name)) {
                return adSdk;
            }
        }
        return NONE;
    }

    /** The SDK with this id; NONE when there is none. */
    public static AdSdk valueFrom(int id) {
        for (AdSdk adSdk : values()) {
            // Ids run from 0 to 29 in declaration order, so id 0 and any unknown id both give
            // NONE.
            if (adSdk.id == id) {
                return adSdk;
            }
        }
        return NONE;
    }
}
