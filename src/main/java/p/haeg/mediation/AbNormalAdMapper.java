/*
 * Converts abnormal ads to and from database rows: fromCursor reads the cursor's current row, and
 * toContentValues builds the row to write. Columns are found by name on every call with
 * getColumnIndexOrThrow, so a missing column throws IllegalArgumentException instead of reading
 * another. The triggers go into a LinkedHashSet, so a round trip keeps their order and drops
 * repeats; [3,1,3] reads back as 3 then 1.
 */
package p.haeg.mediation;

import android.content.ContentValues;
import android.database.Cursor;

import com.mibefen.sdk.engine.features.abnormalads.AbNormalAd;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.LinkedHashSet;
import java.util.Set;

/** Maps the rows of "abnormal_table" to abnormal ads and back; the blocked triggers are stored as a JSON array. */
public final class AbNormalAdMapper extends CursorMapper<AbNormalAd> {

    @Override
    public AbNormalAd fromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        Set<Integer> blockedTriggers = new LinkedHashSet<>();
        String triggers = cursor.getString(cursor.getColumnIndexOrThrow("blocked_triggers"));
        // A null column leaves the set empty, the same as an empty array.
        if (triggers != null) {
            try {
                JSONArray array = new JSONArray(triggers);
                for (int i = 0; i < array.length(); i++) {
                    blockedTriggers.add(array.getInt(i));
                }
            } catch (JSONException e) {
                // A bad element stops the loop, but the ad is still built with the triggers read
                // before it. For example, [1,"2","x"] keeps 1 and 2, since getInt also converts
                // numeric strings.
                Logger.logException(e);
            }
        }
        // The constructor order is not the column order in toContentValues: ad_format_class
        // precedes ad_format, and display_time precedes block_time. Keep both in step when adding
        // a column.
        return new AbNormalAd(
                cursor.getString(cursor.getColumnIndexOrThrow("iuuid")),
                cursor.getInt(cursor.getColumnIndexOrThrow("ad_format_class")),
                cursor.getInt(cursor.getColumnIndexOrThrow("ad_format")),
                cursor.getInt(cursor.getColumnIndexOrThrow("ad_network")),
                cursor.getString(cursor.getColumnIndexOrThrow("ad_network_ver")),
                blockedTriggers,
                cursor.getLong(cursor.getColumnIndexOrThrow("display_time")),
                cursor.getLong(cursor.getColumnIndexOrThrow("block_time")),
                cursor.getString(cursor.getColumnIndexOrThrow("creative_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("unit_id")),
                cursor.getString(cursor.getColumnIndexOrThrow("pimp_id")));
    }

    @Override
    public ContentValues toContentValues(AbNormalAd entry) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("iuuid", entry.iuuid);
        contentValues.put("ad_format", entry.ad_format);
        contentValues.put("ad_format_class", entry.ad_format_class);
        contentValues.put("ad_network", entry.ad_network);
        contentValues.put("ad_network_ver", entry.ad_network_ver);
        // A null trigger set is written as [], so fromCursor reads an empty set back rather than
        // null.
        contentValues.put("blocked_triggers",
                new JSONArray(entry.blocked_triggers == null ? new LinkedHashSet<Integer>() : entry.blocked_triggers).toString());
        contentValues.put("block_time", entry.block_time);
        contentValues.put("display_time", entry.display_time);
        contentValues.put("creative_id", entry.creative_id);
        contentValues.put("unit_id", entry.unit_id);
        contentValues.put("pimp_id", entry.pimp_id);
        return contentValues;
    }
}
