/*
 * Walks the app from the activity the manifest marks MAIN/LAUNCHER. Each step builds the current
 * activity, lets the looper settle, saves a screenshot, and advances the clock three seconds so
 * timers such as a splash delay fire. The activity started next is then built, for at most ten
 * steps.
 */
package com.pelnobex.hiker;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the API server stand-in, then the activity the manifest marks
 * MAIN/LAUNCHER, the splash timer, and every activity reached, each printed and saved as a PNG
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestSupport {
    @Test
    public void start() throws Exception {
        System.out.println("API server stand-in: " + server.baseUrl());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first resolved launcher activity is used.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Intent next = launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        // Stops when nothing was started or after ten screens, so screens that start each other
        // cannot loop forever.
        for (int step = 0; next != null && step < 10; step++) {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, next).setup().get();
            settle();
            System.out.println("reached " + cls.getSimpleName() + " -> " + screenshot(activity, cls.getSimpleName()).getPath());
            idleFor(3);
            settle();
            // This reads the intent most recently queued after the clock advance, and null ends
            // the walk.
            next = nextStarted();
        }
    }
}
