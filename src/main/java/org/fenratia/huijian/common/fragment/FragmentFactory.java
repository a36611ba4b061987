/*
 * Builds, adds, shows and hides the app's screens as AndroidX fragments, choosing each one by an
 * integer tab code. activityCreateFragment returns a new or tab-cached instance that the caller
 * places itself. The mCreateFragment overloads push a new fragment into a container, phone style.
 * The mPad methods drive a tablet layout with a left and a right pane, and reuse any fragment
 * already found under its simple class name. The right pane keeps an ordered record in
 * list_right_fragment, so each call hides the previous top screen, and the two ToShow methods
 * bring the recorded screen back when a home tab is revisited.
 */
package org.fenratia.huijian.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenratia.im.fragment.AllMemberFragment;
import com.fenratia.im.fragment.ChangeGroupNameFragment;
import com.fenratia.im.fragment.ChannelSettingFragment;
import com.fenratia.im.fragment.ChatListFragment;
import com.fenratia.im.fragment.ChatRoomFragment;
import com.fenratia.im.fragment.ContactsFragment;
import com.fenratia.im.fragment.DeleteMemberFragment;
import com.fenratia.im.fragment.FileDownloadFragment;
import com.fenratia.im.fragment.PersonalDetailFragment;
import com.fenratia.im.fragment.SelectMemberFragment;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.utils.SRToolsUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.SearchEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.PostsBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.BaseHighOptionBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.huijian.hd.basemodule.log.LogUploadEntry;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.mobile.fragment.MainMeetFragment;
import org.fenratia.huijian.mobile.fragment.MainMineFragment;
import org.fenratia.huijian.pad.fragment.PadMainChatFragment;
import org.fenratia.huijian.pad.fragment.PadMainContactsFragment;
import org.fenratia.huijian.pad.fragment.PadMainLeftTagFragment;
import org.fenratia.huijian.pad.fragment.PadMainMeetFragment;
import org.fenratia.huijian.pad.fragment.PadMainMineFragment;
import org.fenratia.pub.PubLogUtil;

/**
 * All members are static, so the per-tab cache and the right-pane record are shared by every
 * activity and fragment in the process. They last until clearFragment empties them.
 */
public class FragmentFactory {

