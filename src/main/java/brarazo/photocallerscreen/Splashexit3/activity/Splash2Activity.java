package brarazo.photocallerscreen.Splashexit3.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.BaseActivity;

import brarazo.photocallerscreen.R;
import brarazo.photocallerscreen.photo_FirstActivity;

/**
 * The app's start. Start opens the home screen and finishes this one, since the home screen's
 * back starts a new instance; Privacy Policy opens WebActivity on top of it.
 */
public class Splash2Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Splash2Activity.this, photo_FirstActivity.class));
                finish();
            }
        });

        findViewById(R.id.btn_privacy_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Splash2Activity.this, WebActivity.class));
            }
        });
    }
}
