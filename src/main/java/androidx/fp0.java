package androidx;

import android.content.DialogInterface;

/** Negative action of a dialog (action 1): cancels it. */
public class fp0 implements DialogInterface.OnClickListener {
    public fp0(final int action) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        dialog.cancel();
    }
}
