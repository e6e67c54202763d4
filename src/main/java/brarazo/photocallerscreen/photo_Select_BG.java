/*
 * Lets the user choose the caller-screen background from a 3-column grid run by BackgroundAdapter,
 * which is given parallel thumbnail and full-size drawable arrays. When a result with request code
 * 222 and a data Uri arrives, onActivityResult reads the picked image's size and orientation. It
 * then decodes the image downsampled, turns it upright and scales it to fit inside the screen. The
 * result is stored as Base64 PNG under "bg", with "bg_pos" set to 0, in the "Caller_Screen"
 * preferences. The back icon and the back button both reopen photo_FirstActivity.
 */
package brarazo.photocallerscreen;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.BackgroundAdapter;

public class photo_Select_BG extends AppCompatActivity {

    int screenWidth,screenHeight;
    DisplayMetrics displayMetrics;

    ImageView backImage;

    public SharedPreferences.Editor prefsEditor;
    SharedPreferences prefs;

    RecyclerView bgRecycler;
    public BackgroundAdapter bgAdapter;
    /**
     * Holds the gallery image through each stage (decode, rotate, scale) and is reassigned at each
     * one.
     */
    Bitmap bgBitmap;

    /**
     * Parallel to thumbResIds, so the same index is the same choice; index 0 in both is
     * img_gallery, matching the "bg_pos" 0 written after a gallery pick.
     */
    int[] bgResIds = new int[]{R.drawable.img_gallery, R.drawable.b_00, R.drawable.b_01, R.drawable.b_02, R.drawable.b_03, R.drawable.b_04, R.drawable.b_05, R.drawable.b_06, R.drawable.b_07, R.drawable.b_08, R.drawable.b_09, R.drawable.b_10};

    int[] thumbResIds = new int[]{R.drawable.img_gallery, R.drawable.t_00, R.drawable.t_01, R.drawable.t_02, R.drawable.t_03, R.drawable.t_04, R.drawable.t_05, R.drawable.t_06, R.drawable.t_07, R.drawable.t_08, R.drawable.t_09, R.drawable.t_10};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity_select_bg);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        backImage = findViewById(R.id.img_back);
        bgRecycler = findViewById(R.id.rcv_bg);

        prefs = getSharedPreferences("Caller_Screen", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        LinearLayout.LayoutParams backLayoutParams = (LinearLayout.LayoutParams) backImage.getLayoutParams();
        // 65 reference units each way, so 43x43 px on a 720x1280 screen.
        backLayoutParams.width = ((65 * screenWidth)) / 1080;
        backLayoutParams.height = ((65 * screenHeight)) / 1920;
        backLayoutParams.gravity = Gravity.CENTER;
        backImage.setLayoutParams(backLayoutParams);

        bgAdapter = new BackgroundAdapter(photo_Select_BG.this, thumbResIds, bgResIds);
        bgRecycler.setAdapter(bgAdapter);
        // Three columns lay out the 12 entries in four rows.
        bgRecycler.setLayoutManager(new GridLayoutManager(photo_Select_BG.this, 3));

        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(photo_Select_BG.this, photo_FirstActivity.class));
                finish();
            }
        });
    }

    /**
     * PNG ignores the quality value and is lossless; Base64 turns the bytes into text so they fit
     * in a preference string.
     */
    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(byteArray, Base64.DEFAULT);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 222 is the request code of the gallery pick
        if (requestCode == 222 && resultCode == RESULT_OK && intent.getData() != null) {
            Uri data = intent.getData();
            try {
                bgAdapter.notifyDataSetChanged();
                // Images whose longer upright side exceeds the screen height are decoded
                // downsampled.
                int maxSize = this.screenHeight;
                InputStream boundsStream = getContentResolver().openInputStream(data);
                Options options = new Options();
                // A bounds-only decode fills outWidth/outHeight without allocating pixels, so the
                // stream is spent and a second one is opened for the real decode.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(boundsStream, null, options);
                boundsStream.close();
                String[] projection = new String[]{"orientation"};
                Cursor cursor = getContentResolver().query(data, projection, null, null, null);
                // If the query returns no row, orientation stays -1 and no rotation is applied
                // later.
                int orientation = -1;
                if (cursor != null && cursor.moveToFirst()) {
                    orientation = cursor.getInt(cursor.getColumnIndex(projection[0]));
                }
                if (cursor != null) {
                    cursor.close();
                }
                int imageWidth;
                int imageHeight;
                // For 90 or 270 degrees the width and height are swapped, so the size checks use
                // the image as it will be shown.
                if (orientation == 90 || orientation == 270) {
                    imageWidth = options.outHeight;
                    imageHeight = options.outWidth;
                } else {
                    imageWidth = options.outWidth;
                    imageHeight = options.outHeight;
                }
                InputStream imageStream = getContentResolver().openInputStream(data);
                if (imageWidth > maxSize || imageHeight > maxSize) {
                    // The sample size is the truncated ratio: a 4000x3000 photo on a 1920-high
                    // screen gives max(2.08, 1.56) = 2, decoding at 2000x1500, which the fit step
                    // below then shrinks further.
                    float max = Math.max(((float) imageWidth) / maxSize, ((float) imageHeight) / maxSize);
                    Options sampleOptions = new Options();
                    sampleOptions.inSampleSize = (int) max;
                    bgBitmap = BitmapFactory.decodeStream(imageStream, null, sampleOptions);
                } else {
                    bgBitmap = BitmapFactory.decodeStream(imageStream);
                }
                imageStream.close();
                // decodeStream returns null for data it cannot decode; throwing sends this case to
                // the catch and its Toast.
                if (bgBitmap == null) {
                    throw new IOException("Cannot decode " + data);
                }
                // Only positive angles rotate, so -1 and 0 keep the bitmap as decoded.
                if (orientation > 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    bgBitmap = Bitmap.createBitmap(bgBitmap, 0, 0, bgBitmap.getWidth(), bgBitmap.getHeight(), matrix, true);
                }
                // Fit the bitmap inside the screen, keeping its aspect ratio
                Bitmap bitmap = bgBitmap;
                int targetWidth = screenWidth;
                int targetHeight = screenHeight;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // On a 1080x1920 screen, a 2000x1500 image gives 1080 * 1500 / 2000 = 810, which
                // fits, so the target is 1080x810. A 1500x2000 image gives 1920 * 1500 / 2000 =
                // 1440 > 1080, so the height becomes 1920 * 1080 / 1440 = 1440 and the target is
                // 1080x1440.
                if (width >= height) {
                    imageHeight = (targetWidth * height) / width;
                    if (imageHeight > targetHeight) {
                        targetWidth = (targetWidth * targetHeight) / imageHeight;
                    } else {
                        targetHeight = imageHeight;
                    }
                } else {
                    imageWidth = (targetHeight * width) / height;
                    if (imageWidth > targetWidth) {
                        targetHeight = (targetHeight * targetWidth) / imageWidth;
                    } else {
                        targetWidth = imageWidth;
                    }
                }
                bgBitmap = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                // Position 0 marks the gallery slot as the current background choice.
                prefsEditor.putString("bg", bitmapToBase64(bgBitmap));
                prefsEditor.putInt("bg_pos", 0);
                prefsEditor.commit();
                prefsEditor.apply();

                // The grid is refreshed after the save so the adapter can reflect the new choice.
                bgAdapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(photo_Select_BG.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts a new home screen, which reloads its state from preferences.
     */
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(photo_Select_BG.this, photo_FirstActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
