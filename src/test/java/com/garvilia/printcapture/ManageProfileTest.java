/*
 * Exercises the client list screen. Clients inserted through TestSupport appear in insertion
 * order, the search button filters by mobile number, an empty search is refused with a toast, and
 * each row's Delete removes both the row and the stored client. View opens a details screen whose
 * image list counts the files in the client's folder. Rows are checked only through expectRows,
 * which polls until the rendered text matches.
 */
package com.garvilia.printcapture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garvilia.R;
import com.garvilia.printcapture.activities.ManageProfileActivity;
import com.garvilia.printcapture.activities.ViewDetailsActivity;
import com.garvilia.printcapture.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Manage Profile: the client list, its search, and each row's Delete and View. */
@RunWith(RobolectricTestRunner.class)
public class ManageProfileTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetDatabase();
    }

    /**
     * Joins each row's name and mobile as "name mobile" with "|" between rows, so two rows give "A
     * 1|B 2" and an empty adapter gives "". It returns null as soon as a row has no bound view,
     * which never equals an expected string and keeps the wait going.
     */
    static String rows(RecyclerView list) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = TestSupport.row(list, i);
            if (row == null) {
                return null;
            }
            text.append(i > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.name)).getText())
                    .append(' ').append(((TextView) row.findViewById(R.id.mobile)).getText());
        }
        return text.toString();
    }

    static void expectRows(RecyclerView list, String expected) {
        // Polls for up to 20 s until the rendered rows equal the expected text.
        TestSupport.waitFor("rows " + expected, () -> expected.equals(rows(list)));
    }

    private static void search(ManageProfileActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        activity.findViewById(R.id.btnSearch).performClick();
    }

    @Test
    public void listsSearchesAndDeletesClients() throws Exception {
        TestSupport.insertClient("Ravi Kumar", "9000000001");
        TestSupport.insertClient("Meena Shah", "9000000002");
        ManageProfileActivity activity = Robolectric.buildActivity(ManageProfileActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.searchList);
        View noData = activity.findViewById(R.id.nodatafound);
        expectRows(list, "Ravi Kumar 9000000001|Meena Shah 9000000002");

        // An empty query is refused with a toast and leaves the list as it was.
        search(activity, "");
        assertEquals("Please enter user name or mobile number.", ShadowToast.getTextOfLatestToast());
        search(activity, "9000000002");
        expectRows(list, "Meena Shah 9000000002");
        // A number that matches nothing empties the list and shows the no-data view; the next
        // matching search must hide that view again.
        search(activity, "9999999999");
        expectRows(list, "");
        assertEquals(View.VISIBLE, noData.getVisibility());
        search(activity, "9000000001");
        expectRows(list, "Ravi Kumar 9000000001");
        assertEquals(View.GONE, noData.getVisibility());

        // Each delete must update both the list and the table; removing the last row brings the
        // no-data view back.
        TestSupport.row(list, 0).findViewById(R.id.btnDelete).performClick();
        expectRows(list, "Meena Shah 9000000002");
        assertEquals(1, TestSupport.db().clientDetailsDao().getClients().blockingGet().size());
        TestSupport.row(list, 0).findViewById(R.id.btnDelete).performClick();
        expectRows(list, "");
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(0, TestSupport.db().clientDetailsDao().getClients().blockingGet().size());
    }

    @Test
    public void viewShowsClientAndEveryFileOfItsFolder() throws Exception {
        // The client is stored with one PNG file in its folder for each name in
        // AppConstant.imgNames.
        TestSupport.insertClient("Ravi Kumar", "9000000001", AppConstant.imgNames);
        ManageProfileActivity activity = Robolectric.buildActivity(ManageProfileActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.searchList);
        expectRows(list, "Ravi Kumar 9000000001");

        // View passes the client by intent. A details screen built from that intent must show the
        // stored name and mobile and the email that insertClient made from the mobile.
        TestSupport.row(list, 0).findViewById(R.id.btnView).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), started.getComponent().getClassName());
        ViewDetailsActivity details = Robolectric.buildActivity(ViewDetailsActivity.class, started).setup().get();
        assertEquals("Ravi Kumar", ((TextView) details.findViewById(R.id.name)).getText().toString());
        assertEquals("9000000001", ((TextView) details.findViewById(R.id.mobile)).getText().toString());
        assertEquals("9000000001@mail.example", ((TextView) details.findViewById(R.id.email)).getText().toString());
        // 30 files: more than the 15 an earlier readAllFilesInFolder stopped at.
        assertEquals(30, ((RecyclerView) details.findViewById(R.id.images)).getAdapter().getItemCount());
    }
}
