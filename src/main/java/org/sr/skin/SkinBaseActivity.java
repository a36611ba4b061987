/*
 * Activity base that routes AppCompat's delegate through SkinAppCompatDelegateImpl and marks
 * itself skin-capable; applySkin does nothing here, so subclasses can override it.
 */
package org.sr.skin;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.SkinAppCompatDelegateImpl;

import skin.support.widget.SkinCompatSupportable;

public class SkinBaseActivity extends AppCompatActivity implements SkinCompatSupportable {

    @Override
    public AppCompatDelegate getDelegate() {
        return SkinAppCompatDelegateImpl.get(this,this);
    }


    @Override
    public void applySkin() {
    }
}
