// Stand-in for the phone's hidden telephony interface (ITelephony), reached by reflection. The
// phone hands in its implementation; a() ends the call.
package unnamed;

public interface ok {
    boolean a();
}
