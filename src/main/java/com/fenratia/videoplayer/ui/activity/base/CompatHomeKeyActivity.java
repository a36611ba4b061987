/*
 * Pressing Home here releases the player that PlayerManager.instance() holds. onCreate builds a
 * HomeKeyWatcher whose callback calls releaseVideoPlayer. Watching starts in onResume and stops in
 * onPause.
 */
package com.fenratia.videoplayer.ui.activity.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenratia.videoplayer.media.widget.PlayerManager;

/**
 * A player screen that stops its player when the Home key sends the app to the background.
 */
public class CompatHomeKeyActivity extends AppCompatActivity {
    private HomeKeyWatcher mHomeKeyWatcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watcher has to exist before onResume calls startWatch on it unconditionally. The
        // Activity lifecycle always runs onCreate first, which is why it is built here.
        mHomeKeyWatcher = new HomeKeyWatcher(this);
        mHomeKeyWatcher.setOnHomePressedListener(new HomeKeyWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                PlayerManager.instance().releaseVideoPlayer();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHomeKeyWatcher.startWatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mHomeKeyWatcher.stopWatch();
    }
}
