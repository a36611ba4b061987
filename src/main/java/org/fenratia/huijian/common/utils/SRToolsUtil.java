/*
 * Groups Pad and phone UI helpers behind a singleton. It toggles the no-network banner, finds,
 * hides, pops and destroys fragments by tag, holds the three lists shown on the see-more pages,
 * and opens a URL in a browser. Its largest part maintains the right-pane route list. Each entry
 * is a map with a "type" key holding a TabF and a "Fragment" key holding a name, and index 0 is
 * the most recent entry. add, update and remove edit the caller's list in place and return it;
 * getLastFragment and the two getFirst methods read from it.
 */
package org.fenratia.huijian.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.contant.SRConfigure.TabF;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.ScheduleBean;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class SRToolsUtil
{
    /**
     * Static so the static-free helpers and any instance share one logger.
     */
    static SRLog log = new SRLog(SRToolsUtil.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Must stay volatile for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    public static volatile SRToolsUtil instance = null;
    /**
     * 历史记录
     */
    private List<ScheduleBean> historyData = new ArrayList<>();
    /**
     * 全部会议
     */
    private List<ScheduleBean> meetData = new ArrayList<>();
    /**
     * 直播
     */
    private List<ScheduleBean> livingData = new ArrayList<>();
    public static SRToolsUtil getInstance()
    {
        if (instance == null)
        {
            synchronized (SRToolsUtil.class)
            {
                if (instance == null)
                {
                    instance = new SRToolsUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 是否显示没有网络可见
     *
     * @param llyt_no_net
     * @param isVisible
     */
    public void setNetViewVisible(LinearLayout llyt_no_net, boolean isVisible)
    {
        if (llyt_no_net == null)
        {
            return;
        }
        // On a pad the hidden banner is GONE, which frees its space. On a phone it is INVISIBLE,
        // so the surrounding layout does not shift.
        if (CommonUtils.isPad())
        {
            llyt_no_net.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
        else
        {
            llyt_no_net.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 获取当前tag的Fragment
     *
     * @param fragmentManager
     * @param tag
     * @return
     */
    public Fragment getCurrentFragment(FragmentManager fragmentManager, String tag)
    {
        // A null manager or an empty tag gives null, the same result as a tag with no fragment, so
        // callers can't tell the two apart.
        if (fragmentManager == null || StringUtil.isEmptyOrNull(tag))
        {
            return null;
        }
        return fragmentManager.findFragmentByTag(tag);
    }

    /**
     * 清空所有栈内所有fragment
     */
    public void clearAllFragment(FragmentManager fragmentManager)
    {
        if (fragmentManager == null)
        {
            return;
        }
        // The count is read once and popBackStack is called that many times. Each call queues one
        // pop, so the entries are removed asynchronously, not by the time this returns.
        int backStackCount = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackCount; i++)
        {
            fragmentManager.popBackStack();
        }
    }

    /**
     * 设置当前tabFragment下查看更多的显示列表数据
     *
     * @param historyData
     */
    public void setSearchMoreHistoryData(List<ScheduleBean> historyData)
    {
        this.historyData = historyData;
    }

    /**
     * 设置当前tabFragment下查看更多的显示列表数据
     *
     * @param meetData
     */
    public void setSearchMoreMeetData(List<ScheduleBean> meetData)
    {
        this.meetData = meetData;
    }

    /**
     * 设置当前tabFragment下查看更多的显示列表数据
     *
     * @param livingData
     */
    public void setSearchMoreLiveData(List<ScheduleBean> livingData)
    {
        this.livingData = livingData;
    }


    /**
     * 获取当前tabFragment下查看更多的显示列表数据
     */
    public List<ScheduleBean> getSearchMoreHistoryData()
    {
        return historyData;
    }

    /**
     * 获取当前tabFragment下查看更多的显示列表数据
     */
    public List<ScheduleBean> getSearchMoreMeetData()
    {
        return meetData;
    }

    /**
     * 获取当前tabFragment下查看更多的显示列表数据
     */
    public List<ScheduleBean> getSearchMoreLiveData()
    {
        return livingData;
    }



    /**
     * 获取当前右侧页面
     */
    public String getLastFragment(List<Map<String, Object>> rightFragmentList)
    {
        // Index 0 holds the latest route, so this returns its name. A null or empty list, or a
        // null first entry, gives "".
        if (rightFragmentList != null && rightFragmentList.size() > 0)
        {
            Map<String, Object> value = rightFragmentList.get(0);
            if(value != null){
                return (String) value.get("Fragment");
            }
        }
        return "";
    }

    /**
     * 获取首页右侧列表中第一个首页类型的Fragment名称
     * @param list
     * @return
     */
    public String getFirstMainToRightFragment(List<Map<String, Object>> list){
        // Scanning from index 0 finds the most recently added MAIN_RIGHT_F entry; with none, the
        // result stays "". Example: [{MINE_RIGHT_F, B}, {MAIN_RIGHT_F, A}, {MAIN_RIGHT_F, C}]
        // returns A.
        String firstFName = "";
        if (list != null && list.size() > 0)
        {
            logs("首页",list);
            Map<String, Object> mainValue = null;
            for (Map<String, Object> value : list)
            {
                if (value == null)
                {
                    continue;
                }
                TabF rightF = (TabF) value.get("type");
                if(rightF == TabF.MAIN_RIGHT_F){
                    mainValue = value;
                    break;
                }
            }
            if(mainValue != null){
                firstFName = (String) mainValue.get("Fragment");
            }
        }
        return firstFName;
    }

    /**
     * 获取右侧列表中第一个我的类型的Fragment名称
     * @param list
     * @return
     */
    public String getFirstMineToRightFragment(List<Map<String, Object>> list){
        // Uses the same scan as the main version, but for MINE_RIGHT_F. Example: [{MAIN_RIGHT_F,
        // A}, {MINE_RIGHT_F, B}] returns B, and a list without MINE_RIGHT_F returns "".
        String firstFName = "";
        if (list != null && list.size() > 0)
        {
            logs("我的",list);
            Map<String, Object> mainValue = null;
            for (Map<String, Object> value : list)
            {
                if (value == null)
                {
                    continue;
                }
                TabF rightF = (TabF) value.get("type");
                if(rightF == TabF.MINE_RIGHT_F){
                    mainValue = value;
                    break;
                }
            }
            if(mainValue != null){
                firstFName = (String) mainValue.get("Fragment");
            }
        }
        return firstFName;
    }

    /**
     * 测试输出工具
     * @param mainF
     * @param mPadCreateFragmentRight
     */
    private void logs(String mainF, List<Map<String, Object>> mPadCreateFragmentRight){
        // Logs each entry's index, the label and the fragment name, to trace the route list after
        // each change; null entries are skipped.
        if(mPadCreateFragmentRight == null){
            return;
        }
        int size = mPadCreateFragmentRight.size();
        for (int i = 0; i < size; i++){
            Map<String, Object> value = mPadCreateFragmentRight.get(i);
            if(value != null){
                TabF rightF = (TabF) value.get("type");
                String fName = (String) value.get("Fragment");
                log.E("PadCreateFragment.......当前Fragment列表....." + "getName：" + i + mainF+fName);
            }
        }
    }
    /**
     * 添加右侧tabFragment路由frgment名称
     * 规则：将最新点击添加到集合第一位，集合再重复的Fragment名称不添加
     * @param mPadCreateFragmentRight
     * @param fragmentName
     * @return
     */
    public List<Map<String, Object>> add(List<Map<String, Object>> mPadCreateFragmentRight,String fragmentName,TabF rightF){
        // A null list is replaced by a new one, which the caller only gets back through the return
        // value. An empty name returns the list unchanged.
        if(mPadCreateFragmentRight == null){
            mPadCreateFragmentRight = new ArrayList<>();
        }
        if (StringUtil.isEmptyOrNull(fragmentName))
        {
            return mPadCreateFragmentRight;
        }
        boolean isAdd = true;
        for (Map<String, Object> value : mPadCreateFragmentRight)
        {
            if (value == null)
            {
                continue;
            }
            TabF type = (TabF) value.get("type");
            String getName = (String) value.get("Fragment");
            // An entry counts as a duplicate only when both type and name match, so the same name
            // under another TabF is added again. A duplicate stays in place and is not moved to
            // the front.
            if (type == rightF && !StringUtil.isEmptyOrNull(getName) && getName.equals(fragmentName))
            {
                isAdd = false;
                break;
            }
        }
        if (isAdd)
        {
            Map<String, Object> map = new HashMap<>();
            map.put("type", rightF);
            map.put("Fragment", fragmentName);
            // New entries go to index 0 so the list reads newest first. Example: adding B with
            // MINE_RIGHT_F to [{MAIN_RIGHT_F, A}] gives [{MINE_RIGHT_F, B}, {MAIN_RIGHT_F, A}].
            mPadCreateFragmentRight.add(0, map);
            log.E("PadCreateFragment....." + "add.." + "getName:" + fragmentName);
        }
        return mPadCreateFragmentRight;
    }

    /**
     * 更新右侧tabFragment路由frgment名称
     * 将最新的Fragment名称移动到第0位，相当于是最后选中的
     * @param mPadCreateFragmentRight
     * @param fragmentName
     * @return
     */
    public List<Map<String, Object>> update(List<Map<String, Object>> mPadCreateFragmentRight,String fragmentName){
        if(mPadCreateFragmentRight == null|| mPadCreateFragmentRight.size() <= 0||StringUtil.isEmptyOrNull(fragmentName)){
            return mPadCreateFragmentRight;
        }
        int size = mPadCreateFragmentRight.size();
        // This default only appears in the log. The entry is re-inserted only after a match, and
        // then it takes the removed entry's type.
        TabF rightF = TabF.MAIN_RIGHT_F;
        log.E("PadCreateFragment......update........" + "更新前size:" + size);
        boolean isRemove = false;
        // size is read before the loop, but the loop breaks right after its single removal, so the
        // shrunken list is never indexed past its end.
        for (int i = 0; i < size; i++)
        {
            Map<String, Object> value = mPadCreateFragmentRight.get(i);
            if (value == null)
            {
                continue;
            }
            String getName = (String) value.get("Fragment");
            // Matching is by name alone, whatever the type. The first match is removed, and its
            // own TabF is kept for the re-inserted entry.
            if (!StringUtil.isEmptyOrNull(getName) && getName.equals(fragmentName))
            {
                // 移除
                log.E("PadCreateFragment............" + "移除旧的" + getName);
                mPadCreateFragmentRight.remove(value);
                rightF = (TabF) value.get("type");
                isRemove = true;
                break;
            }
        }
        logs("移除后剩下的",mPadCreateFragmentRight);
        // A name not in the list leaves the list unchanged rather than adding it. Example:
        // update([{MAIN_RIGHT_F, A}, {MINE_RIGHT_F, B}], B) gives [{MINE_RIGHT_F, B},
        // {MAIN_RIGHT_F, A}].
        if (isRemove)
        {
            // 放到第一位
            log.E("PadCreateFragment............" + "将" + fragmentName + "放到第一位....." + "rightF=" + rightF + "  size:" + mPadCreateFragmentRight.size());
            Map<String, Object> map = new HashMap<>();
            map.put("type", rightF);
            map.put("Fragment", fragmentName);
            mPadCreateFragmentRight.add(0, map);
        }
        log.E("PadCreateFragment......update........" + "更新后size:" + mPadCreateFragmentRight.size());
        logs("更新的",mPadCreateFragmentRight);
        return mPadCreateFragmentRight;
    }

    /**
     * 移除右侧tabFragment路由frgment名称
     * @param mPadCreateFragmentRight
     * @param fragment
     * @return
     */
    public List<Map<String, Object>> remove(List<Map<String, Object>> mPadCreateFragmentRight,Fragment fragment){
        if(mPadCreateFragmentRight == null|| mPadCreateFragmentRight.size() <= 0||fragment == null){
            return mPadCreateFragmentRight;
        }
        int size = mPadCreateFragmentRight.size();
        // Entries are compared with the fragment's fully qualified class name, so only entries
        // stored in that form are found. Only the first match is removed.
        String fragmentName = fragment.getClass().getName();
        for (int i = 0; i < size; i++)
        {
            Map<String, Object> value = mPadCreateFragmentRight.get(i);
            if (value == null)
            {
                continue;
            }
            String getName = (String) value.get("Fragment");
            if (!StringUtil.isEmptyOrNull(getName) && getName.equals(fragmentName))
            {
                // 移除
                log.E("mPadCreateFragmentRight............" + "移除" + getName);
                mPadCreateFragmentRight.remove(value);
                break;
            }
        }
        log.E("mPadCreateFragmentRight............" + "移除size:" + mPadCreateFragmentRight.size());
        return mPadCreateFragmentRight;
    }

    /**
     * 不在同一个Fragment里面，所有fragment销毁释放
     *
     * @param mFragmentManager
     * @param tags             所有fragment的tag
     */
    public void removeAllFragment(FragmentManager mFragmentManager, Object... tags)
    {
        // Each tag must be a String; empty tags and tags with no matching fragment are skipped.
        if (mFragmentManager == null || tags == null)
        {
            return;
        }
        for (int i = 0, length = tags.length; i < length; i++)
        {
            String fTag = (String) tags[i];
            if (StringUtil.isEmptyOrNull(fTag))
            {
                continue;
            }
            Fragment currentFragment = getCurrentFragment(mFragmentManager, fTag);
            if (currentFragment != null)
            {
                // Only the fragment's onDestroy callback is invoked. No transaction is committed
                // here, so the manager still holds the fragment.
                currentFragment.onDestroy();
            }
        }

    }

    /**
     * 不在同一个Fragment里面，移除fragment销毁释放
     */
    public void removeFragment(FragmentManager mFragmentManager, String tag)
    {
        if (mFragmentManager == null || StringUtil.isEmptyOrNull(tag))
        {
            return;
        }
        // Does the same as removeAllFragment for a single tag, and logs whether a fragment was
        // found.
        Fragment chatFragment = getCurrentFragment(mFragmentManager, tag);
        if (chatFragment != null)
        {
            log.E("removeFragment.........onDestroy.......chatFragment:" + chatFragment);
            chatFragment.onDestroy();
        }
        else
        {
            log.E("removeFragment.........移除失败了....");
        }
    }

    /**
     * 隐藏可能会存在的Fragment
     */
    public void getFragmentHidden(FragmentTransaction fragmentCurrentTransaction, FragmentManager fragmentManager)
    {
        if (fragmentCurrentTransaction == null || fragmentManager == null)
        {
            return;
        }
        // Each visible fragment the manager holds is added to the given transaction as a hide
        // operation. Nothing is committed here, so the caller must commit the transaction for the
        // hides to take effect.
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments == null)
        {
            return;
        }
        for (Fragment fragment : fragments)
        {
            if (fragment == null)
            {
                continue;
            }
            boolean isHidden = fragment.isHidden();
            if (!isHidden)
            {
                // 隐藏所有当前显示的fragment
                log.E("mPadCreateFragmentRight.....隐藏hide........" + "fragment：" + fragment);
                fragmentCurrentTransaction.hide(fragment);
            }
        }
    }

    /**
     * 是否是缓存录播
     * @param data
     * @return
     */
    public boolean isCache(Object[] data) {
        // True only when the array has a second element that is an Integer equal to
        // SRConfigure.PAD_CLICK_CACHE. A null array, a one-element array, or a non-Integer at
        // index 1 gives false.
        if (data != null && data.length > 1 && (data[1] instanceof Integer)
                && ((Integer) data[1]) == SRConfigure.PAD_CLICK_CACHE) {
            return true;
        }
        return false;
    }

    /**
     * 打开浏览器
     *
     * @param activity
     * @param url
     */
    public void startApp(Activity activity, String url)
    {
        try
        {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri resolvedUri = Uri.parse(url);
            intent.setData(resolvedUri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 优先用系统浏览器打开，失败时交给系统选择
            intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
            activity.startActivity(intent);
            // The calling activity finishes once the browser is launched, in both paths.
            activity.finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // The fallback drops the explicit component so the system can choose a handler, and it
            // does not add FLAG_ACTIVITY_NEW_TASK.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(uri);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
