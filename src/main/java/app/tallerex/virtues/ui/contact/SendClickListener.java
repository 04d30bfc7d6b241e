/*
 * Validates the contact form and sends it without blocking the UI thread. Each click reads four
 * fields and marks every blank one with an error; if any field is blank it stops there. Otherwise
 * it URL-encodes the fields into one body, shows the activity's progress dialog and POSTs the body
 * from a new thread. That thread turns the HTTP status into success or failure, then returns to
 * the UI thread to dismiss the dialog, show a toast, and close the screen only on success.
 */
package app.tallerex.virtues.ui.contact;

import android.app.ProgressDialog;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.tallerex.virtues.R;

/** Send click of the contact form: POSTs the filled form to contact_url. */
public class SendClickListener implements View.OnClickListener {
    private final ContactActivity activity;

    public SendClickListener(final ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // fields and keys are paired by index, so their order must stay in step.
        final AutoCompleteTextView[] fields =
                {activity.subjectField, activity.nameField, activity.emailField, activity.messageField};
        final String[] keys = {activity.subjectKey, "nome", "email", "mensagem"};
        final Uri.Builder form = new Uri.Builder();
        boolean filled = true;
        for (int i = 0; i < fields.length; i++) {
            // Values are trimmed, so a field holding only spaces counts as empty.
            final String value = fields[i].getText().toString().trim();
            // The loop does not stop at the first blank field, so every blank field gets its own
            // error in one click.
            if (value.isEmpty()) {
                fields[i].setError(activity.getString(R.string.field_required));
                filled = false;
            }
            form.appendQueryParameter(keys[i], value);
        }
        if (!filled) {
            return;
        }
        // The encoded query becomes the request body; the & in a message such as "Hi & bye" is
        // percent-encoded, so it cannot split the pair.
        final byte[] body = form.build().getEncodedQuery().getBytes(StandardCharsets.UTF_8);
        final String url = activity.getString(R.string.contact_url);
        final ProgressDialog dialog = activity.progressDialog;
        dialog.show();
        new Thread(() -> {
            // Stays 0 when anything throws, and 0 / 100 is 0, so a failed connection counts as not
            // sent.
            int status = 0;
            try {
                final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
                status = connection.getResponseCode();
                connection.disconnect();
            } catch (final Exception e) {
                e.printStackTrace();
            }
            // Any 2xx code counts as sent: 204 / 100 is 2, while 400 / 100 is 4.
            final boolean sent = status / 100 == 2;
            activity.runOnUiThread(() -> {
                dialog.dismiss();
                Toast.makeText(activity, sent ? R.string.contact_sent : R.string.contact_failed,
                        Toast.LENGTH_LONG).show();
                if (sent) {
                    activity.finish();
                }
            });
        }).start();
    }
}
