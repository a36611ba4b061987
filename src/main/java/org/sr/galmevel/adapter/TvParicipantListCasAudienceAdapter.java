/*
 * Renders the audience list as RecyclerView rows. Each row shows a 1-based index, a name that
 * falls back to the user id, and a hand-up marker. Tapping a row only shows a "not supported"
 * toast. Focus changes are passed to the OnItemFocus callback with the row position, so
 * setOnItemFocus must be called before any row can take focus. updateData replaces the list and
 * redraws it, while setAudienceList only swaps the reference and needs a notify call afterwards.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.util.ToastCommom;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * 观众列表适配器
 */
public class TvParicipantListCasAudienceAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = TvParicipantListCasAudienceAdapter.class.getName();
    SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private String path = "";
    private Context mContext;
    private List<RAudientInfo> audienceList;
    private LayoutInflater inflater;
    private OnItemFocus onItemFocus;


    public TvParicipantListCasAudienceAdapter(Context context, List<RAudientInfo> audienceList) {
        // The application context is used for inflating, resources and toasts. The list is kept by
        // reference, not copied.
        mContext = context.getApplicationContext();
        this.audienceList = audienceList;
        inflater = LayoutInflater.from(mContext);
    }

    public void setOnItemFocus(OnItemFocus onItemFocus) {
        this.onItemFocus = onItemFocus;
    }

    /**
     * Does not notify the RecyclerView, so rows keep their old content until a notify call or a
     * new bind.
     */
    public void setAudienceList(List<RAudientInfo> audienceList) {
        this.audienceList = audienceList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(
                R.layout.galmevel_tv_participant_cas_audienxe_list_item, parent, false);
        ParticipantViewHolder holder = new ParticipantViewHolder(layout);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        log.E("termListrefresh...onBindViewHolder");
        ((ParticipantViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty.
        return this.audienceList != null ? this.audienceList.size() : 0;
    }

    /**
     * Both branches call notifyDataSetChanged, so a null list clears the rows and still redraws.
     */
    public void updateData(List<RAudientInfo> users) {
        PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新观众列表====oldCount："
        );
        audienceList = users;
        if (users != null) {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新观众列表 3333==="
                    + users.size()
            );
            notifyDataSetChanged();
        } else {
            PubLogUtil.writeToFile(TAG, "updateParticipantList...updateData..更新观众列表 2222222222"
            );
            notifyDataSetChanged();
        }

    }

    public class ParticipantViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mParticipantItemLayout;
        private TextView mSrTvAudienceIndexTv;
        private TextView mSrTvAudienceNickNameTv;
        private LinearLayout mSrTvAudienceHandUpLl;
        private ImageView mSrTvAudienceHandUpImg;
        private TextView mSrTvAudienceHandUpTv;


        public ParticipantViewHolder(View itemView) {
            super(itemView);
            mParticipantItemLayout = (LinearLayout) itemView.findViewById(R.id.participant_item_layout);
            mSrTvAudienceIndexTv = (TextView) itemView.findViewById(R.id.sr_tv_audience_index_tv);
            mSrTvAudienceNickNameTv = (TextView) itemView.findViewById(R.id.sr_tv_audience_nick_name_tv);
            mSrTvAudienceHandUpLl = (LinearLayout) itemView.findViewById(R.id.sr_tv_audience_hand_up_ll);
            mSrTvAudienceHandUpImg = (ImageView) itemView.findViewById(R.id.sr_tv_audience_hand_up_img);
            mSrTvAudienceHandUpTv = (TextView) itemView.findViewById(R.id.sr_tv_audience_hand_up_tv);
            // On the touch edition rows take no focus, so the focus callback below is not
            // triggered by taps.
            if (PlatFormTypeUtil.isTouchEdition()) {
                mParticipantItemLayout.setFocusable(false);
                mParticipantItemLayout.setFocusableInTouchMode(false);
            }

        }

        /**
         * Any exception while binding is caught and logged, and the recycled row keeps whatever it
         * showed before. This does not cover the listeners, which run later, outside the try.
         */
        public void setData(int position) {
            try {
                log.E("TvParicipantListCasAudienceAdapter  termListrefresh..setData." + position);
                RAudientInfo rAudientInfo = audienceList.get(position);
                if (rAudientInfo != null) {
                    // Trimming makes a whitespace-only name empty, so "   " for user 57 shows
                    // "57".
                    String nickName = rAudientInfo.getUserName().trim();
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = String.valueOf(rAudientInfo.getUserId());
                    }
                    mSrTvAudienceIndexTv.setText("" + (position + 1));
                    if (PlatFormTypeUtil.isTV()) {
                        mSrTvAudienceIndexTv.setTextSize(10);
                    }
                    if (TextUtils.isEmpty(nickName)) {
                        nickName = String.valueOf(rAudientInfo.getUserId());
                    }
                    if (!TextUtils.isEmpty(nickName)) {
                        mSrTvAudienceNickNameTv.setText(nickName);
                    }
                    // INVISIBLE keeps the hand-up block's space, so rows line up whether or not a
                    // hand is raised.
                    mSrTvAudienceHandUpLl.setVisibility(rAudientInfo.isHandup() ? View.VISIBLE : View.INVISIBLE);
                    mParticipantItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Audience members cannot be managed here, so the tap only shows a
                            // centered toast.
                            ToastCommom.getInstance().showCenterText(mContext, mContext.getResources().getString(R.string.galmevel_not_support_manager_audience));
                        }
                    });
                    mParticipantItemLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            log.E("onItemFocusListener hasFocus  " + hasFocus + "    position  " + position);
                            // The position is captured when the row is bound, and onItemFocus is
                            // called without a null check, so the callback must already be set.
                            onItemFocus.onItemFocusListener(v, hasFocus, position);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.E("TvParicipantListCasAudienceAdapter...." + "error.." + e.toString());
            }
        }

    }


    /**
     * Called on every focus gain and loss of a row, with the row view and its bound position.
     */
    public interface OnItemFocus {
        void onItemFocusListener(View v, boolean hasFocus, int position);
    }

}
