/*
 * Runs the caller-screen home screen, which has on/off switches for incoming and outgoing calls
 * and entries that open the background and theme pickers. onCreate first sets up an interstitial
 * ad that loads again each time it is closed. It then scales the layouts from a 1080x1920
 * reference design to the real screen and reads both switch states from the "Caller_Screen"
 * preferences. Every tap on a switch or entry shows the ad if one is loaded. A switch tap flips
 * its boolean, swaps the on/off image and saves the value under "Incoming" or "Outgoing".
 */
package brarazo.photocallerscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import brarazo.photocallerscreen.Splashexit3.activity.Splash2Activity;

public class photo_FirstActivity extends AppCompatActivity {

    /**
     * Real screen size in pixels, used to convert reference sizes (1080 wide, 1920 high) into
     * pixels as value * screen / reference.
     */
    int screenWidth,screenHeight;
    DisplayMetrics displayMetrics;

    SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;

    RelativeLayout mainLayout,incomingLayout,outgoingLayout,bottomLayout,centerLayout;
    ImageView backImage,bgImage,themeImage,incomingImage,outgoingImage;
    /**
     * These mirror the saved "Incoming"/"Outgoing" values, are loaded before the listeners are
     * attached, and are what the click handlers flip and write back.
     */
    boolean incomingEnabled = false,outgoingEnabled = false;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity_first);

        // loadAd() reads the interstitialAd field, so the ad has to be configured there before the
        // first loadAd() call below.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public final void onAdOpened() {
            }

            @Override
            public final void onAdClosed() {
                // Load the next ad once the current one is dismissed
                loadAd();
            }

            @Override
            public final void onAdLeftApplication() {
            }
        });
        // This is the first load; later loads come from onAdClosed, so a fresh ad is requested
        // after each one is dismissed.
        loadAd();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        bgImage = findViewById(R.id.img_bg);
        themeImage = findViewById(R.id.img_theme);
        incomingImage = findViewById(R.id.img_in);
        outgoingImage = findViewById(R.id.img_out);
        backImage = findViewById(R.id.img_back);

        mainLayout = findViewById(R.id.relative_main);
        incomingLayout = findViewById(R.id.relative_incoming);
        outgoingLayout = findViewById(R.id.relative_outgoing);
        centerLayout = findViewById(R.id.relative_center);
        bottomLayout = findViewById(R.id.relative_bottom);

        RelativeLayout.LayoutParams incomingLayoutParams = (RelativeLayout.LayoutParams) incomingLayout.getLayoutParams();
        // A width of 1080 * w / 1080 is the full screen width; on a 720x1280 screen the side
        // margins come to 50 * 720 / 1080 = 33 px and the top margin to 140 * 1280 / 1920 = 93 px.
        incomingLayoutParams.width = ((1080 * screenWidth) / 1080);
        incomingLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        incomingLayoutParams.setMargins(((50 * screenWidth) / 1080), ((140 * screenHeight) / 1920), ((50 * screenWidth) / 1080), ((80 * screenHeight) / 1920));
        incomingLayout.setLayoutParams(incomingLayoutParams);

        RelativeLayout.LayoutParams outgoingLayoutParams = (RelativeLayout.LayoutParams) outgoingLayout.getLayoutParams();
        outgoingLayoutParams.width = ((1080 * screenWidth) / 1080);
        outgoingLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        // Only the side margins scale here, because both vertical margins are 0.
        outgoingLayoutParams.setMargins(((50 * screenWidth) / 1080), ((0 * screenHeight) / 1920), ((50 * screenWidth) / 1080), ((0 * screenHeight) / 1920));
        outgoingLayout.setLayoutParams(outgoingLayoutParams);

        RelativeLayout.LayoutParams mainLayoutParams = (RelativeLayout.LayoutParams) mainLayout.getLayoutParams();
        mainLayoutParams.width = ((1080 * screenWidth) / 1080);
        // Both factors cancel, so the main layout is set to exactly the screen size.
        mainLayoutParams.height = ((1920 * screenHeight) / 1920);
        mainLayout.setLayoutParams(mainLayoutParams);

        RelativeLayout.LayoutParams centerLayoutParams = (RelativeLayout.LayoutParams) centerLayout.getLayoutParams();
        centerLayoutParams.width = screenWidth;
        // The center strip spans the full width and 222/1920 of the height, for example 148 px on
        // a 1280-high screen.
        centerLayoutParams.height = ((222 * screenHeight) / 1920);
        centerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerLayout.setLayoutParams(centerLayoutParams);

        // Missing keys default to false, so both switches show off on first run until a tap saves
        // a value.
        prefs = getSharedPreferences("Caller_Screen", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        incomingEnabled = prefs.getBoolean("Incoming", false);
        outgoingEnabled = prefs.getBoolean("Outgoing", false);

        // The images are set from the stored state so each switch matches what was last saved.
        if (incomingEnabled) {
            incomingImage.setImageResource(R.drawable.on);
        } else {
            incomingImage.setImageResource(R.drawable.off);
        }
        if (outgoingEnabled) {
            outgoingImage.setImageResource(R.drawable.on);
        } else {
            outgoingImage.setImageResource(R.drawable.off);
        }

        incomingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ad loaded the tap still toggles, just without an ad.
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }

                // Flag and image change together so the picture always matches the value that gets
                // saved.
                if (incomingEnabled) {
                    incomingEnabled = false;
                    incomingImage.setImageResource(R.drawable.off);
                } else {
                    incomingEnabled = true;
                    incomingImage.setImageResource(R.drawable.on);
                }
                // The single editor created in onCreate is reused for every write.
                prefsEditor.putBoolean("Incoming", incomingEnabled);
                prefsEditor.commit();
                prefsEditor.apply();
            }
        });

        outgoingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
                if (outgoingEnabled) {
                    outgoingEnabled = false;
                    outgoingImage.setImageResource(R.drawable.off);
                } else {
                    outgoingEnabled = true;
                    outgoingImage.setImageResource(R.drawable.on);
                }
                // Same save path as the incoming switch, under the "Outgoing" key.
                prefsEditor.putBoolean("Outgoing", outgoingEnabled);
                prefsEditor.commit();
                prefsEditor.apply();
            }
        });

        bgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This screen is finished here, and the picker's back action starts a new instance
                // that re-reads both switches from preferences.
                startActivity(new Intent(photo_FirstActivity.this,photo_Select_BG.class));
                finish();
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });


        themeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the background entry, but it opens the theme picker.
                startActivity(new Intent(photo_FirstActivity.this,photo_Select_Theme.class));
                finish();
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back opens Splash2Activity and finishes this screen.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(photo_FirstActivity.this, Splash2Activity.class));
        finish();
    }

    /**
     * Loads a new request into the one shared interstitialAd; it is called from onCreate and from
     * onAdClosed.
     */
    final void loadAd() {
        interstitialAd.load(new AdRequest.Builder().build());
    }
}
