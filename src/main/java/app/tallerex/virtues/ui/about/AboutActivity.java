/*
 * Shows a static about screen whose action-bar up arrow behaves like the back key. A portrait or
 * landscape change inflates the same layout again, so resources for the new orientation apply
 * without recreating the activity.
 */
package app.tallerex.virtues.ui.about;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import app.tallerex.virtues.R;

public class AboutActivity extends AppCompatActivity {

    public AboutActivity() {
        super();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only the two orientation values rebuild the view; any other value leaves the current
        // layout in place.
        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT: {

                setContentView(R.layout.activity_about);

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                break;
            }
        }


    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        // Every item reports handled, but only the home arrow acts.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }
}
