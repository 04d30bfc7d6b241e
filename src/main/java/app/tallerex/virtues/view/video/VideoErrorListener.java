/*
 * Turns any error of the video's MediaPlayer into showing the static background, through the
 * view's errorHandler.
 */
package app.tallerex.virtues.view.video;

import android.media.MediaPlayer;

/** Error listener of a VideoView's player: hands the error to the view's errorHandler. */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoView videoView;

    public VideoErrorListener(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        videoView.errorHandler.showBackground();
        // True marks the error as handled, so MediaPlayer does not go on to its completion
        // listener.
        return true;
    }
}
