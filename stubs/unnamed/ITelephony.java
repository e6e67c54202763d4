// Stand-in for the phone's hidden telephony interface (com.android.internal.telephony.ITelephony),
// reached by reflection; the platform here no longer has its endCall(). The phone hands in its
// implementation; endCall() ends the call.
package unnamed;

public interface ITelephony {
    boolean endCall();
}
