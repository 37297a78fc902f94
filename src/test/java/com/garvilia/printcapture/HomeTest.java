/*
 * Checks the home screen's buttons under Robolectric, starting from a fresh database with one
 * stored agent. The click helper returns the class of the screen a button started. The permission
 * test replays the system's answer through onRequestPermissionsResult, first a partial grant and
 * then a full one. The exit test checks that the user table is emptied and the screen finishes.
 */
package com.garvilia.printcapture;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garvilia.R;
import com.garvilia.printcapture.activities.AddClientActivity;
import com.garvilia.printcapture.activities.HomeActivity;
import com.garvilia.printcapture.activities.ManageProfileActivity;
import com.garvilia.printcapture.activities.SupportActivity;
import com.garvilia.printcapture.activities.UploadDataActivity;
import com.garvilia.printcapture.activities.UploadedReportActivity;
import com.garvilia.printcapture.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Home: its buttons open the app's screens; Add new client asks for storage first; Exit signs out. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        TestSupport.signIn();
        // setup() takes the activity through create, start and resume, so its views exist before
        // the buttons are clicked.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The app screen a click starts, or null (the system's permission request has no component). */
    private String click(int button) {
        home.findViewById(button).performClick();
        // getNextStartedActivity consumes the intent, so each call sees only what this click
        // started.
        Intent started = shadowOf(home).getNextStartedActivity();
        return started == null || started.getComponent() == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        assertEquals(ManageProfileActivity.class.getName(), click(R.id.btnManageProfile));
        assertEquals(UploadDataActivity.class.getName(), click(R.id.btnUploadData));
        assertEquals(UploadedReportActivity.class.getName(), click(R.id.btnDownloadReport));
        assertEquals(SupportActivity.class.getName(), click(R.id.btnSupport));

        // Support is built directly rather than from the intent, to check that its text equals the
        // support_text resource.
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        assertEquals(support.getString(R.string.support_text),
                ((TextView) support.findViewById(R.id.supportText)).getText().toString());
    }

    @Test
    public void addNewClientAsksForStorageFirst() {
        // This test grants no storage permission, so the click must yield a permission request
        // instead of a screen.
        assertNull(click(R.id.btnAddNewClient));
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(AppConstant.STORAGE_PERMISSIONS, request.requestedPermissions);

        // A mixed answer of granted and denied must start nothing.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertNull("a partly denied answer starts nothing", shadowOf(home).getNextStartedActivity());

        // The shadow application is granted the permissions as well, so any check of the current
        // state also passes. The all-granted answer must then open AddClientActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstant.STORAGE_PERMISSIONS);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(AddClientActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // With the permissions now held, the button opens the screen directly without a request.
        assertEquals(AddClientActivity.class.getName(), click(R.id.btnAddNewClient));
    }

    @Test
    public void exitSignsOutAndFinishes() {
        // Exit starts no screen. It must empty the user table and finish the activity.
        assertNull(click(R.id.btnExit));
        assertTrue(TestSupport.db().userDetailsDao().getUsers().blockingGet().isEmpty());
        assertTrue(home.isFinishing());
    }
}
