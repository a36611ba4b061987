/*
 * Declares the permission entry point: a check against an Activity, plus an activity-result hook.
 */
package org.sr.present.business.permission;

import android.app.Activity;
import android.content.Intent;

public interface IPermissionSubPresenter {

    void checkPermission(Activity acitivty, String... permissions);
    void onActivityResult(int requestCode,int resultCode,Intent data);
}
