/*
 * Checks the About screen in one pass: its text, a fresh layout after rotation, an Up button, and
 * that Up closes the screen.
 */
package app.tallerex.virtues.ui.about;

import static org.junit.Assert.*;

import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.tallerex.virtues.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void showsTheTextWithAnUpButtonThatCloses() {
        final ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        final AboutActivity activity = controller.get();
        final ViewGroup content = activity.findViewById(android.R.id.content);
        // The text is expected as the second child of the root layout in the content view.
        final ViewGroup layout = (ViewGroup) content.getChildAt(0);
        assertEquals(activity.getString(R.string.about_text), ((TextView) layout.getChildAt(1)).getText().toString());

        final Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // The same activity and content view are still in use, so a new root layout means the
        // screen re-inflated itself on rotation.
        assertNotSame(layout, content.getChildAt(0));
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // android.R.id.home is the Up button's item id.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(activity.isFinishing());
    }
}
