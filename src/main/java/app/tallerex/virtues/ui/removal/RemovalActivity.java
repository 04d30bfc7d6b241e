/*
 * Shows a removal screen whose button, with this activity as its click listener, opens a dialog
 * that has a redirect button backed by OpenStoreListener and a cancel button backed by
 * CancelListener.
 */
package app.tallerex.virtues.ui.removal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.tallerex.virtues.R;

public class RemovalActivity extends AppCompatActivity implements View.OnClickListener {

    public RemovalActivity() {
        super();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_removal);

    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Either orientation inflates the layout again so the resources for the new orientation
        // apply.
        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT: {

                setContentView(R.layout.activity_removal);
                break;
            }
        }

    }

    @Override
    public void onClick(final View v) {

        // Clicks from other views are ignored, and a new dialog is built on each click.
        if (v.getId() == R.id.bt_removal) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(R.string.string_removal3);
            builder.setTitle(R.string.alert_download);
            builder.setPositiveButton(R.string.redirect, new OpenStoreListener(builder));

            final CancelListener cancelListener = new CancelListener();
            builder.setNegativeButton(android.R.string.cancel, cancelListener);
            builder.create().show();
        }

    }
}
