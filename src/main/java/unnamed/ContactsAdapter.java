/*
 * Feeds a RecyclerView of contacts mixed with section header rows, and gives the fast-scroll
 * bubble its letter. The isHeader flag on each ContactInfo picks the row type. onCreateViewHolder
 * picks the layout for that type. onBindViewHolder fills in either a title, or a contact row
 * showing a photo, a coloured letter icon or a placeholder image, and sets a tap that dials the
 * number. Row sizes are scaled from a 1080 by 1920 reference to the screen size kept in static
 * fields. The constructor and each ContactViewHolder write those fields, and HeaderViewHolder
 * reads them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.github.ivbaranov.mli.MaterialLetterIcon;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Random;

import brarazo.photocallerscreen.R;

public final class ContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SectionTitleProvider {

    WeakReference<Context> contextRef;
    public Context context;
    public List<ContactInfo> contacts;
    int[] colors;
    Bitmap placeholderBitmap;
    /**
     * First character of the most recently bound contact's name; it is overwritten on every
     * contact bind and only read within that same bind.
     */
    Character selectedLetter;
    private static final Random random = new Random();

    /**
     * Static, so these are shared by every adapter instance and both holder types; the last writer
     * wins.
     */
    static DisplayMetrics displayMetrics;
    static int screenWidth;
    static int screenHeight;

    public ContactsAdapter(Context context, List<ContactInfo> contacts) {
        this.contextRef = new WeakReference<>(this.context);
        this.context = context;
        this.contacts = contacts;
        this.displayMetrics = context.getResources().getDisplayMetrics();
        this.screenHeight = displayMetrics.heightPixels;
        this.screenWidth = displayMetrics.widthPixels;
        // Palette that letter icon background colours are drawn from at random.
        this.colors = context.getResources().getIntArray(R.array.colors);
        // Decoded once here and reused for every row that has neither a photo nor a letter
        // initial.
        this.placeholderBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.u);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 comes from getItemViewType for header rows; any other value builds a contact
        // row.
        if (viewType == 0) {
            return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_item_header_title, parent, false));
        } else {
            // The context is passed so the holder can read display metrics and size its views.
            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_card_contactname, parent, false), context);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on the isHeader flag, so a ContactInfo must set it before it is
        // bound.
        if (contacts.get(position).isHeader) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public String getSectionTitle(int pos) {
        // Headers give no bubble text; contacts give their first character when it is a letter,
        // otherwise "#", so "Anna" shows "A" and "+44 20..." shows "#".
        if (contacts.get(pos).isHeader) {
            return null;
        } else {
            Character c = contacts.get(pos).name.charAt(0);
            if (Character.isLetter(c)) {
                return (c.toString());
            } else {
                return ("#");
            }
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // With no context, nothing is bound and the row keeps whatever it showed before.
        if (context != null) {
            switch (getItemViewType(position)) {
                case 0:
                    // Header row: only the title is set
                    ((HeaderViewHolder) holder).titleView.setText(contacts.get(position).sectionTitle);
                    break;
                case 1:
                    // Contact row
                    ContactViewHolder contactHolder = (ContactViewHolder) holder;
                    // The first character decides between the letter icon and the placeholder in
                    // the branches below.
                    selectedLetter = contacts.get(position).name.toString().charAt(0);
                    contactHolder.nameView.setText(contacts.get(position).name);
                    contactHolder.numberView.setText(contacts.get(position).number);
                    Bitmap bitmap = contacts.get(position).photo;

                    // Each branch sets the visibility of both the photo and the letter icon,
                    // because a recycled holder may still show the other one from an earlier row.
                    if (bitmap != null) {
                        contactHolder.photoView.setVisibility(View.VISIBLE);
                        contactHolder.letterIcon.setVisibility(View.GONE);
                        RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(),
                                bitmap);
                        //To round the photo drawable
                        roundedDrawable.setCornerRadius(Math.max(bitmap.getWidth(), bitmap.getHeight()) / 2.0f);
                        roundedDrawable.setAntiAlias(true);
                        contactHolder.photoView.setImageDrawable(roundedDrawable);
                    } else if (Character.isLetter(selectedLetter)) {
                        //If photo is null
                        contactHolder.letterIcon.setVisibility(View.VISIBLE);
                        contactHolder.photoView.setVisibility(View.GONE);
                        contactHolder.letterIcon.setInitials(true);
                        contactHolder.letterIcon.setInitialsNumber(2);
                        contactHolder.letterIcon.setLetterSize(20);
                        // The colour is picked at random on each bind, so the same contact can
                        // change colour when it scrolls back into view.
                        contactHolder.letterIcon.setShapeColor(colors[random.nextInt(colors.length)]);
                        contactHolder.letterIcon.setLetter(selectedLetter.toString());
                    } else {
                        // Neither photo nor letter: the placeholder, over what a recycled row showed
                        contactHolder.photoView.setVisibility(View.VISIBLE);
                        contactHolder.letterIcon.setVisibility(View.GONE);
                        contactHolder.photoView.setImageBitmap(placeholderBitmap);
                    }
                    // A new listener replaces the old one on every bind; it captures the bind-time
                    // position and reads the number from the list when tapped.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @SuppressLint("WrongConstant")
                        @Override
                        public void onClick(View v) {
                            // Dial the contact's number on click
                            Intent i = new Intent(Intent.ACTION_CALL);
                            // Builds a tel: URI from the stored number and starts a direct call
                            // with ACTION_CALL.
                            i.setData(Uri.parse("tel:" + contacts.get(position).number));
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the stored
                            // context is not an Activity.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(i);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    /**
     * Contact row sized as a fraction of the screen, so the layout keeps its proportions on any
     * display.
     */
    public final class ContactViewHolder extends RecyclerView.ViewHolder {
        MaterialLetterIcon letterIcon;
        LinearLayout container;
        TextView nameView;
        TextView numberView;
        ImageView photoView;

        public ContactViewHolder(View view, Context context) {
            super(view);
            letterIcon = view.findViewById(R.id.mateial_letter);
            container = view.findViewById(R.id.main);
            nameView = view.findViewById(R.id.tv_name);
            numberView = view.findViewById(R.id.tv_number);
            photoView = view.findViewById(R.id.img_photo);

            // Refreshes the adapter's shared static screen size, which HeaderViewHolder reads
            // later.
            displayMetrics = context.getResources().getDisplayMetrics();
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;

            // The cast requires the container's parent in the layout to be a LinearLayout; any
            // other parent throws ClassCastException.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
            // Multiplying before dividing keeps precision under integer division; on a 720 by 1280
            // screen, 899*720/1080 gives 599 and 200*1280/1920 gives 133.
            layoutParams.width = 899 * screenWidth / 1080;
            layoutParams.height = 200 * screenHeight / 1920;
            layoutParams.gravity = Gravity.CENTER;
            container.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
            // On a 720 by 1280 screen, 105*720/1080 gives 70 and 106*1280/1920 gives 70, so the
            // photo is about square.
            photoParams.width = 105 * screenWidth / 1080;
            photoParams.height = 106 * screenHeight / 1920;
            photoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            photoView.setLayoutParams(photoParams);
            // The letter icon gets the same params object, so it takes exactly the photo's centred
            // box and the two can swap places through visibility.
            letterIcon.setLayoutParams(photoParams);
        }
    }

    /**
     * Header row whose title width matches the contact cards.
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            titleView = headerView.findViewById(R.id.headerTitleTextview);

            // Uses the static screen size already set by the adapter constructor or an earlier
            // ContactViewHolder; on 1280 pixels tall, 61*1280/1920 gives 40.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) titleView.getLayoutParams();
            layoutParams.width = 899 * screenWidth / 1080;
            layoutParams.height = 61 * screenHeight / 1920;
            titleView.setLayoutParams(layoutParams);

        }
    }

}
