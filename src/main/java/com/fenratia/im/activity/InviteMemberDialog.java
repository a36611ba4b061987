/*
 * Bottom-anchored dialog-style activity offering three choices for one channel: delete members,
 * invite members or cancel. onCreate sets flags so the window can show over the lock screen and
 * wake the screen, then sizes the window. It reads the channel id and the already selected member
 * ids from the launching intent before wiring the click handlers, so onClick always sees those
 * values. Delete opens DeleteMembersActivity with the channel id. Invite starts a component named
 * by a string resource and passes it the selected ids.
 */
package com.fenratia.im.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenratia.im.R;
import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;

import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * 添加成员-选择邀请或者删除成员页面
 */
public class InviteMemberDialog extends AppCompatActivity implements View.OnClickListener{
    private TextView tvInviteMembers,tvDeleteMembers,tvCancel;
    /**
     * Null when the launching intent lacks the extra; passed on unchanged to
     * DeleteMembersActivity.
     */
    private String channel_id;
    /**
     * Also taken as-is from the intent and forwarded as "imSelectedIds" to the invite screen.
     */
    private String selectedMembers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_invite_member_dialog);
        // Window sizing happens after setContentView and before the views are looked up.
        updateActivityWH(window);
        getData();
        findView();
    }
    private void getData() {
        channel_id = getIntent().getStringExtra(IMAppConfigure.Param.im_channel_id);
        selectedMembers = getIntent().getStringExtra(IMAppConfigure.Param.im_selected_members);

    }
    private void findView() {
        tvInviteMembers = (TextView)findViewById(R.id.tv_invite_members);
        tvDeleteMembers = (TextView)findViewById(R.id.tv_delete_members);
        tvCancel = (TextView)findViewById(R.id.tv_cancel);
        tvInviteMembers.setOnClickListener(this);
        tvDeleteMembers.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_delete_members) {  //删除成员
            Intent intent = new Intent(this, DeleteMembersActivity.class);
            intent.putExtra(IMAppConfigure.Param.im_channel_id,channel_id);
            startActivity(intent);
            // Finishing after the start keeps this dialog off the back stack.
            finish();
        } else if (id == R.id.tv_invite_members) {  //邀请成员
            try {
                // The same resource string is used as both the intent action and the class name
                // inside this app's package. The explicit component makes the intent reach only
                // that class.
                String action = this.getResources().getString(R.string.com_fenratia_huijian_invitnt);
                // If the resource string is empty or null, nothing starts and the dialog stays
                // open.
                if (!StringUtil.isEmptyOrNull(action)) {
                    ComponentName componentName = new ComponentName(this.getPackageName(), action);
                    Intent intent = new Intent(action);
                    intent.setComponent(componentName);
                    Bundle bundle = new Bundle();
                    // The keys and values in this bundle are read by the started invite screen.
                    bundle.putInt("invite_type",
                            5);
                    bundle.putBoolean("imIsAddUser", true);
                    bundle.putString("imSelectedIds", selectedMembers);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (id == R.id.tv_cancel) {  //取消
            finish();
        }
    }
    /**
     * 按设备类型设置弹窗宽度，底部显示
     */
    private void updateActivityWH(Window window) {
        // The two branches differ only in where the width comes from. Both anchor the window at
        // the bottom, dim what is behind it, and close it on an outside touch.
        if (CommonUtils.isPad()) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ToolsVideoUtil.getPadSecondDialogWidth(this);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setFinishOnTouchOutside(true);
        } else {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ToolsVideoUtil.getMobileDialogWidth(this);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setGravity(Gravity.BOTTOM);
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setFinishOnTouchOutside(true);
        }
    }
}
