package org.fenratia.huijian.mobile.activity;

import android.os.Bundle;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;

/**
 * A phone screen that shows one page of FragmentFactory in its container. The page is added once,
 * from the extras of the intent; Back closes the screen.
 */
public abstract class FragmentHostActivity extends SRBaseActivity {

    /** Adds this screen's page to R.id.hj_fragment_container. */
    protected abstract void addPage();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hj_activity_fragment_host);
        if (savedInstanceState == null) {
            addPage();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
