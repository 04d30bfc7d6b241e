package androidx;

import android.app.Activity;

import app.tallerex.virtues.R;

/** Fallback of the main screen's video (action 2): h() shows the static background instead. */
public class rn {
    private final Activity activity;

    public rn(final int action, final Activity activity) {
        this.activity = activity;
    }

    public final void h() {
        xx.t(activity.findViewById(R.id.background));
    }
}
