package org.sr.galmevel.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;

public class ListViewUtility {
    static SRLog log = new SRLog(ListViewUtility.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Sets the height to the items plus dividers minus half an average item, so the last item
     * shows partly cut. Does nothing without an adapter or without items.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        //获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null || listAdapter.getCount() == 0) {
            return;
        }
        int oneHeight = 0;
        int sum = 0;

        int h = 0;
        int d = 0;
        int totalHeight = 0;
        View listItem = null;

        // 根据listview里面item个数来确定循环
        int wMeasureSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            listItem = listAdapter.getView(i, null, listView);
            // 测量每个item的高度
            listItem.measure(wMeasureSpec, 0);
            oneHeight = listItem.getMeasuredHeight();
            sum += oneHeight;
        }
        //修改高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: four 100px items with 2px dividers give 400 + 6 - 50 = 356.
        int avg = sum/listAdapter.getCount();
        //加上分割线的高度，再减去半个item的平均高度
        d = listView.getDividerHeight() * (listAdapter.getCount()-1);
        totalHeight = sum + d;

        h = totalHeight - avg/2;
        log.E("setListViewHeightBasedOnChildren....h="+h + "  height:"+totalHeight+"  itemHeight:"+avg);
        params.height = h;
        //设置好相应属性后，就可以将它显示出来
        listView.setLayoutParams(params);

        listView.requestLayout();
    }

    //恢复原来的高度
    public static void recoverListViewHeightBasedOnChildren(ListView listView) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        listView.setLayoutParams(params);

        listView.requestLayout();
    }

}
