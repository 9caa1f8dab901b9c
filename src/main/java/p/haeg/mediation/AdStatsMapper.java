/*
 * Maps StatsEntry objects to and from database rows. fromCursor reads the current cursor row by
 * column position, and toContentValues writes the same fields under column keys. In both
 * directions the instance-name list passes through the shared Gson instance as a JSON string.
 */
package p.haeg.mediation;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class AdStatsMapper extends CursorMapper<StatsEntry> {

    public final Gson gson = new GsonBuilder().create();

    @Override
    public StatsEntry fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        StatsEntry entry = new StatsEntry();

        // Columns are read by position 1 to 7 and column 0 is never read, so the query's column
        // order must match these indices.
        entry.setAdFormat(cursor.getInt(1));
        entry.setTotalAds(cursor.getInt(2));
        entry.setMissedAds(cursor.getInt(3));
        entry.setInitialTime(cursor.getLong(4));
        entry.setCollectionTime(cursor.getLong(5));
        String lastSyncedData = cursor.getString(7);
        // Kotlin's Intrinsics check throws a NullPointerException when the last-synced column is
        // null, so a null value is never stored.
        Intrinsics.checkNotNullExpressionValue(lastSyncedData, "cursor.getString(DataBas…LUMN_LP_DATA_LAST_SYNCED)");
        entry.setLastSyncedData(lastSyncedData);
        // The instance names are stored as a JSON array of strings
        List<String> data = gson.fromJson(
                cursor.getString(6),
                new StringListTypeToken().getType());

        // The same check applies to the parsed list, so a null column 6 makes Gson return null and
        // this line throws.
        Intrinsics.checkNotNullExpressionValue(data, "gson.fromJson(\n         \u2026eOfListData\n            )");
        entry.setInstanceNames(data);
        return entry;

    }


    @Override
    public ContentValues toContentValues(StatsEntry entry) {
        Intrinsics.checkNotNullParameter(entry, "entry");

        ContentValues contentValues = new ContentValues();
        contentValues.put("ad_format", entry.getAdFormat());
        contentValues.put("total_ads", entry.getTotalAds());
        contentValues.put("missed_ads", entry.getMissedAds());
        contentValues.put("initial_time", entry.getInitialTime());
        contentValues.put("collection_time", entry.getCollectionTime());
        contentValues.put("last_synced_data", entry.getLastSyncedData());
        try {
            contentValues.put("instance_name", gson.toJson(entry.getInstanceNames()));
        } catch (JsonIOException e) {
            // If serialization fails, the exception is logged and the row is returned without an
            // instance_name key.
            Logger.logException(e);
        }
        return contentValues;

    }

}
