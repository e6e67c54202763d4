/*
 * Shows a full-screen overlay over an incoming call, with the caller's name, number and photo and
 * two buttons that answer or reject the call. A start command whose extras hold "incomingNumber"
 * builds the overlay in onStartCommand: it sizes each part from the screen, fills it from
 * preferences and contacts, and adds it to the WindowManager. A CallStateListener and static state
 * shared with photo_PhonecallReceiver (currentState, callStatus) decide when the call has ended or
 * gone off-hook, and either case stops the service. stopService and onDestroy take the overlay
 * back out of the window. Answering takes a different route for each API level, from
 * TelecomManager down to simulated headset key events.
 */
package brarazo.photocallerscreen.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

import unnamed.BlurBuilder;
import unnamed.ITelephony;

import brarazo.photocallerscreen.R;
import brarazo.photocallerscreen.receiver.photo_PhonecallReceiver;

public class photo_Incoming_Service extends Service
{

    /**
     * Rebuilt by overlayWindowParams on each start that shows the overlay.
     */
    WindowManager.LayoutParams windowParams;
    Context context;
    /**
     * The inflated overlay; removeOverlay checks its window token, so a view that was never added,
     * or was already removed, is left alone.
     */
    View callView;
    /**
     * Static, so code outside this service can reach the root of the most recently inflated
     * overlay; each start that builds an overlay replaces it.
     */
    public static RelativeLayout layoutRoot;
    RelativeLayout bottomLayout,topLayout,textRelativeLayout;
    LinearLayout textLayout;
    ImageView bgImage,rejectButton,receiveButton,photoImage,photoImageSecondary;
    TextView numberText,nameText,statusText;

    LayoutInflater inflater;
    WindowManager windowManager;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    TelephonyManager telephonyManager;
    // One listener for the service's life: each start registers it again, onDestroy removes it.
    PhoneStateListener callStateListener = new CallStateListener(this);
    /**
     * Set from the start intent's extra and again by the listener when the phone rings; only the
     * value read in onStartCommand drives the contact lookup and the number text.
     */
    String incomingNumber;
    /**
     * Written only by CallStateListener: true after an idle or off-hook state, false again on
     * ringing.
     */
    boolean ended = false;
    DisplayMetrics displayMetrics;
    /**
     * Pixel size of the display, read on each start; every overlay dimension below is scaled from
     * a 1080x1920 design against these.
     */
    int screenHeight,screenWidth;
    /**
     * Receive-button images per theme, indexed by the stored theme_pos; themeEffectIcons pairs
     * with it index for index for the reject button. Both arrays hold 18 entries, so positions 0
     * to 17 are in range.
     */
    int[] themeIcons = {R.drawable.th_1_r, R.drawable.th_2_r, R.drawable.th_3_r, R.drawable.th_4_r,
            R.drawable.th_5_r, R.drawable.th_6_r, R.drawable.th_7_r, R.drawable.th_8_r,
            R.drawable.th_9_r,R.drawable.th_10_r,R.drawable.th_11_r, R.drawable.th_12_r,
            R.drawable.th_13_r, R.drawable.th_14_r, R.drawable.th_15_r, R.drawable.th_16_r,
            R.drawable.th_17_r, R.drawable.th_19_r};

    int[] themeEffectIcons = {R.drawable.th_1_e, R.drawable.th_2_e, R.drawable.th_3_e, R.drawable.th_4_e,
            R.drawable.th_5_e, R.drawable.th_6_e, R.drawable.th_7_e, R.drawable.th_8_e,
            R.drawable.th_9_e,R.drawable.th_10_e,R.drawable.th_11_e, R.drawable.th_12_e,
            R.drawable.th_13_e, R.drawable.th_14_e, R.drawable.th_15_e, R.drawable.th_16_e,
            R.drawable.th_17_e, R.drawable.th_19_e};

