/*
 * Resolves the package's launcher from the manifest and starts it. It checks that the application
 * is MyApp, that the launcher is the sign-in screen, and that its toolbar title reads "Sign In".
 */
package com.garvilia.printcapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.garvilia.R;
import com.garvilia.printcapture.activities.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start: the manifest's launcher opens with its toolbar, after the application MyApp. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherOpensSignInWithToolbar() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        // Asking the package manager instead of naming a class makes the test follow whichever
        // activity the manifest marks as launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garvilia");
        // The manifest gives only a class name, so the class is loaded by reflection with an
        // unchecked cast.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(SignInActivity.class, activity.getClass());
        TextView title = activity.findViewById(R.id.toolbar).findViewById(R.id.toolbar_title);
        assertEquals("Sign In", title.getText().toString());
        // Writes the started screen and its title to the test output.
        System.out.println("Started " + activity.getClass().getSimpleName() + ", toolbar: " + title.getText());
    }
}
