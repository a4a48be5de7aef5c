/*
 * Plays the device's part in tests: it starts the blog and ad servers once per JVM and points the
 * app at them through system properties. It also resets the SDK's and Glide's static singletons as
 * a new process would have them, and registers the manifest's content providers. HostApp calls
 * start before the application's onCreate and stop on terminate, so each test gets fresh process
 * state while the servers and their ports live on. The wait helpers drive Robolectric's paused
 * main looper: waitFor only runs due tasks, while waitRunning and advance move its clock. frames
 * and FrameRetriever make the media shadows return fixed bitmaps for any file by its bytes, and
 * prepare acts as the device's media player for a VideoView.
 */
package com.evlerex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import com.bravivia.adsdk.core.Veo;
import com.bravivia.adsdk.internal.db.DatabaseHelper;
import com.bravivia.adsdk.internal.executor.BackgroundScheduledExecutor;
import com.bravivia.adsdk.internal.executor.MainThreadScheduledExecutor;
import com.bravivia.adsdk.internal.impl.AdStateStore;
import com.bravivia.adsdk.internal.loader.RestClient;
import com.bumptech.glide.Glide;
import com.evlerex.activities.MainActivity;
import com.evlerex.fragments.HomeFragment;
import com.evlerex.fragments.SinglePostFragment;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedMessageQueue;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import stub.ads.AdServer;
import stub.blog.BlogServer;

/** The device's part for tests and the launcher: what Android does for the app, in Robolectric. */
public final class Host {
    /**
     * Static so the servers outlive each test's application; created once and reused by every
     * later start.
     */
    public static BlogServer blog;
    public static AdServer ads;
    /**
     * Every video's length in milliseconds, shared by the media shadows, VideoView durations and
     * frame times.
     */
    public static final int VIDEO_MS = 15000;

    private Host() {
    }

