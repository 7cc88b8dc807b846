/*
 * Resolves the launcher intent for the app's package through the package manager, then builds
 * MainActivity with that intent and checks the first home-screen views: one is shown and a counter
 * reads "0".
 */
package com.kh.chengyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher intent opens the home screen. */
public class LaunchTest extends TestHost {
    @Test
    public void launcherIntentShowsHomeScreen() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.kh.chengyu");
        // get(0) throws when no activity in the package answers the launcher intent, which fails
        // the test before any activity is built.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertTrue(home.findViewById(R.id.ivDmBtn).isShown());
        assertEquals("0", ((TextView) home.findViewById(R.id.tvTxBtn)).getText().toString());
    }
}
