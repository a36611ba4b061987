/*
 * Lists meeting viewers, each row showing the name with the current search text highlighted, a
 * one-letter avatar and a hand icon when the viewer has a hand raised. getView reuses row views
 * through a ViewHolder and hands each viewer to setViewData, which picks the displayed name and
 * fills the row. Tapping a row never acts on the viewer; it only shows a message, with a different
 * string and toast style on box platforms. updateRUserInfoList swaps in a new list and search
 * text, and rows change on the next redraw.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.util.ToastCommom;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.SRBusinessUtils;

/**
 *观众列表
 */
public class AudienceListAdapter extends BaseAdapter {
    private final String TAG = AudienceListAdapter.class.getName();
    private List<RAudientInfo> mRAudientInfos;
    private Context mContext;
    /**
     * Text to highlight inside each name; a new value reaches rows through updateRUserInfoList.
     */
    private String searchTxt;
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    public AudienceListAdapter(Context context, List<RAudientInfo> mRAudientInfos, String searchTxt) {
        this.mContext = context;
        this.mRAudientInfos = mRAudientInfos;
        this.searchTxt = searchTxt;
    }

    @Override
    public int getCount() {
        return mRAudientInfos == null ? 0 : mRAudientInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return mRAudientInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        private Button img;
        private TextView name;
        private ImageView hand;
        private RelativeLayout item;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.galmevel_audience_list_item, null);
            holder = new ViewHolder();
            holder.item = (RelativeLayout) convertView.findViewById(R.id.audience_item);
            holder.img = convertView.findViewById(R.id.audience_item_img);
            holder.name = (TextView) convertView.findViewById(R.id.audience_item_name);
            holder.hand = (ImageView) convertView.findViewById(R.id.audience_hand);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An exception while binding is printed and the row is still returned.
        try {
            RAudientInfo rAudientInfo = mRAudientInfos.get(position);
            if(rAudientInfo != null){
                setViewData(rAudientInfo, holder.img, holder.name, holder.hand);
            }
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Box platforms get a plain system toast with one message; other platforms get
                    // a centered toast with another message.
                    if (PlatFormTypeUtil.isBox()) {
                        Toast.makeText(EnContext.get(), EnContext.get().getResources().getString(R.string.galmevel_not_support_manager_audience), Toast.LENGTH_SHORT).show();
                    } else {
                        ToastCommom.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R.string.galmevel_not_support_audience));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * The caller's view references are filled here, so the same code serves new and recycled rows.
     */
    private void setViewData(RAudientInfo rAudientInfo, Button img, TextView name, ImageView hand) {
        if (rAudientInfo == null) {
            return;
        }
        //昵称
        String uName = rAudientInfo.getUserName().trim();
        // A blank name falls back to the user id; "  " trims to "", so id 1024 is shown as "1024".
        if (TextUtils.isEmpty(uName)) {
            uName = String.valueOf(rAudientInfo.getUserId());
        }
        if (!TextUtils.isEmpty(uName)) {
            // The highlight colour applies to the matched part of the name only.
            name.setText(SRBusinessUtils.highlight(uName, searchTxt, R.color.galmevel_video_color_5989FF, 0, 0));
            if (!TextUtils.isEmpty(uName)
                    && uName.length() > 0) {
                //头像
                String uStr = uName.substring(0, 1);
                img.setText(uStr);
                img.setBackground(ContextCompat.getDrawable(mContext, R.drawable.galmevel_head_head_bg));
            }
        }

        boolean isHand = rAudientInfo.isHandup();
        // GONE rather than INVISIBLE frees the hand icon's space when no hand is raised.
        hand.setVisibility(isHand ? View.VISIBLE : View.GONE);
    }

    /**
     * Does not refresh the list by itself; the caller has to call notifyDataSetChanged for rows to
     * redraw.
     */
    public void updateRUserInfoList(List<RAudientInfo> mRAudientInfos, String searchTxt){
        this.mRAudientInfos = mRAudientInfos;
        this.searchTxt= searchTxt;
    }
}
