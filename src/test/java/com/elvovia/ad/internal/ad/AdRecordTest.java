/*
 * Builds a record of type a through its long constructor, filling only what the checks need, and
 * tests two lookups on it. The static a.a(ad, name) is expected to pick a format config by the id
 * of a reference with that name. The instance method a() is expected to gather the distinct
 * objects wrapped by both beacon lists.
 */
package com.elvovia.ad.internal.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.elvovia.ad.CreativeType;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class AdRecordTest {
    /** An ad of the given slot and cache key, with format references and configs, and beacons; the rest left empty. */
    public static a ad(String id, f slot, String cacheKey, List<o_2> formatRefs,
                       List<com.elvovia.ad.internal.ad.format_config.a> formatConfigs,
                       List<com.elvovia.ad.internal.ad.beacon.d> beacons, List<com.elvovia.ad.internal.ad.beacon.f> impressionBeacons) {
        // Apart from the arguments passed in, this passes a movie creative type, a 320 by 180
        // size, and null or zero everywhere else.
        return new a(id, CreativeType.MOVIE, cacheKey, null, slot, null, null, 320, 180, null, null, 0, null, null,
                null, null, 0, null, null, null, null, null, null, null, null, null, null,
                formatRefs, formatConfigs, beacons, null, null, null, impressionBeacons, null, null, null);
    }

    @Test
    public void formatConfigLookupAndBeaconParams() {
        com.elvovia.ad.internal.ad.format_config.a banner = new com.elvovia.ad.internal.ad.format_config.a(7);
        com.elvovia.ad.internal.ad.beacon.a slotParam = new com.elvovia.ad.internal.ad.beacon.a("slot", "s1");
        com.elvovia.ad.internal.ad.beacon.a viewParam = new com.elvovia.ad.internal.ad.beacon.a("view", "1");
        a ad = ad("ad-1", new f("s1"), "k1",
                Collections.singletonList(new o_2("banner", 7)),
                Arrays.asList(new com.elvovia.ad.internal.ad.format_config.a(3), banner),
                Arrays.asList(new com.elvovia.ad.internal.ad.beacon.d(slotParam), new com.elvovia.ad.internal.ad.beacon.d(null)),
                Arrays.asList(new com.elvovia.ad.internal.ad.beacon.f(viewParam), new com.elvovia.ad.internal.ad.beacon.f(slotParam)));

        // The only reference, "banner", points at id 7, and of the configs 3 and 7 the one built
        // with 7 comes back as the same object.
        assertSame(banner, a.a(ad, "banner"));
        // slotParam appears in both lists and one entry wraps null; the expected result holds just
        // the two distinct objects, with no null.
        assertEquals(new HashSet<>(Arrays.asList(slotParam, viewParam)), ad.a());
    }

    @Test
    public void lastMatchingReferenceWinsThenFirstConfigWithItsId() {
        // Two distinct configs share id 1000, so assertSame shows which one the lookup returns.
        com.elvovia.ad.internal.ad.format_config.a first = new com.elvovia.ad.internal.ad.format_config.a(1000);
        com.elvovia.ad.internal.ad.format_config.a second = new com.elvovia.ad.internal.ad.format_config.a(1000);
        // Two references are named "video", with ids 1 and then 1000; the test expects the later
        // one to decide and the first config with id 1000 to be returned.
        a ad = ad("ad-1", new f("s1"), "k1",
                Arrays.asList(new o_2("video", 1), new o_2("video", 1000), new o_2("native", 9)),
                Arrays.asList(new com.elvovia.ad.internal.ad.format_config.a(1), first, second), null, null);

        // 1000 is boxed outside the Integer cache: ids are compared with equals
        assertSame(first, a.a(ad, "video"));
        // "native" points at id 9, which no config has, so the result is null.
        assertNull(a.a(ad, "native"));
        assertNull(a.a(ad, "banner"));
        // A null name or a null ad gives null rather than an exception.
        assertNull(a.a(ad, null));
        assertNull(a.a(null, "video"));
        // With both beacon lists null, the result is an empty set.
        assertEquals(Collections.emptySet(), ad.a());
    }
}
