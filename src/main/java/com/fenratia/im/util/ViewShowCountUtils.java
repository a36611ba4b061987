/*
 * Tracks which contact rows of a RecyclerView are on screen and reports their member ids as a
 * comma-separated string. recordViewShowCount attaches a scroll listener. Whenever scrolling
 * stops, or the list reports a layout pass, getVisibleViews finds the visible adapter position
 * range for the layout manager type. recordViewCount then puts each row that is at least about
 * half on screen into the shared id-to-name map. getCurrentScreenMember joins the map keys for the
 * caller's OnScrollListener; the map keeps growing across stops until clear() or the next
 * recordViewShowCount call empties it.
 */
package com.fenratia.im.util;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sraddress.MemberBean;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.SystemUtils;

public class ViewShowCountUtils {
    SRLog log = new SRLog(ViewShowCountUtils.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Member id to name for rows seen since the last reset; a duplicate id keeps only the latest
     * name, and rows with an empty id all share key 0.
     */
    private ConcurrentHashMap<Integer ,String> hashMap;
    /**
     * Listener attached by the latest recordViewShowCount call, kept so the next call can remove
     * it before adding its own.
     */
    private RecyclerView.OnScrollListener scrollListener;
    public ViewShowCountUtils(){
        hashMap = new ConcurrentHashMap<Integer, String>();
    }

    /**
     * 监听列表滑动，并记录每次的可见列表
     * @param recyclerView
     * @param type
     * @param listener
     */
    public void recordViewShowCount(final RecyclerView recyclerView, int type, final OnScrollListener listener) {
        // Each call replaces the scroll listener added by the previous call on this list, and
        // the map is reset here.
        if(hashMap!= null){
            hashMap.clear();
        }
        // Invite-terminal types return after the map is cleared but before any listener is removed
        // or added, so a listener from an earlier call stays attached.
        if(type == IMAppConfigure.Param.IM_INVITE_TERMINAL||type == IMAppConfigure.Param.IM_MEETING_INVITE_TER){
            log.E("ContactsFragment::ViewShowCountUtils...会议终端不处理....");
            return ;
        }
        if(recyclerView == null||recyclerView.getVisibility() != View.VISIBLE){
            log.E("ContactsFragment::ViewShowCountUtils...recyclerView GONE....");
            return;
        }
        if(scrollListener != null){
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView
                .addOnScrollListener(scrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(
                            RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // 手指停止滑动后
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // 获得屏幕上可见的子view
                            getVisibleViews(recyclerView);
                            if(listener!= null){
                                listener.onEndScrolled(getCurrentScreenMember());
                            }
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // RecyclerView calls onScrolled with dx and dy both 0 after a layout pass
                        // changes the visible range, such as the first layout, so rows shown
                        // without any scrolling are recorded too.
                        if(dx == 0&& dy == 0){
                            getVisibleViews(recyclerView);
                            if(listener!= null){
                                listener.onEndScrolled(getCurrentScreenMember());
                            }
                        }
                    }
                });
    }

    /**
     * 获得可见的子view
     */
    private void getVisibleViews(RecyclerView recyclerView) {
        // Returns early when the list is hidden or has no part on screen, so nothing is recorded
        // for an off-screen list.
        if(recyclerView == null|| recyclerView.getVisibility() != View.VISIBLE||!recyclerView.isShown()||!recyclerView.getGlobalVisibleRect(new Rect())){
            return;
        }
        try{
            int[] range = new int[2];
            RecyclerView.LayoutManager layoutManager = recyclerView
                    .getLayoutManager();
            // 判断LayoutManager的类型
            if (layoutManager instanceof LinearLayoutManager) {
                range = findRangeLinear((LinearLayoutManager) layoutManager);
            } else if (layoutManager instanceof GridLayoutManager) {
                range = findRangeGrid((GridLayoutManager)layoutManager);
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                range = findRangeStaggeredGrid((StaggeredGridLayoutManager) layoutManager);
            }

            // For a layout manager of none of the three checked types, range stays the new {0, 0}
            // array, so only position 0 is examined.
            if(range == null||range.length<2){
                return;
            }

            // Both ends are inclusive; a position with no attached view gives null, which
            // recordViewCount ignores.
            for (int i = range[0]; i <= range[1]; i++) {
                recordViewCount(layoutManager.findViewByPosition(i));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void recordViewCount(View view) {
        if(view == null||view.getVisibility() != View.VISIBLE||!view.isShown()||!view.getGlobalVisibleRect(new Rect())){
            return;
        }

        int viewTop = view.getTop();
        int hHeight = view.getHeight()/2;
        // The cast requires the row's context to be an Activity.
        int srceenHeight = DisplayUtil
                .getScreenHeightPixels((Activity) view.getContext());
        int statusHeight = SystemUtils.getStatusBarHeight(view.getContext());
        // A row counts only if about half of it or more is inside the screen: with height 200
        // (hHeight 100), top -150 is skipped as scrolled off above, and with screen height 1920
        // and status bar 60, any top above 1760 is skipped as below.
        if(viewTop<0&& (Math.abs(viewTop)>hHeight)){//向上
            return;
        }else if(viewTop>(srceenHeight-hHeight-statusHeight))//向下
        {
            return;
        }
        // The row's tag must be a MemberBean or null; a null tag gives an empty name, so the row
        // is dropped below.
        MemberBean bean = (MemberBean) view.getTag();
        String memberName = bean == null?"":bean.getName();
        String memberNumber = bean == null?"":bean.getId();
        // An empty id maps to key 0.
        int number = TextUtils.isEmpty(memberNumber)?0:Integer.parseInt(memberNumber);
        if(TextUtils.isEmpty(memberName)){
            return;
        }
        hashMap.put(number,memberName);
    }

    private int[] findRangeLinear(LinearLayoutManager linearLayoutManager) {
        return new int[] { linearLayoutManager.findFirstVisibleItemPosition(),
                linearLayoutManager.findLastVisibleItemPosition() };
    }
    private int[] findRangeGrid(GridLayoutManager mgr) {
        return new int[] { mgr.findFirstVisibleItemPosition(),
                mgr.findLastVisibleItemPosition() };
    }

    /**
     * 瀑布流
     * @param mgr
     * @return
     */
    private int[] findRangeStaggeredGrid(StaggeredGridLayoutManager mgr) {
        // One slot per span; the layout manager fills each slot with that span's first or last
        // visible position.
        int[] firstVisibleItemPositions = new int[mgr.getSpanCount()];
        int[] lastVisibleItemPositions = new int[mgr.getSpanCount()];
        mgr.findFirstVisibleItemPositions(firstVisibleItemPositions);
        mgr.findLastVisibleItemPositions(lastVisibleItemPositions);
        return findRange(firstVisibleItemPositions, lastVisibleItemPositions);
    }

    /**
     * 瀑布流 获取第一个和最后一个可见item的position
     * @param starts
     * @param ends
     * @return
     */
    private int[] findRange(int[] starts, int[] ends) {
        // Takes the smallest first position and the largest last position over all spans, e.g.
        // starts {3, 1, 2} and ends {7, 9, 8} give {1, 9}.
        int start = starts[0];
        int end = ends[0];
        for (int i = 1; i < starts.length; i++) {
            if (start > starts[i])
                start = starts[i];
        }
        for (int i = 1; i < ends.length; i++) {
            if (end < ends[i])
                end = ends[i];
        }
        return new int[] { start, end };
    }

    /**
     * 获取这次刷新的实时数据
     * @return
     */
    public String getCurrentScreenMember(){
        String screenMember = "";
        if(hashMap!= null&&hashMap.size()> 0){
            StringBuffer stringBuffer = new StringBuffer();
            for (Map.Entry<Integer, String > entrys : hashMap.entrySet()) {
                stringBuffer.append(entrys.getKey());
                stringBuffer.append(",");
            }
            // Drops the trailing comma; keys come out in the map's iteration order, not the order
            // rows were seen, so ids 12 and 5 may give "5,12". An empty map returns "".
            screenMember = stringBuffer.deleteCharAt(stringBuffer.length()-1).toString();
        }
        return screenMember;
    }

    public interface OnScrollListener{
        void onEndScrolled(String currentMember);
    }

    /**
     * Empties the recorded ids without touching the attached listener, so later scroll stops start
     * a fresh set.
     */
    public void clear(){
        if(hashMap!= null){
            hashMap.clear();
        }
    }
}
