/*
 * Robolectric tests for ContactsAdapter. They check the view type and fast-scroll section title of
 * each row, and the text bound into header and contact rows. They also check which avatar a
 * contact row shows (letter icon, placeholder or rounded photo) and that clicking a row starts a
 * call. row() builds each ContactInfo and bound() creates and binds a holder the way RecyclerView
 * would, so every assertion reads a freshly bound item view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ivbaranov.mli.MaterialLetterIcon;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import brarazo.photocallerscreen.R;

/**
 * NATIVE graphics mode makes Bitmap and drawable operations run on real native graphics rather
 * than Robolectric's shadows, so the photo and placeholder bitmaps hold real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContactsAdapterTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Header rows keep their title in sectionTitle with a null name, and contact rows keep it in
     * name with a null sectionTitle, so each row has exactly one of the two set.
     */
    private ContactInfo row(boolean header, String name, String number, Bitmap photo) {
        ContactInfo info = new ContactInfo(app);
        info.isHeader = header;
        info.sectionTitle = header ? name : null;
        info.name = header ? null : name;
        info.number = number;
        info.photo = photo;
        return info;
    }

    /**
     * The throwaway FrameLayout only serves as the parent for inflation, and the view type comes
     * from the position itself. Each call therefore yields a new, unrecycled view.
     */
    private View bound(ContactsAdapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void headersContactsAndSectionTitles() {
        List<ContactInfo> rows = new ArrayList<>();
        rows.add(row(true, "A", null, null));
        rows.add(row(false, "Ada Lovelace", "5550101", null));
        rows.add(row(false, "911 Emergency", "911", null));
        ContactsAdapter adapter = new ContactsAdapter(app, rows);

        // Type 0 marks a header and type 1 a contact. The header row itself has no section title,
        // a contact takes its name's first letter ("Ada" gives "A"), and a name starting with a
        // digit falls under "#".
        assertEquals(0, adapter.getItemViewType(0));
        assertEquals(1, adapter.getItemViewType(1));
        assertNull(adapter.getSectionTitle(0));
        assertEquals("A", adapter.getSectionTitle(1));
        assertEquals("#", adapter.getSectionTitle(2));
        assertEquals("A", ((TextView) bound(adapter, 0).findViewById(R.id.headerTitleTextview)).getText().toString());
        View contact = bound(adapter, 1);
        assertEquals("Ada Lovelace", ((TextView) contact.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("5550101", ((TextView) contact.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void contactShowsLetterIconOrRoundedPhotoAndDials() {
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        List<ContactInfo> rows = new ArrayList<>();
        rows.add(row(false, "Bob", "5550102", null));
        rows.add(row(false, "Cy", "5550103", photo));
        rows.add(row(false, "911 Emergency", "911", null));
        ContactsAdapter adapter = new ContactsAdapter(app, rows);

        View lettered = bound(adapter, 0);
        MaterialLetterIcon icon = lettered.findViewById(R.id.mateial_letter);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(View.GONE, lettered.findViewById(R.id.img_photo).getVisibility());
        // The letter is the name's first character, and the colour is only required to be one of
        // the entries in R.array.colors, so the test does not depend on which entry the adapter
        // picks.
        assertEquals("B", icon.getLetter());
        boolean listed = false;
        for (int color : app.getResources().getIntArray(R.array.colors)) {
            listed |= color == icon.getShapeColor();
        }
        assertTrue(listed);

        // a row rebound to a contact with neither photo nor letter shows the placeholder
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 1);
        // Binding position 0 first leaves the letter icon visible on this holder. The bind to
        // position 2 must hide it again, which checks that a recycled holder is reset rather than
        // keeping the old row's state.
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 2);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.mateial_letter).getVisibility());
        ImageView placeholder = holder.itemView.findViewById(R.id.img_photo);
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        // assertSame requires the very bitmap instance held in adapter.placeholderBitmap, not
        // merely an equal image.
        assertSame(adapter.placeholderBitmap, ((BitmapDrawable) placeholder.getDrawable()).getBitmap());

        View withPhoto = bound(adapter, 1);
        assertEquals(View.GONE, withPhoto.findViewById(R.id.mateial_letter).getVisibility());
        ImageView photoView = withPhoto.findViewById(R.id.img_photo);
        assertEquals(View.VISIBLE, photoView.getVisibility());
        // A contact with a photo gets it wrapped in a RoundedBitmapDrawable instead of a plain
        // BitmapDrawable.
        assertTrue(photoView.getDrawable() instanceof RoundedBitmapDrawable);

        withPhoto.performClick();
        // The shadow records started activities instead of launching them. The expected intent is
        // ACTION_CALL with the data "tel:" followed by the row's number.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:5550103", call.getDataString());
    }
}
