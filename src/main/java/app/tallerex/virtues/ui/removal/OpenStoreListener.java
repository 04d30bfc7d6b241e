package app.tallerex.virtues.ui.removal;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/** Positive action of the removal dialog: opens this app's store page. */
public class OpenStoreListener implements DialogInterface.OnClickListener {
    private final AlertDialog.Builder builder;

    public OpenStoreListener(final AlertDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The context comes from the builder, so the listener needs no other reference to start
        // the page.
        final Context context = builder.getContext();
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
