package androidx;

import android.media.MediaPlayer;

import app.tallerex.virtues.view.video.VideoView;

/** Error listener of a VideoView's player: hands the error to the view's errorHandler. */
public class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private final VideoView videoView;

    public VideoErrorListener(final VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        videoView.errorHandler.showBackground();
        return true;
    }
}
