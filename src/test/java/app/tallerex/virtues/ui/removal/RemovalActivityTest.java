/*
 * Checks the removal dialog's texts and its two buttons: Redirect opens the store page, and Cancel
 * only closes the dialog.
 */
package app.tallerex.virtues.ui.removal;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.tallerex.virtues.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RemovalActivityTest {
    /**
     * JUnit makes a new instance per test, so each test gets a freshly set-up activity and a
     * cleared cancelled flag.
     */
    private final RemovalActivity activity = Robolectric.setupActivity(RemovalActivity.class);
    private boolean cancelled;

    /**
     * Opens the dialog with bt_removal and checks its title, message and button labels. It then
     * presses the given button and idles the looper so the click's queued work runs.
     */
    private AlertDialog press(final int button) {
        activity.findViewById(R.id.bt_removal).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.alert_download),
                ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(activity.getString(R.string.string_removal3),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(activity.getString(R.string.redirect), dialog.getButton(BUTTON_POSITIVE).getText().toString());
        assertEquals(activity.getString(android.R.string.cancel), dialog.getButton(BUTTON_NEGATIVE).getText().toString());
        // Set before the click, this flag records whether the dialog was cancelled rather than
        // just dismissed.
        dialog.setOnCancelListener(cancelledDialog -> cancelled = true);
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void redirectOpensTheStorePage() {
        press(BUTTON_POSITIVE);
        final Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the package name.
        assertEquals("market://details?id=app.tallerex.virtues", store.getDataString());
    }

    @Test
    public void cancelClosesTheDialogOnly() {
        // Cancel must close the dialog, run its cancel listener and start no activity.
        assertFalse(press(BUTTON_NEGATIVE).isShowing());
        assertTrue(cancelled);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
