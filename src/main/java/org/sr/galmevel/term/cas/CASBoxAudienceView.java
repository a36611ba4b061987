/*
 * Shows every audience member in a four-column RecyclerView grid and passes item focus changes to
 * a listener. The list is fetched from SRVideoPresenter in initData and again in updateList, and
 * the grid is hidden whenever that list is null or empty. onCreateView must run before updateList,
 * because it finds participant_list and builds the adapter. The item click and keyboard callbacks
 * do nothing here.
 */
package org.sr.galmevel.term.cas;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.adapter.TvParicipantListCasAudienceAdapter;
import org.sr.galmevel.listener.OnClickParCallBackListener;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class CASBoxAudienceView implements OnClickParCallBackListener {

    private RecyclerView participant_list;
    private List<RAudientInfo> audienceList;// 所有观众数据
    private TvParicipantListCasAudienceAdapter audienceAdapter;
    private Activity activity;
    /**
     * Called without a null check from the item focus callback, so setOnViewFocus must be called
     * before any grid item can receive focus.
     */
    private OnViewFocus onViewFocus;

    SRLog log = new SRLog(CASBoxAudienceView.class.getName(), BaseAppConfigure.LOG_LEVE);

    public View onCreateView(final Activity activity) {
        this.activity = activity;
        View mVideoView = LayoutInflater.from(activity).inflate(R.layout.galmevel_tv_participant_audient_layout, null);
        // Stops the root view itself from taking focus.
        mVideoView.setFocusable(false);
        initView(mVideoView);
        initData();
        return mVideoView;
    }

    public void setOnViewFocus(OnViewFocus onViewFocus) {
        this.onViewFocus = onViewFocus;
    }

    private void initView(View mVideoView) {
        participant_list = mVideoView.findViewById(R.id.sr_tv_participant_audient_rv);
    }

    private void initData() {
        // The adapter is built while audienceList is still null on first creation or after
        // clearData; the fetched list is handed over below through setAudienceList.
        audienceAdapter = new TvParicipantListCasAudienceAdapter(EnContext.get(), audienceList);
        // Four items per row, e.g. 10 audience members fill rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 4); //grid
        participant_list.setLayoutManager(gridLayoutManager);
        participant_list.setAdapter(audienceAdapter);
        audienceList = SRVideoPresenter.getInstance().getAudientList(RConstants.eRUserListType.UserList_All);
        // When the list is empty, the adapter is not updated and keeps whatever it held before;
        // only the grid is hidden.
        if (audienceList == null || audienceList.size() == 0) {
            participant_list.setVisibility(View.GONE);
        } else {
            participant_list.setVisibility(View.VISIBLE);
            audienceAdapter.setAudienceList(audienceList);
            audienceAdapter.notifyDataSetChanged();
        }

        audienceAdapter.setOnItemFocus(new TvParicipantListCasAudienceAdapter.OnItemFocus() {
            @Override
            public void onItemFocusListener(View v, boolean hasFocus, int position) {
                log.E("onItemFocusListener hasFocus  " + hasFocus + "    position  " + position);
                onViewFocus.hasFocusListener(v, hasFocus, position);
            }
        });

    }

    /**
     * Same fetch and show or hide as initData, with a null check so a call made before the adapter
     * exists only changes visibility.
     */
    public void updateList() {
        audienceList = SRVideoPresenter.getInstance().getAudientList(RConstants.eRUserListType.UserList_All);
        if (audienceList == null || audienceList.size() == 0) {
            participant_list.setVisibility(View.GONE);
        } else {
            participant_list.setVisibility(View.VISIBLE);
            if (audienceAdapter != null) {
                audienceAdapter.setAudienceList(audienceList);
                audienceAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * GONE here shows the grid and VISIBLE hides it; other values change nothing.
     */
    private void updateAudienceSize(int visibility) {
        try {
            if (visibility == View.GONE) {
                participant_list.setVisibility(View.VISIBLE);
            } else if (visibility == View.VISIBLE) {
                participant_list.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void clearData() {
        clearList();// 清空列表数据
    }

    /**
     * Clears the list object in place before dropping the reference, so the next updateList
     * fetches it again.
     */
    private void clearList() {
        if (audienceList != null) {
            audienceList.clear();
        }
        audienceList = null;
    }

    @Override
    public void onClickItem(RUserInfo userInfo, boolean isBatch) {

    }

    @Override
    public void hideKeyboard() {

    }

    @Override
    public void showKeyboard() {

    }

    /**
     * Gets the focused item view, whether it gained or lost focus, and its position in the
     * adapter.
     */
    public interface OnViewFocus {
        void hasFocusListener(View v, boolean hasFocus, int position);
    }
}
