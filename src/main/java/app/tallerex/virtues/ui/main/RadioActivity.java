/*
 * Holds the main screen's shared state and reacts to its controls. The public fields are read and
 * written by RadioPlayer, VolumeBarListener and the tests, so they must be set before any listener
 * runs. The play button toggles the player, drawer items start other screens, and long presses on
 * the volume buttons step the music volume. Destroying the screen stops the radio.
 */
package app.tallerex.virtues.ui.main;

import android.content.Intent;
import android.media.AudioManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import app.tallerex.virtues.R;
import app.tallerex.virtues.ui.about.AboutActivity;
import app.tallerex.virtues.ui.contact.ContactActivity;
import app.tallerex.virtues.ui.removal.RemovalActivity;

import com.google.android.material.navigation.NavigationView;

/** Base of the main screen: the radio's views, player and state, and their listeners. */
public class RadioActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, View.OnLongClickListener {
    public Button playButton;
    public ProgressBar progressBar;
    public DrawerLayout drawerLayout;
    public RadioPlayer radioPlayer;
    public PlaybackStateCompat playbackState;
    public AudioManager audioManager;
    public SeekBar volumeBar;
    public int displayRotation;

    /** bt_play's click, bound in the layout: starts the radio, or stops it while it is on. */
    public void onPlayClick(final View view) {
        // isActive() is also true while buffering, so a click before the sound starts stops the
        // stream.
        if (radioPlayer.isActive()) {
            radioPlayer.stop();
        } else {
            radioPlayer.play();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull final MenuItem item) {
        final int id = item.getItemId();
        // Any item that is neither nav_about nor nav_contact opens RemovalActivity.
        final Class<?> screen = id == R.id.nav_about ? AboutActivity.class
                : id == R.id.nav_contact ? ContactActivity.class
                : RemovalActivity.class;
        startActivity(new Intent(this, screen));
        drawerLayout.closeDrawers();
        return true;
    }

    /** bt_volume_down and bt_volume_up move the music stream one step; the bar follows. */
    @Override
    public boolean onLongClick(final View view) {
        // Flag 0 shows no system volume panel; any view other than bt_volume_up lowers the volume.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                view.getId() == R.id.bt_volume_up
                        ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER, 0);
        // setProgress also triggers VolumeBarListener, which sets the same volume again.
        volumeBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Returning true consumes the long press, so no click follows it.
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the MediaPlayer so the stream does not outlive the screen.
        radioPlayer.stop();
        super.onDestroy();
    }
}
