package org.fenratia.huijian.version.view.tv;

import android.content.Context;

import org.fenratia.huijian.version.view.extend.VersionDownExtendDialog;

/**
 * Download progress dialog of the box (TV) clients: the same progress ring and tips as the
 * extender's.
 */
public class VersionDownBoxDialog extends VersionDownExtendDialog {

    public VersionDownBoxDialog(Context context) {
        super(context);
    }
}
