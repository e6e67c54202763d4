/*
 * Shows a grid or list of theme thumbnails and marks the chosen one. The choice is kept under the
 * key "theme_pos" in the "Caller_Screen" shared preferences. Every bind reads the saved position
 * to decide whether to show the check mark. A tap saves the new position and then refreshes all
 * rows, so the mark moves off the previous choice.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import brarazo.photocallerscreen.R;

public final class ThemeAdapter extends RecyclerView.Adapter {

    Context context;
    int[] themeResIds;
    DisplayMetrics displayMetrics;
    int screenWidth;
    int screenHeight;
    /**
     * Overwritten from the preferences on every bind and set on tap; the preferences, not this
     * field, decide which row shows the mark.
     */
    public int selectedPosition = 0;
    SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public ThemeAdapter(Context context, int[] themeResIds) {
        this.context = context;
        this.themeResIds = themeResIds;
        this.displayMetrics = this.context.getResources().getDisplayMetrics();
        this.screenWidth = displayMetrics.widthPixels;
        this.screenHeight = displayMetrics.heightPixels;
        this.prefs = context.getSharedPreferences("Caller_Screen", Context.MODE_PRIVATE);
        // One editor is created here and reused for every tap.
        this.prefsEditor = prefs.edit();
    }

    @Override
    public int getItemCount() {
        // One row per theme drawable resource id.
        return themeResIds.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_card_theme, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThemeViewHolder themeHolder = (ThemeViewHolder) holder;
        // A default of 0 marks the first theme when nothing has been saved yet.
        selectedPosition = this.prefs.getInt("theme_pos", 0);
        if (selectedPosition == position) {
            themeHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            themeHolder.selectedMark.setVisibility(View.GONE);
        }
        themeHolder.thumbnail.setImageResource(themeResIds[position]);

        // The position captured at bind time is the one saved when this row is tapped.
        themeHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedPosition = position;
                // Shows the mark at once, before the refresh below rebinds every row.
                themeHolder.selectedMark.setVisibility(View.VISIBLE);
                // Saving before notifyDataSetChanged matters: each rebind reads the mark from the
                // preferences, so the new choice must already be stored.
                prefsEditor.putInt("theme_pos", position);
                prefsEditor.commit();
                prefsEditor.apply();
                ThemeAdapter.this.notifyDataSetChanged();
            }
        });
    }

    public final class ThemeViewHolder extends RecyclerView.ViewHolder {

        public ImageView selectedMark;
        ImageView thumbnail;
        RelativeLayout itemLayout;

        /**
         * The thumbnail and the selection mark get identical centred boxes, so the mark covers the
         * thumbnail exactly; on a 720 by 1280 screen, 999*720/1080 gives 666 and 240*1280/1920
         * gives 160.
         */
        public ThemeViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img);
            selectedMark = itemView.findViewById(R.id.img1);
            itemLayout = itemView.findViewById(R.id.layout);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) thumbnail.getLayoutParams();
            layoutParams.width = 999 * screenWidth / 1080;
            layoutParams.height = 240 * screenHeight / 1920;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            thumbnail.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams markParams = (RelativeLayout.LayoutParams) selectedMark.getLayoutParams();
            markParams.width = 999 * screenWidth / 1080;
            markParams.height = 240 * screenHeight / 1920;
            markParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            selectedMark.setLayoutParams(markParams);
        }
    }
}