   /**
    * Fields rather than locals: when the lookup cursor is null they keep the values from an
    * earlier start, and contactId is not reset when no contact matches.
    */
   String contactName,contactId;

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding returns no interface, so the service is driven only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per service instance, before the first onStartCommand.
        startInForeground(this);
    }

    /**
     * Shared with photo_Outgoing_Service, which posts the same notification.
     */
    static void startInForeground(Service service)
    {
        // Below API 26 no channel is made and the service is not moved to the foreground here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            NotificationManager notificationManager = (NotificationManager)
                    service.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not make a second one, so repeated
            // service creations reuse it.
            notificationManager.createNotificationChannel(new NotificationChannel("my_channel_01","Channel human readable title", NotificationManager.IMPORTANCE_DEFAULT));
            Notification notification = new NotificationCompat.Builder(service, "my_channel_01")
                    .setContentTitle("").setContentText("").build();
            service.startForeground(1, notification);
        }
    }

    /**
     * Takes an overlay out of the window while it is there. photo_Outgoing_Service uses it too.
     */
    static void removeOverlay(WindowManager windowManager, View callView)
    {
        if (callView != null && callView.getWindowToken() != null)
        {
            windowManager.removeView(callView);
        }
    }

    /**
     * The phone's hidden ITelephony. getITelephony is a non-public TelephonyManager method, so it
     * is reached by reflection with setAccessible. photo_Outgoing_Service uses it too.
     */
    static ITelephony telephonyService(Context context) throws Exception
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Class.forName on the runtime class name resolves the class the system actually returned,
        // which may be a subclass; getDeclaredMethod searches only that class, not its
        // superclasses.
        Method m = Class.forName(tm.getClass().getName()).getDeclaredMethod("getITelephony");
        m.setAccessible(true);
        // Any exception from these steps, including a failed lookup or invoke, propagates to the
        // caller.
        return (ITelephony) m.invoke(tm);
    }

    /**
     * The stored background, or b_01 when none is stored. photo_Outgoing_Service uses it too.
     */
    static void showBackground(Context context, String storedBg, ImageView bgImage, View layoutRoot)
    {
        if(storedBg != null)
        {
            // storedBg is a Base64 string of encoded image bytes; decodeByteArray returns null
            // when the bytes are not a decodable image.
            byte[] decodedBytes = Base64.decode(storedBg, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

            bgImage.setImageBitmap(bitmap);

            // The root's background gets a blurred copy of the same bitmap only from API 17; on
            // older devices the picture appears only in bgImage.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            {
                layoutRoot.setBackground(new BitmapDrawable(context.getResources(),
                        BlurBuilder.blur(context, bitmap)));
            }
        }
        else
        {
            // With nothing stored, bgImage is left as inflated and only the root gets the bundled
            // b_01 picture.
            layoutRoot.setBackground(new BitmapDrawable(context.getResources(),
                    BitmapFactory.decodeResource(context.getResources(), R.drawable.b_01)));
        }
    }

    /**
     * The overlay's window, full screen from the top left. photo_Outgoing_Service uses it too.
     */
    static WindowManager.LayoutParams overlayWindowParams()
    {
        WindowManager.LayoutParams windowParams;
        // From API 26 apps can add overlay windows only with TYPE_APPLICATION_OVERLAY, so the
        // older system type is used only on earlier releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            Log.e("0_param","param");
            windowParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT
            );
        }
        else
        {
            Log.e("1_param","param");
            windowParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD,
                    PixelFormat.TRANSLUCENT);

            windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        }

        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        windowParams.x = 0;
        windowParams.y = 0;
        return windowParams;
    }

    /**
     * Each call refreshes screen size, preferences, the call-state listener and the window manager
     * before deciding whether to build the overlay; only an intent with extras, while ended is
     * false, leads to an overlay being added. START_STICKY lets the system restart the service
     * after it is killed, and that restart brings a null intent, which only logs.
     */
    @SuppressLint("WrongConstant")
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId)
    {
        Log.e("start","start");
        // context is the service itself, so each context.stopService call in this class goes to
        // the stopService override and removes the overlay first.
        context = this;

        displayMetrics = context.getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;

        prefs = context.getSharedPreferences("Caller_Screen",Context.MODE_PRIVATE);
        editor = prefs.edit();

        telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        telephonyManager.listen(callStateListener,PhoneStateListener.LISTEN_CALL_STATE);

        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);

        if(intent != null)
        {
            Log.e("intent","not null");
            Bundle bundle = intent.getExtras();
            if (bundle != null)
            {
                Log.e("bundle","not null");
                // May be null when the extra is missing; the contact block below is then skipped
                // and the name and number texts keep their inflated values.
                incomingNumber = bundle.getString("incomingNumber");

                // A start that arrives after this instance saw the call end or go off-hook builds
                // no overlay.
                if (ended)
                {
                    Log.e("end","true");
                }
                else
                {
                    Log.e("end","false");
                    windowParams = overlayWindowParams();

                    inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    // Inflated with no parent; the window params decide the size of the root.
                    callView = inflater.inflate(R.layout.photo_incoming_screen,null);

                    layoutRoot = callView.findViewById(R.id.layout);
                    topLayout = callView.findViewById(R.id.relative_top);
                    bottomLayout = callView.findViewById(R.id.relative_bottom);
                    textRelativeLayout = callView.findViewById(R.id.relative_text);
                    textLayout = callView.findViewById(R.id.layout_text);
                    bgImage = callView.findViewById(R.id.img_bg);
                    rejectButton = callView.findViewById(R.id.img_reject);
                    receiveButton = callView.findViewById(R.id.img_receive);
                    photoImage = callView.findViewById(R.id.img_photo);
                    photoImageSecondary = callView.findViewById(R.id.img_photo1);
                    numberText = callView.findViewById(R.id.tv_number);
                    statusText = callView.findViewById(R.id.tv_text);
                    nameText = callView.findViewById(R.id.tv_name);

                    // set layout params according to screen size

                    RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams)
                            bottomLayout.getLayoutParams();
                    bottomParams.width = screenWidth;
                    // Heights scale by screenHeight/1920: on a 1280-pixel screen, 1280*250/1920 is
                    // 166 after integer division, so the top and bottom bars are each 166 pixels
                    // tall.
                    bottomParams.height = screenHeight * 250/ 1920;
                    // addRule pins this bar to the parent's bottom edge; the top bar below is
                    // pinned to the top in the same way.
                    bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    bottomLayout.setLayoutParams(bottomParams);

                    RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams)
                            topLayout.getLayoutParams();
                    topParams.width = screenWidth;
                    topParams.height = screenHeight * 250/ 1920;
                    topParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    topLayout.setLayoutParams(topParams);

                    RelativeLayout.LayoutParams textRelativeParams = (RelativeLayout.LayoutParams)
                            textRelativeLayout.getLayoutParams();
                    textRelativeParams.width = screenWidth;
                    // 330/1920 of the height, 220 pixels on a 1280-pixel screen.
                    textRelativeParams.height = screenHeight * 330/ 1920;
                    textRelativeLayout.setLayoutParams(textRelativeParams);

                    RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams)
                            photoImage.getLayoutParams();
                    // Width scales against 1080 and height against 1920, so on 720x1280 both come
                    // to 184 pixels (720*277/1080 and 1280*277/1920, rounded down).
                    photoParams.width = screenWidth * 277 / 1080;
                    photoParams.height = screenHeight * 277 / 1920;
                    photoImage.setLayoutParams(photoParams);
                    // Both photo views share one params object, so a later change to it resizes
                    // both.
                    photoImageSecondary.setLayoutParams(photoParams);

                    LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams)
                            rejectButton.getLayoutParams();
                    // On 720x1280 each button is 134 by 134 pixels (720*201/1080 and
                    // 1280*201/1920).
                    buttonParams.width = screenWidth * 201 / 1080;
                    buttonParams.height = screenHeight * 201 / 1920;
                    buttonParams.gravity = Gravity.CENTER;
                    rejectButton.setLayoutParams(buttonParams);
                    receiveButton.setLayoutParams(buttonParams);

                    RelativeLayout.LayoutParams textLayoutParam = (RelativeLayout.LayoutParams)
                            textLayout.getLayoutParams();
                    textLayoutParam.width = screenWidth;
                    textLayoutParam.height = screenHeight * 330/ 1920;
                    textLayoutParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                    // Top margin of 50/1920 of the height, 33 pixels on a 1280-pixel screen.
                    textLayoutParam.setMargins(0,screenHeight * 50/ 1920,0,0);
                    textLayout.setLayoutParams(textLayoutParam);

                    // One Animation instance drives both buttons, so they move in step.
                    Animation shakeAnim = AnimationUtils.loadAnimation(context,R.anim.button_anim);

                    rejectButton.startAnimation(shakeAnim);
                    receiveButton.startAnimation(shakeAnim);

                    // callStatus is read once here; a later change by the listener does not update
                    // this text.
                    statusText.setText(photo_PhonecallReceiver.callStatus);

                    String storedBg = prefs.getString("bg",null);
                    // A missing theme_pos reads as 0, the first entry of both icon arrays.
                    int theme_pos = prefs.getInt("theme_pos",0);

                    if(theme_pos != 0)
                    {
                        // receiveButton takes the plain icon and rejectButton the effect icon from
                        // the same position.
                        receiveButton.setImageResource(themeIcons[theme_pos]);
                        rejectButton.setImageResource(themeEffectIcons[theme_pos]);
                    }
                    else
                    {
                        receiveButton.setImageResource(themeIcons[0]);
                        rejectButton.setImageResource(themeEffectIcons[0]);
                    }

                    // set saved background image if it exists

                    showBackground(context, storedBg, bgImage, layoutRoot);

                    if(incomingNumber != null)
                    {
                        // Uri.encode keeps characters such as # in the number from being read as
                        // URI syntax.
                        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(incomingNumber));

                        String[] projection = {ContactsContract.PhoneLookup.DISPLAY_NAME,
                                ContactsContract.PhoneLookup._ID};

                        // Sorted by display name, so when several contacts match, the first row
                        // read below is the alphabetically first name.
                        Cursor cursor = getContentResolver().query(uri, projection, null, null,
                                ContactsContract.PhoneLookup.DISPLAY_NAME + " COLLATE LOCALIZED ASC");



                        if (cursor != null)
                        {
                            if (cursor.moveToFirst())
                            {
                                contactName = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
                                contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.PhoneLookup._ID));
                            } else {
                                contactName = "Unknown";
                            }
                            cursor.close();
                        }

                        // loadContactPhoto falls back to a bundled image, so the photo view is
                        // normally filled even for callers not in the contacts.
                        Bitmap photo = loadContactPhoto(incomingNumber);

                        if (photo != null)
                        {
                            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(context.getResources(), photo);
                            // A corner radius of half the longer side makes a square image a
                            // circle, for example a radius of 48 for a 96x96 photo; a non-square
                            // photo gets rounded ends instead.
                            roundedDrawable.setCornerRadius(Math.max(photo.getWidth(), photo.getHeight()) / 2.0f);
                            roundedDrawable.setAntiAlias(true);
                            photoImage.setImageDrawable(roundedDrawable);
                        }

                        numberText.setText(incomingNumber);
                        // Shows "Unknown" when the cursor held no matching row.
                        nameText.setText(contactName);
                    }

                    // Answering takes a route chosen by API level; each route stops the service
                    // right after starting its attempt, without waiting to learn whether the call
                    // was answered.
                    receiveButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                            {
                                try
                                {
                                    // The method returns without stopping the service unless the
                                    // permission is granted, so the overlay stays up.
                                    if (ContextCompat.checkSelfPermission(photo_Incoming_Service.this,
                                            Manifest.permission.ANSWER_PHONE_CALLS)
                                            != PackageManager.PERMISSION_GRANTED) {
                                        return;
                                    }
                                    // acceptRingingCall needs ANSWER_PHONE_CALLS, which is checked
                                    // just above; any exception it throws falls to the catch,
                                    // which still stops the service.
                                    TelecomManager telecomManager = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
                                    telecomManager.acceptRingingCall();
                                    context.stopService(new Intent(context, photo_Incoming_Service.class));
                                    Log.e("0","0");
                                    // Set only after acceptRingingCall returns on this route; the
                                    // older routes below leave it unchanged.
                                    photo_PhonecallReceiver.outgoingCallInProgress = true;
                                }
                                catch(Exception e)
                                {
                                    Log.e("exception_e",e.toString());
                                    context.stopService(new Intent(context, photo_Incoming_Service.class));
                                }
                            }
                            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            {
                                Log.e("23","23");
                                // The media-session work runs off the main thread, and the service
                                // is stopped at once without waiting for that thread.
                                Thread thread = new Thread(new MediaButtonRunnable(context));
                                thread.start();
                                context.stopService(new Intent(context, photo_Incoming_Service.class));
                            }
                            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            {
                                // MediaKeyRunnable has no context of its own and reads this
                                // service's context field.
                                Thread thread = new Thread(new MediaKeyRunnable());
                                thread.start();
                                context.stopService(new Intent(context, photo_Incoming_Service.class));
                            }
                            else
                            {
                                // For API levels below 21: a headset-hook key release is
                                // broadcast, then the same key is tried through the shell input
                                // command.
                                Intent hookIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
                                KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                                hookIntent.putExtra(Intent.EXTRA_KEY_EVENT, upEvent);
                                // The permission argument limits delivery to receivers that hold
                                // CALL_PRIVILEGED.
                                context.sendOrderedBroadcast(hookIntent, "android.permission.CALL_PRIVILEGED");

                                try {
                                    String keystring = Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK);
                                    // exec throws IOException only when the process cannot be
                                    // started; a command that starts but then fails is not
                                    // detected here.
                                    Runtime.getRuntime().exec("input keyevent " + keystring);
                                } catch (IOException e) {

                                    try
                                    {
                                        // Fallback used when the shell command cannot start: a
                                        // wired headset with microphone is announced, the hook key
                                        // is pressed and released, then the headset is announced
                                        // as unplugged, in that order.
                                        Intent headsetPlug = new Intent(Intent.ACTION_HEADSET_PLUG);
                                        // FLAG_RECEIVER_REGISTERED_ONLY delivers only to receivers
                                        // registered at run time, not to receivers declared in a
                                        // manifest.
                                        headsetPlug.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                                        headsetPlug.putExtra("state", 1);
                                        headsetPlug.putExtra("microphone", 1);
                                        headsetPlug.putExtra("name", "Headset");
                                        context.sendOrderedBroadcast(headsetPlug, "android.permission.CALL_PRIVILEGED");

                                        Intent buttonDown = new Intent(Intent.ACTION_MEDIA_BUTTON);
                                        buttonDown.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                                                KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                                        context.sendOrderedBroadcast(buttonDown, "android.permission.CALL_PRIVILEGED");

                                        Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
                                        buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                                                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                                        context.sendOrderedBroadcast(buttonUp, "android.permission.CALL_PRIVILEGED");

                                        Intent headsetUnplug = new Intent(Intent.ACTION_HEADSET_PLUG);
                                        headsetUnplug.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
                                        headsetUnplug.putExtra("state", 0);
                                        headsetUnplug.putExtra("microphone", 1);
                                        headsetUnplug.putExtra("name", "Headset");
                                        context.sendOrderedBroadcast(headsetUnplug, "android.permission.CALL_PRIVILEGED");
                                    }
                                    catch (Exception f)
                                    {
                                        f.printStackTrace();
                                    }
                                }

                                Log.e("else","else");

                                // Stops the service once the hook attempts above have run, whether
                                // or not they worked.
                                context.stopService(new Intent(photo_Incoming_Service.this,
                                        photo_Incoming_Service.class));
                            }
                        }
                    });

                    // The outer try catches whatever the inner catch or the stopService calls
                    // throw, so no Exception escapes the click handler.
                    rejectButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            try
                            {
                                    // end the call through the hidden ITelephony interface
                                    try
                                    {
                                        // Any failure along the way lands in the catch.
                                        ITelephony telephonyService = telephonyService(context);

                                        // The service stops here only when endCall returns true.
                                        // Whatever the outcome, the stop below still runs.
                                        if(telephonyService.endCall())
                                        {
                                            context.stopService(new Intent(context,
                                                    photo_Incoming_Service.class));
                                         }
                                    }
                                    catch(Exception e) {
                                        e.printStackTrace();
                                        Log.e("e_decline",e.toString());

                                        Log.e("decline","catch");
                                        // Stopping on failure too closes the overlay even when the
                                        // call was not ended.
                                        context.stopService(new Intent(context,
                                                photo_Incoming_Service.class));
                                    }


                                    Log.e("reject","reject");
                                    // stopService may therefore run twice; on the second call the
                                    // view's window token is already gone, so removeOverlay does
                                    // nothing.
                                    context.stopService(new Intent(context,
                                            photo_Incoming_Service.class));
                            }
                            catch (Exception e)
                            {
                                 e.printStackTrace();
                                 Log.e("decline",e.toString());
                            }
                        }
                    });

                    // Adding the view is the last step, so a failure while building or filling the
                    // overlay leaves nothing on screen; addView throws if the app lacks permission
                    // to draw overlays.
                    windowManager.addView(callView, windowParams);
                }
            }
        }
        else
        {
            Log.e("intent","null");
        }

        return Service.START_STICKY;
    }

    /**
     * This override runs only for stopService called on this service object. It takes the overlay
     * out of the window, while it is still there, before the service stops.
     */
    @Override
    public boolean stopService(Intent name)
    {
        Log.e("stop","stop");
        removeOverlay(windowManager, callView);
        // super.stopService asks the system to stop the service named by the intent, which then
        // runs onDestroy, where removeOverlay finds the window token already gone.
        return super.stopService(name);
    }

    /**
     * However the service is stopped, its listener and its overlay go with it.
     */
    @Override
    public void onDestroy()
    {
        // LISTEN_NONE unregisters the listener that onStartCommand registered.
        telephonyManager.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
        removeOverlay(windowManager, callView);
        super.onDestroy();
    }

    /**
     * Reads and writes the service's ended and incomingNumber fields and the receiver's static
     * callStatus, and only reads the receiver's currentState. The context passed in is the service
     * itself, so its stopService calls reach the override that removes the overlay.
     */
    final class CallStateListener extends PhoneStateListener
    {

        private Context context;

        public CallStateListener(Context context)
        {
            this.context = context;
        }

        @Override
        public final void onCallStateChanged(int state, String incomingNumber)
        {
            switch (state)
            {
                case TelephonyManager.CALL_STATE_IDLE:

                    // An idle state closes the overlay only while the receiver's currentState is
                    // idle too.
                    if (photo_PhonecallReceiver.currentState == TelephonyManager.CALL_STATE_IDLE)
                    {
                        // Set before stopping, so any later start of this instance skips the
                        // overlay until a ringing state clears the flag.
                        ended = true;
                        Log.e("in service","idle");
                        context.stopService(new Intent(context, photo_Incoming_Service.class));
                    }

                    break;
                case TelephonyManager.CALL_STATE_RINGING:

                    ended = false;
                    // Only the field is updated; the number text on the overlay is set once, in
                    // onStartCommand.
                    photo_Incoming_Service.this.incomingNumber = incomingNumber;
                    // callStatus is static and is read by onStartCommand when it fills statusText.
                    photo_PhonecallReceiver.callStatus = "Incoming...";
                    Log.e("in service",incomingNumber);

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:

                    try
                    {
                        // When the receiver's currentState is off-hook too, the call is shown as
                        // outgoing and the overlay closes. Exceptions here are ignored.
                        if(photo_PhonecallReceiver.currentState == TelephonyManager.CALL_STATE_OFFHOOK)
                        {
                            ended = true;
                            photo_PhonecallReceiver.callStatus = "Outgoing...";
                            Log.e("in service","idle");
                            context.stopService(new Intent(context, photo_Incoming_Service.class));
                        }
                    }
                    catch (Exception ignored)
                    {

                    }
                    break;
            }
        }
    }

    /**
     * Used for API 21 and 22: presses the headset hook through the shell input command, and falls
     * back to media-button broadcasts only when the command cannot start.
     */
    final class MediaKeyRunnable implements Runnable
    {
        @Override
        public final void run()
        {
            try
            {
                String keystring = Integer.toString(KeyEvent.KEYCODE_HEADSETHOOK);
                Runtime.getRuntime().exec("input keyevent " + keystring);
            }
            catch (IOException e)
            {
                final Intent downIntent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK));
                final Intent upIntent = new Intent(Intent.ACTION_MEDIA_BUTTON)
                        .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                // Down, then up, so receivers see one complete press.
                context.sendOrderedBroadcast(downIntent, "android.permission.CALL_PRIVILEGED");
                context.sendOrderedBroadcast(upIntent, "android.permission.CALL_PRIVILEGED");

                // Repeats the stop that the click handler issued right after starting this thread.
                context.stopService(new Intent(context, photo_Incoming_Service.class));
            }
        }
    }

    /**
     * Used for API 23 to 25: finds the active media session of the telecom package and sends it a
     * headset-hook release.
     */
    final class MediaButtonRunnable implements Runnable
    {
        Context context;

        MediaButtonRunnable(Context context)
        {
            this.context = context;
        }

        @SuppressLint({"WrongConstant", "NewApi"})
        @Override
        public final void run()
        {
            try
            {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    MediaSessionManager mediaSessionManager = (MediaSessionManager)
                            context.getApplicationContext().getSystemService(Context.MEDIA_SESSION_SERVICE);
                    // getActiveSessions is given the photo_Service_class notification listener
                    // component; without notification access for it the call throws
                    // SecurityException, which is caught below and leaves the call unanswered.
                    List<MediaController> mediaControllers = mediaSessionManager.
                            getActiveSessions(new ComponentName(context.getApplicationContext(), photo_Service_class.class));
                    for (MediaController mc : mediaControllers)
                    {
                        // Only the first controller from com.android.server.telecom gets the
                        // event; if none is active, nothing is sent.
                        if ("com.android.server.telecom".equals(mc.getPackageName()))
                        {
                            mc.dispatchMediaButtonEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
                            Log.e("accept", "23cut");
                            break;
                        }
                    }
                }
            }
            catch (SecurityException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks the number up in contacts and returns the photo of the last matching row that has one,
     * or the bundled R.drawable.image when no row has one or every load fails. A failed load is
     * logged and keeps the previous bitmap.
     */
    private Bitmap loadContactPhoto(String number)
    {

        Uri uri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(number));

        // A null projection returns every column, PHOTO_URI included.
        Cursor cursor = getContentResolver().query(uri, null, null,
                null, null);

        Bitmap photo = BitmapFactory.decodeResource(getResources(),
                R.drawable.image);

        while (cursor != null && cursor.moveToNext()) {
            String photoUri = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.PhoneLookup.PHOTO_URI));
            if (photoUri != null) {
                try {
                    // Decodes the full image behind PHOTO_URI on the calling thread, which during
                    // onStartCommand is the main thread.
                    photo = MediaStore.Images.Media.getBitmap(
                            this.getContentResolver(), Uri.parse(photoUri));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return photo;
    }
}