    /**
     * Starts the stand-in servers once and points the app's hosts at them, then creates the
     * manifest's content providers, as the framework does before the application's onCreate.
     */
    @SuppressWarnings("unchecked")
    static void start(Context app) throws Exception {
        // Retrofit delivers its callbacks on the main thread when it sees the device's VM.
        System.setProperty("java.vm.name", "Dalvik");
        // Port 0 lets each server take any free port; the null check keeps one pair of servers for
        // the whole run.
        if (blog == null) {
            blog = BlogServer.start(BlogServer.defaultData(), 0);
            ads = AdServer.start(0);
        }
        // The servers' addresses are passed on every start, before App's own onCreate runs.
        System.setProperty("blog.api.url", blog.url());
        System.setProperty("blog.content.url", blog.url());
        System.setProperty("bravivia.ad.url", ads.urlTemplate());
        // The logs belong to the long-lived servers, so they are emptied here to hold only this
        // start's requests and events.
        ads.requests().clear();
        ads.tracked().clear();
        freshProcess();
        // The device's media facts: every video lasts VIDEO_MS and is ready at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(VIDEO_MS, 0));
        // Each provider the manifest declares is loaded by class name and attached under its
        // authority; a class that cannot be found ends start with an exception.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo info : providers) {
            Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(info.name), info.authority);
        }
    }

    /** Starts MainActivity as the launcher does and lets the splash run out to Home. */
    public static MainActivity launchToHome() throws Exception {
        // setup runs the activity to resumed; the two seconds of looper clock are for the splash
        // screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        advance(Duration.ofSeconds(2));
        waitFor(() -> shown(activity) instanceof HomeFragment);
        return activity;
    }

    /** Opens the post in Home's first row with a tap. */
    public static SinglePostFragment openFirstPost(MainActivity activity) throws Exception {
        ListView list = (ListView) activity.findViewById(R.id.fragment_base_blog_posts_list_list);
        // Waits until the adapter holds exactly five posts; any other count times out after ten
        // seconds.
        waitFor(() -> list.getAdapter().getCount() == 5);
        // populateItems makes the ListView create its row views, so getChildAt(0) has a row to
        // return.
        shadowOf(list).populateItems();
        ((View) list.getChildAt(0).findViewById(R.id.post_item_single_image).getParent()).performClick();
        waitFor(() -> shown(activity) instanceof SinglePostFragment);
        // The cast holds because the wait above ends only with a SinglePostFragment shown.
        return (SinglePostFragment) shown(activity);
    }

    public static Fragment shown(MainActivity activity) {
        // The fragment filling the main content area, or null before any is committed.
        return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content);
    }

    /**
     * Each start of the app is a new process on a device: the ad SDK's and Glide's process-wide
     * singletons start empty again, as they do there (Glide's loads of an old process would
     * otherwise never finish, their results lost with its main thread's queue).
     */
    private static void freshProcess() throws Exception {
        set(MainThreadScheduledExecutor.class, "scheduler", null);
        set(BackgroundScheduledExecutor.class, "scheduler", null);
        set(Glide.class, "glide", null);
        set(Veo.class, "initialized", false);
        set(DatabaseHelper.class, "instance", null);
        set(RestClient.class, "loader", null);
        // The store's map is emptied in place rather than replaced, so the object the class holds
        // is kept.
        Field cache = AdStateStore.class.getDeclaredField("cache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /**
     * The app's process ends: its threads stop, the ad SDK's at once, the others once they have
     * handed their last results to the main thread, which the process no longer runs.
     */
    static void stop() throws Exception {
        // The SDK's background executor is stopped first, interrupting its tasks, then the two
        // schedulers if they were ever created.
        if (Veo.onBg() != null) Veo.onBg().shutdownNow();
        for (Class<?> executor : new Class<?>[] {MainThreadScheduledExecutor.class, BackgroundScheduledExecutor.class}) {
            Field scheduler = executor.getDeclaredField("scheduler");
            scheduler.setAccessible(true);
            if (scheduler.get(null) != null) ((ExecutorService) scheduler.get(null)).shutdownNow();
        }
        // The main queue is watched, not run: polling every 10 ms, the loop ends once its size has
        // stayed unchanged for 300 ms, or after 2 s in all.
        ShadowPausedMessageQueue queue = (ShadowPausedMessageQueue) shadowOf(Looper.getMainLooper().getQueue());
        long deadline = System.nanoTime() + Duration.ofSeconds(2).toNanos();
        long quietSince = System.nanoTime();
        // If tasks keep arriving for 1 s, quietSince keeps moving and the loop ends near 1.3 s; if
        // they never stop, the 2 s deadline ends it.
        for (int size = queue.internalGetSize(); System.nanoTime() - quietSince < Duration.ofMillis(300).toNanos()
                && System.nanoTime() < deadline; Thread.sleep(10)) {
            if (queue.internalGetSize() != size) {
                size = queue.internalGetSize();
                quietSince = System.nanoTime();
            }
        }
    }

    /**
     * Works on static fields only, since the target object is null, and ignores private access.
     */
    private static void set(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main thread until the condition holds, for at most ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Ten seconds of real time; the looper's clock is not moved here.
        long deadline = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!condition.call()) {
            if (System.nanoTime() > deadline) throw new AssertionError("Timed out waiting");
            // idle runs only tasks already due; the sleep gives other threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Draws the screen frame by frame for a second, as the device does, so that what moves while
     * drawn (a drawer sliding open) gets there.
     */
    public static void drawFrames(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The canvas matches the decor view's size, so each draw covers the whole window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // Sixty frames of 16 ms move the clock 960 ms, close to a second at sixty frames per
        // second.
        for (int frame = 0; frame < 60; frame++) {
            advance(Duration.ofMillis(16));
            screen.draw(canvas);
        }
    }

    /** Like waitFor, while the main thread's clock runs on with the real one, as on a device. */
    public static void waitRunning(Callable<Boolean> condition, Duration limit) throws Exception {
        // Each turn moves the looper clock 10 ms and sleeps 10 ms, so both clocks stay roughly
        // together and delayed tasks fire when due.
        long deadline = System.nanoTime() + limit.toNanos();
        while (!condition.call()) {
            if (System.nanoTime() > deadline) throw new AssertionError("Timed out waiting");
            advance(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /** The device's player gets the video ready and tells the view, as a device's does. */
    public static void prepare(VideoView view) throws Exception {
        // The duration is set first so the view reports the 15 s length once prepared.
        shadowOf(view).setDuration(VIDEO_MS);
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(view.getContext(), Uri.parse(shadowOf(view).getVideoURIString()));
        // prepare goes through ShadowMediaPlayer, which uses the media info set in start.
        player.prepare();
        // Then the view's own prepared listener receives that player, as the framework would call
        // it.
        shadowOf(view).getOnPreparedListener().onPrepared(player);
    }

    /**
     * The device's frames of a video: one at the start, another 100 ms before the end. They are
     * the frames of any file with that content, whenever and under whatever name it is written.
     */
    public static void frames(byte[] video, Bitmap first, Bitmap last) {
        DataSource source = byContent(video);
        // Frame times are in microseconds: 0 for the first, and (15000 - 100) × 1000 = 14,900,000
        // for the last, 100 ms before the end; the 1000L keeps the product in long.
        ShadowMediaMetadataRetriever.addFrame(source, 0, first);
        ShadowMediaMetadataRetriever.addFrame(source, (VIDEO_MS - 100) * 1000L, last);
    }

    /** The key under which the frames of a video with this content are kept. */
    private static DataSource byContent(byte[] video) {
        // The key depends only on the bytes' hash, so files with the same content share one set of
        // frames.
        return DataSource.toDataSource("video " + Arrays.hashCode(video));
    }

    /** The device's frame retriever, which reads a video file by its content. */
    @Implements(MediaMetadataRetriever.class)
    public static class FrameRetriever extends ShadowMediaMetadataRetriever {
        /**
         * The file at the path is read and keyed by its content, so the frames registered in
         * frames are found whatever name the copy has; an unreadable file becomes an
         * IllegalArgumentException.
         */
        @Implementation
        protected void setDataSource(String path) {
            try {
                setDataSource(byContent(Files.readAllBytes(Paths.get(path))));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** Waits for Glide's picture in the view; Glide sizes the view as frames are drawn. */
    public static void waitForPicture(ImageView view) throws Exception {
        // Uses waitRunning because the clock must move for Glide to see the view sized; ten
        // seconds is fixed here.
        waitRunning(() -> view.getDrawable() != null, Duration.ofSeconds(10));
    }

    /** Lets the main thread's clock run on. */
    public static void advance(Duration time) {
        // idleFor moves the looper's clock by the given time and runs every task due within it.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }
}
