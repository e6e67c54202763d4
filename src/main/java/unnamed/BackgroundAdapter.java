package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import brarazo.photocallerscreen.R;
import brarazo.photocallerscreen.photo_Select_BG;

/**
 * Shows background thumbnails, three to a row. Position 0 opens the gallery; the others store
 * their background as "bg" and their index as "bg_pos" in the "Caller_Screen" preferences.
 */
public final class BackgroundAdapter extends RecyclerView.Adapter {

    Context context;
    int[] thumbResIds;
    int[] bgResIds;
    DisplayMetrics displayMetrics;
    int screenWidth;
    int screenHeight;
    /**
     * This mirrors the stored "bg_pos". With nothing saved it is 2, b_01, the background the call
     * screen shows when no "bg" is stored.
     */
    public int selectedPosition = 2;
    SharedPreferences prefs;

    public BackgroundAdapter(Context context, int[] thumbResIds, int[] bgResIds) {
        this.context = context;
        this.thumbResIds = thumbResIds;
        this.bgResIds = bgResIds;
        this.displayMetrics = this.context.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.prefs = context.getSharedPreferences("Caller_Screen", Context.MODE_PRIVATE);
    }

    @Override
    public int getItemCount() {
        return thumbResIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_card_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final BackgroundViewHolder bgHolder = (BackgroundViewHolder) holder;
        selectedPosition = this.prefs.getInt("bg_pos", 2);
        if (selectedPosition == position) {
            bgHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            bgHolder.selectedMark.setVisibility(View.GONE);
        }
        bgHolder.thumbnail.setImageResource(thumbResIds[position]);

        bgHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 222 is the request code that photo_Select_BG.onActivityResult handles
                if (position == 0) {
                    ((Activity) context).startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 222);
                    return;
                }
                SharedPreferences.Editor prefsEditor = ((photo_Select_BG) context).prefsEditor;
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bgResIds[position]);
                prefsEditor.putString("bg", photo_Select_BG.bitmapToBase64(bitmap));
                prefsEditor.putInt("bg_pos", position);
                prefsEditor.commit();
                // This rebinds every item so the mark moves to the new "bg_pos".
                BackgroundAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public final class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectedMark;
        ImageView thumbnail;

        public BackgroundViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img);
            selectedMark = itemView.findViewById(R.id.img1);

            // Three to a row, scaled from a 1080x1920 layout; the mark covers the thumbnail.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            layoutParams.width = 330 * screenWidth / 1080;
            layoutParams.height = 586 * screenHeight / 1920;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            thumbnail.setLayoutParams(layoutParams);
            selectedMark.setLayoutParams(layoutParams);
        }
    }
}
