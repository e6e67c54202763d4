/*
 * Lists the 18 theme drawables in a vertical list through ThemeAdapter and sizes the back icon
 * from a 1080x1920 reference. Both the back icon and the back button start photo_FirstActivity and
 * finish this screen, so the home screen is rebuilt with fresh state.
 */
package brarazo.photocallerscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import unnamed.ThemeAdapter;

public class photo_Select_Theme extends AppCompatActivity {

    int screenWidth, screenHeight;
    DisplayMetrics displayMetrics;

    ImageView backImage;
    RecyclerView themeRecycler;

    /**
     * The list shows themes in this array order, and ThemeAdapter receives the array unchanged.
     */
    int[] themeResIds = new int[]{R.drawable.ty_1, R.drawable.ty_2, R.drawable.ty_3, R.drawable.ty_4, R.drawable.ty_5, R.drawable.ty_6, R.drawable.ty_7, R.drawable.ty_8, R.drawable.ty_9, R.drawable.ty_10, R.drawable.ty_11, R.drawable.ty_12, R.drawable.ty_13, R.drawable.ty_14, R.drawable.ty_15, R.drawable.ty_16, R.drawable.ty_17, R.drawable.ty_18};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity_select_theme);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        backImage = findViewById(R.id.img_back);
        themeRecycler = findViewById(R.id.rcv_theme);

        LinearLayout.LayoutParams backLayoutParams = (LinearLayout.LayoutParams) backImage.getLayoutParams();
        // The back icon is 65 reference units each way, for example 43x43 px on a 720x1280 screen.
        backLayoutParams.width = ((65 * screenWidth)) / 1080;
        backLayoutParams.height = ((65 * screenHeight)) / 1920;
        backLayoutParams.gravity = Gravity.CENTER;
        backImage.setLayoutParams(backLayoutParams);

        themeRecycler.setAdapter(new ThemeAdapter(photo_Select_Theme.this,themeResIds));
        // A single-column vertical list, unlike the 3-column grid the background picker uses.
        themeRecycler.setLayoutManager(new LinearLayoutManager(photo_Select_Theme.this));

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(photo_Select_Theme.this,photo_FirstActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Opens a fresh home screen rather than returning to an earlier one, since that screen
     * finished itself when this picker opened.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(photo_Select_Theme.this, photo_FirstActivity.class));
        finish();
    }

}