    /**
     * Shared logger for this class. The mCreateFragment overloads report through it, while the
     * tablet methods mostly write through PubLogUtil.writeToFile.
     */
    static SRLog log = new SRLog(FragmentFactory.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Cache for activityCreateFragment, keyed by tab code. An entry is read and written only when
     * isCache is true and fragmentName is empty, so a named request always gets a fresh instance
     * and never replaces the cached one.
     */
    private static Map<Integer, Fragment> mFragmentMap = new HashMap<>();
    /**
     * Second lookup table, keyed by the fully qualified name that Class.getName returns;
     * getFragment is its reader in this class.
     */
    private static Map<String, Fragment> mFragmentMaps = new HashMap<>();
    /**
     * Ordered record of the fragments placed in the tablet right pane, with each entry added
     * through SRToolsUtil.add from a simple class name and a SRConfigure.TabF group. It is created
     * on the first mPadCreateFragmentToRight call and replaced by the list that each add or update
     * call returns. getLastFragment reads it to choose what to hide, and the two ToShow methods
     * read it to choose what to restore.
     */
    static List<Map<String, Object>> list_right_fragment;

    /**
     * Empties the per-tab cache and the right-pane record, so later calls build new instances
     * instead of returning ones held from earlier. list_right_fragment stays null until the first
     * right-pane call, which is why it needs its null check.
     */
    public static void clearFragment() {
        if (mFragmentMap != null) mFragmentMap.clear();
        if (mFragmentMap != null) mFragmentMap.clear();
        if (list_right_fragment != null) list_right_fragment.clear();
    }

    //活动列表
    public static final int TAB_MAIN_MEET = 1;
    //聊天列表
    public static final int TAB_MAIN_CHAT = 2;
    //通讯录
    public static final int TAB_MAIN_CONTACT = 3;
    //我的
    public static final int TAB_MAIN_MINE = 4;

    //创建会议
    public static final int TAB_CREATE_MEETING = 5;
    //会议详情
    public static final int TAB_MEETING_DETAIL = 6;
    //通讯录个人信息
    public static final int TAB_PERSONAL_DETAIL = 7;
    //聊天详情
    public static final int TAB_CHAT_ROOM = 8;
    //聊天设置
    public static final int TAB_CHANNEL_SETTING = 9;
    //修改群名称
    public static final int TAB_CHANGE_CHANNEL_NAME = 10;
    //全部群成员
    public static final int TAB_ALL_CHANNEL_MEMBERS = 11;
    //删除群成员
    public static final int TAB_DELETE_CHANNEL_MEMBERS = 12;
    //文件下载
    public static final int TAB_FILE_DOWNLOAD = 13;
    //会议列表
    public static final int TAB_MEETING_LIST = 14;
    //加入会议
    public static final int TAB_JOIN_MEETING = 15;
    //安排会议界面-高级选项
    public static final int TAB_MEETING_HIGH_OPTION = 16;
    //安排会议界面-选择的终端
    public static final int TAB_ALL_TERMINALS = 17;
    //我的中的介绍
    public static final int TAB_MINE_INTRODUCE = 18;
    //我的中的设置
    public static final int TAB_MINE_SETTING = 19;
    //我的中的专属会议
    public static final int TAB_MINE_EXCLUSIVE = 20;
    //我的中的关于App
    public static final int TAB_MINE_VERSION = 21;
    //我的中的修改用户信息
    public static final int TAB_MINE_CHANGE_USER = 22;
    //我的中的App介绍
    public static final int TAB_MINE_APP_INTRODUCE = 23;
    //我的中的修改开发者选项
    public static final int TAB_MINE_DEVELOPER = 24;
    //直播会议详情
    public static final int TAB_LIVE_DETAIL = 25;
    //搜索
    public static final int TAB_MAIN_SEARCH = 26;
    //搜索的更多
    public static final int TAB_MAIN_SEARCH_MORE = 27;
    ///////----------PAD--------------
    //PAD的首页的会议界面
    public static final int TAB_PAD_MAIN_MEET = 28;
    //PAD的首页的聊天界面
    public static final int TAB_PAD_MAIN_CHAT = 29;
    //PAD的首页的通讯录界面
    public static final int TAB_PAD_MAIN_CONTACT = 30;
    //PAD的首页的我的界面
    public static final int TAB_PAD_MAIN_MINE = 31;
    //PAD的安排会议或者编辑会议中的编辑参会人、会议终端
    public static final int TAB_PAD_EDIT_CONTACTS = 32;
    //PAD的首页的左边界面
    public static final int TAB_PAD_MAIN_LEFT = 33;
    //我的中的修改密码
    public static final int TAB_MINE_CHANGE_PWD = 34;
    //拨号邀请
    public static final int TAB_PHONE_INVITE = 35;

    //PAD的安排会议或者编辑会议中的已选列表
    public static final int TAB_PAD_SELECTED = 36;
    //会议信息模板
    public static final int TAB_MEETINFO_TEMPLATE = 37;

    /**
     * activity目录
     */
    public static Fragment activityCreateFragment(int tab, boolean isCache) {
        // Delegates with an empty fragmentName, so when isCache is true this call always goes
        // through the tab cache.
        return activityCreateFragment(tab, isCache, "");
    }

    /**
     * activity目录
     */
    public static Fragment activityCreateFragment(int tab, boolean isCache, String fragmentName, Object... pars) {
        // Returns a fragment for the tab without attaching it, so the caller must still add it to
        // a container. The cache is consulted only for unnamed requests. For example,
        // (TAB_MAIN_CHAT, true, "") returns the stored ChatListFragment from the second call on,
        // while (TAB_MAIN_CHAT, true, "x") builds a new one every time and leaves the cache
        // untouched.
        Fragment fragment = null;
        if (isCache && TextUtils.isEmpty(fragmentName)) fragment = mFragmentMap.get(tab);
        // Reached on a cache miss or when caching is off. A tab not listed below leaves fragment
        // null, and the method then returns null.
        if (fragment == null) {
            switch (tab) {
                case TAB_MAIN_MEET:  //活动列表
                    fragment = new MainMeetFragment();
                    break;
                case TAB_MEETING_LIST://会议列表
                    fragment = new MeetingListFragment();
                    break;
                case TAB_MAIN_CHAT:  //聊天列表
                    fragment = new ChatListFragment();
                    break;
                case TAB_MAIN_CONTACT: //通讯录
                    // Contacts is built through its factory with the IM_CONTACTS parameter rather
                    // than a bare constructor, unlike the other tabs in this switch.
                    fragment = ContactsFragment.newInstance(IMAppConfigure.Param.IM_CONTACTS);
                    break;
                case TAB_MAIN_MINE: //我的
                    fragment = new MainMineFragment();
                    break;
                case TAB_CREATE_MEETING: //创建会议
                    fragment = new CreateMeetingFragment();
                    break;
                case TAB_JOIN_MEETING: //加入会议
                    fragment = new JoinMeetingFragment();
                    break;
                /**----------PAD**/
                case TAB_PAD_MAIN_MEET: //PAD的首页的会议界面
                    // The tablet home fragments are created with plain constructors and no
                    // arguments. With caching on they are kept per tab, exactly like the phone
                    // ones.
                    fragment = new PadMainMeetFragment();
                    break;
                case TAB_PAD_MAIN_CHAT: //PAD的首页的聊天界面
                    fragment = new PadMainChatFragment();
                    break;
                case TAB_PAD_MAIN_CONTACT: //PAD的首页的通讯录界面
                    fragment = new PadMainContactsFragment();
                    break;
                case TAB_PAD_MAIN_MINE: //PAD的首页的我的界面
                    fragment = new PadMainMineFragment();
                    break;
                case TAB_PAD_MAIN_LEFT: //PAD的首页的左边界面
                    PubLogUtil.writeToFile("", "PadMainLeftTagFragment.......TAB_PAD_MAIN_LEFT...11...");
                    fragment = new PadMainLeftTagFragment();
                    break;
            }

            // 把Fragment放入缓存map中
            if (isCache && TextUtils.isEmpty(fragmentName)) mFragmentMap.put(tab, fragment);
        }
        return fragment;
    }

    /**
     * mFragment目录
     */
    public static void mCreateFragment(AppCompatActivity activity, Fragment fragment, int
            resLayout, int tab, OnFragmentCallBack onFragmentCallBack, Object... pars) {
        // Without a callback, the call goes to the String overload with an empty name, which
        // handles many more tabs. With a callback only TAB_MAIN_MINE, TAB_MAIN_CONTACT and
        // TAB_PHONE_INVITE are handled, and each registers the callback on its fragment before
        // adding it.
        if (onFragmentCallBack == null) {
            mCreateFragment(activity, fragment, resLayout, tab, "", pars);
        } else {
            try {
                // Picks the manager in order: the activity's support manager; otherwise a
                // DialogFragment's child manager, so the new screen lives inside the dialog;
                // otherwise the fragment's own manager. If both arguments are null, fm and ft stay
                // null, the first ft call throws a NullPointerException, and the catch below
                // prints it, so nothing is added.
                FragmentManager fm = null;
                if (activity != null) {
                    fm = activity.getSupportFragmentManager();
                } else {
                    if (fragment instanceof DialogFragment) {
                        fm = fragment.getChildFragmentManager();
                    } else if (fragment != null) {
                        fm = fragment.getFragmentManager();
                    }
                }
                FragmentTransaction ft = null;
                if (fm != null) {
                    ft = fm.beginTransaction();
                }
                // Each case that adds also calls addToBackStack(null), so Back pops the new screen
                // and reveals what was under it. An unlisted tab only commits an empty
                // transaction.
                switch (tab) {
                    case TAB_MAIN_MINE:
                        log.E("mCreateFragment......我的...");
                        // The callback is attached before the fragment enters the transaction, so
                        // it is already set when the commit runs the fragment's lifecycle.
                        MainMineFragment mainMineFragment =new MainMineFragment();
                        mainMineFragment.addOnFragmentCallBack(onFragmentCallBack);
                        ft.add(resLayout, mainMineFragment);
                        ft.addToBackStack(null);
                        break;
                    case TAB_MAIN_CONTACT:
                        log.E("PhoneInviteFragment..通讯录...");
                        // The contacts screen needs a Bundle in pars[0]. With no extras, or with a
                        // first element of another type, nothing is added. The String overload
                        // instead falls back to IM_CONTACTS.
                        if (pars != null && pars.length > 0) {
                            if (pars[0] instanceof Bundle) {
                                // newInstance builds the fragment from the caller's Bundle, so the
                                // keys inside that Bundle are chosen by the caller, not by this
                                // method.
                                ContactsFragment contactsFragment = ContactsFragment.newInstance((Bundle) pars[0]);
                                contactsFragment.addOnFragmentCallBack(onFragmentCallBack);
                                ft.add(resLayout, contactsFragment);
                                ft.addToBackStack(null);
                            }
                        }
                        break;
                    case TAB_PHONE_INVITE://拨号邀请
                        log.E("PhoneInviteFragment..拨号邀请...");
                        Fragment phoneInviteFragment = new PhoneInviteFragment();
                        ((PhoneInviteFragment) phoneInviteFragment).addOnFragmentCallBack(onFragmentCallBack);
                        // The Bundle in pars[0] becomes the fragment's arguments as it is. Without
                        // one, the fragment starts with no arguments.
                        if (pars != null && pars.length > 0) {
                            if (pars[0] instanceof Bundle) {
                                phoneInviteFragment.setArguments((Bundle) pars[0]);
                            }
                        }
                        ft.add(resLayout, phoneInviteFragment);
                        ft.addToBackStack(null);
                        break;
                }

                // Commits asynchronously. Any exception thrown while building or committing,
                // including a commit after the host has saved its state, is printed and dropped,
                // and the screen stays as it was.
                ft.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * mFragment目录
     */
    public static void mCreateFragment(AppCompatActivity activity, Fragment fragment, int
            resLayout, int tab, String fragmentName, Object... pars) {
        // Adds a new fragment for the tab into resLayout. Here fragmentName is not a tag but a
        // per-tab string argument, stored under keys such as thirdConfId, im_channel_id, changeMsg
        // or member_type, and pars[0] carries the typed payload. Most cases cast pars[0] directly,
        // so a missing element or a wrong type throws. The catch prints it, and because the commit
        // comes after the switch, nothing is committed.
        try {
            FragmentManager fm = null;
            if (activity != null) {
                fm = activity.getSupportFragmentManager();
            } else {
                if (fragment != null && fragment instanceof DialogFragment) {
                    fm = fragment.getChildFragmentManager();
                } else if (fragment != null) {
                    fm = fragment.getFragmentManager();
                }
            }
            FragmentTransaction ft = null;
            if (fm != null) {
                ft = fm.beginTransaction();
            }
            // The cases differ in whether they push a back-stack entry. TAB_CHAT_ROOM,
            // TAB_PERSONAL_DETAIL, TAB_MAIN_CHAT, TAB_MAIN_CONTACT, TAB_MAIN_MINE,
            // TAB_MEETING_LIST and the TAB_MINE_INTRODUCE, SETTING, EXCLUSIVE and VERSION cases
            // add without one, so Back does not pop them. The reuse branches of the detail cases
            // only show, and push nothing either.
            switch (tab) {
                case TAB_CHAT_ROOM:
                    log.E("mCreateFragment......TAB_CHAT_ROOM...555");
                    // The chat room gets the ChannelEntry from pars[0], serialized into its
                    // arguments under im_channelEntry. The next three cases pass a channel to
                    // their own screens the same way.
                    ChannelEntry channelEntry = (ChannelEntry) pars[0];//此时为ChannelEntry
                    Fragment channelFragment = new ChatRoomFragment();
                    Bundle bundle_channel = new Bundle();
                    bundle_channel.putSerializable(IMAppConfigure.Param.im_channelEntry, channelEntry);
                    channelFragment.setArguments(bundle_channel);
                    ft.add(resLayout, channelFragment);
                    break;
                case TAB_CHANNEL_SETTING:
                    log.E("mCreateFragment......TAB_CHANNEL_SETTING...666");
                    ChannelEntry channelEntryOne = (ChannelEntry) pars[0];//此时为ChannelEntry
                    // Uses the same ChannelEntry key as the chat room, but this screen is pushed
                    // on the back stack, so Back removes it.
                    Fragment channelSettingFragment = new ChannelSettingFragment();
                    Bundle bundle_chat = new Bundle();
                    bundle_chat.putSerializable(IMAppConfigure.Param.im_channelEntry, channelEntryOne);
                    channelSettingFragment.setArguments(bundle_chat);
                    ft.add(resLayout, channelSettingFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_CHANGE_CHANNEL_NAME:
                    log.E("mCreateFragment......TAB_CHANGE_CHANNEL_NAME...7777");
                    ChannelEntry channelEntryTwo = (ChannelEntry) pars[0];//此时为ChannelEntry
                    Fragment changeGroupNameFragment = new ChangeGroupNameFragment();
                    Bundle bundle_channel_two = new Bundle();
                    bundle_channel_two.putSerializable(IMAppConfigure.Param.im_channelEntry, channelEntryTwo);
                    changeGroupNameFragment.setArguments(bundle_channel_two);
                    ft.add(resLayout, changeGroupNameFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_ALL_CHANNEL_MEMBERS:
                    log.E("mCreateFragment......TAB_ALL_CHANNEL_MEMBERS...8888");
                    ChannelEntry channelEntryThree = (ChannelEntry) pars[0];//此时为ChannelEntry
                    Fragment allMemberFragment = new AllMemberFragment();
                    Bundle bundle_channel_three = new Bundle();
                    bundle_channel_three.putSerializable(IMAppConfigure.Param.im_channelEntry, channelEntryThree);
                    allMemberFragment.setArguments(bundle_channel_three);
                    ft.add(resLayout, allMemberFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_DELETE_CHANNEL_MEMBERS:
                    log.E("mCreateFragment......TAB_DELETE_CHANNEL_MEMBERS...999");
                    Fragment deleteMemberFragment = new DeleteMemberFragment();
                    Bundle bundle_channel_four = new Bundle();
                    // This screen receives a string rather than an entry: fragmentName is stored
                    // as im_channel_id, and pars is not read.
                    bundle_channel_four.putString(IMAppConfigure.Param.im_channel_id, fragmentName);
                    deleteMemberFragment.setArguments(bundle_channel_four);
                    ft.add(resLayout, deleteMemberFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_FILE_DOWNLOAD:
                    log.E("mCreateFragment......TAB_FILE_DOWNLOAD...1010");
                    Fragment fileDownloadFragment = new FileDownloadFragment();
                    // pars[0] must be a PostsBean.MetadataBean.FilesBean, which is stored under
                    // im_channel_file for the download screen.
                    PostsBean.MetadataBean.FilesBean filesBean = (PostsBean.MetadataBean.FilesBean) pars[0];//此时为FilesBean
                    Bundle bundle_channel_five = new Bundle();
                    bundle_channel_five.putSerializable(IMAppConfigure.Param.im_channel_file, filesBean);
                    fileDownloadFragment.setArguments(bundle_channel_five);
                    ft.add(resLayout, fileDownloadFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_PERSONAL_DETAIL://通讯录个人信息
                    log.E("mCreateFragment....通讯录个人信息...");
                    // pars[0] must be a ChannelMemberEntry, passed under im_channelMemberEntry.
                    // The tablet path uses the same key but also adds a new-or-reused flag under
                    // im_channelTypeValue.
                    Fragment contactFragment = new PersonalDetailFragment();
                    ChannelMemberEntry channelMemberEntry = (ChannelMemberEntry) pars[0];
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(IMAppConfigure.Param.im_channelMemberEntry, channelMemberEntry);
                    contactFragment.setArguments(bundle);
                    ft.add(resLayout, contactFragment);
                    break;
                case TAB_CREATE_MEETING: //创建会议
                    log.E("mCreateFragment......创建会议...0000");
                    // fragmentName becomes thirdConfId. The flag is always 0 because this path
                    // always adds a new instance and never looks for an existing one.
                    Fragment meetingFragment = new CreateMeetingFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("thirdConfId", fragmentName);
                    bundle2.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                    meetingFragment.setArguments(bundle2);
                    ft.add(resLayout, meetingFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_MEETING_DETAIL:
                    Bundle bundle3 = new Bundle();
                    // pars[0] must be a SRConfigure.MeetType. HISTORY_MEET stores fragmentName as
                    // history_meetinfo, SCHEDULE_MEET stores it as thirdConfId, and any other type
                    // stores no string at all, only meet_type.
                    SRConfigure.MeetType meetType = (SRConfigure.MeetType) pars[0];
                    log.E("mCreateFragment......会议详情界面...1111...meetType:" + meetType);
                    if (meetType == SRConfigure.MeetType.HISTORY_MEET) {//会议记录
                        bundle3.putString("history_meetinfo", fragmentName);
                    } else if (meetType == SRConfigure.MeetType.SCHEDULE_MEET) {//会议日程
                        bundle3.putString("thirdConfId", fragmentName);
                    }
                    bundle3.putSerializable("meet_type", meetType);
                    // Reuses an existing detail screen, looked up through
                    // SRToolsUtil.getCurrentFragment by its fully qualified class name. A found
                    // instance gets the new Bundle with flag 1 and is only shown, without a
                    // back-stack entry. Otherwise a new instance is added with flag 0 and pushed.
                    Fragment meetingFrag = SRToolsUtil.getInstance().getCurrentFragment(fm, MeetingDetailFragment.class.getName());
                    if (meetingFrag == null) {//不存在，就创建一个吧
                        Fragment meetingDetailFragment = new MeetingDetailFragment();
                        bundle3.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                        meetingDetailFragment.setArguments(bundle3);
                        ft.add(resLayout, meetingDetailFragment);
                        ft.addToBackStack(null);
                    } else {
                        bundle3.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                        meetingFrag.setArguments(bundle3);
                        ft.show(meetingFrag);
                        log.E("mCreateFragment....会议信息...已经存在了!!!!");
                    }
                    break;
                case TAB_MAIN_CHAT:  //聊天列表
                    log.E("mCreateFragment......聊天...333");
                    // Chat list, mine and meeting list are added bare, with no arguments, no
                    // callback and no back-stack entry.
                    Fragment chatFragment = new ChatListFragment();
                    ft.add(resLayout, chatFragment);
                    break;
                case TAB_MAIN_CONTACT: //通讯录
                    log.E("ContactsFragment......通讯录...222...");
                    // Unlike the callback overload, a missing Bundle here falls back to the
                    // IM_CONTACTS parameter, so this case always adds a contacts fragment.
                    if (pars != null && pars.length > 0 && pars[0] instanceof Bundle) {
                        ft.add(resLayout, ContactsFragment.newInstance((Bundle) pars[0]));
                    } else {
                        ft.add(resLayout, ContactsFragment.newInstance(IMAppConfigure.Param.IM_CONTACTS));
                    }
                    break;
                case TAB_MAIN_MINE: //我的
                    log.E("mCreateFragment......我的...4444");
                    Fragment mineFragment = new MainMineFragment();
                    ft.add(resLayout, mineFragment);
                    break;
                case TAB_MEETING_LIST:
                    Fragment meetingListFragment = new MeetingListFragment();
                    ft.add(resLayout, meetingListFragment);
                    break;
                case TAB_JOIN_MEETING:
                    // Join meeting is also added without arguments but, unlike the list screens,
                    // it is pushed on the back stack.
                    Fragment joinMeetingFragment = new JoinMeetingFragment();
                    ft.add(resLayout, joinMeetingFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_MEETING_HIGH_OPTION:
                    log.E("mCreateFragment......安排会议下的高级选项...141414");
                    // pars[0] must be a BaseHighOptionBean. It is stored under baseHighOptionBean
                    // for the options screen.
                    Fragment highOptionFragment = new HighOptionFragment();
                    BaseHighOptionBean baseHighOptionBean = (BaseHighOptionBean) pars[0];
                    Bundle bundle_option = new Bundle();
                    bundle_option.putSerializable("baseHighOptionBean", baseHighOptionBean);
                    highOptionFragment.setArguments(bundle_option);
                    ft.add(resLayout, highOptionFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_ALL_TERMINALS:
                    log.E("mCreateFragment......选择的终端...1515");
                    Fragment allTerminalsFragment = new AllTerminalsFragment();
                    // pars[0] must be a List that is Serializable at runtime, or the cast in
                    // putSerializable throws and the whole call ends in the catch. A null list
                    // passes through as null. fragmentName becomes member_type.
                    List terminalList = (List) pars[0];
                    Bundle bundle_terminals = new Bundle();
                    bundle_terminals.putString("member_type", fragmentName);
                    bundle_terminals.putSerializable("all_terminals", (Serializable) terminalList);
                    allTerminalsFragment.setArguments(bundle_terminals);
                    ft.add(resLayout, allTerminalsFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_MINE_INTRODUCE:
                    log.E("mCreateFragment......TAB_MINE_INTRODUCE...1616");
                    // The four Mine screens that follow take no arguments and are added without a
                    // back-stack entry.
                    Fragment mineIntroduceFragment = new MineIntroduceFragment();
                    ft.add(resLayout, mineIntroduceFragment);
                    break;
                case TAB_MINE_SETTING:
                    log.E("mCreateFragment......TAB_MINE_SETTING...1717");
                    Fragment hjSettingFragment = new HJSettingFragment();
                    ft.add(resLayout, hjSettingFragment);
                    break;
                case TAB_MINE_EXCLUSIVE:
                    log.E("mCreateFragment......TAB_MINE_EXCLUSIVE...1818");
                    Fragment mineExclusiveFragment = new MineExclusiveFragment();
                    ft.add(resLayout, mineExclusiveFragment);
                    break;
                case TAB_MINE_VERSION:
                    log.E("mCreateFragment......关于App...1919");
                    Fragment mineVersionFragment = new MineVersionFragment();
                    ft.add(resLayout, mineVersionFragment);
                    break;
                case TAB_MINE_CHANGE_USER:
                    log.E("mCreateFragment......修改用户信息...2020");
                    Fragment mineChangeUserFragment = new MineChangeUserFragment();
                    // Casting an Object with (int) unboxes an Integer, so pars[0] must be an
                    // Integer; a Long or a String throws. The text in fragmentName travels as
                    // changeMsg next to changeType.
                    int changeType = (int) pars[0];
                    Bundle bundle_user = new Bundle();
                    bundle_user.putInt("changeType", changeType);
                    bundle_user.putString("changeMsg", fragmentName);
                    mineChangeUserFragment.setArguments(bundle_user);
                    ft.add(resLayout, mineChangeUserFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_MINE_APP_INTRODUCE:
                    log.E("mCreateFragment......关于会见中的用户协议和隐私政策...2121..content=" + fragmentName);
                    Fragment appIntroductFragment = new AppIntroduceFragment();
                    int appIntroduceType = (int) pars[0];
                    Bundle bundle_app = new Bundle();
                    bundle_app.putInt("versionType", appIntroduceType);
                    // pars[0] must be an Integer and becomes versionType. fragmentName is turned
                    // into the islogin flag by StringUtil.StrToBoolean.
                    boolean isLogin = StringUtil.StrToBoolean(fragmentName);
                    bundle_app.putBoolean("islogin", isLogin);
                    appIntroductFragment.setArguments(bundle_app);
                    ft.add(resLayout, appIntroductFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_MINE_DEVELOPER:
                    log.E("mCreateFragment......开发者选项...232323");
                    Fragment mineDeveloperFragment = new MineDeveloperFragment();
                    //PUSH后台log上传
                    LogUploadEntry logUploadEntry = (LogUploadEntry) pars[0];
                    Bundle bundle_developer = new Bundle();
                    bundle_developer.putSerializable("Push_UploadLogsContent", logUploadEntry);
                    mineDeveloperFragment.setArguments(bundle_developer);
                    ft.add(resLayout, mineDeveloperFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_LIVE_DETAIL:
                    log.E("mCreateFragment......直播详情...242424");
                    // Looks for an existing live-detail screen before anything else. pars[0] must
                    // be a ScheduleBean, stored as liveScheduleBeanDao. The same reuse rule as the
                    // meeting detail applies: flag 1 and a plain show for an existing instance,
                    // flag 0 and a pushed add for a new one.
                    Fragment livingFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, LivingDetailFragment.class.getName());
                    //直播会议
                    ScheduleBean scheduleBeanDao = (ScheduleBean) pars[0];
                    Bundle bundle_living = new Bundle();
                    bundle_living.putSerializable("liveScheduleBeanDao", scheduleBeanDao);
                    if (livingFragment == null) {
                        Fragment liveDetailFragment = new LivingDetailFragment();
                        bundle_living.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                        liveDetailFragment.setArguments(bundle_living);
                        ft.add(resLayout, liveDetailFragment);
                        ft.addToBackStack(null);
                    } else {
                        bundle_living.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                        livingFragment.setArguments(bundle_living);
                        ft.show(livingFragment);
                    }

                    break;
                case TAB_MAIN_SEARCH:
                    log.E("mCreateFragment......首页的搜索...252525");
                    // The search screen needs no arguments. The search-more case below needs a
                    // SearchEntry in pars[0], stored as main_search_more_node.
                    Fragment mainSearchFragment = new MainSearchFragment();
                    ft.add(resLayout, mainSearchFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_MAIN_SEARCH_MORE:
                    log.E("mCreateFragment......首页搜索更多的界面...262626");
                    SearchEntry searchEntry = (SearchEntry) pars[0];
                    Fragment searchMoreFragment = new MainSearchMoreFragment();
                    Bundle bundle_main_search_more = new Bundle();
                    bundle_main_search_more.putSerializable("main_search_more_node", searchEntry);
                    searchMoreFragment.setArguments(bundle_main_search_more);
                    ft.add(resLayout, searchMoreFragment);
                    ft.addToBackStack(null);
                    break;
                /////////////////PAD////////////////////
                case TAB_PAD_EDIT_CONTACTS://PAD的安排会议或者编辑会议中的编辑参会人、会议终端
                    log.E("ContactsFragment.........pad安排会议或者编辑会议中的编辑参会人、会议终端....");
                    Fragment padContactsFragment ;
                    // fragmentName carries a number: null or empty gives 0, and "2" gives 2. Any
                    // non-numeric text makes Integer.parseInt throw, which the catch swallows
                    // before anything is committed. pars[0] is handed to the factory as a List of
                    // preselected entries.
                    int formCon = StringUtil.isEmptyOrNull(fragmentName) ? 0 : Integer.parseInt(fragmentName);
                    padContactsFragment = ContactsFragment.newInstance(formCon, (List) pars[0]);
                    ft.add(resLayout, padContactsFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_PAD_MAIN_LEFT://PAD的首页的左边界面
                    // Before the new left-hand fragment is added, a MainSearchFragment found under
                    // its fully qualified name is hidden in the same transaction. Returning from
                    // search to the left pane therefore leaves the search screen hidden but still
                    // attached.
                    Fragment mainSearchFrag = SRToolsUtil.getInstance().getCurrentFragment(fm, MainSearchFragment.class.getName());
                    log.E("PadMainLeftTagFragment..点击了搜索返回...fragment=" + mainSearchFrag);
                    if (mainSearchFrag != null) ft.hide(mainSearchFrag);
                    // A new PadMainLeftTagFragment is always added here, even if one already
                    // exists. mPadCreateFragmentToLeft is the path that finds it by tag and reuses
                    // it.
                    PadMainLeftTagFragment padMainLeftTagFragment = new PadMainLeftTagFragment();
                    PubLogUtil.writeToFile("", "PadMainLeftTagFragment.......TAB_PAD_MAIN_LEFT...new...");
                    ft.add(resLayout, padMainLeftTagFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_MINE_CHANGE_PWD://修改密码
                    log.E("mCreateFragment......修改密码...2020");
                    Fragment mineChangePwdFragment = new MineChangePwdFragment();
                    // Same argument layout as TAB_MINE_CHANGE_USER: an Integer in pars[0] becomes
                    // changeType, and fragmentName becomes changeMsg.
                    int changeType1 = (int) pars[0];
                    Bundle bundle_user1 = new Bundle();
                    bundle_user1.putInt("changeType", changeType1);
                    bundle_user1.putString("changeMsg", fragmentName);
                    mineChangePwdFragment.setArguments(bundle_user1);
                    ft.add(resLayout, mineChangePwdFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_PHONE_INVITE://拨号邀请
                    log.E("PhoneInviteFragment..拨号邀请...");
                    Fragment phoneInviteFragment = new PhoneInviteFragment();
                    // As in the callback overload, the optional Bundle becomes the arguments, but
                    // no callback is registered here.
                    if (pars != null && pars.length > 0) {
                        if (pars[0] instanceof Bundle) {
                            phoneInviteFragment.setArguments((Bundle) pars[0]);
                        }
                    }
                    ft.add(resLayout, phoneInviteFragment);
                    ft.addToBackStack(null);
                    break;
                case TAB_MEETINFO_TEMPLATE://会议信息模板
                    // fragmentName is passed as thirdConfId, which is the only argument this
                    // screen receives on the phone path.
                    Fragment meetingInfoTemplateFragment = new MeetingInfoTemplateFragment();
                    Bundle bundle_info = new Bundle();
                    bundle_info.putString("thirdConfId", fragmentName);
                    meetingInfoTemplateFragment.setArguments(bundle_info);
                    ft.add(resLayout, meetingInfoTemplateFragment);
                    ft.addToBackStack(null);
                    break;
            }
            // Reached only when the switch finished without throwing. An unlisted tab commits an
            // empty transaction.
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 通过类名[Class],取出一个fragment
     */
    public static Fragment getFragment(Class fragClass) {
        // Looks up mFragmentMaps by fully qualified class name. A null class, an empty name or a
        // missing entry all return null, and any exception is printed and also gives null.
        if (fragClass == null) return null;
        try {
            String fragName = fragClass.getName();
            if (StringUtil.isEmptyOrNull(fragName)) return null;
            Fragment fragment = mFragmentMaps.get(fragName);
            if (fragment != null) {
                return fragment;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * mFragment目录  PAD左边展示
     */
    public static void mPadCreateFragmentToLeft(AppCompatActivity activity, Fragment frag, int
            resLayout, int tab, String fromFragmentTag, OnFragmentCallBack onFragmentCallBack, Object... pars) {
        // Places or re-shows a fragment in the tablet left pane. frag is read only when activity
        // is null. If both are null, the dereference throws and the catch ends the call with no
        // change. Fragments added here carry their simple class name as tag, which is how later
        // calls find them again through SRToolsUtil.getCurrentFragment.
        try {
            FragmentManager fm = null;
            if (activity != null) {
                fm = activity.getSupportFragmentManager();
            } else {
                fm = frag.getFragmentManager();
            }
            FragmentTransaction ft = null;
            if (fm != null) {
                ft = fm.beginTransaction();
            }
            log.E("mPadCreateFragmentToLeft......000000.......fromFragmentTag：" + fromFragmentTag);
            // Hides the fragment found under fromFragmentTag in the same transaction that adds or
            // shows the new one, so both changes take effect together. A tag that matches nothing
            // hides nothing.
            Fragment lastFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, fromFragmentTag);
            if (lastFragment != null) {
                if (ft != null) {
                    ft.hide(lastFragment);
                }
                PubLogUtil.writeToFile("", "mPadCreateFragmentToLeft......隐藏.......lastFragment：" + lastFragment);
            }
            switch (tab) {
                case TAB_PAD_MAIN_LEFT://PAD的首页的左边界面
                    // The left navigation fragment is created once, registered with the callback
                    // and pushed. Later calls only show the instance already in the manager, so
                    // the callback passed on those calls is not attached.
                    Fragment navtagFragment = SRToolsUtil.getInstance().getCurrentFragment(fm,
                            PadMainLeftTagFragment.class.getSimpleName());
                    if (navtagFragment == null) {//首页第一次创建界面
                        PadMainLeftTagFragment padMainLeftTagFragment = new PadMainLeftTagFragment();
                        PubLogUtil.writeToFile("", "PadMainLeftTagFragment......addOnFragmentCallBack.......");
                        padMainLeftTagFragment.addOnFragmentCallBack(onFragmentCallBack);
                        ft.add(resLayout, padMainLeftTagFragment, PadMainLeftTagFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        PubLogUtil.writeToFile("", "PadMainLeftTagFragment......创建.......fragment：" + padMainLeftTagFragment);
                    } else {//存在了，就显示吧
                        ft.show(navtagFragment);
                        PubLogUtil.writeToFile("", "PadMainLeftTagFragment......显示.......fragment：" + navtagFragment);
                    }
                    break;
                case TAB_MAIN_SEARCH_MORE://搜索的更多
                    Fragment searchMoreFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, MainSearchMoreFragment.class.getSimpleName());
                    // pars[0] must be a SearchEntry even when an existing instance is reused. It
                    // becomes main_search_more_node, with flag 0 for a new fragment and flag 1
                    // when the existing one receives fresh arguments.
                    SearchEntry searchEntry = (SearchEntry) pars[0];
                    Bundle bundle_main_search_more = new Bundle();
                    bundle_main_search_more.putSerializable("main_search_more_node", searchEntry);
                    if (searchMoreFragment == null) {//首页第一次创建界面
                        Fragment mainSearchMoreFragment = new MainSearchMoreFragment();
                        ((MainSearchMoreFragment) mainSearchMoreFragment).addOnFragmentCallBack(onFragmentCallBack);
                        bundle_main_search_more.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                        mainSearchMoreFragment.setArguments(bundle_main_search_more);
                        ft.add(resLayout, mainSearchMoreFragment, MainSearchMoreFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        PubLogUtil.writeToFile("", "MainSearchMoreFragment......创建.......fragment：" + mainSearchMoreFragment);
                    } else {//存在了，就显示吧
                        bundle_main_search_more.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                        searchMoreFragment.setArguments(bundle_main_search_more);
                        ft.show(searchMoreFragment);
                        PubLogUtil.writeToFile("", "MainSearchMoreFragment......显示.......fragment：" + searchMoreFragment);
                    }
                    break;
                case TAB_MAIN_SEARCH://首页的搜索
                    // The search screen is created with the callback on first use and only shown
                    // after that. No arguments are passed in either branch.
                    Fragment mainSearchFragment = SRToolsUtil.getInstance().getCurrentFragment(fm,
                            MainSearchFragment.class.getSimpleName());
                    if (mainSearchFragment == null) {//首页第一次创建界面
                        Fragment searchFragment = new MainSearchFragment();
                        ((MainSearchFragment) searchFragment).addOnFragmentCallBack(onFragmentCallBack);
                        ft.add(resLayout, searchFragment, MainSearchFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        PubLogUtil.writeToFile("", "MainSearchFragment......创建.......fragment：" + searchFragment);
                    } else {//存在了，就显示吧
                        ft.show(mainSearchFragment);
                        PubLogUtil.writeToFile("", "MainSearchFragment......显示.......fragment：" + mainSearchFragment);
                    }
                    break;
            }
            // A tab not handled above still commits, which applies only the hide of the fragment
            // found under fromFragmentTag.
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mFragment目录  PAD右边展示
     */
    public static void mPadCreateFragmentToRight(AppCompatActivity activity, Fragment frag, int
            resLayout, int tab, String fromFragmentTag, OnFragmentCallBack onFragmentCallBack, Object... pars) {
        // Drives the tablet right pane in three steps. It hides the current top recorded in
        // list_right_fragment. For the requested tab it either adds a new instance tagged with its
        // simple class name or shows the one already there. Then it records the change in the
        // list. isCache comes from SRToolsUtil.isCache(pars). When it is true, most cases build no
        // Bundle and leave a reused fragment's arguments unchanged, which is how the ToShow
        // methods restore a screen without resetting it.
        try {
            boolean isCache = SRToolsUtil.getInstance().isCache(pars);
            // Created lazily here, and this is the only place that creates it. Until then
            // clearFragment and the ToShow methods see null.
            if (list_right_fragment == null) {
                list_right_fragment = new ArrayList<>();
            }

            FragmentManager fm = null;
            if (activity != null) {
                fm = activity.getSupportFragmentManager();
            } else {
                fm = frag.getFragmentManager();
            }
            FragmentTransaction ft = null;
            if (fm != null) {
                ft = fm.beginTransaction();
            }
            //要隐藏的是右侧列表中的最后一个fragment，而不是fromFragmentTag
            String fromFragment = SRToolsUtil.getInstance().getLastFragment(list_right_fragment);//取到最后一个
            // The lookup uses the recorded simple class name, which matches the tag each case
            // below sets in ft.add, so the record and the manager agree on names.
            Fragment lastFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, fromFragment);
            if (lastFragment != null) {
                if (ft != null) {
                    ft.hide(lastFragment);
                }
                PubLogUtil.writeToFile("", "mPadCreateFragmentRight......隐藏.......lastFragment：" + lastFragment);
            }
            switch (tab) {
                // Without the cache marker, a new Bundle carries fromFragmentTag as thirdConfId
                // and reset_data from pars[0], which must then be a Boolean. With the marker,
                // bundle2 stays null, and both branches below skip setArguments and the flag.
                case TAB_CREATE_MEETING:
                    Bundle bundle2 = null;
                    if (!isCache) {
                        bundle2 = new Bundle();
                        bundle2.putString("thirdConfId", fromFragmentTag);
                        boolean reset = false;
                        // A normal varargs call with no extras gives an empty array, not null, so
                        // pars.length is 0 and reset stays false.
                        if (pars.length > 0) {
                            PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建会议........isClear="+pars[0]+"   confId:"+fromFragmentTag);
                            reset = (boolean) pars[0];
                        }else {
                            PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建会议........confId="+fromFragmentTag);
                        }
                        bundle2.putBoolean("reset_data", reset);
                    }
                    // Reuse is decided by tag. An existing CreateMeetingFragment is shown and its
                    // record entry refreshed through update. Otherwise a new one gets the
                    // callback, flag 0 and a back-stack entry, and is added to the record under
                    // MAIN_RIGHT_F.
                    Fragment meetingFrag = SRToolsUtil.getInstance().getCurrentFragment(fm, CreateMeetingFragment.class.getSimpleName());
                    if (meetingFrag == null) {//不存在，就创建一个吧
                        Fragment createMeetingFragment = new CreateMeetingFragment();
                        ((CreateMeetingFragment) createMeetingFragment).addOnFragmentCallBack(onFragmentCallBack);
                        if (!isCache) {
                            bundle2.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                            createMeetingFragment.setArguments(bundle2);
                        }
                        ft.add(resLayout, createMeetingFragment, CreateMeetingFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, CreateMeetingFragment.class.getSimpleName(), SRConfigure.TabF.MAIN_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + createMeetingFragment);
                    } else {
                        if (!isCache) {
                            bundle2.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                            meetingFrag.setArguments(bundle2);
                        }
                        ft.show(meetingFrag);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, CreateMeetingFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + meetingFrag);
                    }
                    break;
                case TAB_MEETING_DETAIL:
                    Bundle bundle3 = null;
                    if (!isCache) {
                        bundle3 = new Bundle();
                        // Traced for pars = {SCHEDULE_MEET} without the marker: thirdConfId =
                        // fromFragmentTag and meet_type = SCHEDULE_MEET, and because pars has no
                        // second element, reset_data keeps its default of true. pars =
                        // {HISTORY_MEET, false} instead stores history_meetinfo and reset_data
                        // false.
                        SRConfigure.MeetType meetType = (SRConfigure.MeetType) pars[0];
                        if (meetType == SRConfigure.MeetType.HISTORY_MEET) {//会议记录
                            PubLogUtil.writeToFile("", "mPadCreateFragmentRight......从会议记录[历史记录]进入到会议详情......" + fromFragmentTag);
                            bundle3.putString("history_meetinfo", fromFragmentTag);
                        } else if (meetType == SRConfigure.MeetType.SCHEDULE_MEET) {//会议日程
                            PubLogUtil.writeToFile("", "mPadCreateFragmentRight......从会议日程进入到会议详情......" + fromFragmentTag);
                            bundle3.putString("thirdConfId", fromFragmentTag);
                        }
                        bundle3.putSerializable("meet_type", meetType);
                    }
                    // reset_data defaults to true here, while TAB_CREATE_MEETING and
                    // TAB_MEETING_LIST default it to false. The value is written only when a
                    // Bundle was built, so the cache marker discards it.
                    boolean resetData = true;
                    if (pars != null && pars.length > 1 && (pars[1] instanceof Boolean)) {
                        resetData = (boolean) pars[1];
                    }
                    if (bundle3 != null) {
                        bundle3.putBoolean("reset_data", resetData);
                    }
                    Fragment meetingDetailFrag = SRToolsUtil.getInstance().getCurrentFragment(fm, MeetingDetailFragment.class.getSimpleName());
                    // A new detail screen is registered with the callback. A reused one keeps
                    // whatever callback it got when it was created, because the reuse branch
                    // attaches none; the same holds in every case below.
                    if (meetingDetailFrag == null) {//不存在，就创建一个吧
                        Fragment meetingDetailFragment = new MeetingDetailFragment();
                        ((MeetingDetailFragment) meetingDetailFragment).addOnFragmentCallBack(onFragmentCallBack);
                        if (!isCache) {
                            bundle3.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                            meetingDetailFragment.setArguments(bundle3);
                        }
                        ft.add(resLayout, meetingDetailFragment, MeetingDetailFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, MeetingDetailFragment.class.getSimpleName(), SRConfigure.TabF.MAIN_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + meetingDetailFragment);
                    } else {
                        if (!isCache) {
                            bundle3.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                            meetingDetailFrag.setArguments(bundle3);
                        }
                        ft.show(meetingDetailFrag);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, MeetingDetailFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight....会议信息...已经存在了!!!!");
                    }
                    break;
                case TAB_PERSONAL_DETAIL://通讯录个人信息
                    // This case ignores isCache. A Bundle with the ChannelMemberEntry from pars[0]
                    // is always built, so pars[0] must be that type even on a reshow. It flags new
                    // versus reused with im_channelTypeValue instead of frag_type_value, and it
                    // records the screen under CON_RIGHT_F rather than MAIN_RIGHT_F.
                    Fragment contactFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, PersonalDetailFragment.class.getSimpleName());
                    ChannelMemberEntry channelMemberEntry = (ChannelMemberEntry) pars[0];
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(IMAppConfigure.Param.im_channelMemberEntry, channelMemberEntry);
                    if (contactFragment == null) {
                        Fragment contactDetailFragment = new PersonalDetailFragment();
                        bundle.putInt(IMAppConfigure.Param.im_channelTypeValue, 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                        contactDetailFragment.setArguments(bundle);
                        ft.add(resLayout, contactDetailFragment, PersonalDetailFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, PersonalDetailFragment.class.getSimpleName(), SRConfigure.TabF.CON_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight....通讯录个人信息创建...fragment:" + contactDetailFragment);
                    } else {
                        bundle.putInt(IMAppConfigure.Param.im_channelTypeValue, 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                        contactFragment.setArguments(bundle);
                        ft.show(contactFragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, PersonalDetailFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight....通讯录个人信息显示...已经存在了!!!!");
                    }
                    break;
                case TAB_PAD_EDIT_CONTACTS://通讯录
                    PubLogUtil.writeToFile("", "mPadCreateFragmentRight....通讯录.....isCache:" + isCache);
                    Bundle bundle_contact = null;
                    if (!isCache) {
                        // fromFragmentTag is a number string for im_contacts_from_type: empty
                        // gives 0, and non-numeric text throws and ends the call. pars[0] must be
                        // the List of selected members and pars[1] the conference id String. A new
                        // ContactsFragment is built here with its plain constructor rather than
                        // newInstance.
                        int formatStyle = StringUtil.isEmptyOrNull(fromFragmentTag) ? 0 : Integer.parseInt(fromFragmentTag);
                        String confId = (String) pars[1];
                        List list_ids = (List) pars[0];
                        bundle_contact = new Bundle();
                        bundle_contact.putInt(IMAppConfigure.Param.im_contacts_from_type, formatStyle);
                        bundle_contact.putSerializable(IMAppConfigure.Param.im_selected_members, (Serializable) list_ids);
                        bundle_contact.putString(IMAppConfigure.Param.im_confId, confId);
                    }
                    // Reuse is by the simple name ContactsFragment, so any ContactsFragment
                    // already in the manager under that tag is shown again.
                    Fragment fg = SRToolsUtil.getInstance().getCurrentFragment(fm, ContactsFragment.class.getSimpleName());
                    if (fg == null) {//不存在，就创建一个吧
                        Fragment contactsFragment = new ContactsFragment();
                        ((ContactsFragment) contactsFragment).addOnFragmentCallBack(onFragmentCallBack);
                        if (!isCache) {
                            bundle_contact.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                            contactsFragment.setArguments(bundle_contact);
                        }
                        ft.add(resLayout, contactsFragment, ContactsFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        // Only TAB_PERSONAL_DETAIL uses CON_RIGHT_F. Contacts opened for editing,
                        // like the other meeting-related screens, is recorded under MAIN_RIGHT_F.
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, ContactsFragment.class.getSimpleName(), SRConfigure.TabF.MAIN_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建通讯录........fragment=" + contactsFragment+"  isCache:"+isCache);
                    } else {
                        if (!isCache) {
                            bundle_contact.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                            fg.setArguments(bundle_contact);
                        }
                        ft.show(fg);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, ContactsFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示通讯录........fragment=" + fg+"  isCache:"+isCache);
                    }
                    break;
                case TAB_ALL_TERMINALS:
                    PubLogUtil.writeToFile("", "mPadCreateFragmentRight......选择的终端...1515..isCache:" + isCache);
                    Bundle bundle_all_terminals = null;
                    if (!isCache) {
                        List terminalList = null;
                        String confId_terminal = "";
                        // Without the marker, pars[0] must be a Map, read under pars_list and
                        // pars_confId. A null map leaves the list null and the id empty.
                        // fromFragmentTag becomes member_type.
                        Map map = (Map) pars[0];
                        if (map != null) {
                            terminalList = (List) map.get("pars_list");
                            confId_terminal = (String) map.get("pars_confId");
                        }
                        bundle_all_terminals = new Bundle();
                        bundle_all_terminals.putString("member_type", fromFragmentTag);
                        bundle_all_terminals.putSerializable("all_terminals", (Serializable) terminalList);
                        bundle_all_terminals.putString("thirdConfId", confId_terminal);
                    }
                    Fragment terminalsFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, AllTerminalsFragment.class.getSimpleName());
                    if (terminalsFragment == null) {
                        Fragment allTerminalsFragment = new AllTerminalsFragment();
                        ((AllTerminalsFragment) allTerminalsFragment).addOnFragmentCallBack(onFragmentCallBack);
                        if (!isCache) {
                            bundle_all_terminals.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                            allTerminalsFragment.setArguments(bundle_all_terminals);
                        }
                        ft.add(resLayout, allTerminalsFragment, AllTerminalsFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, AllTerminalsFragment.class.getSimpleName(), SRConfigure.TabF.MAIN_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + allTerminalsFragment);
                    } else {
                        if (!isCache) {
                            bundle_all_terminals.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                            terminalsFragment.setArguments(bundle_all_terminals);
                        }
                        ft.show(terminalsFragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, AllTerminalsFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + terminalsFragment);
                    }
                    break;
                case TAB_PAD_SELECTED:
                    Bundle bundle_list = null;
                    if (!isCache) {
                        List terminalList = null;
                        // Both extras are optional and checked by type. A non-List first element
                        // leaves the list null, and a non-Integer second element leaves
                        // im_contacts_from_type at 0. Here fromFragmentTag is the im_confId, and
                        // the new-or-reused flag uses im_channelTypeValue.
                        if (pars != null && pars.length > 0 && (pars[0] instanceof List)) {
                            terminalList = (List) pars[0];
                        }
                        int formatStyle = 0;
                        if (pars != null && pars.length > 1 && (pars[1] instanceof Integer)) {
                            int format = (int) pars[1];
                            formatStyle = format;
                        }
                        bundle_list = new Bundle();
                        bundle_list.putSerializable(IMAppConfigure.Param.im_selected_members, (Serializable) terminalList);
                        bundle_list.putInt(IMAppConfigure.Param.im_contacts_from_type, formatStyle);
                        bundle_list.putString(IMAppConfigure.Param.im_confId, fromFragmentTag);
                    }
                    // SelectMemberFragment is recorded under MAIN_RIGHT_F, and
                    // mPadMainFragmentToShow replays it as TAB_PAD_SELECTED.
                    Fragment selectListFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, SelectMemberFragment.class.getSimpleName());
                    if (selectListFragment == null) {
                        Fragment selectMemberFragment = new SelectMemberFragment();
                        ((SelectMemberFragment) selectMemberFragment).addOnFragmentCallBack(onFragmentCallBack);
                        if (!isCache) {
                            bundle_list.putInt(IMAppConfigure.Param.im_channelTypeValue, 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                            selectMemberFragment.setArguments(bundle_list);
                        }
                        ft.add(resLayout, selectMemberFragment, SelectMemberFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, SelectMemberFragment.class.getSimpleName(), SRConfigure.TabF.MAIN_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight....创建已选界面...fragment:" + selectMemberFragment);
                    } else {
                        if (!isCache) {
                            bundle_list.putInt(IMAppConfigure.Param.im_channelTypeValue, 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                            selectListFragment.setArguments(bundle_list);
                        }
                        ft.show(selectListFragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, SelectMemberFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight...已选界面已经存在了......");
                    }
                    break;
                case TAB_MEETING_HIGH_OPTION:
                    // Unless the cache marker is present, pars[0] must be a BaseHighOptionBean; it
                    // travels as baseHighOptionBean.
                    Fragment highOptionFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, HighOptionFragment.class.getSimpleName());
                    Bundle bundle_option = null;
                    if (!isCache) {
                        BaseHighOptionBean baseHighOptionBean = (BaseHighOptionBean) pars[0];
                        bundle_option = new Bundle();
                        bundle_option.putSerializable("baseHighOptionBean", baseHighOptionBean);
                    }
                    if (highOptionFragment == null) {//不存在，就创建一个吧
                        Fragment highOption = new HighOptionFragment();
                        ((HighOptionFragment) highOption).addOnFragmentCallBack(onFragmentCallBack);
                        if (!isCache) {
                            bundle_option.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                            highOption.setArguments(bundle_option);
                        }
                        ft.add(resLayout, highOption, HighOptionFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, HighOptionFragment.class.getSimpleName(), SRConfigure.TabF.MAIN_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + highOption);
                    } else {
                        if (!isCache) {
                            bundle_option.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                            highOptionFragment.setArguments(bundle_option);
                        }
                        ft.show(highOptionFragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, HighOptionFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + highOptionFragment);
                    }
                    break;
                case TAB_MEETING_LIST:
                    // This case rebuilds its Bundle on every call, even on reuse. reset_data comes
                    // from a Boolean pars[0], default false, and list_tab from an Integer pars[1],
                    // default 0. For example, pars = {true, 2} re-shows an existing list with
                    // reset_data true on tab 2. The replay from mPadMainFragmentToShow passes no
                    // extras and so resets both to their defaults.
                    boolean resetData1 = false;
                    if (pars != null && pars.length > 0 && (pars[0] instanceof Boolean)) {
                        boolean reset = (boolean) pars[0];
                        resetData1 = reset;
                    }
                    int position = 0;
                    if (pars != null && pars.length > 1 && (pars[1] instanceof Integer)) {
                        int pos = (int) pars[1];
                        position = pos;
                    }
                    Bundle bundle_meet_list = new Bundle();
                    Fragment meetingListFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, MeetingListFragment.class.getSimpleName());
                    if (meetingListFragment == null) {//不存在，就创建一个吧
                        Fragment list = new MeetingListFragment();
                        ((MeetingListFragment) list).addOnFragmentCallBack(onFragmentCallBack);
                        bundle_meet_list.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                        bundle_meet_list.putBoolean("reset_data", resetData1);
                        bundle_meet_list.putInt("list_tab", position);
                        list.setArguments(bundle_meet_list);
                        ft.add(resLayout, list, MeetingListFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, MeetingListFragment.class.getSimpleName(), SRConfigure.TabF.MAIN_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + list);
                    } else {
                        bundle_meet_list.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                        bundle_meet_list.putBoolean("reset_data", resetData1);
                        bundle_meet_list.putInt("list_tab", position);
                        meetingListFragment.setArguments(bundle_meet_list);
                        ft.show(meetingListFragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, MeetingListFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + meetingListFragment);
                    }
                    break;
                case TAB_JOIN_MEETING:
                    // Join carries no data beyond the 0 or 1 flag, and it also rebuilds its Bundle
                    // on every call. No callback is registered on this fragment in either branch.
                    Bundle bundle_meet_join = new Bundle();
                    Fragment joinFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, JoinMeetingFragment.class.getSimpleName());
                    if (joinFragment == null) {//不存在，就创建一个吧
                        Fragment joinFrag = new JoinMeetingFragment();
                        bundle_meet_join.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                        joinFrag.setArguments(bundle_meet_join);
                        ft.add(resLayout, joinFrag, JoinMeetingFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, JoinMeetingFragment.class.getSimpleName(), SRConfigure.TabF.MAIN_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + joinFrag);
                    } else {
                        bundle_meet_join.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                        joinFragment.setArguments(bundle_meet_join);
                        ft.show(joinFragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, JoinMeetingFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + joinFragment);
                    }
                    break;
                case TAB_LIVE_DETAIL:
                    PubLogUtil.writeToFile("", "mPadCreateFragmentRight......直播详情...242424..isCache:" + isCache);
                    //直播会议
                    Bundle bundle_live = null;
                    // Without the marker, pars[0] must be a ScheduleBean, stored as
                    // liveScheduleBeanDao. With the marker, an existing live screen is only shown.
                    if (!isCache) {
                        ScheduleBean scheduleBeanDao1 = (ScheduleBean) pars[0];
                        bundle_live = new Bundle();
                        bundle_live.putSerializable("liveScheduleBeanDao", scheduleBeanDao1);
                    }

                    Fragment livingFragment1 = SRToolsUtil.getInstance().getCurrentFragment(fm, LivingDetailFragment.class.getSimpleName());
                    if (livingFragment1 == null) {
                        Fragment liveFragment = new LivingDetailFragment();
                        ((LivingDetailFragment) liveFragment).addOnFragmentCallBack(onFragmentCallBack);
                        if (!isCache) {
                            bundle_live.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                            liveFragment.setArguments(bundle_live);
                        }
                        ft.add(resLayout, liveFragment, LivingDetailFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, LivingDetailFragment.class.getSimpleName(), SRConfigure.TabF.MAIN_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + liveFragment);
                    } else {
                        if (!isCache) {
                            bundle_live.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                            livingFragment1.setArguments(bundle_live);
                        }
                        ft.show(livingFragment1);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, LivingDetailFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + livingFragment1);
                    }

                    break;
                //我的
                case TAB_MINE_INTRODUCE:
                    // The Mine screens are recorded under MINE_RIGHT_F instead of MAIN_RIGHT_F.
                    // Introduce, settings, version and developer take no arguments, so isCache
                    // makes no difference to them.
                    Fragment mineIntroduceFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, MineIntroduceFragment.class.getSimpleName());
                    if (mineIntroduceFragment == null) {//不存在，就创建一个吧
                        Fragment introduceFragment = new MineIntroduceFragment();
                        ((MineIntroduceFragment) introduceFragment).addOnFragmentCallBack(onFragmentCallBack);
                        ft.add(resLayout, introduceFragment, MineIntroduceFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, MineIntroduceFragment.class.getSimpleName(), SRConfigure.TabF.MINE_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + introduceFragment);
                    } else {
                        ft.show(mineIntroduceFragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, MineIntroduceFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + mineIntroduceFragment);
                    }
                    break;
                case TAB_MINE_SETTING:

                    PubLogUtil.writeToFile("", "mPadCreateFragmentRight......设置...1717");
                    Fragment hjSetting = SRToolsUtil.getInstance().getCurrentFragment(fm, HJSettingFragment.class.getSimpleName());
                    // Settings has no arguments, and the callback is attached only when the
                    // fragment is first created.
                    if (hjSetting == null) {//不存在，就创建一个吧
                        Fragment hjSettingFragment = new HJSettingFragment();
                        ((HJSettingFragment) hjSettingFragment).addOnFragmentCallBack(onFragmentCallBack);
                        ft.add(resLayout, hjSettingFragment, HJSettingFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, HJSettingFragment.class.getSimpleName(), SRConfigure.TabF.MINE_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + hjSettingFragment);
                    } else {
                        ft.show(hjSetting);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, HJSettingFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + hjSetting);
                    }
                    break;
                case TAB_MINE_EXCLUSIVE:
                    // reset_data is read from a Boolean pars[0] before isCache is checked, but it
                    // is stored only when a Bundle is built, that is, when the marker is absent.
                    boolean died_data = false;
                    if (pars != null && pars.length > 0 && (pars[0] instanceof Boolean)) {
                        boolean resetDied = (boolean) pars[0];
                        died_data = resetDied;
                    }
                    PubLogUtil.writeToFile("", "mPadCreateFragmentRight......专属会议...1818..isRefresh:" + died_data);
                    Bundle bundle_dies = null;
                    if (!isCache) {
                        bundle_dies = new Bundle();
                        bundle_dies.putBoolean("reset_data", died_data);
                    }
                    Fragment mineExFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, MineExclusiveFragment.class.getSimpleName());
                    if (mineExFragment == null) {//不存在，就创建一个吧
                        Fragment mineExclusiveFragment = new MineExclusiveFragment();
                        ((MineExclusiveFragment) mineExclusiveFragment).addOnFragmentCallBack(onFragmentCallBack);
                        if (!isCache) {
                            bundle_dies.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                            mineExclusiveFragment.setArguments(bundle_dies);
                        }
                        ft.add(resLayout, mineExclusiveFragment, MineExclusiveFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, MineExclusiveFragment.class.getSimpleName(), SRConfigure.TabF.MINE_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + mineExclusiveFragment);
                    } else {
                        if (!isCache) {
                            bundle_dies.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                            mineExFragment.setArguments(bundle_dies);
                        }
                        ft.show(mineExFragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, MineExclusiveFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + mineExFragment);
                    }
                    break;
                case TAB_MINE_VERSION:
                    PubLogUtil.writeToFile("", "mPadCreateFragmentRight......关于App...1919");
                    Fragment mineVersion = SRToolsUtil.getInstance().getCurrentFragment(fm, MineVersionFragment.class.getSimpleName());
                    if (mineVersion == null){
                        MineVersionFragment mineVersionFragment = new MineVersionFragment();
                        mineVersionFragment.addOnFragmentCallBack(onFragmentCallBack);
                        ft.add(resLayout, mineVersionFragment, MineVersionFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, MineVersionFragment.class.getSimpleName(), SRConfigure.TabF.MINE_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + mineVersionFragment);
                    }else {
                        ft.show(mineVersion);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, MineVersionFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + mineVersion);
                    }
                    break;
                case TAB_MINE_CHANGE_USER:
                    PubLogUtil.writeToFile("", "mPadCreateFragmentRight......修改用户信息...2020...isCache:" + isCache);
                    Bundle  bundle_user = null;
                    if (!isCache) {
                        // Unless the marker is present, pars[0] must be an Integer changeType, and
                        // fromFragmentTag travels as changeMsg. The password case below uses the
                        // same keys.
                        int changeType = (int) pars[0];
                        bundle_user = new Bundle();
                        bundle_user.putInt("changeType", changeType);
                        bundle_user.putString("changeMsg", fromFragmentTag);
                    }
                    Fragment fragment = SRToolsUtil.getInstance().getCurrentFragment(fm, MineChangeUserFragment.class.getSimpleName());
                    if (fragment == null) {//不存在，就创建一个吧
                        Fragment mineChangeUserFragment = new MineChangeUserFragment();
                        ((MineChangeUserFragment) mineChangeUserFragment).addOnFragmentCallBack(onFragmentCallBack);
                        if (!isCache) {
                            bundle_user.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                            mineChangeUserFragment.setArguments(bundle_user);
                        }
                        ft.add(resLayout, mineChangeUserFragment, MineChangeUserFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, MineChangeUserFragment.class.getSimpleName(), SRConfigure.TabF.MINE_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + mineChangeUserFragment);
                    } else {
                        if (!isCache) {
                            bundle_user.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                            fragment.setArguments(bundle_user);
                        }
                        ft.show(fragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, MineChangeUserFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + fragment);
                    }
                    break;
                case TAB_MINE_APP_INTRODUCE:
                    PubLogUtil.writeToFile("", "mPadCreateFragmentRight......关于会见中的用户协议和隐私政策...2121..isCache=" + isCache);
                    Bundle bundle_app= null;

                    if (!isCache) {
                        // versionType comes from an Integer pars[0], and islogin from
                        // StringUtil.StrToBoolean applied to fromFragmentTag.
                        int appIntroduceType = (int) pars[0];
                        bundle_app = new Bundle();
                        bundle_app.putInt("versionType", appIntroduceType);
                        boolean isLogin = StringUtil.StrToBoolean(fromFragmentTag);
                        bundle_app.putBoolean("islogin", isLogin);
                    }
                    Fragment appFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, AppIntroduceFragment.class.getSimpleName());
                    if (appFragment == null) {
                        Fragment appIntroductFragment = new AppIntroduceFragment();
                        ((AppIntroduceFragment) appIntroductFragment).addOnFragmentCallBack(onFragmentCallBack);
                        if (!isCache) {
                            bundle_app.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                            appIntroductFragment.setArguments(bundle_app);
                        }
                        ft.add(resLayout, appIntroductFragment, AppIntroduceFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, AppIntroduceFragment.class.getSimpleName(), SRConfigure.TabF.MINE_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + appIntroductFragment);
                    } else {
                        if (!isCache) {
                            bundle_app.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                            appFragment.setArguments(bundle_app);
                        }
                        ft.show(appFragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, AppIntroduceFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + appFragment);
                    }
                    break;
                case TAB_MINE_CHANGE_PWD:
                    PubLogUtil.writeToFile("", "mPadCreateFragmentRight......修改密码...2020...isCache:" + isCache);
                    Bundle  bundle_pwd = null;
                    if (!isCache) {
                        int changeType1 = (int) pars[0];
                        bundle_pwd = new Bundle();
                        bundle_pwd.putInt("changeType", changeType1);
                        bundle_pwd.putString("changeMsg", fromFragmentTag);
                    }
                    // Uses the same keys as the user-change case, under MineChangePwdFragment's
                    // own tag and record entry.
                    Fragment cfragment = SRToolsUtil.getInstance().getCurrentFragment(fm, MineChangePwdFragment.class.getSimpleName());
                    if (cfragment == null) {//不存在，就创建一个吧
                        Fragment mineChangePwdFragment = new MineChangePwdFragment();
                        ((MineChangePwdFragment) mineChangePwdFragment).addOnFragmentCallBack(onFragmentCallBack);
                        if (!isCache) {
                            bundle_pwd.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                            mineChangePwdFragment.setArguments(bundle_pwd);
                        }
                        ft.add(resLayout, mineChangePwdFragment, MineChangePwdFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, MineChangePwdFragment.class.getSimpleName(), SRConfigure.TabF.MINE_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + mineChangePwdFragment);
                    } else {
                        if (!isCache) {
                            bundle_pwd.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                            cfragment.setArguments(bundle_pwd);
                        }
                        ft.show(cfragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, MineChangePwdFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + cfragment);
                    }
                    break;
                case TAB_MINE_DEVELOPER:
                    PubLogUtil.writeToFile("", "mPadCreateFragmentRight......开发者选项...232323");
                    Fragment mineDeveloper = SRToolsUtil.getInstance().getCurrentFragment(fm, MineDeveloperFragment.class.getSimpleName());
                    if (mineDeveloper == null) {
                        MineDeveloperFragment mineDeveloperFragment = new MineDeveloperFragment();
                        mineDeveloperFragment.addOnFragmentCallBack(onFragmentCallBack);
                        ft.add(resLayout, mineDeveloperFragment, MineDeveloperFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, MineDeveloperFragment.class.getSimpleName(), SRConfigure.TabF.MINE_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + mineDeveloperFragment);
                    } else {
                        ft.show(mineDeveloper);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, MineDeveloperFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + mineDeveloper);
                    }
                    break;
                case TAB_MEETINFO_TEMPLATE://会议信息模板
                    PubLogUtil.writeToFile("", "mPadCreateFragmentRight......会议信息模版...");
                    // Always rebuilds its Bundle with fromFragmentTag as thirdConfId, so a reshow
                    // must pass the id again. mPadMainFragmentToShow does this by reading the id
                    // back from the existing arguments.
                    Bundle bundle_info = new Bundle();
                    Fragment meetingInfoFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, MeetingInfoTemplateFragment.class.getSimpleName());
                    if (meetingInfoFragment == null) {//不存在，就创建一个吧
                        Fragment meetingInfoTemplateFragment = new MeetingInfoTemplateFragment();
                        ((MeetingInfoTemplateFragment) meetingInfoTemplateFragment).addOnFragmentCallBack(onFragmentCallBack);
                        bundle_info.putInt("frag_type_value", 0);//0=增加1=是修改----就是需要修改mFragment对象属性
                        bundle_info.putString("thirdConfId", fromFragmentTag);
                        meetingInfoTemplateFragment.setArguments(bundle_info);
                        ft.add(resLayout, meetingInfoTemplateFragment, MeetingInfoTemplateFragment.class.getSimpleName());
                        ft.addToBackStack(null);
                        list_right_fragment = SRToolsUtil.getInstance().add(list_right_fragment, MeetingInfoTemplateFragment.class.getSimpleName(), SRConfigure.TabF.MAIN_RIGHT_F);
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....创建........fragment=" + meetingInfoTemplateFragment);
                    } else {
                        bundle_info.putInt("frag_type_value", 1);//0=增加1=是修改----就是需要修改mFragment对象属性
                        bundle_info.putString("thirdConfId", fromFragmentTag);
                        meetingInfoFragment.setArguments(bundle_info);
                        ft.show(meetingInfoFragment);
                        list_right_fragment = SRToolsUtil.getInstance().update(list_right_fragment, MeetingInfoTemplateFragment.class.getSimpleName());//修改上层关系---记住当前就是上一层失去焦点对象
                        PubLogUtil.writeToFile("", "mPadCreateFragmentRight.....显示........fragment=" + meetingInfoFragment);
                    }
                    break;
            }

            // Commits the hide together with the add or show. An unlisted tab commits only the
            // hide.
            ft.commit();

        } catch (Exception e) {
            // Failures, such as a ClassCastException from an extra of the wrong type, are printed
            // and also written through PubLogUtil. The transaction is then never committed, so the
            // previous top stays visible and the record is not updated.
            e.printStackTrace();
            PubLogUtil.writeToFile("", "mPadCreateFragmentRight....异常了:" + e.getMessage());

        }
    }

    /**
     * 隐藏fragment （参数一和参数二必选其一）
     */
    public static void mHideFragment(AppCompatActivity activity, Fragment frag, String fragmentName) {
        try {
            // Needs a non-empty name: a null or blank name returns before any manager is touched.
            // The fragment is hidden only if it is visible, and the transaction is committed even
            // when nothing was hidden.
            if (StringUtil.isEmptyOrNull(fragmentName)) return;
            FragmentManager fm = null;
            if (activity != null) {
                fm = activity.getSupportFragmentManager();
            } else {
                fm = frag.getFragmentManager();
            }
            // Unlike the add methods, fm is used here without a null check, so a frag with no
            // manager ends in the catch.
            FragmentTransaction ft = fm.beginTransaction();
            // Pass the same name the mPad methods used as tag, that is, the simple class name, for
            // a fragment they placed.
            Fragment fragment = SRToolsUtil.getInstance().getCurrentFragment(fm, fragmentName);
            if (fragment != null) {
                if (!fragment.isHidden()) {
                    ft.hide(fragment);
                    PubLogUtil.writeToFile("", "mPadCreateFragment....mHideFragment.....隐藏" + fragmentName);
                }
            }
            ft.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the right pane when the main tab is reopened. The screen found under the recorded
     * tag decides which tab code is replayed through mPadCreateFragmentToRight. That call hides
     * the current top and shows the restored screen again.
     */
    public static void mPadMainFragmentToShow(AppCompatActivity mActivity, Fragment mFragment, int containerViewId, OnFragmentCallBack leftFragmentCallBack) {
        try {
            FragmentManager fm = null;
            if (mActivity != null) {
                fm = mActivity.getSupportFragmentManager();
            } else {
                fm = mFragment.getFragmentManager();
            }
            // The tag comes from getFirstMainToRightFragment over the record. Screens whose state
            // should survive get extras ending in SRConfigure.PAD_CLICK_CACHE, which
            // SRToolsUtil.isCache inspects. The list, join and template screens are replayed with
            // their own arguments instead.
            String fromFragmentTag = SRToolsUtil.getInstance().getFirstMainToRightFragment(list_right_fragment);
            Fragment lastFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, fromFragmentTag);
            PubLogUtil.writeToFile("", "mPadFragmentToShow..。。mPadCreateFragment...首页右边.....fromFragmentTag：" + fromFragmentTag);
            // When no fragment is found under the tag, or it is of a type not listed below,
            // nothing is replayed and the pane stays as it is.
            if (lastFragment != null) {//右侧是否存在fragment
                if (lastFragment instanceof MeetingListFragment) {//"会议列表"
                    // The meeting list is replayed with no extras, so the reused instance receives
                    // reset_data false and list_tab 0.
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MEETING_LIST,
                            "",
                            leftFragmentCallBack);
                } else if (lastFragment instanceof JoinMeetingFragment) {//"加入会议"
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_JOIN_MEETING,
                            "",
                            leftFragmentCallBack);
                } else if (lastFragment instanceof CreateMeetingFragment) {//"安排会议"
                    // The placeholder in the first slot puts the marker in the second slot of
                    // pars. The fragment keeps the arguments from its last real open.
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_CREATE_MEETING,
                            "",
                            leftFragmentCallBack,
                            "", SRConfigure.PAD_CLICK_CACHE);
                } else if (lastFragment instanceof LivingDetailFragment) {//"直播详情"
                    // Live detail and meeting detail are both replayed with the marker, so the
                    // ScheduleBean or the meet type and ids they hold are not replaced.
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_LIVE_DETAIL,
                            "",
                            leftFragmentCallBack,
                            "", SRConfigure.PAD_CLICK_CACHE);
                } else if (lastFragment instanceof MeetingDetailFragment) {//"会议详情"
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MEETING_DETAIL,
                            "",
                            leftFragmentCallBack,
                            "", SRConfigure.PAD_CLICK_CACHE);

                } else if (lastFragment instanceof AllTerminalsFragment) {//"会议详情" 的参会人信息
                    FragmentFactory.mPadCreateFragmentToRight(mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_ALL_TERMINALS,
                            "",
                            leftFragmentCallBack,
                            "", SRConfigure.PAD_CLICK_CACHE);
                } else if (lastFragment instanceof HighOptionFragment) {//"安排会议" 或 "会议详情" 的高级选项
                    FragmentFactory.mPadCreateFragmentToRight(mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MEETING_HIGH_OPTION,
                            "",
                            leftFragmentCallBack,
                            "", SRConfigure.PAD_CLICK_CACHE);
                } else if (lastFragment instanceof ContactsFragment) {//"安排会议" 或 "会议详情" 的参会人信息
                    PubLogUtil.writeToFile("", "mPadFragmentToShow..。。mPadCreateFragment...首页右边...跨级跳转要显示通讯录哦....");
                    // Contacts is replayed as TAB_PAD_EDIT_CONTACTS, the only right-pane tab that
                    // places a ContactsFragment. The marker keeps the from-type, selection and
                    // conference id it was opened with.
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_PAD_EDIT_CONTACTS,
                            "",
                            leftFragmentCallBack,
                            "", SRConfigure.PAD_CLICK_CACHE);
                }else if (lastFragment instanceof SelectMemberFragment) {//"安排会议" 或 "会议详情" 的参会人已选
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_PAD_SELECTED,
                            "",
                            leftFragmentCallBack,
                            "", SRConfigure.PAD_CLICK_CACHE);
                } else if (lastFragment instanceof MeetingInfoTemplateFragment) {//"会议信息模板"
                    // The template screen rebuilds its arguments on every call, so its conference
                    // id is read back from the current arguments under thirdConfId, empty when
                    // absent, and passed in as fromFragmentTag.
                    Bundle infoArgs = lastFragment.getArguments();
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MEETINFO_TEMPLATE,
                            infoArgs != null ? infoArgs.getString("thirdConfId", "") : "",
                            leftFragmentCallBack);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The Mine-tab counterpart of mPadMainFragmentToShow; it reads the record through
     * getFirstMineToRightFragment. Introduce, exclusive, settings, version and developer are
     * replayed with no extras. User change, password change and app introduce get the cache
     * marker, so their stored changeType, changeMsg, versionType or islogin are kept.
     */
    public static void mPadMineFragmentToShow(AppCompatActivity mActivity, Fragment mFragment, int containerViewId, OnFragmentCallBack fragmentCallBack) {
        try {
            FragmentManager fm = null;
            if (mActivity != null) {
                fm = mActivity.getSupportFragmentManager();
            } else {
                fm = mFragment.getFragmentManager();
            }

            String fromFragmentTag = SRToolsUtil.getInstance().getFirstMineToRightFragment(list_right_fragment);
            PubLogUtil.writeToFile("", "mPadFragmentToShow..。。mPadCreateFragment....我的右边......fromFragmentTag：" + fromFragmentTag);
            Fragment lastFragment = SRToolsUtil.getInstance().getCurrentFragment(fm, fromFragmentTag);
            if (lastFragment != null) {
                if (lastFragment instanceof MineIntroduceFragment) {//"介绍"
                    // Introduce, settings, version and developer have no arguments, so replaying
                    // them only shows them again and refreshes their record entry.
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MINE_INTRODUCE,
                            "",
                            fragmentCallBack);
                } else if (lastFragment instanceof MineExclusiveFragment) {//"专属会议"
                    // With no extras, the exclusive screen gets reset_data false whenever isCache
                    // builds a Bundle for it.
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MINE_EXCLUSIVE,
                            "",
                            fragmentCallBack);
                } else if (lastFragment instanceof HJSettingFragment) {//"设置"
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MINE_SETTING,
                            "",
                            fragmentCallBack);
                } else if (lastFragment instanceof MineVersionFragment) {//"关于App"
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MINE_VERSION,
                            "",
                            fragmentCallBack);
                } else if (lastFragment instanceof MineChangeUserFragment) {//"修改用户信息"
                    // The user-change screen is replayed with the marker, so its changeType and
                    // changeMsg from the last real open are not replaced.
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MINE_CHANGE_USER,
                            "",
                            fragmentCallBack,
                            "", SRConfigure.PAD_CLICK_CACHE);
                } else if (lastFragment instanceof MineChangePwdFragment) {//"修改密码"
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MINE_CHANGE_PWD,
                            "",
                            fragmentCallBack,
                            "", SRConfigure.PAD_CLICK_CACHE);

                } else if (lastFragment instanceof MineDeveloperFragment) {//开发者选项
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MINE_DEVELOPER,
                            "",
                            fragmentCallBack);
                } else if (lastFragment instanceof AppIntroduceFragment) {//"App介绍"
                    // App introduce uses the marker, so versionType and islogin from the original
                    // open stay in place.
                    FragmentFactory.mPadCreateFragmentToRight(
                            mActivity,
                            mFragment,
                            containerViewId,
                            FragmentFactory.TAB_MINE_APP_INTRODUCE,
                            "",
                            fragmentCallBack,
                            "", SRConfigure.PAD_CLICK_CACHE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
