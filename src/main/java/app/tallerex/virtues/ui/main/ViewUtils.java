/*
 * Makes a view visible; a null view throws NullPointerException.
 */
package app.tallerex.virtues.ui.main;

import android.view.View;

public class ViewUtils {
    /** Shows the given view. */
    public static void show(final View view) {
        view.setVisibility(View.VISIBLE);
    }
}
