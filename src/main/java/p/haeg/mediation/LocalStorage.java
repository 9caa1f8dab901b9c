/*
 * Keeps the SDK's data on the device in three stores held by one instance: a private preferences
 * file for keyed values, a files directory for config text, and an SQLite database of two tables.
 * init must run before getInstance, which throws otherwise. Config files pair with preference keys
 * the caller names: saveConfig writes the file and then sets its exist flag and time, and readFile
 * opens the file only while that flag is set. Database calls take a SqlQueryBuilder, and query
 * maps each row through a CursorMapper.
 */
package p.haeg.mediation;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The SDK's storage on the device: preferences, config files and the database of ad records. */
public final class LocalStorage {
    /**
     * Volatile so that getInstance, which takes no lock, sees the instance the synchronized init
     * published.
     */
    private static volatile LocalStorage instance;

    private final SharedPreferences preferences;
    private final File directory;
    private final SQLiteOpenHelper database;

    private LocalStorage(Context context) {
        preferences = context.getSharedPreferences("mibefen_storage", Context.MODE_PRIVATE);
        directory = new File(context.getFilesDir(), "mibefen");
        directory.mkdirs();
        // The helper opens the file lazily: onCreate runs on the first getReadableDatabase or
        // getWritableDatabase call, when the database does not exist yet.
        database = new SQLiteOpenHelper(context, "mibefen.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // iuuid is the key, so an insert with CONFLICT_REPLACE overwrites the record that
                // has the same iuuid.
                db.execSQL("CREATE TABLE abnormal_table (iuuid TEXT PRIMARY KEY, ad_format INTEGER, ad_format_class INTEGER,"
                        + " ad_network INTEGER, ad_network_ver TEXT, blocked_triggers TEXT, block_time INTEGER,"
                        + " display_time INTEGER, creative_id TEXT, unit_id TEXT, pimp_id TEXT)");
                // ad_format is UNIQUE, so a replacing insert for a format drops that format's
                // earlier row and adds a new one with a new id.
                db.execSQL("CREATE TABLE levelplay_table (id INTEGER PRIMARY KEY AUTOINCREMENT, ad_format INTEGER UNIQUE,"
                        + " total_ads INTEGER, missed_ads INTEGER, initial_time INTEGER, collection_time INTEGER,"
                        + " instance_name TEXT, last_synced_data TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Binds the storage to the app's context; called by the SDK's start. */
    public static synchronized void init(Context context) {
        instance = new LocalStorage(context.getApplicationContext());
    }

    public static LocalStorage getInstance() {
        LocalStorage storage = instance;
        if (storage == null) {
            throw new IllegalStateException("LocalStorage used before the SDK was initialized");
        }
        return storage;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** Stores a number, text or flag under the key. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Boolean, Integer and Long keep their types; any other Number becomes a float, so a
        // Double 2.5 is stored as 2.5f; anything else, null included, is stored as String.valueOf,
        // so null becomes the text "null".
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Number) {
            editor.putFloat(key, ((Number) value).floatValue());
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public Object getValue(String key) {
        // Returns the value with the type put gave it, or null when the key is absent.
        return preferences.getAll().get(key);
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /** The rows the query selects (a query without a table runs its selection as SQL), mapped to objects. */
    public <T> List<T> query(SqlQueryBuilder query, CursorMapper<T> mapper) {
        SQLiteDatabase db = database.getReadableDatabase();
        List<T> rows = new ArrayList<>();
        // With no table, the selection is the whole SQL and its args fill the ? marks; the order
        // is used only when orderColumn is set. The cursor closes even when the mapper throws.
        try (Cursor cursor = query.getTableName() == null
                ? db.rawQuery(query.getSelection(), query.getSelectionArgs())
                : db.query(query.getTableName(), query.getColumns(), query.getSelection(), query.getSelectionArgs(),
                        null, null, query.orderColumn != null ? query.getOrderBy() : null, query.getLimit())) {
            while (cursor.moveToNext()) {
                rows.add(mapper.fromCursor(cursor));
            }
        }
        return rows;
    }

    /** Writes the query's values as a row of its table, replacing the row with the same key. */
    public long insert(SqlQueryBuilder query) {
        // Returns the new row's id, or -1 when SQLite rejects the row.
        return database.getWritableDatabase()
                .insertWithOnConflict(query.getTableName(), null, query.getValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Deletes the rows the query selects. */
    public int delete(SqlQueryBuilder query) {
        // Returns how many rows were deleted; a null selection deletes every row of the table.
        return database.getWritableDatabase().delete(query.getTableName(), query.getSelection(), query.getSelectionArgs());
    }

    /** Writes a config file, then marks it as stored and records when. */
    public void saveConfig(String fileName, String data, String existKey, String lastUpdateKey) {
        try {
            // The file is created or truncated and rewritten, so a new config replaces the old one
            // whole.
            Files.write(new File(directory, fileName).toPath(), data.getBytes(StandardCharsets.UTF_8));
            // Runs only after the write succeeds, so a failed write leaves the flag and time as
            // they were.
            preferences.edit().putBoolean(existKey, true).putLong(lastUpdateKey, System.currentTimeMillis()).apply();
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    /** The stored config file, or "" when it is not marked as stored or can't be read. */
    public String readFile(String fileName, String existKey) {
        if (!getBoolean(existKey, false)) {
            return "";
        }
        try {
            // A file that is flagged but missing throws here and also gives "".
            return new String(Files.readAllBytes(new File(directory, fileName).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Logger.logException(e);
            return "";
        }
    }
}
