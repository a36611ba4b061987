/*
 * A dialog that lists password rules, each shown as a numbered message from PwdRulesMsgUtil.
 * onCreate inflates the layout, wires the OK button to dismiss, attaches an adapter over the list
 * given to the constructor, and then sets the window width by device type. Each time the window
 * gains focus, its already laid-out height is capped at 45% of the screen. The list is kept by
 * reference, so the dialog shows whatever the list holds when the rows are drawn.
 */
package org.fenratia.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srregister.FormatInfo;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class PwdCheckRuleDialog extends Dialog implements View.OnClickListener {

    SRLog log = new SRLog(PwdCheckRuleDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ListView mRuleList;
    private Context mContext;
    private CommonAdapter mAdapter;
    private List<FormatInfo> pwdResult; // 不符合要求的 密码规则
    private Button onSure;

    /**
     * The list may be null; the adapter then reports zero rows.
     */
    public PwdCheckRuleDialog(Context context, int themeResId, List<FormatInfo> list) {
        super(context, themeResId);
        this.mContext = context;
        this.pwdResult = list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hj_pwd_rule_layout, null);
        setContentView(view);

        this.mRuleList = view.findViewById(R.id.rules_tv);
        this.onSure = view.findViewById(R.id.onSure);
        this.onSure.setOnClickListener(this);
        this.mAdapter = new CommonAdapter(this.pwdResult);
        this.mRuleList.setAdapter(mAdapter);
        // This no-argument method is not the framework's configuration callback, so the width is
        // set only here, once the content view is attached.
        onConfigurationChanged();
    }

    public void onConfigurationChanged() {
        // On box platforms the theme's window size is kept and nothing below runs.
        if (PlatFormTypeUtil.isBox()) {return;}
        if (CommonUtils.isPad()) {
            Window window = getWindow();
            if (window == null) {
                return;
            }
            WindowManager.LayoutParams attributes = window.getAttributes();
            int windowWidth = DisplayUtil.getScreenWidthPixels(mContext);
            // On a pad the width is a third of the screen plus 100 px, so a 1920 px screen gives
            // 740 px.
            attributes.width = (windowWidth / 3) + 100;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            attributes.dimAmount = 0.5f;
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Both branches let the back key and a touch outside the dialog close it.
            setCancelable(true);
            setCanceledOnTouchOutside(true);

        }else {
            Window window = getWindow();
            if (window == null) {return;}

            WindowManager.LayoutParams attributes = window.getAttributes();
            int windowWidth = DisplayUtil.getScreenWidthPixels(mContext);
            // On a phone the width is the screen minus 210 px, so a 1080 px screen gives 870 px.
            attributes.width = windowWidth - 210;
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            attributes.gravity = Gravity.CENTER;
            attributes.dimAmount = 0.5f;
            window.setAttributes(attributes);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
        }



    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.onSure) {
            dismiss();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Work is done only on gaining focus, when the decor view already has a measured height.
        if (!hasFocus) {return;}
        setHeight();
    }

    private void setHeight() {
        Window window = getWindow();
        int screenHeightPixels = DisplayUtil.getScreenHeightPixels(EnContext.get());
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Since height was set to WRAP_CONTENT, this is the height the content actually needs.
        int height = window.getDecorView().getHeight();
        // On a 2000 px screen the cap is 900; a 1100 px dialog is cut to 900 and scrolls its list,
        // while a 600 px dialog keeps WRAP_CONTENT.
        int newHeight = (int) (screenHeightPixels * 0.45);

        // 超过屏幕高度的45%时限制对话框高度
        if (height >= newHeight) {
            attributes.height = newHeight;
        }


        // Attributes are applied even when unchanged.
        window.setAttributes(attributes);
    }


    /**
     * Being static, the adapter holds no reference to the dialog; it inflates rows with the
     * context from EnContext.get().
     */
    private static class CommonAdapter extends BaseAdapter {
        private List<FormatInfo> rulesContent ;

        public CommonAdapter(List<FormatInfo> list) {
            this.rulesContent = list;
        }

        @Override
        public int getCount() {
            return rulesContent == null ? 0 : rulesContent.size();
        }

        @Override
        public Object getItem(int position) {
            // Unlike getCount this has no null check, so it is only valid for positions below
            // getCount.
            return rulesContent.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row already carries its holder in its tag, so findViewById runs only for
            // newly inflated rows.
            ViewHolder holder = null;
            if (convertView == null){
                convertView = LayoutInflater.from(EnContext.get()).inflate(R.layout.app_common_item,null);
                holder = new ViewHolder();
                holder.mTV = convertView.findViewById(R.id.rules_tv_);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }
            FormatInfo formatInfo = rulesContent.get(position);
            String formatErrorMessage = PwdRulesMsgUtil.getFormatErrorMessage(formatInfo);
            // position + 1 is added as an int before the string join, so row 0 reads "1." followed
            // by its message.
            holder.mTV.setText(position+1 +"."  + formatErrorMessage);
            return convertView;
        }
        class ViewHolder {
            TextView mTV;
        }
    }

}
