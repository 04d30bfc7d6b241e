/*
 * Owns at most one MediaPlayer for the live stream and mirrors its state onto the activity. play()
 * replaces any old player and prepares the new one asynchronously; the prepared callback then
 * starts it. stop() and any error release the player. Every change goes through show(), which
 * stores a PlaybackStateCompat on the activity and updates its progress bar and play button, so
 * those views must exist before the first call.
 */
package app.tallerex.virtues.ui.main;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.View;

import app.tallerex.virtues.R;

/** The radio player of a {@link RadioActivity}: streams stream_url and shows its state there. */
public class RadioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private final RadioActivity activity;
    private MediaPlayer player;

    public RadioPlayer(final RadioActivity activity) {
        this.activity = activity;
        // Constructing the player registers it on the activity, so no separate assignment is
        // needed.
        activity.radioPlayer = this;
    }

    /** True from play() until the stream stops or fails, buffering included. */
    public final boolean isActive() {
        return player != null;
    }

    public final void play() {
        // Releasing first keeps two players from running when play() is called twice.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnErrorListener(this);
        try {
            player.setDataSource(activity.getString(R.string.stream_url));
            // Preparation runs in the background; onPrepared starts playback later.
            player.prepareAsync();
            show(PlaybackStateCompat.STATE_BUFFERING);
        } catch (final Exception e) {
            e.printStackTrace();
            // A failure from setDataSource or prepareAsync takes the same path as a playback
            // error.
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public final void stop() {
        release();
        show(PlaybackStateCompat.STATE_STOPPED);
    }

    @Override
    public final void onPrepared(final MediaPlayer mediaPlayer) {
        mediaPlayer.start();
        show(PlaybackStateCompat.STATE_PLAYING);
    }

    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        // release() must run before show(), which reads isActive() to pick the label. Returning
        // true marks the error as handled, so no completion callback follows.
        release();
        show(PlaybackStateCompat.STATE_ERROR);
        return true;
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void show(final int state) {
        activity.playbackState = new PlaybackStateCompat.Builder()
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1)
                .build();
        activity.progressBar.setVisibility(state == PlaybackStateCompat.STATE_BUFFERING ? View.VISIBLE : View.GONE);
        // Green "Play" while off, red "Stop" while buffering or playing.
        activity.playButton.setText(isActive() ? R.string.stop : R.string.play);
        activity.playButton.setBackgroundColor(isActive() ? Color.rgb(198, 40, 40) : Color.rgb(46, 125, 50));
    }
}
