/*
 * Holds one ad's data as public final fields, each set once from the matching constructor
 * argument, with list and object arguments stored as the same references and not copied. Two
 * helpers read that data. The static a resolves a format key to a format config: it goes through
 * the references in B to find an id, then searches the configs in C for it. The instance a gathers
 * the beacon.a values attached to the beacons in H and the entries in D into one set.
 */
package com.elvovia.ad.internal.ad;

import com.elvovia.ad.CreativeType;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class a {
    public final String a;
    public final CreativeType b;
    public final String c;
    public final Long d;
    public final f e;
    public final Long f;
    public final Integer g;
    public final int h;
    public final int i;
    public final m j;
    public final h k;
    public final int l;
    public final String m;
    public final String n;
    public final List<String> o;
    public final List<String> p;
    public final int q;
    public final n r;
    public final Long s;
    public final n t;
    public final n u;
    public final n v;
    public final String w;
    public final String x;
    public final String y;
    public final String z;
    public final String A;
    public final List<o_2> B;
    public final List<com.elvovia.ad.internal.ad.format_config.a> C;
    public final List<com.elvovia.ad.internal.ad.beacon.d> D;
    public final com.elvovia.ad.internal.ad.beacon.j E;
    public final com.elvovia.ad.internal.ad.beacon.f F;
    public final com.elvovia.ad.internal.ad.beacon.f G;
    public final List<com.elvovia.ad.internal.ad.beacon.f> H;
    public final com.elvovia.ad.internal.ad.third_party.a I;
    public final String J;
    public final List<n> K;

    /**
     * Performs no validation or null checks, so any argument, including the boxed Long and Integer
     * ones, may be stored as null. trackingBeacons must be an ArrayList even though the field K is
     * typed as List.
     */
    public a(
            String adId,
            CreativeType creativeType,
            String cacheKey,
            Long createdAt,
            f mediaInfo,
            Long contentLength,
            Integer version,
            int width,
            int height,
            m mediaConfig,
            h policy,
            int priority,
            String campaignId,
            String advertiserName,
            List<String> impressionUrls,
            List<String> clickUrls,
            int sortOrder,
            n startBeacon,
            Long validUntil,
            n progressBeacon,
            n midpointBeacon,
            n completeBeacon,
            String landingUrl,
            String thumbnailUrl,
            String iconUrl,
            String bannerUrl,
            String description,
            List<o_2> formatRefs,
            List<com.elvovia.ad.internal.ad.format_config.a> formatConfigs,
            List<com.elvovia.ad.internal.ad.beacon.d> beacons,
            com.elvovia.ad.internal.ad.beacon.j videoBeacons,
            com.elvovia.ad.internal.ad.beacon.f clickBeacon,
            com.elvovia.ad.internal.ad.beacon.f closeBeacon,
            List<com.elvovia.ad.internal.ad.beacon.f> impressionBeacons,
            com.elvovia.ad.internal.ad.third_party.a thirdPartyInfo,
            String extra,
            ArrayList<n> trackingBeacons) {

        this.a = adId;
        this.b = creativeType;
        this.c = cacheKey;
        this.d = createdAt;

        this.e = mediaInfo;
        this.f = contentLength;
        this.g = version;
        this.h = width;
        this.i = height;
        this.j = mediaConfig;
        this.k = policy;
        this.l = priority;
        this.m = campaignId;
        this.n = advertiserName;
        this.o = impressionUrls;
        this.p = clickUrls;
        this.q = sortOrder;
        this.r = startBeacon;
        this.s = validUntil;
        this.t = progressBeacon;
        this.u = midpointBeacon;
        this.v = completeBeacon;
        this.w = landingUrl;
        this.x = thumbnailUrl;

        this.y = iconUrl;
        this.z = bannerUrl;
        this.A = description;

        this.B = formatRefs;
        this.C = formatConfigs;
        this.D = beacons;
        this.E = videoBeacons;
        this.F = clickBeacon;
        this.G = closeBeacon;
        this.H = impressionBeacons;
        this.I = thirdPartyInfo;
        this.J = extra;
        this.K = trackingBeacons;
    }

    // Resolves the format config referenced by the given key; the last matching reference wins.
    public static com.elvovia.ad.internal.ad.format_config.a a(a ad, String formatKey) {
        // A null ad or a null key yields null before either list is read.
        if (ad == null) {
            return null;
        }
        if (formatKey == null) {
            return null;
        }
        // Stays null unless some reference's a equals the key; equals is called on the key, so a
        // reference with a null a simply fails to match.
        Integer configId = null;
        // Example: for references ("v", 3) and ("v", 7) and the key "v", configId ends as 7,
        // because the loop does not stop at the first match.
        for (o_2 formatRef : ad.B) {
            if (formatKey.equals(formatRef.a)) {
                configId = formatRef.b;
            }
        }
        if (configId == null) {
            return null;
        }
        // Unlike the first loop, this returns the first config whose a equals the id.
        // Integer.equals compares by value, so distinct boxed instances of the same number still
        // match.
        for (com.elvovia.ad.internal.ad.format_config.a formatConfig : ad.C) {
            if (configId.equals(formatConfig.a)) {
                return formatConfig;
            }
        }
        // Also reached when a reference names an id that no config in C carries.
        return null;
    }

    /**
     * Builds a fresh set on each call. Null lists and null entries are skipped, and a value
     * present in both H and D appears once, as decided by beacon.a's equals and hashCode. With
     * neither list present the result is empty, never null.
     */
    public final HashSet a() {
        HashSet<com.elvovia.ad.internal.ad.beacon.a> reqBeacons = new HashSet<>();
        if (this.H != null) {
            for (com.elvovia.ad.internal.ad.beacon.f b : this.H) {
                if (b.b != null) {
                    reqBeacons.add(b.b);
                }
            }
        }
        if (this.D != null) {
            for (com.elvovia.ad.internal.ad.beacon.d b : this.D) {
                if (b.c != null) {
                    reqBeacons.add(b.c);
                }
            }
        }
        return reqBeacons;
    }
}
