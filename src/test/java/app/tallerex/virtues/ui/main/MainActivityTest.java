/*
 * Drives MainActivity with Robolectric's fake media player, audio manager and looper. It checks
 * the muted, looping video and its GIF overlays across pause and rotation, and the background
 * fallback. It also checks the radio's play, stop and error states, the volume bar and buttons,
 * and the drawer's screens and back handling. Glide loads finish asynchronously, so image checks
 * poll the looper.
 */
package app.tallerex.virtues.ui.main;

import static android.os.Looper.getMainLooper;
import static android.support.v4.media.session.PlaybackStateCompat.STATE_BUFFERING;
import static android.support.v4.media.session.PlaybackStateCompat.STATE_ERROR;
import static android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING;
import static android.support.v4.media.session.PlaybackStateCompat.STATE_STOPPED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;

import app.tallerex.virtues.R;
import app.tallerex.virtues.ui.about.AboutActivity;
import app.tallerex.virtues.ui.contact.ContactActivity;
import app.tallerex.virtues.ui.removal.RemovalActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

    /**
     * Glide keeps a process-wide instance; tearing it down stops one test's loads from reaching
     * the next.
     */
    @After
    public void tearDown() {
        Glide.tearDown();
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper so Glide can deliver. It returns
     * whatever is set, possibly null, without asserting.
     */
    private static Object drawable(final Activity activity, final int id) throws InterruptedException {
        final ImageView view = activity.findViewById(id);
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return view.getDrawable();
    }

    @Test
    public void videoLoopsSilentlyBehindTheImages() throws Exception {
        // Every data source gets 1000 ms of media with no preparation delay, so the video prepares
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 0));
        final MainActivity activity = controller.setup().get();
        // Robolectric creates no real surface, so each registered surface callback is fired by
        // hand.
        for (final SurfaceHolder.Callback callback : shadowOf(activity.videoView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(activity.videoView.getHolder());
        }
        final MediaPlayer player = activity.videoView.mediaPlayer;
        assertTrue(player.isPlaying() && player.isLooping());
        // A left plus right volume of 0 means the video is muted.
        assertEquals(0f, shadowOf(player).getLeftVolume() + shadowOf(player).getRightVolume(), 0f);
        assertEquals(View.GONE, activity.findViewById(R.id.background).getVisibility());
        assertTrue(drawable(activity, R.id.player_anim) instanceof GifDrawable);
        assertTrue(drawable(activity, R.id.slogan_anim) instanceof GifDrawable);
        assertTrue(drawable(activity, R.id.line_anim) != null);

        // The injected server-died error must reach VideoErrorListener and reveal the background.
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.background).getVisibility());

        // Once the screen stops, the player and line images are cleared and the slogan falls back
        // to a still bitmap.
        controller.pause().stop();
        assertNull(((ImageView) activity.findViewById(R.id.player_anim)).getDrawable());
        assertNull(((ImageView) activity.findViewById(R.id.line_anim)).getDrawable());
        assertTrue(drawable(activity, R.id.slogan_anim) instanceof BitmapDrawable);

        controller.start().resume();
        final Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        // After rotation, playButton must point at the button of the new layout, not the old one.
        assertSame(activity.findViewById(R.id.bt_play), activity.playButton);
        assertTrue(drawable(activity, R.id.player_anim) instanceof GifDrawable);
    }

    @Test
    public void backgroundShowsWhenTheVideoCannotPlay() {
        // No media info is registered and no surface is created, so the video never plays and the
        // background must show right after setup.
        final MainActivity activity = controller.setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.background).getVisibility());
    }

    @Test
    public void playControlStartsAndStopsTheRadio() {
        // 100 s of stream, no preparation delay, and a server-died error 500 ms into playback; the
        // URL must match stream_url.
        final MediaInfo stream = new MediaInfo(100000, 0);
        stream.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8765/stream"), stream);
        final MainActivity activity = controller.setup().get();

        activity.playButton.performClick();
        // prepareAsync's completion is posted to the looper, so right after the click the state is
        // still buffering.
        assertEquals(STATE_BUFFERING, activity.playbackState.getState());
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        // Idling runs onPrepared, which starts playback and hides the progress bar.
        shadowOf(getMainLooper()).idle();
        assertEquals(STATE_PLAYING, activity.playbackState.getState());
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertEquals(activity.getString(R.string.stop), activity.playButton.getText().toString());

        activity.onBackPressed();
        // Back must not close the screen while the radio is playing.
        assertFalse(activity.isFinishing());

        activity.playButton.performClick();
        assertEquals(STATE_STOPPED, activity.playbackState.getState());
        assertEquals(activity.getString(R.string.play), activity.playButton.getText().toString());

        // This result must start the stream again: one second later, the error scheduled at 500 ms
        // has to leave STATE_ERROR and the Play label.
        activity.onActivityResult(99, Activity.RESULT_OK, null);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(STATE_ERROR, activity.playbackState.getState());
        assertEquals(activity.getString(R.string.play), activity.playButton.getText().toString());
    }

    @Test
    public void volumeFollowsTheBarAndTheButtons() {
        final MainActivity activity = controller.setup().get();
        final AudioManager audio = activity.audioManager;

        // setProgress runs VolumeBarListener, so the stream volume follows the bar to 7.
        activity.volumeBar.setProgress(7);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Each long press moves the volume one step, 7 to 8 and back, and the bar is set from the
        // new volume.
        activity.findViewById(R.id.bt_volume_up).performLongClick();
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(8, activity.volumeBar.getProgress());
        activity.findViewById(R.id.bt_volume_down).performLongClick();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(7, activity.volumeBar.getProgress());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackClosesTheDrawer() {
        final MainActivity activity = controller.setup().get();
        final NavigationView navigation = activity.findViewById(R.id.nav_view);
        final int[] items = {R.id.nav_about, R.id.nav_contact, R.id.nav_removal};
        final Class<?>[] screens = {AboutActivity.class, ContactActivity.class, RemovalActivity.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the NavigationView listener. getNextStartedActivity
            // takes one intent per call, so each check sees only its own screen.
            navigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }

        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it; once the drawer is closed, back finishes the
        // screen.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.drawerLayout.closeDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
