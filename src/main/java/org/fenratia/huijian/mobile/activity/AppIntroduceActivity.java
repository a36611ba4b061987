/*
 * Opens the user agreement or privacy policy page on a phone: start() packs the version type into
 * the intent, and addPage(), run once by the host base class, hands that type to FragmentFactory.
 */
package org.fenratia.huijian.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * Phone host of the user agreement or privacy policy page (SRConfigure.eVersionValueType).
 */
public class AppIntroduceActivity extends FragmentHostActivity {

    public static void start(Context context, int versionType) {
        Intent intent = new Intent(context, AppIntroduceActivity.class);
        intent.putExtra("versionType", versionType);
        // A context that is not an Activity, such as a service or the application, has no task of
        // its own, and starting an activity from it needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void addPage() {
        // The login flag reaches the page as the text "true" or "false". It is "false" when the
        // intent has no "islogin" extra.
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_MINE_APP_INTRODUCE,
                String.valueOf(getIntent().getBooleanExtra("islogin", false)), getIntent().getIntExtra("versionType", 0));
    }
}
