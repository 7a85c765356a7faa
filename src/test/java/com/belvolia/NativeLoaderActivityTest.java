/*
 * Robolectric tests for the app's launcher activity. The launch test starts whichever activity the
 * manifest marks as launcher, runs the main Looper, and checks the shown toasts. The other tests
 * check that showToastsSafely(null) shows nothing and that loadNativeLibrary() queues its work on
 * the main Looper.
 */
package com.belvolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;
import com.selnorel.UndergroundHeroes.BuildConfig;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The launcher's part: {@code launch} is also the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class NativeLoaderActivityTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launch() throws Exception {
        // The launch intent comes from the package manager, so the manifest decides which activity
        // starts; a missing launcher entry makes this null.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Class<? extends Activity> activity =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() and idle() let the main Looper run loadNativeLibrary()'s load: a failed load throws here.
        Robolectric.buildActivity(activity, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        // Exactly five toasts must appear, all with the same non-empty text and long duration.
        assertEquals(5, toasts.size());
        String first = text(toasts.get(0));
        assertFalse(first.isEmpty());
        for (Toast toast : toasts) {
            System.out.println("toast (" + (toast.getDuration() == Toast.LENGTH_LONG ? "long" : "short")
                    + "): " + text(toast));
            assertEquals(first, text(toast));
            assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        }
    }

    @Test
    public void showToastsSafelySwallowsErrors() {
        // A null argument must not throw, and the toast count stays at zero.
        NativeLoaderActivity.showToastsSafely(null);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void loadNativeLibraryWaitsForTheLooper() {
        NativeLoaderActivity.loadNativeLibrary();
        // Right after the call the Looper still has queued work, which shows the load was posted
        // rather than run inline.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static String text(Toast toast) {
        // Reads the private "text" field of the toast's shadow by reflection, so renaming that
        // field breaks these tests.
        return ReflectionHelpers.getField(Shadow.extract(toast), "text");
    }
}
