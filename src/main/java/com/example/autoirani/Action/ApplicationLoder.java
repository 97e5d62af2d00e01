/*
 * Application subclass that sets up app-wide services once per process. It starts ACRA crash
 * reporting, which the annotation sets to show a dialog with the app's icon, texts and theme. It
 * then opens the shared Perfs preference file, named after the package, and starts
 * AndroidNetworking.
 */
package com.example.autoirani.Action;

import android.app.Application;

import com.androidnetworking.AndroidNetworking;
import com.example.autoirani.R;

import org.acra.ACRA;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(
        mailTo = "crash-reports@mail.example",
        mode = ReportingInteractionMode.DIALOG,
        resDialogIcon = R.mipmap.lgnew,
        resDialogText = R.string.crash_report,
        resDialogTitle = R.string.crash_title,
        resDialogTheme = R.style.AppCompatAlertDialogStyle
)
public class ApplicationLoder extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ACRA.init(this);
        // This must run before any Perfs get or put call, because Perfs has no preference file
        // until initPerfs runs.
        Perfs.builder().initPerfs(getApplicationContext(), getPackageName(), MODE_PRIVATE);
        AndroidNetworking.initialize(getApplicationContext());
    }
}
