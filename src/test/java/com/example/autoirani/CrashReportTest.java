/*
 * Checks that an exception handed to ACRA makes it start its crash dialog activity, and that the
 * dialog shows the app's crash_title string.
 */
package com.example.autoirani;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;

import org.acra.ACRA;
import org.acra.dialog.CrashReportDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void aCrashReportOpensTheDialogWithTheCrashTitle() {
        Application application = RuntimeEnvironment.getApplication();
        ACRA.getErrorReporter().handleException(new IllegalStateException("crash"));
        Intent[] started = new Intent[1];
        // The dialog is started from the application, so its intent is read from the application's
        // shadow; the array carries it out of the lambda.
        Screens.waitFor("the crash dialog", () -> (started[0] = shadowOf(application).getNextStartedActivity()) != null);
        assertEquals(CrashReportDialog.class.getName(), started[0].getComponent().getClassName());
        // Robolectric records started activities without running them, so the recorded intent is
        // replayed into a built activity.
        Robolectric.buildActivity(CrashReportDialog.class, started[0]).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(application.getString(R.string.crash_title), shadowOf(dialog).getTitle().toString());
    }
}
