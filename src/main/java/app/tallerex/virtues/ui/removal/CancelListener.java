/*
 * Dialog button listener that cancels the dialog, which also runs any cancel listener set on it.
 */
package app.tallerex.virtues.ui.removal;

import android.content.DialogInterface;

/** Negative action of a dialog: cancels it. */
public class CancelListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
