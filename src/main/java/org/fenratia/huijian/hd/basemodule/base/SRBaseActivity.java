package org.fenratia.huijian.hd.basemodule.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.fenratia.galmevel.base.ui.BaseAppManager;

import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;

/**
 * The app's screens: they show in the app's language and are kept in BaseAppManager's list of
 * open activities while they live.
 */
public class SRBaseActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageUtil.attachBaseContextX(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseAppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseAppManager.getInstance().removeActivity(this);
    }
}
