/*
 * Saves and reads per-format LevelPlay missed-ad stats in the local levelplay_table, matched on
 * the ad_format column and converted to and from rows by a single shared AdStatsMapper.
 */
package p.haeg.mediation;

import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.List;

public final class LevelPlayMissedAdRepository {

    public static final LevelPlayMissedAdRepository INSTANCE = new LevelPlayMissedAdRepository();

    public static final AdStatsMapper dataConvertor = new AdStatsMapper();

    public static void saveMissedAd(StatsEntry levelPlayMissedAdData) {
        // The where values line up one to one with the where columns, and the entry's remaining
        // fields become the row's content values.
        SqlQueryBuilder query = new SqlQueryBuilder(
                "levelplay_table",
                new String[]{"ad_format"},
                new String[]{String.valueOf(levelPlayMissedAdData.getAdFormat())},
                dataConvertor.toContentValues(levelPlayMissedAdData)
        );

        LocalStorage.getInstance().insert(query);
    }

    public static StatsEntry getMissedAd(AdFormat adFormat) {
        StatsEntry result = null;
        try {
            // Matches rows whose ad_format equals the format id, with a limit of 1, so at most one
            // row is read.
            SqlQueryBuilder query = new SqlQueryBuilder(
                    "levelplay_table",
                    new String[]{"ad_format"},
                    new String[]{String.valueOf(adFormat.getId())},
                    SqlQueryBuilder.Operator.EQUAL,
                    null,
                    null,
                    Integer.valueOf(1)
            );
            List<StatsEntry> rows = LocalStorage.getInstance().query(query, dataConvertor);
            // An empty result gives null, and so does any exception caught below.
            result = rows.isEmpty() ? null : rows.get(0);
        } catch (Exception e) {
            // a failed lookup is treated as no stored entry
        }
        return result;
    }

}
