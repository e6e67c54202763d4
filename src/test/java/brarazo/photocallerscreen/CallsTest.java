/*
 * Drives the call overlays under Robolectric. Broadcasts go either straight to
 * photo_PhonecallReceiver.onReceive or through the manifest-registered receiver, and the services
 * are built with ServiceController so their overlay views can be read back from the shadow window
 * manager. The receiver's static call state and both services' static root layouts survive between
 * tests in one process, so they are reset before each test, and a fake contacts provider answers
 * for one known number. The tests check which services the receiver starts and stops, what each
 * overlay shows, and when each overlay leaves the window manager.
 */
package brarazo.photocallerscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import brarazo.photocallerscreen.receiver.photo_PhonecallReceiver;
import brarazo.photocallerscreen.receiver.photo_StartUpBootReceiver;
import brarazo.photocallerscreen.service.photo_Incoming_Service;
import brarazo.photocallerscreen.service.photo_Outgoing_Service;
import brarazo.photocallerscreen.service.photo_Service_class;

/**
 * Native graphics mode keeps real pixels in bitmaps, which incomingOverlayShowsStoredBackground
 * reads back with getPixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CallsTest {

    private Application app;
    private SharedPreferences prefs;
    private TelephonyManager telephony;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The same preferences file the services, receiver and home screen read, so the switches
        // and background written here reach them.
        prefs = app.getSharedPreferences("Caller_Screen", Context.MODE_PRIVATE);
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // the receiver keeps the call's state in static fields across broadcasts
        photo_PhonecallReceiver.lastState = TelephonyManager.CALL_STATE_IDLE;
        photo_PhonecallReceiver.currentState = TelephonyManager.CALL_STATE_IDLE;
        photo_PhonecallReceiver.outgoingCallInProgress = false;
        photo_PhonecallReceiver.callStatus = null;
        // A root layout left over from an earlier test would otherwise be the one this test's IDLE
        // broadcasts hide.
        photo_Incoming_Service.layoutRoot = null;
        photo_Outgoing_Service.rootLayout = null;
        // Registers ContactsRows under the contacts authority, so the services' PhoneLookup
        // queries are answered from namesByNumber.
        Robolectric.setupContentProvider(ContactsRows.class, "com.android.contacts");
        // The map is static and shared across tests, so it is emptied before the single known
        // contact is put back.
        ContactsRows.namesByNumber.clear();
        ContactsRows.namesByNumber.put("5550101", "Ada Lovelace");
    }

    /**
     * Builds the PHONE_STATE_CHANGED broadcast the phone sends; number may be null, as the IDLE
     * reports here pass.
     */
    private static Intent phoneState(String state, String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    private void receive(String state, String number) {
        // A fresh receiver on every call, so only the receiver's static fields carry state from
        // one broadcast to the next; no manifest registration or looper is involved.
        new photo_PhonecallReceiver().onReceive(app, phoneState(state, number));
    }

    private static List<View> overlays() {
        // The shadow lists the views the services added and have not removed; ring treats the last
        // entry as the newest.
        WindowManager windowManager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private static String text(View overlay, int id) {
        return ((TextView) overlay.findViewById(id)).getText().toString();
    }

    /** A ringing call from number, as the receiver and the phone report it, and its service. */
    private ServiceController<photo_Incoming_Service> ringing(String number) {
        // The phone and the receiver's static state both say RINGING before the service is built,
        // matching what a real ringing call would report.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, number);
        photo_PhonecallReceiver.currentState = TelephonyManager.CALL_STATE_RINGING;
        // create() then startCommand(0, 1) runs onCreate and then onStartCommand with flags 0 and
        // start id 1, which is what adds the overlay.
        return Robolectric.buildService(photo_Incoming_Service.class,
                new Intent(app, photo_Incoming_Service.class).putExtra("incomingNumber", number)).create().startCommand(0, 1);
    }

    /** A ringing call's overlay. */
    private View ring(String number) {
        ringing(number);
        List<View> views = overlays();
        // The overlay just added is the last view in the list.
        return views.get(views.size() - 1);
    }

    @Test
    public void receiverStartsAndStopsOverlaysAsSwitched() {
        // Both switches are off by default, so a ringing call starts no service.
        receive(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        assertNull(shadowOf(app).getNextStartedService());

        // commit writes synchronously, so the very next broadcast already sees both switches on.
        prefs.edit().putBoolean("Incoming", true).putBoolean("Outgoing", true).commit();
        receive(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        // getNextStartedService consumes the intent it returns, so each later check sees only
        // starts that came after it.
        Intent incoming = shadowOf(app).getNextStartedService();
        assertEquals(photo_Incoming_Service.class.getName(), incoming.getComponent().getClassName());
        assertEquals("5550101", incoming.getStringExtra("incomingNumber"));
        assertEquals("Incoming...", photo_PhonecallReceiver.callStatus);

        // Gives the receiver a layout to hide on IDLE without building the incoming service.
        photo_Incoming_Service.layoutRoot = new RelativeLayout(app);
        receive(TelephonyManager.EXTRA_STATE_IDLE, null);
        assertEquals(View.GONE, photo_Incoming_Service.layoutRoot.getVisibility());
        // IDLE both hides the incoming root and asks for photo_Incoming_Service to stop.
        assertEquals(photo_Incoming_Service.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // The dialled number arrives in EXTRA_PHONE_NUMBER, and the receiver passes it on under
        // the "outgoing_number" extra.
        new photo_PhonecallReceiver().onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "5550199"));
        Intent outgoing = shadowOf(app).getNextStartedService();
        assertEquals(photo_Outgoing_Service.class.getName(), outgoing.getComponent().getClassName());
        assertEquals("5550199", outgoing.getStringExtra("outgoing_number"));
        assertEquals("Outgoing...", photo_PhonecallReceiver.callStatus);
    }

    @Test
    public void offHookStartsOutgoingOverlayUnlessACallWasAnswered() {
        prefs.edit().putBoolean("Outgoing", true).commit();
        // OFFHOOK with no RINGING before it counts as a dialled call and starts the outgoing
        // overlay.
        receive(TelephonyManager.EXTRA_STATE_OFFHOOK, "5550199");
        assertEquals(photo_Outgoing_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Set as answering through the incoming overlay sets it; with it set, OFFHOOK starts
        // nothing.
        photo_PhonecallReceiver.outgoingCallInProgress = true;
        receive(TelephonyManager.EXTRA_STATE_OFFHOOK, "5550199");
        assertNull(shadowOf(app).getNextStartedService());

        // once that call is over, the next one dialled gets its overlay again
        receive(TelephonyManager.EXTRA_STATE_IDLE, null);
        // The IDLE before this clears the in-progress state, so this OFFHOOK starts the overlay
        // again.
        receive(TelephonyManager.EXTRA_STATE_OFFHOOK, "5550199");
        assertEquals(photo_Outgoing_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // a call whose NEW_OUTGOING_CALL started the overlay gets no second one at OFFHOOK
        receive(TelephonyManager.EXTRA_STATE_IDLE, null);
        new photo_PhonecallReceiver().onReceive(app, new Intent(Intent.ACTION_NEW_OUTGOING_CALL)
                .putExtra(Intent.EXTRA_PHONE_NUMBER, "5550199"));
        receive(TelephonyManager.EXTRA_STATE_OFFHOOK, "5550199");
        // Consumes the start made by NEW_OUTGOING_CALL, so the null checked next shows that
        // OFFHOOK added no second start.
        shadowOf(app).getNextStartedService();
        assertNull(shadowOf(app).getNextStartedService());

        // an incoming call answered on the phone is no outgoing call
        receive(TelephonyManager.EXTRA_STATE_IDLE, null);
        // The Incoming switch is off in this test, so RINGING starts nothing, and the null after
        // OFFHOOK shows that the answered call started no outgoing overlay either.
        receive(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        receive(TelephonyManager.EXTRA_STATE_OFFHOOK, "5550101");
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void idleAfterACallStopsBothOverlays() {
        // The switches are off and no overlay was shown, yet IDLE still asks both services to
        // stop.
        receive(TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        receive(TelephonyManager.EXTRA_STATE_IDLE, null);
        boolean incomingStopped = false, outgoingStopped = false;
        // Drains every stop request, because the test does not depend on the order in which they
        // were made.
        for (Intent stopped; (stopped = shadowOf(app).getNextStoppedService()) != null; ) {
            incomingStopped |= stopped.getComponent().getClassName().equals(photo_Incoming_Service.class.getName());
            outgoingStopped |= stopped.getComponent().getClassName().equals(photo_Outgoing_Service.class.getName());
        }
        assertTrue(incomingStopped && outgoingStopped);
    }

    @Test
    public void bootStartsTheCallReceiver() {
        // BOOT_COMPLETED makes the boot receiver start photo_PhonecallReceiver as a service.
        new photo_StartUpBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(photo_PhonecallReceiver.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void incomingOverlayShowsCallerInChosenTheme() {
        // theme_pos 3 is the fourth theme, so the answer and reject buttons show th_4_r and
        // th_4_e.
        prefs.edit().putInt("theme_pos", 3).commit();
        View overlay = ring("5550101");
        assertEquals("Ada Lovelace", text(overlay, R.id.tv_name));
        assertEquals("5550101", text(overlay, R.id.tv_number));
        assertEquals("Incoming...", text(overlay, R.id.tv_text));
        assertEquals(R.drawable.th_4_r, ScreensTest.shownResId(overlay.findViewById(R.id.img_receive)));
        assertEquals(R.drawable.th_4_e, ScreensTest.shownResId(overlay.findViewById(R.id.img_reject)));

        // A number with no row in ContactsRows falls back to the name Unknown.
        assertEquals("Unknown", text(ring("5550177"), R.id.tv_name));
    }

    @Test
    public void incomingOverlayShowsStoredBackground() {
        // A 30x40 all-magenta picture stored as Base64; the check reads its width and its centre
        // pixel at (15, 20).
        Bitmap chosen = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        chosen.eraseColor(Color.MAGENTA);
        prefs.edit().putString("bg", photo_Select_BG.bitmapToBase64(chosen)).commit();
        View overlay = ring("5550101");
        Bitmap shown = ((BitmapDrawable) ((ImageView) overlay.findViewById(R.id.img_bg)).getDrawable()).getBitmap();
        assertEquals(30, shown.getWidth());
        assertEquals(Color.MAGENTA, shown.getPixel(15, 20));
        // The overlay's own background shows the same picture as the image view.
        Bitmap backdrop = ((BitmapDrawable) overlay.getBackground()).getBitmap();
        assertEquals(Color.MAGENTA, backdrop.getPixel(15, 20));
    }

    @Test
    public void answerNeedsPermissionThenRemovesOverlay() {
        View overlay = ring("5550101");
        // Without ANSWER_PHONE_CALLS granted, the answer click leaves the overlay in place.
        overlay.findViewById(R.id.img_receive).performClick();
        assertTrue(overlays().contains(overlay));

        // Once the permission is granted, answering removes the overlay and marks a call in
        // progress, which stops the following OFFHOOK from starting an outgoing overlay.
        shadowOf(app).grantPermissions(Manifest.permission.ANSWER_PHONE_CALLS);
        overlay.findViewById(R.id.img_receive).performClick();
        assertFalse(overlays().contains(overlay));
        assertTrue(photo_PhonecallReceiver.outgoingCallInProgress);
    }

    @Test
    public void rejectOrHangUpRemovesIncomingOverlay() {
        View overlay = ring("5550101");
        // The phone going IDLE, with the receiver's static state set to match, removes the overlay
        // without any click.
        photo_PhonecallReceiver.currentState = TelephonyManager.CALL_STATE_IDLE;
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(overlays().contains(overlay));

        overlay = ring("5550101");
        // The reject button removes a fresh overlay by itself.
        overlay.findViewById(R.id.img_reject).performClick();
        assertFalse(overlays().contains(overlay));

        // a sticky restart shows no overlay, so the next idle state has none to remove
        Robolectric.buildService(photo_Incoming_Service.class).create().get().onStartCommand(null, 0, 1);
        photo_PhonecallReceiver.currentState = TelephonyManager.CALL_STATE_IDLE;
        // The test has no assertion for this step; it passes as long as the IDLE report throws
        // nothing.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
    }

    @Test
    public void stoppedIncomingServiceTakesItsOverlayAndListener() {
        ServiceController<photo_Incoming_Service> service = ringing("5550101");
        // destroy() runs onDestroy, which must take the overlay out of the window manager.
        service.destroy();
        assertTrue(overlays().isEmpty());

        photo_PhonecallReceiver.currentState = TelephonyManager.CALL_STATE_IDLE;
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // After destroy, the IDLE report makes no stop request for the incoming service.
        assertNull(shadowOf(app).getNextStoppedService());
    }

    /** The phone's broadcast, through the receiver the manifest registers, then its call-state callback. */
    private void phoneReports(int state, String extraState, String number) {
        // sendBroadcast only queues the broadcast; idling the main looper delivers it to the
        // manifest receiver before the phone's state callback runs.
        app.sendBroadcast(phoneState(extraState, number));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(telephony).setCallState(state, number);
    }

    @Test
    public void answeredCallEndsWithoutRemovingTheOverlayTwice() {
        // Only the Incoming switch is on, so the OFFHOOK after RINGING starts no outgoing overlay.
        prefs.edit().putBoolean("Incoming", true).commit();
        phoneReports(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, "5550101");
        // Builds the service from the very intent the receiver started, as the platform would.
        Robolectric.buildService(photo_Incoming_Service.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        View overlay = overlays().get(overlays().size() - 1);

        // Answering on the phone removes the overlay at OFFHOOK; the IDLE that follows must cope
        // with the overlay already being gone.
        phoneReports(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, "5550101");
        assertFalse(overlays().contains(overlay));
        phoneReports(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        assertFalse(overlays().contains(overlay));
    }

    @Test
    public void outgoingOverlayShowsCalleeAndEndsCall() {
        // Set by hand, as the receiver does before it starts the outgoing service.
        photo_PhonecallReceiver.callStatus = "Outgoing...";
        Robolectric.buildService(photo_Outgoing_Service.class,
                new Intent(app, photo_Outgoing_Service.class).putExtra("outgoing_number", "5550101")).create().startCommand(0, 1);
        View overlay = overlays().get(overlays().size() - 1);
        assertEquals("Ada Lovelace", text(overlay, R.id.tv_name));
        assertEquals("5550101", text(overlay, R.id.tv_number));
        assertEquals("Outgoing...", text(overlay, R.id.tv_text));

        // The reject click ends the call and stops the service, which takes the view out of the
        // window manager.
        overlay.findViewById(R.id.img_reject).performClick();
        assertFalse(overlays().contains(overlay));

        // the call ended elsewhere: the receiver stops the service, which takes its overlay
        Robolectric.buildService(photo_Outgoing_Service.class,
                new Intent(app, photo_Outgoing_Service.class).putExtra("outgoing_number", "5550101")).create().startCommand(0, 1).destroy();
        // An empty list also shows that the earlier reject click left nothing behind.
        assertTrue(overlays().isEmpty());
    }

    @Test
    public void postedNotificationIsBroadcastWithItsPackage() {
        List<Intent> sent = new ArrayList<>();
        // Listens through the local broadcast manager for the action "Msg", which the notification
        // listener sends.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent.add(intent);
            }
        }, new IntentFilter("Msg"));
        photo_Service_class listener = Robolectric.buildService(photo_Service_class.class).create().get();
        // A notification from another app's package, posted straight to the listener.
        listener.onNotificationPosted(new StatusBarNotification("com.example.chat", "com.example.chat", 1, null,
                0, 0, new Notification(), Process.myUserHandle(), null, 0));
        // Local broadcasts are delivered through the main looper, so it must be idled before the
        // receiver has run.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.example.chat", sent.get(0).getStringExtra("package"));
    }
}
