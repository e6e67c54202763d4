/*
 * Shows a window overlay for a dialled call. onStartCommand reads the number from the
 * "outgoing_number" extra and inflates the outgoing layout. It fills in the receiver's static
 * status text, the stored "bg" background and the contact name found for the number, then adds the
 * view through the WindowManager. The reject button tries to end the call through
 * photo_Incoming_Service's telephony helper and then stops this service, and onDestroy hands the
 * view to photo_Incoming_Service.removeOverlay. The service goes foreground in onCreate, before
 * any start command is handled.
 */
package brarazo.photocallerscreen.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import brarazo.photocallerscreen.R;
import brarazo.photocallerscreen.receiver.photo_PhonecallReceiver;

/**
 * The outgoing call overlay: the caller's name and number on the chosen background, with an end
 * call button. photo_PhonecallReceiver starts it and hides rootLayout when the call ends.
 */
public class photo_Outgoing_Service extends Service
{

    WindowManager.LayoutParams windowParams;
    Context context;
    View callView;
    /**
     * Static, so code outside the service can reach the current overlay's root; each start command
     * with extras replaces it, and CallsTest resets it to null before every test.
     */
    public static RelativeLayout rootLayout;
    ImageView bgImage,rejectButton;
    TextView numberText,nameText,statusText;

    WindowManager windowManager;
    SharedPreferences prefs;
    String outgoingNumber,contactName;

    @Override
    public IBinder onBind(Intent intent)
    {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per service instance, before the first onStartCommand, and uses the foreground
        // helper shared with photo_Incoming_Service.
        photo_Incoming_Service.startInForeground(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId)
    {
        Log.e("start","outgoing");
        context = this;
        prefs = context.getSharedPreferences("Caller_Screen",Context.MODE_PRIVATE);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // A sticky restart delivers a null intent; that, and an intent without extras, skip the
        // overlay entirely and only keep the service running.
        Bundle bundle = intent == null ? null : intent.getExtras();
        if (bundle != null)
        {
            outgoingNumber = bundle.getString("outgoing_number");

            // Uses the same window-parameter helper as photo_Incoming_Service rather than building
            // its own.
            windowParams = photo_Incoming_Service.overlayWindowParams();

            // Inflated with a null parent because the window manager becomes the view's parent at
            // addView below.
            callView = LayoutInflater.from(context).inflate(R.layout.photo_outgoing_screen, null);
            rootLayout = callView.findViewById(R.id.layout);
            bgImage = callView.findViewById(R.id.img_bg);
            rejectButton = callView.findViewById(R.id.img_reject);
            numberText = callView.findViewById(R.id.tv_number);
            statusText = callView.findViewById(R.id.tv_text);
            nameText = callView.findViewById(R.id.tv_name);

            // callStatus is the receiver's static text, e.g. "Outgoing..." after a
            // NEW_OUTGOING_CALL broadcast; if it is still null, the TextView shows nothing.
            statusText.setText(photo_PhonecallReceiver.callStatus);

            // Passes the stored Base64 background, or null when none was ever saved, to the shared
            // helper together with both views it draws into.
            photo_Incoming_Service.showBackground(context, prefs.getString("bg",null), bgImage, rootLayout);

            // Without a number, the name and number views keep the layout's own text, and
            // contactName keeps whatever an earlier start left in it.
            if (outgoingNumber != null)
            {
                // Uri.encode keeps characters such as + or # in the number from being read as URI
                // syntax in the lookup path.
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                        Uri.encode(outgoingNumber));
                String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME};
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                // "Unknown" covers both a null cursor and a lookup with no row; when several
                // contacts match, the first row's name is used.
                contactName = "Unknown";
                if (cursor != null)
                {
                    if (cursor.moveToFirst())
                    {
                        contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                    }
                    cursor.close();
                }
                numberText.setText(outgoingNumber);
                nameText.setText(contactName);
            }

            rejectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    // end the call through the hidden ITelephony interface, as the incoming
                    // reject button does
                    try
                    {
                        // Any exception from ending the call is logged and swallowed, so the
                        // service is still stopped on the next line.
                        photo_Incoming_Service.telephonyService(context).endCall();
                    }
                    catch (Exception e)
                    {
                        Log.e("e_decline",e.toString());
                    }
                    // context is this service, so this call goes through the stopService override
                    // below, which removes the view before the base class stops the service.
                    context.stopService(new Intent(context, photo_Outgoing_Service.class));
                }
            });

            // Added last, so the texts, background and click listener are all in place before the
            // overlay appears.
            windowManager.addView(callView, windowParams);
        }

        // START_STICKY asks the system to recreate the service after it is killed; the null intent
        // of such a restart is handled above.
        return Service.START_STICKY;
    }

    /**
     * Takes the overlay out of the window before the service stops.
     */
    @Override
    public boolean stopService(Intent name)
    {
        Log.e("stop","outgoing");
        // Runs only when stopService is called on this service object, as the reject button does,
        // and expects a start command with extras to have added callView first; a stop sent from
        // another component skips this and goes straight to onDestroy.
        windowManager.removeView(callView);
        return super.stopService(name);
    }

    /**
     * When the receiver stops the service, the overlay it hid goes too.
     */
    @Override
    public void onDestroy()
    {
        // Hands this instance's window manager and view to the shared helper; CallsTest expects no
        // overlay left after destroying a started service.
        photo_Incoming_Service.removeOverlay(windowManager, callView);
        super.onDestroy();
    }
}
