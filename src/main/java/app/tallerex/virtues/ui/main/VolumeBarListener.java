/*
 * Maps the volume bar's progress straight to the music stream's volume index, so progress 7 sets
 * index 7.
 */
package app.tallerex.virtues.ui.main;

import android.media.AudioManager;
import android.widget.SeekBar;

/** The main screen's volume bar: its value is the music stream's volume. */
public class VolumeBarListener implements SeekBar.OnSeekBarChangeListener {
    private final RadioActivity activity;

    public VolumeBarListener(final RadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // Also runs for programmatic setProgress, since fromUser is ignored; flag 0 shows no
        // system volume panel.
        activity.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
    }
}
