/*
 * Drives the Edit flow of a stored client from the profile list through the form, then the
 * left-hand fragment with one finger rescanned, then the right-hand fragment until the activity
 * finishes. After each save, stored() rereads the client's row. step() waits for the next fragment
 * to take the container. The folder path in SharedPreferenceManager is pointed away from the
 * client's folder, so a rescan written to the wrong place is caught.
 */
package com.garvilia.printcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvilia.FtrScanDemoUsbHostActivity;
import com.garvilia.R;
import com.garvilia.printcapture.activities.ManageProfileActivity;
import com.garvilia.printcapture.activities.UpdateClientActivity;
import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.fragments.UpdateLeftHandFragment;
import com.garvilia.printcapture.fragments.UpdateRightHandFragment;
import com.garvilia.printcapture.managers.SharedPreferenceManager;
import com.garvilia.printcapture.utils.AppConstant;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The row's Edit: the form, then the left and right hand, with a rescan into the client's folder. */
@RunWith(RobolectricTestRunner.class)
public class UpdateClientTest {

    @Before
    public void setUp() throws Exception {
        // Row 0 of the profile list, and the single expected row, assume no clients are left from
        // an earlier test.
        TestSupport.resetDatabase();
    }

    /**
     * The app does not update the test's own ClientDetails object, so this reads every client
     * again and keeps the one with the same user id. get() fails the test if that row is missing.
     */
    private static ClientDetails stored(ClientDetails client) {
        return TestSupport.db().clientDetailsDao().getClients().blockingGet().stream()
                .filter(c -> c.getUserId() == client.getUserId()).findFirst().get();
    }

    /**
     * The wait matches on the fragment's class, so the previous step's fragment still in
     * R.id.container does not end it.
     */
    private static Fragment step(UpdateClientActivity activity, Class<? extends Fragment> type) {
        TestSupport.waitFor(type.getSimpleName(), () -> type.isInstance(
                activity.getFragmentManager().findFragmentById(R.id.container)));
        return activity.getFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void editSavesFormThenRescansIntoClientFolder() throws Exception {
        ClientDetails client = TestSupport.insertClient("Ravi Kumar", "9000000001", AppConstant.imgNames);
        File folder = new File(client.getFolderPath());
        // Other files until LTL.png lies past the first 15 that listFiles returns.
        for (int i = 0; i < 300 && Arrays.asList(folder.list()).indexOf("LTL.png") < 15; i++) {
            TestSupport.png(new File(folder, i + "x.png"));
        }
        // The loop gives up after 300 extra files even if LTL.png is still among the first 15
        // names; this check then fails the test instead of going on without the condition.
        assertTrue("LTL.png past 15 files", Arrays.asList(folder.list()).indexOf("LTL.png") >= 15);
        // Values of 7 and 1 let the later asserts see the form save clear serverUserId to 0, and
        // the left hand's Save clear isFingerUploaded to 0.
        client.setServerUserId(7);
        client.setIsFingerUploaded(1);
        TestSupport.db().clientDetailsDao().updateClient(client);
        // The check after the rescan that nothing landed in this other folder shows that the scan
        // wrote into the client's own folder.
        File other = new File(Environment.getExternalStorageDirectory(), "other");
        other.mkdirs();
        SharedPreferenceManager.setFolderPath(other.getAbsolutePath());
        File ltl = new File(folder, "LTL.png");
        byte[] oldLtl = Files.readAllBytes(ltl.toPath());

        ManageProfileActivity profiles = Robolectric.buildActivity(ManageProfileActivity.class).setup().get();
        RecyclerView list = profiles.findViewById(R.id.searchList);
        ManageProfileTest.expectRows(list, "Ravi Kumar 9000000001");
        TestSupport.row(list, 0).findViewById(R.id.btnEdit).performClick();
        // The Edit click starts UpdateClientActivity with an intent carrying the client, and
        // building the activity from it fills the form checked below.
        Intent edit = shadowOf(profiles).getNextStartedActivity();
        UpdateClientActivity activity = Robolectric.buildActivity(UpdateClientActivity.class, edit).setup().get();
        EditText name = activity.findViewById(R.id.userEditText);
        EditText email = activity.findViewById(R.id.emailEditText);
        assertEquals("Ravi Kumar", name.getText().toString());
        assertEquals("9000000001@mail.example", email.getText().toString());
        assertEquals("9000000001", ((EditText) activity.findViewById(R.id.mobileEditText)).getText().toString());

        name.setText("Ravi K");
        email.setText("ravi@");
        // With "ravi@", the save is refused with a toast and the stored name stays "Ravi Kumar",
        // though the field already holds "Ravi K".
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals("Invalid email address.", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi Kumar", stored(client).getName());
        email.setText("ravi@mail.example");
        activity.findViewById(R.id.tvSave).performClick();
        assertEquals("Ravi K", stored(client).getName());
        assertEquals(0, stored(client).getServerUserId());

        Fragment left = step(activity, UpdateLeftHandFragment.class);
        // Slots are found by view ids 0 and 14, which the wait below names LTL and LLR; both
        // images must be drawn before the click.
        ImageView slot0 = left.getView().findViewById(0);
        ImageView slot14 = left.getView().findViewById(14);
        TestSupport.waitFor("LTL and LLR shown", () -> slot0.getDrawable() != null && slot14.getDrawable() != null);
        slot0.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("LTL", scan.getStringExtra(activity.getString(R.string.key_img_name)));
        ShadowActivity scanner =
                shadowOf(Robolectric.buildActivity(FtrScanDemoUsbHostActivity.class, scan).setup().get());
        // The scanner's result code and intent are handed back to the edit activity by hand, as
        // the framework would deliver them on return.
        shadowOf(activity).receiveResult(scan, scanner.getResultCode(), scanner.getResultIntent());
        assertFalse("LTL.png rescanned", Arrays.equals(oldLtl, Files.readAllBytes(ltl.toPath())));
        assertFalse("nothing in the old folder", new File(other, "LTL.png").exists());
        // After the rescan alone, isFingerUploaded is still 1; it reads 0 only after the left
        // hand's Save.
        assertEquals(1, stored(client).getIsFingerUploaded());
        left.getView().findViewById(R.id.btnSave).performClick();
        assertEquals(0, stored(client).getIsFingerUploaded());

        Fragment right = step(activity, UpdateRightHandFragment.class);
        ImageView rtl = right.getView().findViewById(0);
        TestSupport.waitFor("RTL shown", () -> rtl.getDrawable() != null);
        right.getView().findViewById(R.id.btnSave).performClick();
        assertTrue("finished", activity.isFinishing());
    }
}
