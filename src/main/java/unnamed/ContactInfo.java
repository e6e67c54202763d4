/*
 * Holds one row of the contact list: either a section header with a title, or a contact with a
 * name, a number, a lookup key and an optional photo.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

public final class ContactInfo {
    public boolean isHeader;
    public String name;
    public String number;
    public String sectionTitle;
    public String lookupKey;
    public Bitmap photo;
    Context context;

    public ContactInfo(Context context) {
        this.context = context;
    }
}
