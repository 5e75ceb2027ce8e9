/*
 * Starts the app as the launcher does and serves other tests as a launcher: launch builds
 * StartPage from a MAIN/LAUNCHER intent, then waits for its dataLoaded flag, since the load runs
 * on another thread. The start test walks the view tree with print to list what is visible, then
 * draws the decor view into a bitmap written as PNG; native graphics mode makes that drawing
 * produce real pixels.
 */
package com.solmevel.mots_fleches;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.mots_fleches.views.StartLevelItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric (README): GlobalApp from the manifest, then StartPage as the
 * launcher opens it. Prints the texts on screen and writes target/start-page.png. Run it alone:
 * mvn -o -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp
{
    /**
     * Opens StartPage with the launcher's intent and waits for the background load.
     */
    public static ActivityController<StartPage> launch() throws InterruptedException
    {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), StartPage.class.getName());
        ActivityController<StartPage> controller =
            Robolectric.buildActivity(StartPage.class, launcher).setup();
        // Up to 1000 rounds of a 20 ms real sleep plus 20 ms of looper time, about 20 s at most:
        // the sleep gives the loading thread time, the idle runs what it posts back. If dataLoaded
        // stays false the loop ends and the controller is returned anyway.
        for (int i = 0; i < 1000 && !controller.get().dataLoaded; i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // A further 100 ms for work posted after the flag is set.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller;
    }

    @Test
    public void start() throws Exception
    {
        StartPage page = launch().get();
        View root = page.getWindow().getDecorView();
        System.out.println("On screen:");
        print(root, new Rect(0, 0, root.getWidth(), root.getHeight()));

        // The bitmap is the decor view's size; draw paints the whole tree into it.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File file = new File("target/start-page.png");
        try (FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    public static void print(View view, Rect screen)
    {
        Rect shown = new Rect();
        // A view, with all its children, is skipped when it is not shown, has no visible rect or
        // lies off the screen rect.
        if (!view.isShown() || !view.getGlobalVisibleRect(shown) || !Rect.intersects(shown, screen))
            return;
        // At most one line per view: its text, else a level card's 1-based number (index 0 prints
        // "[level card 1]"), else an image's content description.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("  " + ((TextView) view).getText());
        else if (view instanceof StartLevelItemView && ((StartLevelItemView) view).drawData != null)
            System.out.println("  [level card " + (((StartLevelItemView) view).index + 1) + "]");
        else if (view instanceof ImageView && view.getContentDescription() != null)
            System.out.println("  [" + view.getContentDescription() + " button]");
        // Children are visited after the parent's own line, so the output follows the tree depth
        // first.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i), screen);
    }
}
