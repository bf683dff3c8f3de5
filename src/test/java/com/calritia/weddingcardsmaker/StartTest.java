/*
 * Starts Start_Activity with the package's launch intent and checks the labels on its Gallery and
 * Camera buttons.
 */
package com.calritia.weddingcardsmaker;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsHomeScreen() {
        // This is the intent the package manager gives for launching the app, so the activity
        // receives what a launch from the home screen would send.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity class is fixed by buildActivity itself; the intent only supplies what the
        // activity reads from getIntent().
        Start_Activity home = (Start_Activity) Robolectric.buildActivity(Start_Activity.class, launch).setup().get();
        // The labels are compared as displayed text, so a change to either button's string breaks
        // this test.
        assertEquals("Gallery", ((Button) home.findViewById(R.id.Gallery)).getText().toString());
        assertEquals("Camera", ((Button) home.findViewById(R.id.Camera)).getText().toString());
    }
}
