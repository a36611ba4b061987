/*
 * A centred update prompt sized to 42% of the display width and 50% of its height, with a cancel
 * button and a confirm button. The constructor only stores its arguments; the layout, window
 * sizing and forced-mode rules are applied in onCreate, which runs on the first show. In forced
 * mode the cancel button is hidden and neither back nor outside touches close the dialog. Clicks
 * are forwarded to the ClickListenerInterface set through setClicklistener; confirming calls
 * onUpdate and then onCancel.
 */
package org.fenratia.huijian.version.view.tv;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.version.R;

public class VersionUpdateTvDialog extends Dialog{

    private boolean isFroce = false;
    private Context mContext;
    private String versionNum;
    private String updateLog;

    private ClickListenerInterface clickListener;
    private static final SRLog log = new SRLog(VersionUpdateTvDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * isFro selects forced mode; it is only read later, in init.
     */
    public VersionUpdateTvDialog(Context context, int themeResId,boolean isFro,String versionNum,String updateLog) {
        super(context, themeResId);
        this.mContext = context;
        this.isFroce = isFro;
        this.versionNum = versionNum;
        this.updateLog = updateLog;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sr_version_update_tv_layout, null);
        setContentView(view);


        Button cancel = (Button) view.findViewById(R.id.sr_update_cancel_tv);//取消按钮
        Button sure = (Button) view.findViewById(R.id.sr_update_sure_tv);//确定更新按钮
        // Both buttons share one listener class, which tells them apart by view id.
        cancel.setOnClickListener(new clickListener());
        sure.setOnClickListener(new clickListener());


        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // For example, a 1920x1080 display gives a window of 806 by 540 pixels.
        attributes.width = (int) (width * 0.42);
        attributes.height = (int) (height * 0.5);
        attributes.gravity = Gravity.CENTER;
        attributes.alpha = 1.0F;
        // The window stays opaque, and what lies behind it is dimmed by half.
        attributes.dimAmount = 0.5F;
        window.setAttributes(attributes);

        log.E("VersionUpdateTvDialog isForce: "+isFroce);
        // In forced mode the confirm button is the only path out, since cancel is hidden and both
        // cancel routes are disabled.
        if (isFroce){
            ((Button)view.findViewById(R.id.sr_update_cancel_tv)).setVisibility(View.GONE);
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }else{
            ((Button)view.findViewById(R.id.sr_update_cancel_tv)).setVisibility(View.VISIBLE);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }
    }
    /**
     * The listener is read at click time, so it may be set before or after show; while it is null,
     * clicks do nothing.
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListener = clickListenerInterface;
    }

    public interface ClickListenerInterface {

        public void onCancel();
        public void onUpdate();
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            // Inside this class, the name clickListener in an expression refers to the outer
            // field, not to this class.
            if (v.getId() == R.id.sr_update_cancel_tv) {
                if (clickListener != null) {
                    clickListener.onCancel();
                }
            } else if (v.getId() == R.id.sr_update_sure_tv) {
                log.E("sr_update_sure_tv....onclick");
                if (clickListener != null) {
                    // onCancel runs after onUpdate, so whatever the caller does on cancel also
                    // happens after confirming.
                    clickListener.onUpdate();
                    clickListener.onCancel();
                }
            }
        }
    }
}
