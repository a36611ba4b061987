/*
 * Bottom dialog that lists host control actions by name. The string array passed in drives both
 * the MasterControlAdapter rows and click handling. A tapped row reports contentList[position] to
 * the registered listener, and the cancel text reports the fixed name "cancel".
 * updateParticipantControl swaps the array and refreshes the adapter while the dialog is open.
 * onConfigurationChanged sizes and places the window for pad or phone, and on box platforms it
 * leaves the theme's layout untouched.
 */
package org.sr.galmevel.term;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.sr.galmevel.adapter.MasterControlAdapter;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class MasterMoreControlDialog extends Dialog implements AdapterView.OnItemClickListener {

    private Context mContext;
    SRLog log = new SRLog(MasterMoreControlDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private MasterControlAdapter mAdapter;
    private onClickListenerInterface clickListener;
    private String []contentList;


    /**
     * super receives the original context, which the dialog window is built on; inflation and the
     * size helpers use the application context taken below.
     */
    public MasterMoreControlDialog(Context context, int themeResId, String[] controlList) {
        super(context, themeResId);
        mContext = context.getApplicationContext();
        contentList=controlList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Runs from onCreate, so the views and adapter exist only after the first show(); window
     * sizing is applied once here and again on each onConfigurationChanged call.
     */
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.galmevel_par_more_layout, null);
        findviewList(view);
        setContentView(view);
        onConfigurationChanged();
    }

    public void updateParticipantControl(String[] controlList){
        contentList=controlList;
        // Before onCreate the adapter is still null and only contentList changes; findviewList
        // later builds the adapter from this newer array.
        if(mAdapter!=null){
            mAdapter.updateControlList(contentList);
            mAdapter.notifyDataSetChanged();
        }
    }


    private void findviewList(View view) {
        TextView txtCancel = (TextView) view.findViewById(R.id.txt_cancel);
        ListView listView = (ListView) view.findViewById(R.id.listview);
        listView.setOnItemClickListener(this);
        // The adapter is built once per dialog object, from whatever contentList holds when the
        // view is first created.
        if(mAdapter==null){
            mAdapter=new MasterControlAdapter(mContext);
            mAdapter.updateControlList(contentList);
            listView.setAdapter(mAdapter);
        }

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks read clickListener at tap time, so a listener set after show() still
                // receives them.
                if(clickListener!=null){
                    clickListener.onClickItem("cancel");
                }
            }
        });

    }

    public void setOnClicklistener(onClickListenerInterface listenerInterface) {
        clickListener = listenerInterface;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(clickListener!=null){
            // position indexes contentList directly, so the adapter rows must keep the array's
            // order; both are switched to the same array in updateParticipantControl.
            clickListener.onClickItem(contentList[position]);
        }
    }

    public void onConfigurationChanged() {
        // Pad and phone both dim the background and dismiss on back or outside touch. The pad
        // version is lifted by getBottomDistance and dims at 0.6, and the phone version dims at
        // 0.3.
        if (!PlatFormTypeUtil.isBox()) {

            if (CommonUtils.isPad()) {
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.y = ToolsVideoUtil.getBottomDistance(mContext);
                wl.width = ToolsVideoUtil.getPadSecondDialogWidth(mContext);
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                // 设置显示位置
                wl.gravity = Gravity.BOTTOM;
                wl.dimAmount = 0.6f;
                window.setAttributes(wl);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // 设置点击外围解散
                setCancelable(true);
                setCanceledOnTouchOutside(true);
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams wl = window.getAttributes();
                wl.width = ToolsVideoUtil.getMobileDialogWidth(mContext);
                wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
                wl.gravity = Gravity.BOTTOM;
                wl.dimAmount = 0.3f;
                window.setAttributes(wl);
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // 设置点击外围解散
                setCancelable(true);
                setCanceledOnTouchOutside(true);

            }
        }
    }


    /**
     * Receives either an entry of the control array or the literal "cancel".
     */
    public interface onClickListenerInterface {
        void onClickItem(String controlName);
    }


}
