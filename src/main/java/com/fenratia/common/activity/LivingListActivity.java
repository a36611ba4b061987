/*
 * Shows the list of live broadcasts in one of two layouts, chosen by the client type read at the
 * top of onCreate: a TV layout with a search box and a recycler view, or a mobile layout with a
 * pull-to-refresh grid. Each onStart fetches the list through the living business service. That
 * callback, and a broadcast carrying the list as JSON, both feed showLivingData. showLivingData
 * stores the list in mLivingList, switches the empty-state views and hands the list to
 * LivingListView. On TV, typing filters mLivingList by subject or chairman. Setting-change and
 * status-change broadcasts push updates into the view and then refetch the whole list through a
 * Handler message.
 */
package com.fenratia.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.common.Contant;
import com.fenratia.common.R;
import com.fenratia.common.bean.LivingStatus;
import com.fenratia.common.view.LivingListView;
import com.fenratia.common.view.gridView.PullToRefreshGridView;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.entry.galmevel.LivingInfo;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.serverconfigurebusiness.util.ServerSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srlivingbusiness.service.ISRLivingBusinessService;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.JsonUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.PassSdkUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class LivingListActivity extends BaseCommonActivity {

    private static final SRLog log = new SRLog(LivingListActivity.class.getName());
    private LivingListView mLivingListView;
    private PullToRefreshGridView mPullToRefreshGridView;
    private RecyclerView tvRecyclerView;
    private LinearLayout rootView;
    /**
     * These four values and mClientType are filled from the base-class getters at the start of
     * onCreate, before super.onCreate; until then they hold these defaults.
     */
    private String mAppId = "";
    private String mToken = "";
    private String mactivityName = "";
    private int mClientType = 0;
    private String appName="";

    private LinearLayout ll_no_empty;
    private TextView tv_empty;
    private LinearLayout ll_search;

    private TextView mEmptyTV;
    private EditText mSearchET;
    /**
     * Last list passed to showLivingData, kept as given (null until the first result or after an
     * error). The search filter reads it, and an empty search box shows it again.
     */
    private List<LivingInfo> mLivingList;
    /**
     * Used only as the Handler message code, separate from the broadcast action of the same name.
     */
    private static final int LiveSettingChangePush = 100;
    private ImageView iv_clear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mClientType = getClientType();
        mAppId = getAppId();
        mToken = getToken();
        mactivityName = getActivityName();
        appName = getAppName();
        super.onCreate(savedInstanceState);
        // Only the TV branch sets a layout here; the mobile branch below expects layout_content to
        // already be in the content view.
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {//如果是电视模式
            setContentView(R.layout.m_tv_living_list_layout);
        }
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            mSearchET = (EditText) findViewById(R.id.search);
            mSearchET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Reads the field itself rather than the s argument. Any non-empty text
                    // filters the list, and empty text restores the full stored list.
                    String str = mSearchET.getText().toString();
                    if (str != null && str.toString().length() > 0) {
                        showSearchData(str);
                    } else {
                        mLivingListView.showData(mLivingList);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
        // Created in both modes, but only the mobile path attaches it, as the grid's empty view in
        // showLivingData.
        mEmptyTV = new TextView(this);
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {//如果是电视模式
            ll_no_empty = (LinearLayout) getDelegate().findViewById(R.id.ll_no_empty);
            tv_empty = (TextView) getDelegate().findViewById(R.id.tv_empty);
            iv_clear = (ImageView) findViewById(R.id.iv_clear);
            ll_search = (LinearLayout) getDelegate().findViewById(R.id.ll_search);
            RelativeLayout rl_root = (RelativeLayout) getDelegate().findViewById(R.id.content_layout);
           // The TV content view fills content_layout, and its recycler view is kept so
           // showLivingData can hide it when there is nothing to show.
           mLivingListView=new LivingListView(this);
            View contentView = mLivingListView.onCreateTVView();
            rl_root.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tvRecyclerView = mLivingListView.getTvRecyclerView();
        } else {
            mLivingListView = new LivingListView(this);
            ((LinearLayout) findViewById(R.id.layout_content)).addView(mLivingListView.onCreateView(),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Kept so showLivingData can end the refresh animation and set the empty view.
            mPullToRefreshGridView = mLivingListView.getPullToRefreshGridView();
        }
        log.E("onCreate() mClientType:" + mClientType + "  mAppId:" + mAppId);
        // Registered once here and unregistered in onDestroy, so broadcasts are handled for the
        // whole life of the activity.
        registerReceiver();
        setUI();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the activity fetches a fresh list.
        getLivingList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setUI runs in onCreate and again on every resume, reapplying the init data, parameters
        // and click listeners each time.
        setUI();
        }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            LivingListActivity.this.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onBatteryListener(int battery_info, int nHBTime) {
        super.onBatteryListener(battery_info, nHBTime);
        log.E("onBatteryListener()::");
    }

    /**
     * TV passes TAG_TV_LevingList (3) and mobile passes TAG_LevingList (1) to the list view; any
     * other client type leaves the view unconfigured.
     */
    private void setUI() {
        log.E("setUI()");
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {
            mLivingListView.setInitData(mClientType,TAG_TV_LevingList);
            mLivingListView.setParamData(mClientType, mAppId, mToken, appName);
            //设置返回键
            View back_btn = findViewById(R.id.back_btn);
            back_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
            View view_clear = findViewById(R.id.iv_clear);
            view_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the text fires onTextChanged, which with empty text shows the full
                    // mLivingList again.
                    LivingListActivity.this.mSearchET.setText("");
                }
            });
        } else if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_MOBILE) {
            mLivingListView.setInitData(mClientType,TAG_LevingList);
            mLivingListView.setParamData(mClientType, mAppId, mToken, appName);
            setBarTitle(getResources().getString(R.string.m_living_list));
        }
    }

    /**
     * All three actions share one receiver. Unless isHikangProject is true, API 33 and later
     * registers it as not exported, and older versions require senders to hold a permission. The
     * isHikangProject branch uses its own permission on every API level.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Contant.SRBroadCastAction.showLivingList);
        intentFilter.addAction(Contant.SRBroadCastAction.LiveSettingChangePush);
        intentFilter.addAction(Contant.SRBroadCastAction.LiveStatusChangePush);
        if (!PlatFormTypeUtil.isHikangProject()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                LivingListActivity.this.registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {//只收本应用(持有签名权限)发出的广播
                LivingListActivity.this.registerReceiver(mReceiver, intentFilter, "org.fenratia.gbz.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
            }
        } else {//海康平台判断自定义权限
            LivingListActivity.this.registerReceiver(mReceiver, intentFilter, "org.fenratia.huijian.custom.permission", null);
        }
    }


    /**
     * Looked up once from the module registry and cached. If the lookup returns null,
     * getLivingList does nothing, so no result or empty state is shown.
     */
    private ISRLivingBusinessService isrLivingBusinessService;

    public void getLivingList() {
        if (isrLivingBusinessService == null) {
            isrLivingBusinessService = ModuleUtil.getInstance().getSrLivingBusinessService(this);
        }
        if (isrLivingBusinessService != null) {
            // The domain and the pass server URL are combined by getPass_url_root before the
            // request.
            String api_url_root = ServerSpUtil.getInstance().getSharePreferDoMain();
            String pass_url_root = PassSdkUtil.getInstance().getServerUrl();
            pass_url_root = getPass_url_root(api_url_root, pass_url_root);
            isrLivingBusinessService.getLivingList(pass_url_root, mAppId, mToken, "0", new RouterCallBack() {

                @Override
                public void onRouterCallBackResult(Context context, int resultCode, Object... params) {
                    // Only the first parameter is read, as a list. With no parameters nothing is
                    // shown and the mobile refresh is not completed.
                    if (params != null && params.length > 0) {
                        List<LivingInfo> list = (List<LivingInfo>) params[0];
                        showLivingData(list);
                    }
                }

                @Override
                public void onRouterCallBackError(RouterError routerError) {
                    // An error is treated as an empty list, so the empty-state views appear.
                    showLivingData(null);
                }
            });
        }
    }

    /**
     * Returns pass_url_root unchanged when both values are non-empty and it already contains
     * api_url_root. Returns an empty string when api_url_root is empty. Otherwise it prefixes the
     * domain, treating a null pass URL as empty. Example: api "A", pass "B" gives "AB"; api "A",
     * pass "AB" stays "AB".
     */
    private String getPass_url_root(String api_url_root, String pass_url_root) {
        if (StringUtil.isEmptyOrNull(pass_url_root) || StringUtil.isEmptyOrNull(api_url_root) || (!pass_url_root.contains(api_url_root))) {
            if (StringUtil.isEmptyOrNull(api_url_root)) {
                pass_url_root = "";
            } else {
                pass_url_root = api_url_root + (pass_url_root == null ? "" : pass_url_root);
            }
        }
        return pass_url_root;
    }

    /**
     * mLivingList keeps the list exactly as given, even null. The local variable is replaced by an
     * empty list so that showData and the log loop always get a list.
     */
    private void showLivingData(List<LivingInfo> list) {
        mLivingList = list;
        if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {//如果是电视模式
            // On TV, a non-empty list shows the recycler view and the search bar; an empty list
            // shows only tv_empty.
            if (list != null && list.size() > 0) {
                log.D("mLivingList....is...not...null");
                tv_empty.setVisibility(View.GONE);
                tvRecyclerView.setVisibility(View.VISIBLE);
                ll_search.setVisibility(View.VISIBLE);
            } else {
                log.D("mLivingList....is...null");
                list = new ArrayList<LivingInfo>();
                //显示数据为空的页面
                tv_empty.setVisibility(View.VISIBLE);
                tvRecyclerView.setVisibility(View.GONE);
                ll_search.setVisibility(View.GONE);
            }
        } else {
            // Ends the refresh animation for every result, including errors.
            mPullToRefreshGridView.onRefreshComplete();
            if (list != null && list.size() > 0) {
                // A non-empty result only blanks the text; an empty view set by an earlier empty
                // result stays attached but shows nothing.
                mEmptyTV.setText("");
            } else {
                list = new ArrayList<LivingInfo>();
                log.E("showLivingData....onSuccess:list is null!!!");
                mEmptyTV.setGravity(Gravity.CENTER);
                mEmptyTV.setText(R.string.m_huijian_live_list_empty);
                mPullToRefreshGridView.setEmptyView(mEmptyTV);
            }
        }
        mLivingListView.showData(list);
        for (int i = 0; i < list.size(); i++) {
            log.E("showLivingData....onSuccess......i:" + i + "   ...list:" + list.get(i).toString());
        }
    }


    /**
     * Changes only the empty text; it neither attaches nor detaches the empty view.
     */
    private void showEmptyTips(boolean isShow) {
        if (isShow) {
            mEmptyTV.setText(R.string.m_huijian_live_list_empty);
        } else {
            mEmptyTV.setText("");
        }
    }

    /**
     * Keeps items whose subject or chairman contains str (case-sensitive); the continue stops an
     * item from being added twice when both match. Example: "ab" keeps subject "xaby". When
     * mLivingList is null or empty, the view is left as it is.
     */
    private void showSearchData(String str) {
        if (mLivingList != null && mLivingList.size() > 0) {
            List<LivingInfo> list = new ArrayList<>();
            for (int i = 0; i < mLivingList.size(); i++) {
                LivingInfo info = mLivingList.get(i);
                if (info != null) {
                    if (info.getSubject().contains(str)) {
                        list.add(info);
                        continue;
                    }
                    if (info.getChairman().contains(str)) {
                        list.add(info);
                    }
                }
            }
            mLivingListView.showData(list);
        }

    }

    /**
     * Passed to LivingListView.setInitData to mark mobile or TV use.
     */
    private static final int TAG_LevingList = 1;
    private static final int TAG_TV_LevingList = 3;

    /**
     * Holds the activity weakly, so a queued message does not keep a destroyed activity alive; a
     * cleared reference drops the message.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<LivingListActivity> mActivity;

        MyHandler(LivingListActivity activity) {
            mActivity = new WeakReference<LivingListActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final LivingListActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case LiveSettingChangePush://直播设置发生变化后重新获取直播列表
                    if (activity != null) {
                        activity.getLivingList();
                    }
                    break;
                default:
            }

        }
    }

    /**
     * Created with the activity on the main thread, so the no-argument Handler runs refetches on
     * that thread's looper.
     */
    private final MyHandler mHandler = new MyHandler(LivingListActivity.this);

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                log.W("onReceive(): intent is null !!!");
                return;
            }
            String action = intent.getAction();
            log.W("onReceive(): action:" + action);
            if (action.equals(Contant.SRBroadCastAction.showLivingList)) {
                try {
                    String livingListJson = intent.getStringExtra("livingListJsonData");

                    List<LivingInfo> s = new Gson().fromJson(livingListJson, ArrayList.class);

                    // Parsed with a TypeToken so the elements are LivingInfo objects. Any
                    // exception during parsing or logging is caught and printed, and the display
                    // is left as it was.
                    List<LivingInfo> list = new Gson().fromJson(livingListJson,
                            new TypeToken<List<LivingInfo>>() {
                            }.getType());
                    for (LivingInfo e : list) {
                        System.out.println(e.toString());
                    }

                    showLivingData(list);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (action.equals(Contant.SRBroadCastAction.LiveSettingChangePush)) {//直播设置发生变化
                // On TV, the changed LivingInfo is pushed into the view at once; in every mode the
                // full list is then refetched through the handler.
                if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {//如果是电视模式
                    String livingNotifyContent = intent.getStringExtra("livingNotifyContent");
                    LivingInfo info = GsonUtil.gsonToBean(livingNotifyContent, LivingInfo.class);
                    log.E("livingNotifyContent....onReceive()....livingInfo:" + GsonUtil.gsonString(info));
                    mLivingListView.pushChange(info);
                }
                mHandler.sendEmptyMessage(LiveSettingChangePush);
            } else if (action.equals(Contant.SRBroadCastAction.LiveStatusChangePush)) {
                if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_TV) {//如果是电视模式
                    String livingNotifyContent = intent.getStringExtra("livingNotifyContent");
                    LivingStatus livingStatus = GsonUtil.gsonToBean(livingNotifyContent, LivingStatus.class);
                    mLivingListView.pushChange(livingStatus);
                } else if (mClientType == Contant.SRPlatFormType.SR_PLATFORM_TYPE_MOBILE) {
                    // On mobile, the confid field of the payload is sent on as stopConfid in a
                    // LiveStatusChangeStop broadcast.
                    String jsonparm = intent.getStringExtra("livingNotifyContent");
                    String confidVlaue = JsonUtil.getJsonDataValue(jsonparm, "confid");
                    Intent intentTo = new Intent("LiveStatusChangeStop");
                    intentTo.putExtra("stopConfid", confidVlaue);
                    log.W("playLiving........intentTo...onReceive(): confid:" + confidVlaue);
                    LivingListActivity.this.sendBroadcast(intentTo);
                }
                // Both client types end by refetching the list.
                mHandler.sendEmptyMessage(LiveSettingChangePush);
            }
        }
    };

    /**
     * Only on is4cPro devices, F1 deletes the last search character and F6 closes the screen;
     * every key still goes on to super.
     */
    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_F1) {
            if (PlatFormTypeUtil.is4cPro()) {
                setDelNumTV();
            }
        } else if (keyCode == KeyEvent.KEYCODE_F6) {// 退出键
            if (PlatFormTypeUtil.is4cPro()) {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Drops the last character and puts the cursor at the end. Example: "abc" becomes "ab" with
     * the cursor at 2. Empty text stays empty, and setText runs the search watcher again.
     */
    private void setDelNumTV() {
        String text = mSearchET.getText().toString();
        if (!StringUtil.isEmptyOrNull(text) && text.length() >= 1) {
            text = text.substring(0, text.length() - 1);
        }
        mSearchET.setText(text);
        mSearchET.setSelection(text.length());
    }

}
