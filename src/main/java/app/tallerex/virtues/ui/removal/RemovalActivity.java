package app.tallerex.virtues.ui.removal;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.fp0;
import androidx.n3;
import androidx.q3;
import androidx.s5;
import androidx.sq;
import androidx.t3;

import app.tallerex.virtues.R;

public class RemovalActivity extends s5 implements View.OnClickListener {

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

        // Only bt_removal is handled. Clicks on other views do nothing.
        if (v.getId() == R.id.bt_removal) {

            // The message, title and buttons are all set before the dialog is created.
            final t3 builder = new t3(this);

            builder.y = 4;
            final n3 params = (n3) builder.x;
            params.d = params.a.getText(R.string.string_removal3);
            builder.m(R.string.alert_download);
            builder.A = sq.a.redirect;
            // The positive action is given the builder itself.
            builder.k(new q3(builder, 0));

            final fp0 cancelListener = new fp0(1);
            final n3 cancelParams = (n3) builder.x;
            // The cancel button uses the platform's localized Cancel label.
            cancelParams.i = cancelParams.a.getText(android.R.string.cancel);
            ((n3) builder.x).j = cancelListener;
            // The dialog is created and shown at once, and no reference to it is kept.
            builder.g().show();
        }

    }
}
