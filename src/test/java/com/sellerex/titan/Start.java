/*
 * Launches the game activity through Robolectric's full lifecycle and prints its view tree, then
 * the tree of every dialog still showing over it, so the screen's layout can be read from the test
 * output.
 */
package com.sellerex.titan;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sellerex.titan.yoozoo.GameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program: the launcher activity, hosted by Robolectric, with the engine stand-in as
 * its engine library; prints what its window holds, and the dialogs shown over it. Run with
 * `mvn -B -q test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        GameApp game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs the work the activity posted to the main looper during startup, so views and
        // dialogs added that way are in place before printing.
        ShadowLooper.idleMainLooper();
        System.out.println(game.getClass().getName() + ", engine library loaded: " + GameApp.isNativeLibraryLoaded());
        print(game.getWindow().getDecorView(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dialogs that were shown and later dismissed, so only
            // those still showing are printed.
            if (dialog.isShowing()) {
                System.out.println("over it, a dialog:");
                print(dialog.getWindow().getDecorView(), "");
            }
        }
    }

    /**
     * Prints one line per view with its class and size, plus its resource id name and text where
     * present, then recurses into children with two more spaces of indent, so each child sits one
     * level deeper than its parent.
     */
    static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight();
        // Views without an id are skipped here, since looking up an entry name for NO_ID would
        // throw.
        if (view.getId() != View.NO_ID) {
            line += " id/" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
