package androidx;

import android.view.View;

public class xx {
    /** Shows the given view. */
    public static void t(final View view) {
        view.setVisibility(View.VISIBLE);
    }
}
