/*
 * Plays a MediaPlayer that the owner creates and assigns, together with an error handler, before
 * the surface exists. Creating the surface prepares and starts playback, and destroying it stops
 * playback; setup failures switch to the handler's background.
 */
package app.tallerex.virtues.view.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import app.tallerex.virtues.ui.main.VideoErrorHandler;

public class VideoView extends SurfaceView
        implements SurfaceHolder.Callback {
    public static final int DEFAULT_FLAG = 0;
    public MediaPlayer mediaPlayer;
    public VideoErrorHandler errorHandler;

    public VideoView
            (
                    final Context context,
                    final AttributeSet attributeSet
            ) {
        super(context, attributeSet);

    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceHolder) {

        // The layout params are pinned to the size the view already has, so later layout passes
        // keep it at that fixed size.
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = this.getHeight();
        layoutParams.width = this.getWidth();
        this.setLayoutParams(layoutParams);

        try {

            mediaPlayer.setDisplay(surfaceHolder);

            mediaPlayer.setOnErrorListener(new VideoErrorListener(this));

            // prepare blocks until the player is ready and must come after setDisplay and before
            // start.
            mediaPlayer.prepare();
            mediaPlayer.start();

        } catch (final Exception e) {
            errorHandler.showBackground();
            e.printStackTrace();
        }

    }

    @Override
    public final void surfaceChanged
            (
                    SurfaceHolder surfaceHolder,
                    int format,
                    int width,
                    int height
            ) {
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        try {
            // stop can throw when the player never reached a playable state, such as after a
            // failed prepare, so the exception is only logged.
            mediaPlayer.stop();
        } catch (final Exception e) {
            e.printStackTrace();
        }

    }

}
