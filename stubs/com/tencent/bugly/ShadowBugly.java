/*
 * Stand-in for the Bugly crash-report service under Robolectric: a shadow of Bugly.init that
 * sends nothing, so a run reaches no outside server. Crashes are still written to the app's own
 * crash log (org.fenratia.pub.CrashHandlerExceptionHandler).
 */
package com.tencent.bugly;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Bugly.class)
public class ShadowBugly {
    @Implementation
    protected static void init(Context context, String appId, boolean isDebug) {
    }
}
