/*
 * A centred pad dialog that hosts the audio settings panel from CommonAudioSetView under a title
 * bar whose left item reads "close". onCreate inflates the frame, sets the window fullscreen on
 * non-box pads running KitKat or later, sizes and dims the window, then wires the title and adds
 * the panel to share_set_layout. The back key and outside touches cannot cancel the dialog. It
 * closes only through the title's back area or dismiss(), which also tears down the panel's own
 * dialogs.
 */
package org.sr.galmevel.view.audio;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

/**
 * 音频设置弹框
 */
public class PadCommonAudioSetDialog extends Dialog {
    SRLog log = new SRLog(PadCommonAudioSetDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Activity mActivity;
    private CommonAudioSetView audioSetView;

    /**
     * An Activity is required because the embedded panel builds its own dialogs on it.
     */
    public PadCommonAudioSetDialog( Activity context) {
        super(context);
        this.mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View myView = inflater.inflate(R.layout.galmevel_audio_set_layout, null);
        // Runs before setContentView, so the fullscreen flag is already on the window when the
        // content is installed.
        applyCompat();
        setContentView(myView);
        // Sizes the window to the pad dialog width and height from ToolsVideoUtil, centres it, and
        // dims what lies behind.
        onConfigurationChanged();

        findTitleView();

        LinearLayout share_set_layout = (LinearLayout) findViewById(R.id.share_set_layout);
        audioSetView=new CommonAudioSetView();
        View view=audioSetView.onCreateView(mActivity);
        share_set_layout.addView(view);
    }

    private void findTitleView(){
        // Every lookup goes through R.id.title, so the layout must include a title block with all
        // five children; if one is missing, the chained findViewById or the later setter throws a
        // NullPointerException.
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.title).findViewById(R.id.backLayout);
        ImageView btnBack = (ImageView) findViewById(R.id.title).findViewById(R.id.btnBack);
        TextView tvTxt = (TextView) findViewById(R.id.title).findViewById(R.id.tvTxt);
        TextView tvContent = (TextView) findViewById(R.id.title).findViewById(R.id.tvContent);
        LinearLayout rightLayout = (LinearLayout) findViewById(R.id.title).findViewById(R.id.rightLayout);

        btnBack.setVisibility(View.GONE);
        tvTxt.setText(EnContext.get().getResources().getString(R.string.galmevel_close));
        tvTxt.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_90939B));
        tvContent.setText(EnContext.get().getResources().getString(R.string.galmevel_more_set));
        tvContent.setTextColor(EnContext.get().getResources().getColor(R.color.galmevel_video_color_000000));

        rightLayout.setVisibility(View.GONE);
        // Since the dialog cannot be cancelled, this back area is the user's way to close it.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void onConfigurationChanged() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = ToolsVideoUtil.getPadDialogWidth(EnContext.get()); // 宽度
        p.height = ToolsVideoUtil.getPadDialogHeight(EnContext.get());// 高度
        p.gravity = Gravity.CENTER;// 设置重力
        p.dimAmount = (float) 0.5; // 背景变暗程度
        dialogWindow.setAttributes(p);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // 背景变暗
        // With both switched off, only an explicit dismiss() can close the dialog.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }

    private void applyCompat() {
        // Boxes, non-pad devices and versions before KitKat keep the default window flags; only
        // pads on KitKat or later go fullscreen.
        if (PlatFormTypeUtil.isBox() || !CommonUtils.isPad()) {
            return;
        } else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // audioSetView is still null if the dialog is dismissed before onCreate ran, so the guard
        // skips the panel teardown in that case.
        if (audioSetView != null) {
            audioSetView.onDestroy();
        }
    }
}
