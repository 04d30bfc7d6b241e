/*
 * Collects a name, e-mail, subject and message in a form whose send button gets a
 * SendClickListener holding this activity, which can reach the public fields and progress dialog.
 * setupContactViews must run after each setContentView, because it looks up the current views and
 * attaches listeners to them. The rotation handler rebuilds the layout, reruns it and carries the
 * typed text across.
 */
package app.tallerex.virtues.ui.contact;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import app.tallerex.virtues.R;

public class ContactActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public final String subjectKey = "assunto";
    public AutoCompleteTextView subjectField;
    public AutoCompleteTextView nameField;
    public AutoCompleteTextView emailField;
    public AutoCompleteTextView messageField;
    public ProgressDialog progressDialog;

    public ContactActivity() {
        super();
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setupContactViews();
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

        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT: {

                // The typed text moves to the new fields.
                final SparseArray<Parcelable> fieldStates = new SparseArray<>();
                // Saving must happen before setContentView discards the old views. The state is
                // keyed by view ID, so the restore below only works once the new layout with the
                // same IDs is in place.
                findViewById(android.R.id.content).saveHierarchyState(fieldStates);

                setContentView(R.layout.activity_contact);

                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                setupContactViews();

                findViewById(android.R.id.content).restoreHierarchyState(fieldStates);

                break;
            }
        }


    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    /**
     * Rebinds every field to the views of the current layout and makes a fresh non-cancelable
     * sending dialog, replacing any earlier references.
     */
    public final void setupContactViews() {

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.string_sending));
        progressDialog.setCancelable(false);

        nameField = findViewById(R.id.edtName);
        emailField = findViewById(R.id.edtEmail);
        messageField = findViewById(R.id.edtText);

        subjectField = findViewById(R.id.edtSubject);
        Button sendButton = findViewById(R.id.btSend);

        sendButton.setOnClickListener(new SendClickListener(this));

        // The keyboard's send action in the message field clicks the send button, so both routes
        // take the same path. Other actions return false and keep their default handling.
        messageField.setOnEditorActionListener((textView, actionId, keyEvent) -> {
            boolean handled = false;
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendButton.performClick();
                handled = true;
            }
            return handled;
        });
    }
}
