/*
 * Handles PackageInstaller status intents for the 4cPro install, one start command per status. A
 * pending-user-action status starts the system's confirmation screen and ends the call there. Any
 * other status is passed to DownLoadDialogUtil as success or failure, and success also posts a
 * "version_update" event. The service stops itself after each command.
 */
package org.fenratia.huijian.version.server;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.IBinder;

import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.version.util.DownLoadDialogUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * Receives the status of a PackageInstaller session (the 4cPro install): when the system asks the
 * user to confirm, its confirmation screen is started; any other status is the install's result.
 */
public class ServicesFor4cPro extends Service {
    private static final String TAG = ServicesFor4cPro.class.getSimpleName();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // An intent without a status counts as STATUS_FAILURE, so it is reported as a failed
            // install.
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            PubLogUtil.writeToFile(TAG, "install status: " + status + " " + intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm != null) {
                    // A Service has no task of its own, so the confirmation activity must start in
                    // a new one.
                    confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(confirm);
                }
            } else {
                // Only STATUS_SUCCESS counts as success. Every other final status, such as an
                // aborted or conflicting install, reports false.
                DownLoadDialogUtil.getInstance().onInstallComplete(status == PackageInstaller.STATUS_SUCCESS);
                if (status == PackageInstaller.STATUS_SUCCESS) {
                    EventBusHander.getInstance().handMessageEvent("version_update", GsonUtil.gsonString("4CPro Update Succeed"));
                }
            }
        }
        // Stopping with this startId ends the service only if no later command has arrived.
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }
}
