/*
 * Reveals the static background view, looked up by id on each call, when the main screen's video
 * fails; the current layout must contain R.id.background.
 */
package app.tallerex.virtues.ui.main;

import android.app.Activity;

import app.tallerex.virtues.R;

/** Fallback of the main screen's video: showBackground() shows the static background instead. */
public class VideoErrorHandler {
    private final Activity activity;

    public VideoErrorHandler(final Activity activity) {
        this.activity = activity;
    }

    public final void showBackground() {
        ViewUtils.show(activity.findViewById(R.id.background));
    }
}
