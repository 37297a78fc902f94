/*
 * Drives the add-client screen end to end under Robolectric. The form fragment refuses a missing
 * picture and a malformed email; a valid submission stores one client row and moves on to the
 * left-hand and then the right-hand capture fragments. Each test starts from a fresh database with
 * a stored agent and storage permissions granted. The helpers share the activity field and always
 * read the current fragment from the container after idling the main looper, so each step sees the
 * fragment the previous click left.
 */
package com.garvilia.printcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.garvilia.FtrScanDemoUsbHostActivity;
import com.garvilia.R;
import com.garvilia.printcapture.activities.AddClientActivity;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.fragments.LeftHandFragment;
import com.garvilia.printcapture.fragments.RightHandFragment;
import com.garvilia.printcapture.managers.SharedPreferenceManager;
import com.garvilia.printcapture.utils.AppConstant;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Add client: the form with its picture, then the left and right hand captured through the scanner. */
@RunWith(RobolectricTestRunner.class)
public class AddClientTest {

    private AddClientActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        TestSupport.signIn();
        // The grant is in place before the activity is built, so the screen starts with storage
        // access already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(AppConstant.STORAGE_PERMISSIONS);
        activity = Robolectric.buildActivity(AddClientActivity.class).setup().get();
    }

    private Fragment shown() {
        // Fragment transactions posted by earlier clicks run only when the main looper is idled;
        // without this the previous fragment could still be returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    private List<ClientDetails> clients() {
        return TestSupport.db().clientDetailsDao().getClients().blockingGet();
    }

    /**
     * Taps the profile picture, chooses entry 1 of the chooser dialog and checks that this starts
     * a GET_CONTENT pick. It then answers with a small PNG written to the cache directory.
     */
    private void pickPicture() throws Exception {
        File png = TestSupport.png(new File(activity.getCacheDir(), "picked.png"));
        shown().getView().findViewById(R.id.profilePic).performClick();
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(chooser).clickOnItem(1);
        IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The file's URI is fed back as a RESULT_OK answer to the exact pick intent, as the system
        // picker would return it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    private void fill(String name, String email, String mobile, String address) {
        // Enters the four fields on whichever form is shown now and taps Save; checking the
        // outcome is left to the caller.
        Fragment form = shown();
        ((EditText) form.getView().findViewById(R.id.userEditText)).setText(name);
        ((EditText) form.getView().findViewById(R.id.emailEditText)).setText(email);
        ((EditText) form.getView().findViewById(R.id.mobileEditText)).setText(mobile);
        ((EditText) form.getView().findViewById(R.id.addressEditText)).setText(address);
        form.getView().findViewById(R.id.tvSave).performClick();
    }

    /** Taps slot 0, runs the real scanner with the started intent and feeds its result back. */
    private File scanSlotZero(String expectedName, String folder) {
        Fragment hand = shown();
        // In the hand fragments the capture slot has view id 0, and the same id is used to find
        // its ImageView below.
        hand.getView().findViewById(0).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The tap must start the scanner activity and pass the expected image name under the
        // key_img_name extra.
        assertEquals(FtrScanDemoUsbHostActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(expectedName, started.intent.getStringExtra(activity.getString(R.string.key_img_name)));

        // The scanner is built from the exact started intent. It must finish at once with
        // RESULT_OK and a path equal to folder/<name>.png, for example folder/LTL.png, that exists
        // as a file.
        Activity scanner = Robolectric.buildActivity(FtrScanDemoUsbHostActivity.class, started.intent).setup().get();
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        File image = new File(result.getStringExtra(activity.getString(R.string.file_path)));
        assertEquals(new File(folder, expectedName + ".png"), image);
        assertTrue(image.isFile());

        // Hands the scanner's result back under the original request. The slot's drawable appears
        // later, so the test polls rather than checking at once.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, result);
        ImageView slot = hand.getView().findViewById(0);
        TestSupport.waitFor(expectedName + " shown in its slot", () -> slot.getDrawable() != null);
        return image;
    }

    @Test
    public void formRefusesMissingPictureAndBadEmail() throws Exception {
        fill("Ravi", "ravi@example.com", "9876543210", "1 Main Road");
        // Without a picture the form is refused even though every field is valid.
        assertEquals("Profile Pic is not Selected.", ShadowToast.getTextOfLatestToast());

        pickPicture();
        // Once a picture is chosen, an email without an @ is refused. Neither attempt may store a
        // row.
        fill("Ravi", "ravi-at-example", "9876543210", "1 Main Road");
        assertEquals("Invalid email address.", ShadowToast.getTextOfLatestToast());
        assertTrue(clients().isEmpty());
    }

    @Test
    public void addClientThenCaptureBothHands() throws Exception {
        pickPicture();
        fill("Ravi Kumar", "ravi@example.com", "9876543210", "1 Main Road");

        List<ClientDetails> rows = clients();
        assertEquals(1, rows.size());
        ClientDetails client = rows.get(0);
        // Agent id and software code must come from the user row that TestSupport.signIn stored.
        assertEquals("101", client.getAgentId());
        assertEquals("SW01", client.getSoftwareCode());
        File pic = new File(client.getCustomePic());
        // The chosen picture is expected to be copied into the app's files directory.
        assertEquals(activity.getFilesDir(), pic.getParentFile());
        assertTrue(pic.isFile());
        // The folder is external storage plus "/dmit_" plus the new row's id, so id 1 gives
        // .../dmit_1. It must exist, and the same path must also be saved in shared preferences.
        String folder = Environment.getExternalStorageDirectory() + "/dmit_" + client.getUserId();
        assertEquals(folder, client.getFolderPath());
        assertTrue(new File(folder).isDirectory());
        assertEquals(folder, SharedPreferenceManager.getFolderPath());

        // Saving the form replaces it with the left-hand fragment, where slot 0 is named LTL.
        assertTrue(shown() instanceof LeftHandFragment);
        scanSlotZero("LTL", folder);
        shown().getView().findViewById(R.id.btnSave).performClick();

        assertTrue(shown() instanceof RightHandFragment);
        scanSlotZero("RTL", folder);
        // The activity stays open after the right-hand scan and finishes only on the right hand's
        // Save.
        assertFalse(activity.isFinishing());
        shown().getView().findViewById(R.id.btnSave).performClick();
        assertTrue(activity.isFinishing());
    }
}
