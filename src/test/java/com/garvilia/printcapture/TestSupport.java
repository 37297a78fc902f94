/*
 * Shared helpers for the Robolectric screen tests: polling the main looper until a condition
 * holds, waiting for the backend's port, resetting and reaching the ScanDataBase singleton, and
 * seeding it with an agent row or with a client that has image files. Tests call resetDatabase
 * first in setUp, so that db() builds a new instance for the current test application. The seeded
 * values are the ones the tests assert against.
 */
package com.garvilia.printcapture;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvilia.printcapture.db.ClientDetails;
import com.garvilia.printcapture.db.ScanDataBase;
import com.garvilia.printcapture.db.UserDetails;
import com.garvilia.printcapture.utils.AppConstant;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Helpers shared by the screen tests. */
public final class TestSupport {

    /**
     * Fixed PNG bytes that png() writes wherever a picture file is needed.
     */
    private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAAB"
            + "CAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private TestSupport() {
    }

    /** Runs the main looper (and its frames) until the condition holds or 20 s pass. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is 20 s of wall-clock time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Advances the paused main looper by 20 ms each round so posted work and frames run;
            // background threads get real time from the sleep below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a success on the last round still
            // returns; after the deadline the test fails with the description.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the backend stand-in, started by the build, answers on its port. */
    public static void awaitBackend() {
        // The port comes from the https.proxyPort system property; if it is missing, parseInt
        // throws.
        int port = Integer.parseInt(System.getProperty("https.proxyPort"));
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            // A successful connect is enough, and try-with-resources closes the socket at once.
            try (Socket socket = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                // Retries every 200 ms for up to 30 s, then fails with the port in the message.
                assertTrue("backend stand-in not up on port " + port, System.currentTimeMillis() < end);
                try {
                    Thread.sleep(200);
                } catch (InterruptedException ie) {
                    throw new AssertionError(ie);
                }
            }
        }
    }

    public static File backendData() {
        // The directory named by the backend.data system property, where RegistrationTest finds
        // enquiries.jsonl.
        return new File(System.getProperty("backend.data"));
    }

    public static ScanDataBase db() {
        // After a reset, getInstance builds a new database for the current application.
        return ScanDataBase.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Each test gets a fresh application and so a fresh database file: drop the old instance. */
    public static void resetDatabase() throws Exception {
        // INSTANCE is private, so reflection is used to close the old database and set the field
        // to null.
        Field field = ScanDataBase.class.getDeclaredField("INSTANCE");
        field.setAccessible(true);
        ScanDataBase old = (ScanDataBase) field.get(null);
        if (old != null) {
            old.close();
        }
        field.set(null, null);
    }

    /**
     * Stores one agent row with fixed values that tests compare against, such as agent id "101"
     * and software code "SW01".
     */
    public static UserDetails signIn() {
        UserDetails user = new UserDetails();
        user.setAgentId("101");
        user.setFranchiseCode("FR01");
        user.setSoftwareCode("SW01");
        user.setAreaAgent("North");
        user.setName("Asha Rao");
        db().userDetailsDao().insertUser(user);
        return user;
    }

    public static File png(File file) throws Exception {
        return Files.write(file.toPath(), PNG).toFile();
    }

    /** Stores a client as AddClientFragment does, then fills its dmit_<id> folder, last name first. */
    public static ClientDetails insertClient(String name, String mobile, String... images) throws Exception {
        ClientDetails client = new ClientDetails();
        client.setName(name);
        client.setMobile(mobile);
        client.setEmailId(mobile + "@mail.example");
        client.setAddress("12 Lake Road");
        client.setGender("M");
        client.setDOB("1990-3-5");
        client.setAgentId("101");
        client.setFranchiseCode("FR01");
        // The id returned by insertClient becomes the user id, and that id names the folder, so
        // the row is inserted first and updated with its paths once they are known.
        client.setUserId((int) db().clientDetailsDao().insertClient(client));
        File root = Environment.getExternalStorageDirectory();
        File folder = new File(root, AppConstant.PRE_NAME + client.getUserId());
        folder.mkdirs();
        // Writing from the last name to the first makes file creation order the reverse of the
        // given order.
        for (int i = images.length - 1; i >= 0; i--) {
            png(new File(folder, images[i] + ".png"));
        }
        // The profile picture, pic<id>.png, sits in the storage root, outside the client folder,
        // so it is not among that folder's files.
        File pic = png(new File(root, "pic" + client.getUserId() + ".png"));
        client.setFolderPath(folder.getAbsolutePath());
        client.setCustomePic(pic.getAbsolutePath());
        db().clientDetailsDao().updateClient(client);
        return client;
    }

    public static View row(RecyclerView list, int position) {
        // Null when the row at that position has no bound view yet; ManageProfileTest treats null
        // as not ready.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }
}
