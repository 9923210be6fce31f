/*
 * Follows the app's own start-up chain one screen per hop. Each hop builds the activity named by
 * the current intent through its full setup, lets queued main-thread work run, records the
 * screen's texts and a picture, then takes the next intent that screen started. printTexts walks
 * the view tree depth first and skips any subtree that is hidden or has no visible part on screen.
 */
package com.lorneza.cash.calculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone's launcher does, with Robolectric as the host: the manifest's
 * application, then its launcher activity, then each activity that one starts. For each screen it
 * prints the activity's class and visible texts and saves a picture to target/screens/.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Sets up the lifecycle initializer as a real process start would, so process-wide
        // lifecycle observers see the app start.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File screens = new File("target/screens");
        screens.mkdirs();
        // Stops after five screens, or earlier when a screen starts no further activity.
        for (int hop = 1; intent != null && hop <= 5; hop++) {
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            // Runs the work posted to the main thread during setup, so the texts and picture show
            // its results.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println(hop + ". " + screen.getName());
            printTexts(root);
            // Sized to the decor view's laid-out size. Native graphics mode makes root.draw
            // actually paint the pixels.
            Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(picture));
            // Named by hop and simple class name, for example "3-HistoryActivity.png" for
            // HistoryActivity reached on the third hop.
            try (FileOutputStream out = new FileOutputStream(new File(screens, hop + "-" + screen.getSimpleName() + ".png"))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Takes the earliest intent this app has started and not yet taken. When there is
            // none, it returns null and the loop ends.
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void printTexts(View view) {
        // A hidden view, or one with no part on screen, is skipped together with all its children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
