/*
 * Shows an array of message strings in a scrolling list with a single button that closes the
 * dialog. onCreate inflates the layout, binds the adapter and sizes the window for pad or phone,
 * leaving box platforms unchanged. Each time the window gains focus, its height is capped at 60%
 * of the screen height. Messages are shown with "1.", "2." prefixes only when there is more than
 * one.
 */
package org.sr.galmevel.view.dialog;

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

import org.sr.galmevel.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class CommonWarmDialog extends Dialog implements
        View.OnClickListener {
    SRLog log = new SRLog(CommonWarmDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private ListView mRuleList;
    private Button onSure;
    /**
     * Message lines shown by the adapter; a null array gives an empty list.
     */
    private String[] rulesContent;
    private Context mContext;
    private CommonAdapter mAdapter;

    public CommonWarmDialog(Context context, int themeResId, String[] rulesContent) {
        super(context, themeResId);
        this.mContext = context;
        this.rulesContent = rulesContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.galmevel_warm_layout, null);
        setContentView(contentView);
        mRuleList = (ListView) contentView.findViewById(R.id.message_list);
        onSure = (Button) contentView.findViewById(R.id.onSure);
        // The dialog itself handles the button click, and its only action is dismiss().
        onSure.setOnClickListener(this);

        mAdapter = new CommonAdapter(rulesContent);
        mRuleList.setAdapter(mAdapter);
        onConfigurationChanged();
    }

    public void onConfigurationChanged() {
        if (!PlatFormTypeUtil.isBox()) {
            if (CommonUtils.isPad()) {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                // One third of the screen width plus 100 pixels; for example, 2400 gives 900.
                int width = DisplayUtil.getScreenWidthPixels(EnContext.get()) / 3 + 100;
                lp.width = width; // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window dialogWindow = getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                int width = 0;
                // Wider-than-tall screens divide the width by 2.5, others by 1.3, then add 10
                // pixels. Example: a 2340-wide landscape screen gives 946, and a 1080-wide
                // portrait screen gives 840 after the cast truncates 830.7.
                if (DisplayUtil.getScreenWidthPixels(EnContext.get()) > DisplayUtil.getScreenHeightPixels(EnContext.get())) {
                    width = (int) (DisplayUtil.getScreenWidthPixels(EnContext.get()) / 2.5) + 10;
                } else {
                    width = (int) (DisplayUtil.getScreenWidthPixels(EnContext.get()) / 1.3) + 10;
                }
                lp.width = width; // 宽度
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
                lp.gravity = Gravity.CENTER;
                lp.dimAmount = 0.5f;
                dialogWindow.setAttributes(lp);
                dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            }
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
        // Measuring only on focus gain means the decor view has been laid out and has a real
        // height.
        if (!hasFocus) {
            return;
        }
        setHeight();
    }

    // 对话框高度最多为屏幕高度的 60%
    private void setHeight() {
        Window window = getWindow();
        int windowHeight = DisplayUtil.getScreenHeightPixels(EnContext.get());
        WindowManager.LayoutParams params = window.getAttributes();
        // Uses the laid-out height. Example: on a 2000-pixel screen the cap is 1200, so a
        // 1500-pixel dialog shrinks to 1200 and a 900-pixel one keeps its height.
        int dialogHeight = window.getDecorView().getHeight();
        int newheight = (int) (windowHeight * 0.6);
        if (dialogHeight >= newheight) {
            params.height = newheight;
        }
        // Attributes are written back even when the height was not changed.
        window.setAttributes(params);
    }

    private static class CommonAdapter extends BaseAdapter {

        private String[] rulesContent;

        public CommonAdapter(String[] rulesContent) {
            this.rulesContent = rulesContent;
        }

        @Override
        public int getCount() {
            // Treats a null array as zero rows, so getItem and getView are never asked for a row.
            return rulesContent == null ? 0 : rulesContent.length;
        }

        @Override
        public Object getItem(int position) {
            return rulesContent[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the TextView cached in the tag instead of inflating and
            // searching again.
            if (convertView == null) {
                convertView = LayoutInflater.from(EnContext.get()).inflate(R.layout.galmevel_common_item, null);
                holder = new ViewHolder();
                holder.mTV = (TextView) convertView.findViewById(R.id.rules_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String content = rulesContent[position];
            // A single message is shown bare. Otherwise each message gets a 1-based prefix, so
            // ["a", "b"] shows as "1.a" and "2.b".
            if (rulesContent.length == 1) {
                holder.mTV.setText(content);
            } else {
                int index = position + 1;
                String content_new = index + "." + content;
                holder.mTV.setText(content_new);
            }

            return convertView;
        }


        class ViewHolder {
            TextView mTV;
        }
    }
}
