/*
 * Turns phone-call broadcasts into showing and hiding the caller overlays run by
 * photo_Incoming_Service and photo_Outgoing_Service. Each onReceive reads the "Incoming" and
 * "Outgoing" switches from the "Caller_Screen" preferences. A new-outgoing-call broadcast starts
 * the outgoing service. Any other broadcast maps its phone-state extra to a TelephonyManager
 * state: idle or off-hook hides and stops overlays, and ringing starts the incoming service.
 * onCallStateChanged then compares that state with lastState to tell missed, answered and outgoing
 * calls apart, stopping services when a call ends. Static fields carry the call state from one
 * broadcast to the next, because instance fields are refilled on every onReceive.
 */
package brarazo.photocallerscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import java.util.Date;

import brarazo.photocallerscreen.service.photo_Incoming_Service;
import brarazo.photocallerscreen.service.photo_Outgoing_Service;

public class photo_PhonecallReceiver extends BroadcastReceiver {

    Context context;
    SharedPreferences preferences;
    SharedPreferences.Editor editor;
    /**
     * Reloaded from preferences on every broadcast; both default to false when the preference was
     * never written.
     */
    boolean incomingEnabled = false, outgoingEnabled = false;

    public static boolean callIdle;
    public static String callStatus;
    public static boolean outgoingCallInProgress,incomingCallStarted;
    /**
     * State from the last broadcast that got through onCallStateChanged. It starts at 0, which
     * equals CALL_STATE_IDLE, so a first idle broadcast is skipped there as a repeat.
     */
    public static int lastState;
    public static int currentState;

    private static Date callStartTime;
    private static String savedNumber;

