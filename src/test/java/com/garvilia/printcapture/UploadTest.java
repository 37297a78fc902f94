/*
 * Tests the pending-upload screen against a running backend. One case follows an upload into the
 * stored row, the backend's media folder, the screen's alert and the uploaded report. The other
 * checks the refusals for no network and for a client without files. Outcomes appear after the
 * click, so they are polled with TestSupport.waitFor.
 */
package com.garvilia.printcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvilia.R;
import com.garvilia.printcapture.activities.UploadDataActivity;
import com.garvilia.printcapture.activities.UploadedReportActivity;
import com.garvilia.printcapture.db.ClientDetails;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Upload data: a pending client's record, picture and finger images reach the backend. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
        TestSupport.awaitBackend();
    }

    private static View row(UploadDataActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.searchList);
        // A position may not have a view yet, so it is polled until one exists; the second lookup
        // returns that view.
        TestSupport.waitFor("row " + position, () -> TestSupport.row(list, position) != null);
        return TestSupport.row(list, position);
    }

    @Test
    public void uploadSendsRecordPictureAndFingersThenMovesClientToReport() throws Exception {
        // The client's folder holds LTL.png and RTL.png beside the picture named by
        // getCustomePic().
        ClientDetails client = TestSupport.insertClient("Ravi", "9000000001", "LTL", "RTL");
        UploadDataActivity activity = Robolectric.buildActivity(UploadDataActivity.class).setup().get();

        row(activity, 0).findViewById(R.id.btnUpload).performClick();

        // Not getUploadedClients(1): it also matches serverUserId 1, set before the fingers are sent.
        TestSupport.waitFor("client marked uploaded", () ->
                TestSupport.db().clientDetailsDao().getClientsForUpload(0).blockingGet().isEmpty());
        ClientDetails stored = TestSupport.db().clientDetailsDao().getUploadedClients(1).blockingGet().get(0);
        // A positive id shows the backend's answer was stored; Backend numbers customers from one
        // above the highest id it has seen.
        assertTrue(stored.getServerUserId() > 0);
        assertEquals(1, stored.getIsFingerUploaded());
        // Backend.upload writes each file under <data>/media/<customer id>.
        File media = new File(TestSupport.backendData(), "media/" + stored.getServerUserId());
        TestSupport.waitFor("picture stored", () -> new File(media, new File(client.getCustomePic()).getName()).isFile());
        String[] held = media.list();
        // Sorting makes the comparison independent of the order File.list returns.
        Arrays.sort(held);
        assertEquals("[LTL.png, RTL.png, " + new File(client.getCustomePic()).getName() + "]", Arrays.toString(held));

        TestSupport.waitFor("pending list empty", () ->
                activity.findViewById(R.id.nodatafound).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.searchList)).getAdapter().getItemCount());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The count is 2 because this is the multi-file request's message, which carried only
        // LTL.png and RTL.png. The picture went in its own request.
        assertEquals("Stored 2 file(s) for customer " + stored.getServerUserId(), shadowOf(alert).getMessage().toString());

        UploadedReportActivity report = Robolectric.buildActivity(UploadedReportActivity.class).setup().get();
        RecyclerView reported = report.findViewById(R.id.searchList);
        TestSupport.waitFor("report lists the client", () -> reported.getAdapter().getItemCount() == 1);
    }

    @Test
    public void uploadStopsWithoutNetworkOrFiles() throws Exception {
        // Meena has a finger image and Empty has none. The first click is made offline and the
        // second online, so each refusal has a single cause.
        TestSupport.insertClient("Meena", "9000000002", "LTL");
        ClientDetails empty = TestSupport.insertClient("Empty", "9000000003");
        empty.setServerUserId(5);
        TestSupport.db().clientDetailsDao().updateClient(empty);
        UploadDataActivity activity = Robolectric.buildActivity(UploadDataActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        row(activity, 0).findViewById(R.id.btnUpload).performClick();
        assertEquals("Please Check your internet connection.", ShadowToast.getTextOfLatestToast());

        // The saved network is restored, so the second refusal can only come from the missing
        // files.
        shadowOf(cm).setActiveNetworkInfo(network);
        row(activity, 1).findViewById(R.id.btnUpload).performClick();
        // showedToast searches every toast shown, not only the latest.
        assertTrue(ShadowToast.showedToast("No file exist"));
        // Neither refusal leaves a client marked as uploaded.
        assertEquals(0, TestSupport.db().clientDetailsDao().getUploadedClients(1).blockingGet().size());
    }
}
