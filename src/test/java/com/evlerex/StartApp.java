/*
 * Launches MainActivity under Robolectric with native graphics and advances the clock past the
 * splash. It then waits until Home's list has loaded and every visible image has a drawable,
 * renders the window into a 480×800 PNG, and prints the servers' URLs, the ad paths requested, the
 * tracking calls and every visible text. The two waits must run in this order: the first needs
 * Home attached and filled, and the second relies on repeated layout passes so Glide can size and
 * fill the rows.
 */
package com.evlerex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlerex.activities.MainActivity;
import com.evlerex.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.stream.Collectors;

/**
 * The start command: the app against the stand-in servers, with Robolectric as its Android host.
 * It runs the splash out to Home, writes target/screen.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The splash holds for two seconds of clock time, so without this advance Home never
        // replaces it.
        Host.advance(Duration.ofSeconds(2));
        Host.waitFor(() -> {
            Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
            // Home counts as ready once its list's progress bar is no longer visible, not merely
            // when the fragment is attached.
            return shown instanceof HomeFragment && shown.getView().findViewById(
                    R.id.fragment_base_blog_posts_list_progress_bar).getVisibility() != View.VISIBLE;
        });
        View screen = activity.getWindow().getDecorView();
        Host.waitFor(() -> {
            // Each poll measures again at the fixed 480×800 size, because rows or pictures that
            // arrived since the last poll change the layout.
            layOut(screen);
            // As before a device's frame: Glide takes the rows' sizes when they are about to draw.
            screen.getViewTreeObserver().dispatchOnPreDraw();
            return imagesLoaded(screen);
        });
        // Uses the same size as layOut, so the bitmap matches the measured and laid-out tree.
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Blog backend stand-in: " + Host.blog.url());
        System.out.println("Ad server stand-in: " + Host.ads.url() + ", ads asked for: "
                + Host.ads.requests().stream().map(request -> request.substring(0, request.indexOf('?'))).collect(Collectors.toList())
                + ", tracking calls: " + Host.ads.tracked());
        System.out.println("Screenshot: " + file.getAbsolutePath());
        System.out.println("Texts on the screen:");
        printTexts(screen);
    }

    private static void layOut(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 800);
    }

    /** Whether every shown image has its picture (Glide loads them in the background). */
    private static boolean imagesLoaded(View view) {
        // A subtree that is hidden or gone counts as loaded, so its empty images never hold up the
        // wait.
        if (view.getVisibility() != View.VISIBLE) return true;
        // An ImageView ends the recursion here: it is loaded once it has a drawable, and it has no
        // children to visit.
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() != null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (!imagesLoaded(((ViewGroup) view).getChildAt(i))) return false;
            }
        }
        return true;
    }

    private static void printTexts(View view) {
        // Pre-order walk: a parent that is not visible skips its whole subtree, and empty texts
        // are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
