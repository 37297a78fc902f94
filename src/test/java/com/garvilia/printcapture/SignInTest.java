/*
 * Drives the sign-in screen against the backend. Valid credentials must store the agent details
 * and open Home. A wrong password must show an alert and store nothing. Blank fields or no network
 * must stop before any request is sent. Each test starts with an empty database, so any user row
 * can only come from the sign-in under test.
 */
package com.garvilia.printcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.garvilia.R;
import com.garvilia.printcapture.activities.HomeActivity;
import com.garvilia.printcapture.activities.SignInActivity;
import com.garvilia.printcapture.db.UserDetails;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in: the agent's credentials are checked by the backend and the agent's row is kept. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
    }

    private static SignInActivity submit(String code, String user, String password) {
        // Builds a fresh activity; the four-argument overload reuses one, so several submissions
        // can run on the same screen.
        SignInActivity activity = Robolectric.buildActivity(SignInActivity.class).setup().get();
        return submit(activity, code, user, password);
    }

    private static SignInActivity submit(SignInActivity activity, String code, String user, String password) {
        ((EditText) activity.findViewById(R.id.codeEditText)).setText(code);
        ((EditText) activity.findViewById(R.id.franchaiseEditText)).setText(user);
        ((EditText) activity.findViewById(R.id.AgentIdEditText)).setText(password);
        // The three values fill the code, user-name and password fields in that order before the
        // sign-in button is tapped.
        activity.findViewById(R.id.tvSignUp).performClick();
        return activity;
    }

    @Test
    public void knownAgentIsStoredAndGoesHome() {
        // Blocks until the backend accepts connections, so a real request can be answered.
        TestSupport.awaitBackend();
        SignInActivity activity = submit("FR01", "agent1", "secret1");
        // peekNextStartedActivity leaves the intent in place, so the get below can still read it.
        TestSupport.waitFor("Home started", () -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The stored row must hold the agent's details from the backend together with the typed
        // user name.
        UserDetails user = TestSupport.db().userDetailsDao().getUser().blockingGet();
        assertEquals("101", user.getAgentId());
        assertEquals("FR01", user.getFranchiseCode());
        assertEquals("SW01", user.getSoftwareCode());
        assertEquals("North", user.getAreaAgent());
        assertEquals("Asha Rao", user.getName());
        assertEquals("agent1", user.getUserName());
    }

    @Test
    public void wrongPasswordAlertsAndStoresNothing() {
        TestSupport.awaitBackend();
        SignInActivity activity = submit("FR01", "agent1", "wrong");
        // Skips the progress dialog, which is also an AlertDialog, and waits for the result alert.
        TestSupport.waitFor("alert", () -> {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            return dialog != null && !(dialog instanceof ProgressDialog) && dialog.isShowing();
        });

        assertEquals("Wrong credential, please try again",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // After a failed sign-in the user table stays empty, no screen is started and the activity
        // stays open.
        assertNull(TestSupport.db().userDetailsDao().getUser().blockingGet());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void blankFieldsAndNoNetworkStopBeforeSending() {
        // Each blank field is refused on its own, in the order code, user name, password, each
        // with its own toast.
        SignInActivity activity = submit("", "agent1", "secret1");
        assertEquals("Franchise Code is not blank", ShadowToast.getTextOfLatestToast());
        submit(activity, "FR01", "", "secret1");
        assertEquals("User Name is not blank", ShadowToast.getTextOfLatestToast());
        submit(activity, "FR01", "agent1", "");
        assertEquals("Password is not blank", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network must make the screen report no internet connection instead of
        // sending.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(activity, "FR01", "agent1", "secret1");
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());

        // Every sign-in request opens the progress dialog first: none means nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(TestSupport.db().userDetailsDao().getUser().blockingGet());
    }
}
