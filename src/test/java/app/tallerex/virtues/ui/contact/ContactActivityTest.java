/*
 * Runs the contact screen against the stub server in a separate process, then checks blank-field
 * validation and the failure path with no server running. Messages are sent both by the Send
 * button and by the message field's send action. The stub's printed lines show what arrived.
 */
package app.tallerex.virtues.ui.contact;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.view.inputmethod.EditorInfo;

import app.tallerex.virtues.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    private final ActivityController<ContactActivity> controller = Robolectric.buildActivity(ContactActivity.class);

    /**
     * Polls up to 1000 times, 10 ms apart, idling the main looper each time so runOnUiThread work
     * runs; after about 10 s it fails through the final assert.
     */
    private static void await(final BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Fixes three fields and varies the subject; the & in the message checks that encoding keeps
     * it inside its value.
     */
    private static ContactActivity fill(final ContactActivity activity, final String subject) {
        activity.subjectField.setText(subject);
        activity.nameField.setText("Ana");
        activity.emailField.setText("ana@example.org");
        activity.messageField.setText("Hi & bye");
        return activity;
    }

    @Test
    public void messagesReachTheServerAndCloseTheScreen() throws Exception {
        // The stub runs as a Java source file, so its path is relative to the working directory;
        // stderr is merged so one reader sees all output.
        final Process server = new ProcessBuilder("java", "stubs/ContactServer.java").redirectErrorStream(true).start();
        try {
            final BufferedReader output = new BufferedReader(new InputStreamReader(server.getInputStream()));
            // Waiting for the listening line makes sure the port is bound before the first POST.
            assertTrue(output.readLine().startsWith("listening"));

            final ContactActivity first = fill(controller.setup().get(), "Olá");
            first.findViewById(R.id.btSend).performClick();
            await(first::isFinishing);
            // The stub prints fields in arrival order; "Olá" checks that UTF-8 survives the round
            // trip.
            assertEquals("message: {assunto=Olá, nome=Ana, email=ana@example.org, mensagem=Hi & bye}", output.readLine());
            assertEquals(first.getString(R.string.contact_sent), ShadowToast.getTextOfLatestToast());

            // This screen is filled before rotation and sent after it, so the typed text must
            // survive the configuration change.
            final ActivityController<ContactActivity> rotated = Robolectric.buildActivity(ContactActivity.class).setup();
            fill(rotated.get(), "Second");
            final Configuration landscape = new Configuration(first.getResources().getConfiguration());
            landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
            final ContactActivity second = rotated.configurationChange(landscape).get();
            second.messageField.onEditorAction(EditorInfo.IME_ACTION_SEND);
            await(second::isFinishing);
            assertEquals("message: {assunto=Second, nome=Ana, email=ana@example.org, mensagem=Hi & bye}", output.readLine());
        } finally {
            // Stopping the server and waiting for it frees port 8765 for later runs.
            server.destroy();
            server.waitFor();
        }
    }

    @Test
    public void emptyFieldIsMarkedAndNothingIsSent() {
        // A subject of one space trims to empty. Only that field gets an error, and the progress
        // dialog never shows because validation returns first.
        final ContactActivity activity = fill(controller.setup().get(), " ");
        activity.findViewById(R.id.btSend).performClick();
        assertNotNull(activity.subjectField.getError());
        assertNull(activity.nameField.getError());
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void failureKeepsTheScreen() throws Exception {
        final ContactActivity activity = fill(controller.setup().get(), "Hello");
        // No server runs in this test, so the POST fails, the status stays 0, the failure toast
        // appears and the screen stays open.
        activity.findViewById(R.id.btSend).performClick();
        // The dialog is shown synchronously, before the thread starts.
        assertTrue(activity.progressDialog.isShowing());
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.contact_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
    }
}
