package unnamed;

import brarazo.photocallerscreen.R;

final class ResourceIds {
    static final class TransitionAlphaKey {
        // View.setTag(int, Object) takes only app resource ids as keys
        static final int transitionAlpha = R.id.transition_alpha;
    }
}
