/*
 * Drives the fooplayer video activity under Robolectric with ShadowMediaPlayer. Each test opens it
 * with the intent extras the game passes, fires the surface callbacks by hand, then checks the
 * newest MediaPlayer's data source and state, when the activity finishes, and how skip and pause
 * behave. host gives every source a 60 s length and a 100 ms preparation delay, records each
 * player created, and makes file-descriptor sources comparable by their offset.
 */
package org.lorberen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.kittycraft.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** fooplayer is instrumented so that its System.currentTimeMillis() follows Robolectric's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.lorberen")
public class FooplayerTest {

    @Rule
    public TemporaryFolder disk = new TemporaryFolder();

    private final List<MediaPlayer> players = new ArrayList<>();
    private ActivityController<fooplayer> controller;

    @Before
    public void host() {
        // The 100 ms preparation delay is exactly what the idle at the end of createSurface lets
        // pass, so an opened player is already prepared and started.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 100));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A source set from a file descriptor becomes "fd@<offset>", so an asset source can be
        // compared with the asset's start offset.
        DataSource.setFileDescriptorTransform((fd, offset) -> "fd@" + offset);
    }

    /** Opens the player as the game does, then lets the host create the surface and prepare the video. */
    private fooplayer open(String absolutePath, String updatePath, String fileName, int skipSeconds) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), fooplayer.class)
                .putExtra("strFilename", fileName).putExtra("intSkipTime", skipSeconds)
                .putExtra("absolutePath", absolutePath).putExtra("updatePath", updatePath);
        // setup runs the activity up to resumed, but the fake surface holder never creates a
        // surface by itself, so createSurface must follow.
        controller = Robolectric.buildActivity(fooplayer.class, intent).setup();
        createSurface();
        return controller.get();
    }

    private void createSurface() {
        SurfaceView view = controller.get().findViewById(R.id.video_surface);
        SurfaceHolder holder = view.getHolder();
        // The callback list is copied first, so a callback that adds or removes a callback during
        // surfaceCreated cannot break the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(view).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private ShadowMediaPlayer player() {
        // Each open and each resume creates a new player, so the last one recorded is the one in
        // use.
        return shadowOf(players.get(players.size() - 1));
    }

    @Test
    public void videoOnDiskIsPlayedWithOrWithoutTrailingSlash() throws Exception {
        File video = new File(disk.newFolder("update"), "intro.mp4");
        video.createNewFile();
        String root = disk.getRoot().getPath();
        // Both forms must give the same file: with root "/tmp/r", "/tmp/r" and "/tmp/r/" joined
        // with "update/" and "intro.mp4" both point to /tmp/r/update/intro.mp4.
        for (String absolutePath : new String[] {root, root + "/"}) {
            open(absolutePath, "update/", "intro.mp4", 0);
            assertEquals(DataSource.toDataSource(video.getPath()), player().getDataSource());
            assertEquals(State.STARTED, player().getState());
        }
    }

    @Test
    public void videoNotOnDiskIsReadFromAssets() throws Exception {
        long offset;
        // The offset of the packaged asset; through the transform in host the expected source is
        // "fd@" plus this offset.
        try (AssetFileDescriptor asset = RuntimeEnvironment.getApplication().getAssets().openFd("intro.mp4")) {
            offset = asset.getStartOffset();
        }
        open(disk.getRoot().getPath(), "update/", "intro.mp4", 0);
        assertEquals(DataSource.toDataSource("fd@" + offset), player().getDataSource());
        assertEquals(State.STARTED, player().getState());
        // CloseGuard records resources dropped without close, so a "'close'" entry means the
        // asset's descriptor was left open.
        assertFalse("the asset is left open", ShadowCloseGuard.getErrors().toString().contains("'close'"));
    }

    @Test
    public void finishesOnMissingVideoCompletionErrorAndZeroVideoSize() {
        // With empty paths and no such asset there is nothing to play, so the activity finishes at
        // once.
        fooplayer activity = open("", "", "missing.mp4", 0);
        assertTrue(activity.isFinishing());

        // Each case opens a fresh activity; completion, an error and a zero video size each end
        // it.
        activity = open("", "", "intro.mp4", 0);
        player().invokeCompletionListener();
        assertTrue(activity.isFinishing());

        activity = open("", "", "intro.mp4", 0);
        player().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertTrue(activity.isFinishing());

        activity = open("", "", "intro.mp4", 0);
        activity.onVideoSizeChanged(players.get(players.size() - 1), 0, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipIsIgnoredWhilePreparingAndUntilSkipTimeHasPassed() {
        // Moves the instrumented clock a day ahead before opening, so the times fooplayer reads
        // come from a clock well past zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1));
        // A 5000 ms delay keeps the player preparing after createSurface's 100 ms idle, so the
        // first click falls while preparing.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(60000, 5000));
        fooplayer activity = open("", "", "intro.mp4", 3);
        activity.findViewById(R.id.ButtonSkip).performClick();
        assertFalse("skipped while preparing", activity.isFinishing());
        // At 5100 ms after opening the click is still refused, and at 8101 ms it finishes the
        // activity, so the 3 s skip time counts from a point after preparation, not from opening.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        activity.findViewById(R.id.ButtonSkip).performClick();
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3001));
        activity.findViewById(R.id.ButtonSkip).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pauseKeepsPositionAndResumeSeeksThere() {
        open("", "", "intro.mp4", 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        MediaPlayer first = players.get(players.size() - 1);
        int position = first.getCurrentPosition();
        // Pausing releases the player, so resuming cannot reuse it.
        controller.pause();
        assertEquals(State.END, shadowOf(first).getState());

        controller.resume();
        // A resumed activity needs a new surface; a second player is then expected, started, with
        // its raw position (not advanced by elapsed time) equal to where the first one stopped.
        createSurface();
        assertEquals(2, players.size());
        assertEquals(State.STARTED, player().getState());
        assertEquals(position, player().getCurrentPositionRaw());
    }
}
