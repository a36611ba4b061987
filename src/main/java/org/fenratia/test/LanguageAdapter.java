/*
 * Lists the languages the app can switch to as tappable rows and applies the one picked.
 * onCreateViewHolder inflates a row layout, and onBindViewHolder hands the position to
 * ViewHolder.setData, which reads that entry from the adapter's list. A row's click listener
 * applies the entry through MultiLanguageUtil, then starts PadMainActivity on pads or MainActivity
 * otherwise in a cleared task, and finishes the hosting activity.
 */
package org.fenratia.test;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.language.LanguageEntry;
import org.fenratia.huijian.hd.basemodule.util.language.MultiLanguageUtil;
import org.fenratia.huijian.mobile.activity.MainActivity;
import org.fenratia.huijian.pad.activity.PadMainActivity;
import org.fenratia.pub.PubLogUtil;

public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * List passed to the constructor; rows are read from it by position, and entries in it may be
     * null.
     */
    private List<LanguageEntry> mDateList;
    /**
     * Held as an Activity rather than a plain Context because the click handler must call finish()
     * on it after starting the main screen.
     */
    private Activity mContext;
    String TAG = LanguageAdapter.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);

    public LanguageAdapter(Activity context, List<LanguageEntry> dateList) {
        this.mContext = context;
        this.mDateList = dateList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.mobile_set_language_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view draws no rows instead of throwing.
        return mDateList == null ? 0 : mDateList.size();
    }


    /**
     * Non-static inner class so it can read the adapter's list, activity and log directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView item_languageItemName;
        private LinearLayout item_languageItem;

        public ViewHolder(View itemView) {
            super(itemView);
            item_languageItem = (LinearLayout) itemView.findViewById(R.id.languageItem);
            item_languageItemName = (TextView) itemView.findViewById(R.id.languageItemName);
        }

        public void setData(int position) {
            final LanguageEntry itemData = mDateList.get(position);
            // A null entry is written to the log file, and the row gets no new text or click
            // listener.
            if (itemData == null) {
                PubLogUtil.writeToFile(TAG, "setData():itemData is null,so return !!!");
                return;
            }
            String languageName = itemData.getName();
            log.E("setData():.position：" + position + " itemData:" + itemData.toString());
            item_languageItemName.setText(languageName);
            // itemData is final, so the listener is tied to this row's entry; binding the row
            // again replaces the listener.
            item_languageItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The language is applied before the intent is built, so the restarted main
                    // screen is created after the change.
                    MultiLanguageUtil.getInstance().updateLanguage(mContext, itemData);
                    Intent intent=null;
                    if(CommonUtils.isPad()){
                        // Only the pad path calls clearFragment, before PadMainActivity is
                        // started.
                        FragmentFactory.clearFragment();
                        intent = new Intent(mContext, PadMainActivity.class);
                    }else{
                        intent = new Intent(mContext, MainActivity.class);
                    }
                    // New-task with clear-task finishes every screen of the task, so back does not
                    // return to views built before the change.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                    // Finishes the language screen after the new task is launched.
                    mContext.finish();
                }
            });
        }
    }
}
