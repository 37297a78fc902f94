/*
 * Submits the sign-up form to the backend reached through the proxy port, then checks the result
 * both on screen and in the backend's data file. An email made unique with System.nanoTime lets
 * the test find its own line in enquiries.jsonl even if earlier runs added lines. The bad-email
 * case never reaches the network, which the test shows by no dialog having been opened.
 */
package com.garvilia.printcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import com.garvilia.R;
import com.garvilia.printcapture.activities.SignUpStepOneActivity;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Registration: an enquiry is sent to the backend, which keeps it. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
    }

    private static SignUpStepOneActivity submit(String email) {
        // Name, mobile and address are fixed, so only the email differs between tests; the Sign Up
        // tap then sends or refuses the form.
        SignUpStepOneActivity activity = Robolectric.buildActivity(SignUpStepOneActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.userEditText)).setText("Riya Sen");
        ((EditText) activity.findViewById(R.id.emailEditText)).setText(email);
        ((EditText) activity.findViewById(R.id.mobileEditText)).setText("9876500199");
        ((EditText) activity.findViewById(R.id.addressEditText)).setText("7 Park Street Kolkata");
        activity.findViewById(R.id.tvSignUp).performClick();
        return activity;
    }

    @Test
    public void enquiryIsKeptAndOkFinishes() throws Exception {
        TestSupport.awaitBackend();
        String email = "riya." + System.nanoTime() + "@example.in";
        SignUpStepOneActivity activity = submit(email);
        // A ProgressDialog is itself an AlertDialog, so it is skipped while waiting for the result
        // alert.
        TestSupport.waitFor("alert", () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
        });

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().startsWith("Registration is successful"));
        // The screen must not close when the alert appears, only after OK is tapped.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor("screen finished", activity::isFinishing);

        Path enquiries = TestSupport.backendData().toPath().resolve("enquiries.jsonl");
        // Reads every line and keeps the first one that holds this run's email, or "" if none
        // does. The assertion below then shows that line as its failure message.
        String kept = Files.readAllLines(enquiries, StandardCharsets.UTF_8).stream()
                .filter(line -> line.contains(email)).findFirst().orElse("");
        assertTrue(kept, kept.contains("\"Name\":\"Riya Sen\"") && kept.contains("9876500199"));
    }

    @Test
    public void badEmailToastsAndSendsNothing() {
        submit("riya.example.in");
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        // A request always opens the progress dialog first: none means nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
