/*
 * Runs the main screen: a muted looping background video, GIF animations, a navigation drawer and
 * a volume bar tied to the music stream, using fields inherited from RadioActivity. setupMainViews
 * hands VideoView an unprepared MediaPlayer to start once its surface exists, or shows a static
 * background instead. A rotation rebuilds the layout, reruns setupMainViews and calls onStart
 * again; onStop and onDestroy undo the animations and player.
 */
package app.tallerex.virtues.ui.main;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;

import app.tallerex.virtues.R;
import app.tallerex.virtues.view.video.VideoView;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;

public class MainActivity extends RadioActivity {

    public static final int DEFAULT_VALUE = 0;
    public VideoView videoView;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The new RadioPlayer receives this activity before any view exists; the reference is not
        // kept here.
        new RadioPlayer(this);

        setContentView(R.layout.activity_main);

        setupMainViews();
    }

    public final void setupMainViews() {

        // The rotation is read fresh each time, since this also runs after every orientation
        // change.
        displayRotation = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getRotation();

        drawerLayout = findViewById(R.id.drawer_layout);
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);

        videoView = findViewById(R.id.video_view);

        // Video is skipped only when the display is a quarter turn from natural and the platform
        // is below Android N. For example, ROTATION_90 on API 23 shows the background, while any
        // rotation on API 24 or later tries the video.
        if (displayRotation != Surface.ROTATION_0 && displayRotation != Surface.ROTATION_180
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            ViewUtils.show(findViewById(R.id.background));
        } else {

            final VideoErrorHandler errorHandler = new VideoErrorHandler(this);

            try {
                // The handler and player must be assigned before the holder callback is added,
                // because surfaceCreated uses both as soon as the surface exists.
                videoView.errorHandler = errorHandler;

                videoView.mediaPlayer = new MediaPlayer();

                final AssetFileDescriptor descriptor = videoView.getResources().openRawResourceFd(R.raw.video);

                videoView.mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getDeclaredLength());
                descriptor.close();

                videoView.mediaPlayer.setLooping(true);

                videoView.mediaPlayer.setVolume(0, 0);

                videoView.getHolder().addCallback(videoView);

            } catch (final Exception e) {
                // Any failure while loading the raw video, such as a missing resource, falls back
                // to the static background.
                errorHandler.showBackground();
                e.printStackTrace();
            }
        }

        progressBar = findViewById(R.id.progress_bar);
        playButton = findViewById(R.id.bt_play);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        volumeBar = findViewById(R.id.seekbar);

        final View
                volumeDownButton = findViewById(R.id.bt_volume_down),
                volumeUpButton = findViewById(R.id.bt_volume_up);

        volumeDownButton.setOnLongClickListener(this);
        volumeUpButton.setOnLongClickListener(this);

        // The bar works in the stream's own volume steps: if the music stream's maximum is 15 and
        // its level is 7, the bar shows 7 of 15.
        volumeBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

        volumeBar.setOnSeekBarChangeListener(new VolumeBarListener(this));
    }

    @Override
    public final void onStart() {

        super.onStart();

        final ImageView
                playerAnim = findViewById(R.id.player_anim),
                lineAnim = findViewById(R.id.line_anim),
                sloganAnim = findViewById(R.id.slogan_anim);

        // Each animation view is loaded only when the current layout contains it, so a layout may
        // leave out any of the three.
        if (playerAnim != null) {

            Glide.with(playerAnim)
                    .asGif()
                    .load(R.drawable.player_anim)
                    .into(playerAnim);

        }

        if (lineAnim != null) {

            Glide.with(lineAnim)
                    .asDrawable()
                    .load(R.drawable.line_anim)
                    .into(lineAnim);
        }

        if (sloganAnim != null) {

            // The static slogan image shows until the GIF has loaded.
            Glide.with(sloganAnim)
                    .asGif()
                    .load(R.drawable.slogan2_anim)
                    .placeholder(R.drawable.slogan2)
                    .into(sloganAnim);
        }
    }



    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        switch (newConfig.orientation) {

            case Configuration.ORIENTATION_LANDSCAPE:
            case Configuration.ORIENTATION_PORTRAIT: {

                // The framework does not call onStart on a handled configuration change, so it is
                // called directly to load the animations into the freshly inflated views.
                setContentView(R.layout.activity_main);

                setupMainViews();

                onStart();

                break;
            }
        }

    }

    @Override
    public final void onDestroy() {

        // no player exists when the static background was shown instead of the video
        if (videoView.mediaPlayer != null) {
            try {
                videoView.mediaPlayer.stop();
            } catch (final IllegalStateException e) {
                // A player that was never prepared refuses stop.
                e.printStackTrace();
            }
            videoView.mediaPlayer.reset();
            videoView.mediaPlayer.release();
        }

        super.onDestroy();
    }

    @Override
    public final void onActivityResult(final int requestCode,
                                       final int resultCode,
                                       final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 100 with RESULT_OK recreates the activity, while 99 with RESULT_OK starts playback;
        // other combinations only reach the superclass.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            this.recreate();
        }

        if (requestCode == 99 && resultCode == RESULT_OK) {
            radioPlayer.play();
        }
    }

    @Override
    public final void onBackPressed() {

        boolean pressReturn = false;

        // Back handling goes in order: an open drawer is closed first, then active playback moves
        // the task to the background instead of finishing, and only otherwise does the default
        // back behaviour run.
        if (drawerLayout != null) {

            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
                pressReturn = true;
            }

        }

        if (!pressReturn) {
            if (playbackState != null && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                moveTaskToBack(true);
                pressReturn = true;
            }

            if (!pressReturn) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public final void onStop() {

        super.onStop();

        final ImageView
                line_anim = findViewById(R.id.line_anim),
                slogan_anim = findViewById(R.id.slogan_anim);

        final ImageView playerAnim = findViewById(R.id.player_anim);

        if (slogan_anim != null) {

            // super.onStop paused this activity's requests, so the app-wide manager loads this one.
            Glide.with(getApplicationContext())
                    .asDrawable()
                    .load(R.drawable.slogan2)
                    .into(slogan_anim);
        }

        // Clearing the other two images drops their animated drawables while the activity is
        // hidden; onStart loads them again.
        if (playerAnim != null) {
            playerAnim.setImageDrawable(null);
        }
        if (line_anim != null) {
            line_anim.setImageDrawable(null);
        }
    }
}
