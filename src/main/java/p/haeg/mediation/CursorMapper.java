/*
 * A subclass converts one table's entries both ways, from a Cursor row and into ContentValues.
 */
package p.haeg.mediation;

import android.content.ContentValues;
import android.database.Cursor;

/** Maps the rows of one table of the SDK's database to objects and back. */
public abstract class CursorMapper<T> {
    public abstract T fromCursor(Cursor cursor);

    public abstract ContentValues toContentValues(T entry);
}
