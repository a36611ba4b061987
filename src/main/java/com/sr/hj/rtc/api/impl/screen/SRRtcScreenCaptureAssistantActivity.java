/*
 * Shows the system screen-capture permission prompt from a title-less activity, reports the user's
 * choice through the static callback, and closes. On approval, the result intent and code go to
 * ScreenGlobalRef.init before the callback runs, so the callback can use what was stored. The
 * callback has to be set before this activity starts.
 */
package com.sr.hj.rtc.api.impl.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;

import com.sr.hj.rtc.util.LoggerUtil;

public class SRRtcScreenCaptureAssistantActivity extends Activity {
    /**
     * Marks the prompt's result so onActivityResult can tell it apart from other results.
     */
    private static final int REQUEST_CODE = 100;
    private static final String TAG = SRRtcScreenCaptureAssistantActivity.class.getName();
    /**
     * Static, so one callback is shared by every instance; when it is null the outcome is dropped
     * silently.
     */
    public static ScreenPermissionCallback mScreenPermissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) this.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
        try {
            startActivityForResult(captureIntent, REQUEST_CODE);
        } catch (Exception e) {
            Log.e(TAG, "Start screen capture activity error : " + e.getMessage());
            // If the system prompt cannot start, the callback is told the request failed
            // and the activity closes.
            if(mScreenPermissionCallback!=null) {
                mScreenPermissionCallback.onScreenPermissionRequest(false);
            }
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LoggerUtil.printLog(TAG, "ScreenCaptureService...onActivityResult.......requestCode:"+requestCode+"  resultCode:"+resultCode);
        boolean result = false;
        // A cancelled prompt or any other request code leaves result false, so the callback hears
        // a refusal.
        if (requestCode == REQUEST_CODE&&resultCode==RESULT_OK) {
            ScreenGlobalRef.init(data, resultCode);
            result = true;

        }
        if(mScreenPermissionCallback!=null) {
            mScreenPermissionCallback.onScreenPermissionRequest(result);
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations removes the closing transition.
        overridePendingTransition(0, 0);
    }
}
