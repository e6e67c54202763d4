/*
 * Exercises the app's screens under Robolectric: the launcher, the home screen's switches and
 * navigation, both pickers, the gallery import and the privacy page. Helpers read the next started
 * activity, the drawable resource an ImageView shows, and every view with a given id in screen
 * order. The pickers and the home screen share the Caller_Screen preferences, so the tests read
 * stored values back from there, and native graphics mode gives real pixels for the bitmap checks.
 */
package brarazo.photocallerscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import brarazo.photocallerscreen.Splashexit3.activity.Splash2Activity;
import brarazo.photocallerscreen.Splashexit3.activity.WebActivity;
import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Caller_Screen", Context.MODE_PRIVATE);
    }

    static void assertStarted(Activity from, Class<?> expected) {
        // Consumes the next started-activity intent from the shadow; it fails with a
        // NullPointerException if no activity was started.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
    }

    static int shownResId(View image) {
        // Works only for drawables created from a resource id; CallsTest uses it for the overlay
        // buttons.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The views with this id under root, in the order the screen shows them. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        // Depth-first, each parent before its children, so in a grid the list follows the order of
        // the laid-out items.
        if (root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(all(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return found;
    }

    @Test
    public void launcherStartsHomeScreenOrPrivacyPage() {
        // Checks that the manifest's launcher is the splash screen before its buttons are driven.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Splash2Activity.class.getName(), launch.getComponent().getClassName());
        Splash2Activity splash = Robolectric.buildActivity(Splash2Activity.class, launch).setup().get();

        splash.findViewById(R.id.btn_privacy_policy).performClick();
        assertStarted(splash, WebActivity.class);
        // Privacy Policy opens the page on top and leaves the splash screen running.
        assertFalse(splash.isFinishing());

        splash.findViewById(R.id.btn_start).performClick();
        assertStarted(splash, photo_FirstActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeSwitchesToggleAndPersist() {
        photo_FirstActivity home = Robolectric.setupActivity(photo_FirstActivity.class);
        View incoming = home.findViewById(R.id.img_in);
        View outgoing = home.findViewById(R.id.img_out);
        // Both switches start off with no preferences stored.
        assertEquals(R.drawable.off, shownResId(incoming));

        incoming.performClick();
        assertTrue(prefs.getBoolean("Incoming", false));
        assertEquals(R.drawable.on, shownResId(incoming));
        incoming.performClick();
        // The default of true makes this fail unless false was actually written.
        assertFalse(prefs.getBoolean("Incoming", true));
        assertEquals(R.drawable.off, shownResId(incoming));

        outgoing.performClick();
        assertTrue(prefs.getBoolean("Outgoing", false));
        assertEquals(R.drawable.on, shownResId(outgoing));

        // A new home screen reads both switches back from preferences, so Incoming shows off and
        // Outgoing shows on.
        photo_FirstActivity again = Robolectric.setupActivity(photo_FirstActivity.class);
        assertEquals(R.drawable.off, shownResId(again.findViewById(R.id.img_in)));
        assertEquals(R.drawable.on, shownResId(again.findViewById(R.id.img_out)));
    }

    @Test
    public void navigationBetweenHomeAndPickers() {
        photo_FirstActivity home = Robolectric.setupActivity(photo_FirstActivity.class);
        home.findViewById(R.id.img_bg).performClick();
        assertStarted(home, photo_Select_BG.class);
        // Only the background picker is checked for finishing the home screen.
        assertTrue(home.isFinishing());

        home = Robolectric.setupActivity(photo_FirstActivity.class);
        home.findViewById(R.id.img_theme).performClick();
        assertStarted(home, photo_Select_Theme.class);

        home = Robolectric.setupActivity(photo_FirstActivity.class);
        // Back from the home screen starts the splash screen again.
        home.onBackPressed();
        assertStarted(home, Splash2Activity.class);

        // Each picker returns to the home screen through both its back button and the system back,
        // and the back button also finishes it.
        for (Class<? extends Activity> picker : List.of(photo_Select_BG.class, photo_Select_Theme.class)) {
            Activity screen = Robolectric.setupActivity(picker);
            screen.findViewById(R.id.img_back).performClick();
            assertStarted(screen, photo_FirstActivity.class);
            assertTrue(screen.isFinishing());

            screen = Robolectric.setupActivity(picker);
            screen.onBackPressed();
            assertStarted(screen, photo_FirstActivity.class);
        }
    }

    @Test
    public void themePickerStoresClickedRowAndMarksOnlyIt() {
        photo_Select_Theme picker = Robolectric.setupActivity(photo_Select_Theme.class);
        RecyclerView list = picker.findViewById(R.id.rcv_theme);
        // The theme list holds 18 rows.
        assertEquals(18, list.getAdapter().getItemCount());

        // Needs row 4 already laid out; the click stores 4 as theme_pos at once.
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(4, prefs.getInt("theme_pos", -1));
        // Idling lets the adapter's rebinding run before the marks are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Only laid-out rows are checked: row 4's mark is visible and every other row's mark
            // is gone.
            assertEquals(list.getChildAdapterPosition(row) == 4 ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.img1).getVisibility());
        }
    }

    private static Bitmap decodeStoredBg(SharedPreferences prefs) {
        // bg holds a Base64-encoded image, decoded back here into a bitmap; it throws when no bg
        // was stored.
        byte[] png = Base64.decode(prefs.getString("bg", null), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    // A screen tall enough for the grid to lay out every item
    @Test
    @Config(qualifiers = "h2000dp")
    public void backgroundPickerStoresPresetAndOpensGallery() {
        photo_Select_BG picker = Robolectric.setupActivity(photo_Select_BG.class);
        View grid = picker.findViewById(R.id.rcv_bg);
        // Twelve items, each with its own mark; mark 2 is visible because bg_pos defaults to 2
        // when nothing is stored.
        List<View> marks = all(grid, R.id.img1);
        assertEquals(12, marks.size());
        assertEquals(View.VISIBLE, marks.get(2).getVisibility());

        // Item 3 stores bg_pos 3 and the b_02 picture, which is compared by width and by the pixel
        // at (5, 5).
        all(grid, R.id.layout).get(3).performClick();
        assertEquals(3, prefs.getInt("bg_pos", -1));
        Bitmap preset = BitmapFactory.decodeResource(app.getResources(), R.drawable.b_02);
        Bitmap stored = decodeStoredBg(prefs);
        assertEquals(preset.getWidth(), stored.getWidth());
        assertEquals(preset.getPixel(5, 5), stored.getPixel(5, 5));
        // Idling runs the rebind that notifyDataSetChanged asked for, so mark 3 shows and mark 2
        // hides.
        shadowOf(Looper.getMainLooper()).idle();
        marks = all(grid, R.id.img1);
        assertEquals(View.VISIBLE, marks.get(3).getVisibility());
        assertEquals(View.GONE, marks.get(2).getVisibility());

        // Item 0 stores nothing itself and asks for a gallery image with request code 222.
        all(grid, R.id.layout).get(0).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(222, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
    }

    /** The phone's gallery, the host's part: its picture is stored sideways, orientation 90. */
    public static class Gallery extends ContactsRows {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One row holding 90 in whatever column was asked for, so the picture reads as turned
            // by 90.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{90});
            return cursor;
        }
    }

    @Test
    public void pickedPictureIsStoredUprightAndFittedToScreen() {
        // 600x400, red on the left half and blue on the right: upright it is 400x600, red on top
        Bitmap sideways = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sideways);
        canvas.drawColor(Color.BLUE);
        // The clip keeps the red fill to the left half, x 0 to 299, over the blue already drawn.
        canvas.clipRect(0, 0, 300, 400);
        canvas.drawColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        sideways.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers Gallery under the media authority, so queries to the media provider get the
        // sideways orientation.
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(picked,
                () -> new ByteArrayInputStream(png.toByteArray()));

        Uri unreadable = Uri.parse("content://media/external/images/media/8");
        // Three bytes that no image decoder can read.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(unreadable,
                () -> new ByteArrayInputStream(new byte[]{1, 2, 3}));

        photo_Select_BG picker = Robolectric.setupActivity(photo_Select_BG.class);
        // a file the decoder cannot read stores nothing
        all(picker.findViewById(R.id.rcv_bg), R.id.layout).get(0).performClick();
        // Delivers RESULT_OK with the picked URI to the picker's onActivityResult, as the gallery
        // would.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(unreadable));
        // bg_pos stays unset, which reads as the -1 default passed here.
        assertEquals(-1, prefs.getInt("bg_pos", -1));

        all(picker.findViewById(R.id.rcv_bg), R.id.layout).get(0).performClick();
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));

        // A picked picture is stored with bg_pos 0, the gallery item's position.
        assertEquals(0, prefs.getInt("bg_pos", -1));
        Bitmap stored = decodeStoredBg(prefs);
        int width = app.getResources().getDisplayMetrics().widthPixels;
        int height = app.getResources().getDisplayMetrics().heightPixels;
        // fitted: the full screen height, the width by the picture's 2:3 ratio
        assertEquals(height, stored.getHeight());
        // For example, a 1920-pixel-high screen gives 1920 * 400 / 600 = 1280 pixels of width.
        assertEquals(height * 400 / 600, stored.getWidth());
        assertTrue(stored.getWidth() <= width);
        // Turned by 90, the red left half ends up on top and the blue right half at the bottom,
        // checked 5 pixels from each edge in the middle column.
        assertEquals(Color.RED, stored.getPixel(stored.getWidth() / 2, 5));
        assertEquals(Color.BLUE, stored.getPixel(stored.getWidth() / 2, stored.getHeight() - 5));
    }

    @Test
    public void privacyPageLoadsPolicyAndHandsOnOtherSchemes() {
        WebActivity page = Robolectric.setupActivity(WebActivity.class);
        WebView web = page.findViewById(R.id.wvPrivacyPolicy);
        // The page loads the bundled policy address from AppConstants.
        assertEquals(AppConstants.privacyPolicyUrl, shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();

        // Web links load in the WebView itself: the client returns false and no activity is
        // started.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.org/"));
        assertNull(shadowOf(page).getNextStartedActivity());
        // Other schemes such as mailto are handed to an ACTION_VIEW intent, and the WebView does
        // not load them.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:someone@example.org"));
        Intent mail = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto:someone@example.org", mail.getDataString());

        // A load error is shown as a toast with the error's description.
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "host not found", "https://example.org/");
        assertEquals("host not found", ShadowToast.getTextOfLatestToast());

        // Back finishes the page.
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
