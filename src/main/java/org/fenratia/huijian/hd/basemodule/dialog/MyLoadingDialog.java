/*
 * A modal loading dialog that inflates a layout chosen by the caller, finds its text view and
 * image view by resource-name strings, then optionally shows a message and starts the image
 * animation through CommonUtils. The constructor only stores settings. All view work runs in
 * onCreate through init, so the views exist only once the dialog has been created by showing it.
 * dismiss closes the dialog and then hands the same image view to CommonUtils.stopLoadImage, which
 * pairs with the start call made in init.
 */
package org.fenratia.huijian.hd.basemodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class MyLoadingDialog extends Dialog {
    SRLog log = new SRLog(MyLoadingDialog.class.getName(), BaseAppConfigure.LOG_LEVE);

    private ImageView hj_btn_load_img;
    private Context mContext;
    /**
     * The constructor always overwrites this default, so msg may still end up null if the caller
     * passes null.
     */
    private String msg = "";

    private boolean isAnimation = true;
    private int layoutID;
    private String tvID;
    /**
     * Zero means keep whatever background the layout gives the image view; any other value is
     * applied as a background resource in init.
     */
    private int animId = 0;

    /**
     * @param theme   样式
     * @param layout  布局
     * @param tvID    文本id
     * @param imgID   图片id
     */
    public MyLoadingDialog(Context context, int theme, int layout, String msg, String tvID, String imgID, boolean isAnimation, int animId) {
        // Nothing is inflated here; the stored values are read only when onCreate runs init.
        super(context, theme);
        this.mContext = context;
        this.layoutID = layout;
        this.msg = msg;
        this.tvID = tvID;
        this.imgID = imgID;
        this.isAnimation = isAnimation;
        this.animId = animId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Set by the constructor like tvID, but init resolves it without a null check, so callers must
     * always supply an image id name.
     */
    private String imgID;

    private void init() {
        //使用内联xml文件实例化Dialog对象
        View view = LayoutInflater.from(mContext).inflate(layoutID, null);
        //Dialog对象显示的View
        setContentView(view);
        if (tvID != null) {
            // getIdentifier turns the id name string into the numeric view id inside the app's own
            // package, so the name must match an id declared in the inflated layout.
            TextView tvProgress = (TextView) view.findViewById(mContext.getResources().getIdentifier(tvID, "id", mContext.getPackageName()));
            // An empty or null message hides the text with INVISIBLE rather than GONE, so the
            // layout keeps the text's space.
            if (StringUtil.isEmptyOrNull(msg)) {
                tvProgress.setText("");
                tvProgress.setVisibility(View.INVISIBLE);
            } else {
                tvProgress.setText(msg);
                tvProgress.setVisibility(View.VISIBLE);
            }
        }
        hj_btn_load_img = (ImageView) view.findViewById(mContext.getResources().getIdentifier(imgID, "id", mContext.getPackageName()));
        // With animId 0 the layout's own background stays on the image view.
        if (animId != 0) {
            hj_btn_load_img.setBackgroundResource(animId);
        }

        if (isAnimation) {
            hj_btn_load_img.setVisibility(View.VISIBLE);
            CommonUtils.startLoadImage(hj_btn_load_img);
        } else {
            // GONE also removes the image's space from the layout, unlike the INVISIBLE used for
            // the text.
            hj_btn_load_img.setVisibility(View.GONE);
        }
        //点击dialog之外的通知框不会消失，事件无效
        setCanceledOnTouchOutside(false);
        // With both outside touches and the back key disabled, the user cannot close the dialog;
        // code must call dismiss.
        setCancelable(false);//返回键也不能取消
    }

    @Override
    public void dismiss() {
        // The dialog is closed first, and only then is the image view passed to stopLoadImage, so
        // the call relies on init having already set hj_btn_load_img.
        super.dismiss();
        CommonUtils.stopLoadImage(hj_btn_load_img);
    }
}
