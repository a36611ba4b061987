package org.sr.galmevel.listener;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Hands the running meeting screen to whoever asked for it.
 */
public interface GetSRAvtivityListener {
    void onActivity(AppCompatActivity activity);
}
