/*
 * Answers contact lookups in tests from the static namesByNumber map. query takes the number from
 * the URI's last path segment and returns one row when the map has a name for it, or an empty
 * cursor when it does not. The insert, update, delete and type methods change nothing and report
 * nothing.
 */
package brarazo.photocallerscreen;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.PhoneLookup;

import java.util.HashMap;
import java.util.Map;

/**
 * The phone's contacts provider, the host's part: answers PhoneLookup from the test's own rows.
 * Register it with Robolectric.setupContentProvider(ContactsRows.class, "com.android.contacts").
 */
public class ContactsRows extends ContentProvider {

    /**
     * Static, so it persists across tests in one JVM; CallsTest.setUp clears it and puts its
     * single contact back.
     */
    static final Map<String, String> namesByNumber = new HashMap<>();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A null projection gets these three columns, so the cursor still has a shape; the
        // outgoing service asks for DISPLAY_NAME alone.
        String[] columns = projection != null ? projection
                : new String[]{PhoneLookup.DISPLAY_NAME, PhoneLookup._ID, PhoneLookup.PHOTO_URI};
        MatrixCursor cursor = new MatrixCursor(columns);
        // getLastPathSegment returns the decoded number the caller appended to the lookup URI,
        // e.g. 5550101, which maps to the test's one contact.
        String name = namesByNumber.get(uri.getLastPathSegment());
        if (name != null) {
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                // DISPLAY_NAME gets the name, _ID gets "1", and every other column gets null.
                row[i] = columns[i].equals(PhoneLookup.DISPLAY_NAME) ? name
                        : columns[i].equals(PhoneLookup._ID) ? "1" : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
