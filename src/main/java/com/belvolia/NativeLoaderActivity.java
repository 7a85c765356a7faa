/*
 * Shows a run of long-duration toasts when the activity is created, then schedules loading of the
 * il2cpp native library. The toast text is built by joining single-character parts, and each part
 * adds one to a shared static call counter. Both steps are static methods that take any Context,
 * so they can be invoked outside this activity. The toast step is guarded, so an exception there
 * is printed and does not stop the library load that follows it.
 */
package com.belvolia;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

public final class NativeLoaderActivity extends Activity
{
    /**
     * Static counter advanced only by nextPartChar. It starts at 175 and is shared by every
     * instance of the activity.
     */
    private static int charCount = 175;
    /**
     * Static counter raised once per nextPartNN call. Each toast string costs 35 calls, so one
     * pass of showToasts adds 175.
     */
    private static int callCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Activity requires the superclass onCreate to run before the subclass does other work.
        super.onCreate(savedInstanceState);
        // Runs before the load is posted, so the toasts are requested first. Its own try block
        // keeps a toast failure from skipping the next line.
        showToastsSafely(this);
        loadNativeLibrary();
    }

    // Each part returns one character of the toast text and counts the call.
    private static String nextPart01() { callCount++; return "k"; }
    private static String nextPart02() { callCount++; return "i"; }
    private static String nextPart03() { callCount++; return "a"; }
    private static String nextPart04() { callCount++; return "e"; }
    private static String nextPart05() { callCount++; return " "; }
    private static String nextPart06() { callCount++; return "y"; }
    private static String nextPart07() { callCount++; return "n"; }
    private static String nextPart08() { callCount++; return "r"; }
    private static String nextPart09() { callCount++; return "s"; }
    private static String nextPart10() { callCount++; return "w"; }
    private static String nextPart11() { callCount++; return "R"; }
    private static String nextPart12() { callCount++; return "B"; }
    private static String nextPart13() { callCount++; return "."; }
    private static String nextPart14() { callCount++; return "t"; }
    private static String nextPart15() { callCount++; return "c"; }
    private static String nextPart16() { callCount++; return "M"; }
    private static String nextPart17() { callCount++; return "m"; }
    private static String nextPart18() { callCount++; return "l"; }
    private static String nextPart19() { callCount++; return "p"; }
    private static String nextPart20() { callCount++; return "T"; }
    private static String nextPart21() { callCount++; return "o"; }
    private static String nextPart22() { callCount++; return "d"; }
    private static String nextPart23() { callCount++; return "A"; }
    private static String nextPart24() { callCount++; return "@"; }
    private static String nextPart25() { callCount++; return "J"; }
    /**
     * Increments charCount and returns the one-character string for code 77. It is called only
     * from advanceCharCount, and the toast text does not use it.
     */
    private static String nextPartChar()
    {
        charCount++;
        return Character.toString((char) 77);
    }

    /**
     * Builds the same 35-part string five times and shows each as a LENGTH_LONG toast. The parts
     * are evaluated left to right, so one call raises callCount by 5 × 35 = 175. The system queues
     * the toasts, so they display one after another rather than at once. The charCode argument is
     * not read.
     */
    private static void showToasts(final Context ctx, int charCode)
    {
        // The same sequence of parts is repeated on each of the next four lines, so any change to
        // the text must be made in all five places.
        Toast.makeText(ctx, nextPart16() + nextPart21() + nextPart22() + nextPart05() + nextPart12() + nextPart06() + nextPart05() + nextPart25() + nextPart21() + nextPart01() + nextPart04() + nextPart08() + nextPart23() + nextPart11() + nextPart20() + nextPart05() + nextPart24() + nextPart10() + nextPart10() + nextPart10() + nextPart13() + nextPart19() + nextPart18() + nextPart03() + nextPart14() + nextPart02() + nextPart07() + nextPart17() + nextPart21() + nextPart22() + nextPart09() + nextPart13() + nextPart15() + nextPart21() + nextPart17(), Toast.LENGTH_LONG).show();
        Toast.makeText(ctx, nextPart16() + nextPart21() + nextPart22() + nextPart05() + nextPart12() + nextPart06() + nextPart05() + nextPart25() + nextPart21() + nextPart01() + nextPart04() + nextPart08() + nextPart23() + nextPart11() + nextPart20() + nextPart05() + nextPart24() + nextPart10() + nextPart10() + nextPart10() + nextPart13() + nextPart19() + nextPart18() + nextPart03() + nextPart14() + nextPart02() + nextPart07() + nextPart17() + nextPart21() + nextPart22() + nextPart09() + nextPart13() + nextPart15() + nextPart21() + nextPart17(), Toast.LENGTH_LONG).show();
        Toast.makeText(ctx, nextPart16() + nextPart21() + nextPart22() + nextPart05() + nextPart12() + nextPart06() + nextPart05() + nextPart25() + nextPart21() + nextPart01() + nextPart04() + nextPart08() + nextPart23() + nextPart11() + nextPart20() + nextPart05() + nextPart24() + nextPart10() + nextPart10() + nextPart10() + nextPart13() + nextPart19() + nextPart18() + nextPart03() + nextPart14() + nextPart02() + nextPart07() + nextPart17() + nextPart21() + nextPart22() + nextPart09() + nextPart13() + nextPart15() + nextPart21() + nextPart17(), Toast.LENGTH_LONG).show();
        Toast.makeText(ctx, nextPart16() + nextPart21() + nextPart22() + nextPart05() + nextPart12() + nextPart06() + nextPart05() + nextPart25() + nextPart21() + nextPart01() + nextPart04() + nextPart08() + nextPart23() + nextPart11() + nextPart20() + nextPart05() + nextPart24() + nextPart10() + nextPart10() + nextPart10() + nextPart13() + nextPart19() + nextPart18() + nextPart03() + nextPart14() + nextPart02() + nextPart07() + nextPart17() + nextPart21() + nextPart22() + nextPart09() + nextPart13() + nextPart15() + nextPart21() + nextPart17(), Toast.LENGTH_LONG).show();
        Toast.makeText(ctx, nextPart16() + nextPart21() + nextPart22() + nextPart05() + nextPart12() + nextPart06() + nextPart05() + nextPart25() + nextPart21() + nextPart01() + nextPart04() + nextPart08() + nextPart23() + nextPart11() + nextPart20() + nextPart05() + nextPart24() + nextPart10() + nextPart10() + nextPart10() + nextPart13() + nextPart19() + nextPart18() + nextPart03() + nextPart14() + nextPart02() + nextPart07() + nextPart17() + nextPart21() + nextPart22() + nextPart09() + nextPart13() + nextPart15() + nextPart21() + nextPart17(), Toast.LENGTH_LONG).show();
    }

    /**
     * Advances charCount by one and discards the returned string. ctx is not read.
     */
    private static void advanceCharCount(final Context ctx)
    {
        nextPartChar();
    }

    /**
     * Wraps showToasts so a failure, such as a null ctx or a call from a thread without a Looper,
     * is printed rather than propagated to the caller.
     */
    public static void showToastsSafely(final Context ctx)
    {
        try
        {
            showToasts(ctx, 3);
        }
        catch (Exception x)
        {
            // Only Exception subclasses are caught here. An Error still propagates to onCreate.
            x.printStackTrace();
        }
    }

    // Loads the il2cpp native library through a posted runnable.
    public static void loadNativeLibrary()
    {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. Otherwise the constructor throws. A zero delay
        // still defers the load until the current message on that thread finishes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // loadLibrary maps the name to the platform file name, with a lib prefix and a .so
                // suffix on Android. It throws UnsatisfiedLinkError if that file is absent.
                // Because the call runs inside the posted runnable, the error surfaces on the
                // handler's thread after onCreate has returned.
                System.loadLibrary("il2cpp");
            }
        }, 0L);
    }
}
