package org.fenratia.huijian.common.activity;

import org.sr.skin.SkinBaseActivity;

/**
 * Base of the screens that talk to the rest of the app only through EventBusHander messages (the
 * invite screens): a skinnable AppCompat activity.
 */
public class EventBaseActivity extends SkinBaseActivity {
}
