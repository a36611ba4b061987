/*
 * Builds the profile tab of the main screen. It shows the nickname, a one-character avatar, the
 * account and the exclusive conference id, and lists four clickable rows. Each row click
 * highlights that row on tablets and then either passes a numeric code to the OnFragmentCallBack
 * set through addOnFragmentCallBack (tablet) or starts a separate activity (phone). User fields
 * are refreshed from LoginSpUtil or a UserInfo in onStart, when the fragment becomes visible, and
 * on matching EventBus MessageEvents delivered on the main thread. The view fields stay null until
 * initView runs, which is why every setter checks them first.
 */
package org.fenratia.huijian.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.mobile.activity.MineExclusiveActivity;
import org.fenratia.huijian.mobile.activity.MineHJSetActivity;
import org.fenratia.huijian.mobile.activity.MineIntroduceActivity;
import org.fenratia.huijian.mobile.activity.MineVersionActivity;

public class MainMineFragment extends Fragment implements View.OnClickListener{
    SRLog log = new SRLog(MainMineFragment.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * A TextView rather than an image: setNikeName fills it with the nickname's first character,
     * and on tablets initView makes it a 45dp square with 20sp text.
     */
    private TextView mine_icon;//头像
    private TextView mine_name;//昵称
    private TextView mime_account;//账号

    private RelativeLayout mime_introduce;//关于会见
    private RelativeLayout enter_exclusive;//专属会场
    private RelativeLayout enter_setup;//设置
    private RelativeLayout enter_about;//关于
    /**
     * Shows the exclusive conference id, written by setExclusiveConfId and by
     * "update_exclusiveMeetId" events.
     */
    private TextView m_mine_confid;
    /**
     * Starts INVISIBLE and is hidden again when the About row is clicked; "update_ui" events set
     * its visibility directly from an int.
     */
    private ImageView version_icon;

    /**
     * Stays null until addOnFragmentCallBack is called; while null, tablet row clicks only change
     * highlighting.
     */
    private OnFragmentCallBack callBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.E("MainMineFragment....onCreateView()::");
        // EventBus throws if the same subscriber registers twice, and onCreateView can run more
        // than once for one fragment instance, so registration is guarded; the matching unregister
        // is in onDestroy.
        if(!EventBus.getDefault().isRegistered(MainMineFragment.this)){
            EventBus.getDefault().register(MainMineFragment.this);
        }
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        if(getActivity()!=null){
            // Clears the host window's background drawable so that only the layout's own
            // backgrounds are drawn.
            getActivity().getWindow().setBackgroundDrawable(null);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        mime_introduce = view.findViewById(R.id.btn_mime_introduce);
        // The introduce row starts selected; on tablets it gets the F1F3F8 colour while the other
        // rows keep their layout backgrounds until the first click.
        selectIntroduceTab(mime_introduce,true);
        // Tablet-only spacing: 16dp horizontal padding and no bottom margin. The cast requires
        // this row's parent to be a LinearLayout, or a ClassCastException is thrown.
        if (CommonUtils.isPad()){
            int padding = DisplayUtil.dp(12);
            int padding16 = DisplayUtil.dp(16);
            mime_introduce.setPadding(padding16,0,padding16,0);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mime_introduce.getLayoutParams();
            params.bottomMargin = 0;
            mime_introduce.setLayoutParams(params);
        }


        mine_icon = view.findViewById(R.id.mine_icon);
        mine_name = view.findViewById(R.id.mine_name);
        String nikeName = LoginSpUtil.getInstance().getLoginNikeName();
        log.E("getLoginNikeName...........获取登录的昵称.....nikeName:"+nikeName);
        // mine_icon and mine_name are both bound by now, so setNikeName can fill the name and the
        // avatar letter at once.
        setNikeName(nikeName);

        mime_account = view.findViewById(R.id.mime_account);
        // An empty value makes setAccount read LoginSpUtil again itself, so this call and the
        // fallback use the same source.
        setAccount(LoginSpUtil.getInstance().getAccount());

        mime_introduce.setOnClickListener(this);


        //专属会场号
        enter_exclusive =  view.findViewById(R.id.btn_enter_exclusive);
        m_mine_confid =  view.findViewById(R.id.m_mine_confid);
        setExclusiveConfId(LoginSpUtil.getInstance().getExclusiveConf());
        enter_exclusive.setOnClickListener(this);

        //设置
        enter_setup =  view.findViewById(R.id.btn_enter_setup);
        enter_setup.setOnClickListener(this);

        //关于
        enter_about =  view.findViewById(R.id.btn_enter_about);
        TextView mine_icon_03 =  view.findViewById(R.id.mine_icon_03);
        String app_space = getResources().getString(com.sr.hj.rtc.R.string.appName);
        String about_app = getResources().getString(R.string.mine_about_app);
        String space = getResources().getString(R.string.app_space);
        // The row label is the mine_about_app string alone.
        mine_icon_03.setText(about_app);

        TextView m_mine_version =  view.findViewById(R.id.m_mine_version);
        // Writes the shared static BaseConfiguration.VERSION_END as a side effect, so other
        // readers of that field see "_RC" or "" depending on the platform check.
        BaseConfiguration.VERSION_END = PlatFormTypeUtil.isHuijianCloud(EnContext.get()) ? "_RC" :"";
        // The label is a fixed string plus the suffix. With the check true it reads
        // "5.3.3.240201_RC"; otherwise it reads "5.3.3.240201".
        m_mine_version.setText("5.3.3.240201" + (PlatFormTypeUtil.isHuijianCloud(EnContext.get()) ? BaseConfiguration.VERSION_END : ""));
        version_icon = view.findViewById(R.id.version_icon);
        version_icon.setVisibility(View.INVISIBLE);

        enter_about.setVisibility(View.VISIBLE);
        enter_about.setOnClickListener(this);

        LinearLayout layout_fragment_mine = view.findViewById(R.id.layout_fragment_mine);
        LinearLayout layout_mine_bottom = view.findViewById(R.id.layout_fragment_mine_bottom);
        // Tablet styling: white backgrounds, zeroed outer margins and a larger avatar.
        if (CommonUtils.isPad()) {
            layout_fragment_mine.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            layout_mine_bottom.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));

            LinearLayout.LayoutParams linearParam = (LinearLayout.LayoutParams) layout_fragment_mine.getLayoutParams();
            linearParam.leftMargin = 0;
            linearParam.topMargin = 0;
            linearParam.rightMargin = 0;
            linearParam.bottomMargin = 0;
            view.setLayoutParams(linearParam);

            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) mine_icon.getLayoutParams();
            // Width and height get the same 45dp value, keeping the avatar square.
            relativeParams.width = relativeParams.height = DisplayUtil.dp(45);
            mine_icon.setLayoutParams(relativeParams);
            mine_icon.setTextSize(20);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On tablets it passes code 18 with an empty string to callBack; on phones it opens
     * MineIntroduceActivity. If the callback is null or the fragment is detached, nothing happens.
     */
    private void clickIntroduceInfo(){

        if(CommonUtils.isPad()){
            if(callBack != null){
                callBack.onCallBack(18,"");//call back to activity
            }
        }else{
            if(getActivity()!=null){
                Intent intent = new Intent(getActivity(), MineIntroduceActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Same pattern as clickIntroduceInfo, using code 20 and MineExclusiveActivity. The codes do
     * not follow row order: introduce 18, setup 19, exclusive 20, about 21.
     */
    private void clickExclusiveInfo(){
        if(CommonUtils.isPad()){
            if(callBack != null){
                callBack.onCallBack(20,"");//call back to activity
            }
        }else{
            if(getActivity()!=null){
                Intent intent = new Intent(getActivity(), MineExclusiveActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Same pattern, using code 19 and MineHJSetActivity.
     */
    private void clickHuiJianSetInfo(){
        if(CommonUtils.isPad()){
            if(callBack != null){
                callBack.onCallBack(19,"");//call back to activity
            }
        }else{
            if(getActivity()!=null){
                Intent intent = new Intent(getActivity(), MineHJSetActivity.class);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * 关于惠建
     */
    private void clickVersionInfo(){
        // Same pattern, using code 21 and MineVersionActivity, with an early return when no
        // activity is attached.
        if(CommonUtils.isPad()){
            if(callBack != null){
                callBack.onCallBack(21,"");//call back to activity
            }
        }else{
            if(getActivity()==null){
                return;
            }
            Intent intent = new Intent(getActivity(), MineVersionActivity.class);
            getActivity().startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        // Each case marks the clicked row selected and the other three unselected before
        // navigating. On phones all four rows get the same selector drawable, so selection is only
        // visible on tablets.
        switch (v.getId()){
            case R.id.btn_mime_introduce:
                selectIntroduceTab(mime_introduce,true);
                selectIntroduceTab(enter_exclusive,false);
                selectIntroduceTab(enter_setup,false);
                selectIntroduceTab(enter_about,false);
                clickIntroduceInfo();
                break;
            case R.id.btn_enter_exclusive:
                selectIntroduceTab(mime_introduce,false);
                selectIntroduceTab(enter_exclusive,true);
                selectIntroduceTab(enter_setup,false);
                selectIntroduceTab(enter_about,false);
                clickExclusiveInfo();
                break;
            case R.id.btn_enter_setup:
                selectIntroduceTab(mime_introduce,false);
                selectIntroduceTab(enter_exclusive,false);
                selectIntroduceTab(enter_setup,true);
                selectIntroduceTab(enter_about,false);
                clickHuiJianSetInfo();
                break;
            case R.id.btn_enter_about:
                selectIntroduceTab(mime_introduce,false);
                selectIntroduceTab(enter_exclusive,false);
                selectIntroduceTab(enter_setup,false);
                selectIntroduceTab(enter_about,true);

                // Opening About clears any update reminder that an "update_ui" event had made
                // visible.
                version_icon.setVisibility(View.INVISIBLE);
                clickVersionInfo();
                break;
        }
    }

    /**
     * The row fields are all RelativeLayout, so this overload is the one the click handlers bind
     * to at compile time.
     */
    private void selectIntroduceTab(RelativeLayout relativeLayout, boolean isSelect){
        if(relativeLayout == null){return;}
        if(CommonUtils.isPad()) {
            if(isSelect){
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.app_color_F1F3F8));
            }else{
                relativeLayout.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            }
        }else{
            // On phones isSelect is ignored. The selector drawable gives press feedback, not a
            // lasting selected state.
            relativeLayout.setBackground(getResources().getDrawable(R.drawable.app_click_color_selector));
        }
    }

    private void selectIntroduceTab(LinearLayout linearLayout, boolean isSelect){
        if(linearLayout == null){return;}
        if(CommonUtils.isPad()) {
            if(isSelect){
                linearLayout.setBackgroundColor(getResources().getColor(R.color.app_color_F1F3F8));
            }else{
                linearLayout.setBackgroundColor(getResources().getColor(R.color.app_color_ffffff));
            }
        }else{
            linearLayout.setBackground(getResources().getDrawable(R.drawable.app_click_color_selector));
        }
    }

    /**
     * Only the handle "sr:huijian:event:message" is acted on, and its endpoint picks the update. A
     * null handle makes the String switch throw a NullPointerException, which the catch below
     * prints instead of letting it escape to EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if (event == null) return;
        try {
            String endpoint = "";
            Object object = null;
            String sthandle = event.getHandle();
            String message = event.getMessage();

            object = event.getObject();
            switch (sthandle) {
                case "sr:huijian:event:message":
                    endpoint = event.getEndpoint();
                    switch (endpoint){
                        case "update_user":
                            log.E("MainMineFragment.......update_user.....更新用户信息..object:"+ GsonUtil.gsonString(object)) ;
                            updateUserInfo(object);
                            break;
                        case "update_ui":
                            if(version_icon != null ){
                                // The int goes straight to setVisibility, so senders must use the
                                // View constants VISIBLE (0), INVISIBLE (4) or GONE (8).
                                int remindUpdate = event.getMessageInt();
                                version_icon.setVisibility(remindUpdate);
                            }
                            break;
                        case "update_exclusiveMeetId":
                            log.E("MainMineFragment.......update_exclusiveMeetId.....更新专属还有号...confId:"+ message) ;
                            if(m_mine_confid!=null){
                                // The message is shown as-is, even when empty. setExclusiveConfId
                                // would instead fall back to the stored id.
                                m_mine_confid.setText(message);
                            }
                            break;
                    }

                    break;
                default:
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null argument reloads all three fields from LoginSpUtil. A UserInfo supplies them
     * directly, and setAccount and setExclusiveConfId still fall back to the stored values when
     * its fields are empty. Any other object type is ignored.
     */
    private void updateUserInfo(Object object){
        if(object ==null){
            String nikeName = LoginSpUtil.getInstance().getLoginNikeName();
            setNikeName(nikeName);
            setAccount(LoginSpUtil.getInstance().getAccount());
            setExclusiveConfId(LoginSpUtil.getInstance().getExclusiveConf());

        }else if (object instanceof UserInfo) {
            UserInfo userInfo = (UserInfo) object;
            if (userInfo != null) {
                setNikeName(userInfo.getNickname());
                setAccount(userInfo.getAccount());
                setExclusiveConfId(userInfo.getExclusiveConf());
            }
        }
    }

    /**
     * The avatar gets only the first character, so "Alice" shows "A". An empty or null nickname
     * clears the name text but leaves the previous avatar letter in place.
     */
    private void setNikeName(String nikeName){
        log.E("setNikeName  " + nikeName);
        if(mine_name!=null){
            mine_name.setText(nikeName);
        }
        if(!TextUtils.isEmpty(nikeName) && nikeName.length()>0){
            if(mine_icon!=null){
                mine_icon.setText(nikeName.substring(0,1));
            }
        }
    }

    /**
     * Prepends the m_mine_account string resource to the account. An empty or null argument is
     * replaced by the stored account first.
     */
    private void setAccount(String account){
        if(TextUtils.isEmpty(account)){
            account = LoginSpUtil.getInstance().getAccount();
        }
        if(mime_account!=null){
            mime_account.setText(getResources().getString(R.string.m_mine_account)+account);
        }
    }

    /**
     * An empty or null id is replaced by the one stored in LoginSpUtil before it is shown.
     */
    private void setExclusiveConfId(String exclusiveConfId){
        if(TextUtils.isEmpty(exclusiveConfId)){
            exclusiveConfId = LoginSpUtil.getInstance().getExclusiveConf();
        }
        if(m_mine_confid!=null){
            m_mine_confid.setText(exclusiveConfId);
        }
    }

    /**
     * Refreshes the fields each time the fragment starts, using the stored UserInfo. If that is
     * null, updateUserInfo reads each field from LoginSpUtil instead.
     */
    @Override
    public void onStart() {
        super.onStart();
        //在start重新更新下账号信息
        updateUserInfo(LoginSpUtil.getInstance().getUserInfo());
    }

    @Override
    public void onResume() {
        super.onResume();
        log.E("MainMineFragment.....onResume.......");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        log.E("MainMineFragment.....onHiddenChanged.......hidden:"+hidden);
    }

    /**
     * Pager adapters can call this before onCreateView, while the views are still null;
     * setNikeName's null checks cover that. Only the nickname is refreshed here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        log.E("MainMineFragment.....setUserVisibleHint.......isVisibleToUser:"+isVisibleToUser);
        if(isVisibleToUser){
            String nikeName = LoginSpUtil.getInstance().getLoginNikeName();
            log.E("getLoginNikeName...........获取登录的昵称.....nikeName:"+nikeName);
            setNikeName(nikeName);
        }
    }

    /**
     * Pairs with the guarded register in onCreateView, and the isRegistered check keeps unregister
     * from running for a subscriber that was never added.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(MainMineFragment.this)){
            EventBus.getDefault().unregister(MainMineFragment.this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("MainMineFragment.......onDetach.....");

    }

    /**
     * Replaces any earlier callback; only the tablet branches of the click handlers use it.
     */
    public void addOnFragmentCallBack(OnFragmentCallBack callBack) {
        this.callBack = callBack;
    }
}