    @Override
    public void onReceive(Context context, Intent intent) {

        this.context = context;
        preferences = this.context.getSharedPreferences("Caller_Screen",Context.MODE_PRIVATE);
        editor = preferences.edit();

        incomingEnabled = preferences.getBoolean("Incoming",false);
        outgoingEnabled = preferences.getBoolean("Outgoing",false);

        Log.e("Intent", "" + intent.getAction());
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            Log.e("Outgoing", "st");

            callStatus = "Outgoing...";
            // Kept statically so the number survives until later broadcasts; the ringing path
            // overwrites it in onCallStateChanged.
            savedNumber = intent.getExtras().getString(Intent.EXTRA_PHONE_NUMBER);
            // The OFFHOOK that follows then starts no second outgoing overlay.
            outgoingCallInProgress = true;
            if(outgoingEnabled) {
                incomingEnabled = false;
                Intent serviceIntent = new Intent(this.context, photo_Outgoing_Service.class);
                serviceIntent.putExtra("outgoing_number", savedNumber);
                // API 26 and later start the service with startForegroundService; older versions
                // use startService.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.context.startForegroundService(serviceIntent);
                } else {
                    this.context.startService(serviceIntent);
                }
            }
        } else {

            // The number extra can be null, for example when the broadcast does not include it,
            // and the ringing branch checks for that.
            String stateStr = intent.getExtras().getString(TelephonyManager.EXTRA_STATE);
            String number = intent.getExtras().getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
            Log.e("statestr",""+stateStr);
            // If stateStr is null, onCallStateChanged is never reached.
            int state = TelephonyManager.CALL_STATE_IDLE;

            if(stateStr != null) {
                Log.e("statestr","not null");
                if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                    // callIdle is true for idle and off-hook alike; only the ringing branch sets
                    // it false.
                    callIdle = true;
                    // Clearing the flag at idle lets the next off-hook start an outgoing overlay
                    // again.
                    outgoingCallInProgress = false;
                    state = TelephonyManager.CALL_STATE_IDLE;

                    currentState = TelephonyManager.CALL_STATE_IDLE;
                    Log.e("onreciver", "idele");
                    // The overlay view is hidden first, and the service is stopped only when that
                    // view exists and the feature is on.
                    if(incomingEnabled && photo_Incoming_Service.layoutRoot != null) {
                        photo_Incoming_Service.layoutRoot.setVisibility(View.GONE);
                        Intent serviceIntent = new Intent(this.context, photo_Incoming_Service.class);
                        serviceIntent.putExtra("stop",true);
                        this.context.stopService(serviceIntent);
                    }
                    if(outgoingEnabled && photo_Outgoing_Service.rootLayout != null) {
                        photo_Outgoing_Service.rootLayout.setVisibility(View.GONE);
                        Intent serviceIntent = new Intent(this.context, photo_Outgoing_Service.class);
                        serviceIntent.putExtra("stop",true);
                        this.context.stopService(serviceIntent);
                    }

                } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                    callIdle = true;
                    state = TelephonyManager.CALL_STATE_OFFHOOK;

                    currentState = TelephonyManager.CALL_STATE_OFFHOOK;
                    Log.e("onreciver", "ofbook");
                    // Answering an incoming call goes off-hook, so the incoming overlay is taken
                    // down here.
                    if(incomingEnabled && photo_Incoming_Service.layoutRoot != null) {
                        photo_Incoming_Service.layoutRoot.setVisibility(View.GONE);
                        Intent serviceIntent = new Intent(this.context, photo_Incoming_Service.class);
                        serviceIntent.putExtra("stop",true);
                        this.context.stopService(serviceIntent);
                    }
                    Log.e("otgoing",""+outgoingEnabled+outgoingCallInProgress);


                    // On API 26 and later, the outgoing overlay can also start from the OFFHOOK
                    // state, unless it follows ringing (an answered call). Here the number comes
                    // from EXTRA_INCOMING_NUMBER rather than from the outgoing-call extra.
                    if (!outgoingCallInProgress && lastState != TelephonyManager.CALL_STATE_RINGING
                            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        if (outgoingEnabled) {
                            incomingEnabled = false;
                            callStatus = "Outgoing...";
                            Intent serviceIntent = new Intent(this.context, photo_Outgoing_Service.class);
                            serviceIntent.putExtra("outgoing_number", number);
                            this.context.startForegroundService(serviceIntent);
                        }
                    }

                } else {
                    // Any state string other than idle or off-hook is treated as ringing.
                    callIdle = false;
                    Log.e("receiver", "call");
                    state = TelephonyManager.CALL_STATE_RINGING;
                    currentState = TelephonyManager.CALL_STATE_RINGING;

                    Log.e("CALL_STATE_RINGING", "CALL_STATE_RINGING");
                    callStatus = "Incoming...";
                    // With no number, no overlay starts, but the ringing state is still recorded
                    // by onCallStateChanged below.
                    if (number != null) {
                        Log.e("number ", "number " + number);

                        if (incomingEnabled) {
                            outgoingEnabled = false;
                            Intent serviceIntent = new Intent(this.context, photo_Incoming_Service.class);
                            serviceIntent.putExtra("incomingNumber", number);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                this.context.startForegroundService(serviceIntent);
                            } else {
                                this.context.startService(serviceIntent);
                            }
                        }
                    } else {
                        Log.e("number null", "number null");
                    }
                }

                // This runs after the overlay handling, so the lastState check in the off-hook
                // branch above still sees the previous broadcast's state.
                onCallStateChanged(context,state,number);
            }
        }
    }

    private void onCallStateChanged(Context context,int state,String number) {

        // Repeated broadcasts for the same state do nothing here; for example, a second RINGING
        // broadcast returns early and leaves lastState and callStartTime unchanged.
        if(lastState == state){
            return;
        }
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                incomingCallStarted = true;
                // Start time of the incoming call, taken at ringing rather than at answer.
                callStartTime = new Date();
                savedNumber = number;
                Log.e("incoming call started","incoming call started");

                if(savedNumber == null) {
                    Log.e("savedNumber null","savedNumber null");
                }
                else{
                    Log.e("savedNumber ","savedNumber "+savedNumber);
                    Log.e("in method","ringing");
                    // Only a service that onReceive did not just start for this call is stopped.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !incomingEnabled) {
                        Intent serviceIntent = new Intent(context, photo_Incoming_Service.class);
                        context.stopService(serviceIntent);
                    }
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                //Off-hook without ringing first means an outgoing call started
                if(lastState != TelephonyManager.CALL_STATE_RINGING){
                    incomingCallStarted = false;
                    callStartTime = new Date();
                    Log.e("in method","ofbbok");
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                //Went to idle- this is the end of a call. What type depends on previous state(s)
                Log.e("in method","idle");
                // The incoming service is stopped before the call type is judged, whatever that
                // type turns out to be.
                Intent serviceIntent = new Intent(context, photo_Incoming_Service.class);
                context.stopService(serviceIntent);

                // Trace: RINGING then IDLE is a missed call. RINGING, OFFHOOK, IDLE reaches the
                // next branch because incomingCallStarted is still true. OFFHOOK without ringing,
                // then IDLE, falls to the outgoing case.
                if(lastState ==TelephonyManager.CALL_STATE_RINGING){
                    Log.e("in method","onMissedCall");
                }
                else if(incomingCallStarted){
                    Log.e("in method","onIncomingCallEnded");
                }
                else{
                    Log.e("in method","onOutgoingCallEnded");
                    serviceIntent = new Intent(context, photo_Outgoing_Service.class);
                    context.stopService(serviceIntent);
                }
                // Both services are stopped again after the branch, so whichever kind of call
                // ended, neither keeps running.
                serviceIntent = new Intent(context, photo_Incoming_Service.class);
                context.stopService(serviceIntent);
                serviceIntent = new Intent(context, photo_Outgoing_Service.class);
                context.stopService(serviceIntent);
                break;

        }
        // Reached only when the state changed, so lastState always holds the last distinct state
        // seen.
        lastState = state;
    }

}
