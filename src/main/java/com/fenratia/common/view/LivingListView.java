/*
 * Builds and fills a list of living entries in one of two forms, chosen by mClientType. On TV it
 * is a RecyclerView inflated from a layout as a three-column grid, and on other platforms a
 * GridView inside a PullToRefreshGridView. The client type must be set through setInitData or
 * setParamData before onCreateView, because the form is chosen there. showData comes afterwards:
 * its first call builds the adapter and later calls replace that adapter's list. pushChange
 * forwards single updates to whichever adapter is active and does nothing before the first
 * showData.
 */
package com.fenratia.common.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.common.Contant;
import com.fenratia.common.R;
import com.fenratia.common.adapter.LivingListAdapter;
import com.fenratia.common.adapter.LivingListTVAdapter;
import com.fenratia.common.bean.LivingStatus;
import com.fenratia.common.view.gridView.PullToRefreshGridView;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;

public class LivingListView {
    static final int MENU_SET_MODE = 0;
    private Activity mActivity;
    private PullToRefreshGridView mPullRefreshGridView;
    private static final SRLog log = new SRLog(LivingListView.class.getName());
    /**
     * Starts at 0 and is compared with SR_PLATFORM_TYPE_TV in every method that picks between the
     * TV form and the grid form.
     */
    private int mClientType = 0;
    private LivingListAdapter mAdapter;
    //非TV端的显示list
    private GridView mGridView;
    /**
     * Stays null until setColumns runs. A count set before the GridView exists is applied when
     * onCreateView builds the grid.
     */
    private Integer mColumnNum;
    /**
     * The app id, token and name reach an adapter only when showData creates it, so later changes
     * don't affect an existing adapter.
     */
    private String mAppId = "";
    private String mToken = "";
    private String appName = "";


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    private RecyclerView tvRecycview;
    private LivingListTVAdapter mRecyclerAdapter;

    public LivingListView(Activity context) {
        this.mActivity = context;
    }

    public View onCreateView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View root = null;
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            // TV端view
            root = inflater.inflate(R.layout.m_tv_living_list_view, null);
            tvRecycview = (RecyclerView) root.findViewById(R.id.livingRecyclerView);
        } else {
            mPullRefreshGridView = new PullToRefreshGridView(mActivity);
            mGridView = mPullRefreshGridView.getRefreshableView();
            if (mColumnNum != null) {
                mGridView.setNumColumns(mColumnNum);
            }
            root = mPullRefreshGridView;
        }
        return root;
    }


    /**
     * Always builds the TV form, whatever mClientType holds. showData still branches on
     * mClientType, so the type must equal the TV type for an adapter to be attached to this view.
     */
    public View onCreateTVView() {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View root = inflater.inflate(R.layout.m_tv_living_list_view, null);
        tvRecycview = (RecyclerView) root.findViewById(R.id.livingRecyclerView);
        log.E("LivingListView...tvRecycview是否为......" + (tvRecycview == null));
        return root;
    }


    public void pushChange(LivingInfo meetingInfo) {
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            if (mRecyclerAdapter != null) {
                mRecyclerAdapter.pushChange(meetingInfo);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.pushChange(meetingInfo);
            }
        }
    }

    public void pushChange(LivingStatus meetingInfo) {
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            if (mRecyclerAdapter != null) {
                mRecyclerAdapter.pushChange(meetingInfo);
            }
        } else {
            if (mAdapter != null) {
                mAdapter.pushChange(meetingInfo);
            }
        }
    }

    public void showData(List<LivingInfo> mTmpRoomInfoList) {
        if (mTmpRoomInfoList == null)
            return;
        log.E("LivingListView............showData......mAppId:" + mAppId + "  appName:" + appName);

        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            // The first call builds the TV adapter. If tvRecycview is still null, the adapter is
            // kept but never attached, and later calls only update its data.
            if (mRecyclerAdapter == null) {
                mRecyclerAdapter = new LivingListTVAdapter(mActivity, mTmpRoomInfoList, mClientType, mAppId, mToken, appName);
                //二维表格
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
                log.E("LivingListView...tvRecycview是否为......" + (tvRecycview == null));
                if (tvRecycview != null) {
                    tvRecycview.setLayoutManager(gridLayoutManager);
                    tvRecycview.setAdapter(mRecyclerAdapter);
                }

            } else {
                mRecyclerAdapter.setDatas(mTmpRoomInfoList);
                mRecyclerAdapter.notifyDataSetChanged();
            }
        } else {
            // mGridView is used here without a null check, so onCreateView must have run in the
            // non-TV branch first.
            if (mAdapter == null) {
                log.E("LivingListView............LivingListAdapter......mAppId:" + mAppId + "  appName:" + appName);
                mAdapter = new LivingListAdapter(mActivity, mTmpRoomInfoList, mClientType, mAppId, mToken, appName);
                mGridView.setAdapter(mAdapter);
            } else {
                log.E("LivingListView............LivingListAdapter..........更新...size:" + mTmpRoomInfoList.size());
                mAdapter.changeList(mTmpRoomInfoList);
                mAdapter.notifyDataSetChanged();
            }
            //设置刷新时第一个被选中
            if (mTmpRoomInfoList != null && mTmpRoomInfoList.size() > 0)
                mAdapter.setSelectedPos(0);
        }
    }


    /**
     * On TV the column count is ignored.
     */
    public void setInitData(int clientType, int columnNum) {
        this.mClientType = clientType;
        if (mClientType != Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            setColumns(columnNum);
        }
    }

    /**
     * This also overwrites mClientType, so the type set here must match the one in force when the
     * view was created.
     */
    public void setParamData(int mClientType, String mAppId, String mToken, String appName) {
        this.mClientType = mClientType;
        this.mAppId = mAppId;
        this.mToken = mToken;
        this.appName = appName;
        log.E("LivingListView............setParamData......mAppId:" + this.mAppId + "  appName:" + this.appName);
    }

    private void setColumns(int columnNum) {
        //设置Grid列
        mColumnNum = columnNum;
        // The count is applied at once if the grid already exists; otherwise onCreateView applies
        // the stored value.
        if (mGridView != null) {
            mGridView.setNumColumns(columnNum);
        }
    }


    public void onDestroy() {

    }

    public void onPause() {

    }

    public void onResume() {

    }


    public PullToRefreshGridView getPullToRefreshGridView() {
        return mPullRefreshGridView;
    }

    public RecyclerView getTvRecyclerView() {
        return tvRecycview;
    }
}
