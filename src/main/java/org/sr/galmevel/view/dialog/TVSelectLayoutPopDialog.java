/*
 * Shows a popup grid of layout choices from TVSelectLayoutAdapter in four vertical columns. The
 * popup is sized from the screen at construction and placed in the centre on the box platform or
 * at the bottom elsewhere. showPopupWindow works as a toggle: when hidden it builds a fresh
 * adapter and shows the popup, and when showing it dismisses. The adapter's item callback
 * dismisses the popup, and on is4cPro devices focus changes scroll the grid to the focused item.
 */
package org.sr.galmevel.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.galmevel.R;
import org.sr.galmevel.adapter.TVSelectLayoutAdapter;
import org.sr.galmevel.view.popwindow.BasePopupWindow;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;

public class TVSelectLayoutPopDialog extends BasePopupWindow {

    private static final SRLog log = new SRLog(TVSelectLayoutPopDialog.class.getName(), BaseAppConfigure.LOG_LEVE);
    private int screenWidth;
    private int screenHeight;
    private RecyclerView mRecyclerView;
    private Context mContext;

    public TVSelectLayoutPopDialog(Activity context) {
        super(context);
        mContext = context.getApplicationContext();
        View view = LayoutInflater.from(context).inflate(R.layout.galmevel_tv_select_layout_dialog, null);
        findview(view);
        screenWidth = DisplayUtil.getScreenWidthPixels(context);
        screenHeight = DisplayUtil.getScreenHeightPixels(context);
        setContentView(view);
        // Example: on a 1920x1080 screen the popup is 1920/2 - 240 = 720 wide and 1080/2 + 40 =
        // 580 high.
        setWidth(screenWidth / 2 - 240);
        setHeight(screenHeight / 2 + 40);
        setFocusable(true);
        setOutsideTouchable(true);

    }


    private void findview(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerview_layout);
    }

    /**
     * Runs on every show, so the adapter and its default selection of position 2 are rebuilt each
     * time.
     */
    private void initData() {
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        TVSelectLayoutAdapter adapter = new TVSelectLayoutAdapter(mContext);
        adapter.setOnItemClickListener(new TVSelectLayoutAdapter.OnItemClickListener() {
            @Override
            public void onDisDialog() {
                dismiss();
            }

        });
        adapter.setOnItemFocusListener(new TVSelectLayoutAdapter.OnItemFocusListener() {
            @Override
            public void onFocusChange(View v, int positon, boolean isFocus) {
                if (PlatFormTypeUtil.is4cPro()) {
                    // positon is the index the adapter reports for the view that changed focus.
                    mRecyclerView.smoothScrollToPosition(positon);
                }
            }
        });
        adapter.setDefSelect(2);
        mRecyclerView.setAdapter(adapter);
    }

    public void showPopupWindow(View view) {
        if (!isShowing()) {
            initData();
            if (PlatFormTypeUtil.isBox()) {
                this.showAtLocation(view, Gravity.CENTER, 0, 0);
            } else {
                this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            }
        } else {
            dismiss();
        }
    }

    /**
     * The constructor sets the content view and size itself; these overrides return null and 0.
     */
    @Override
    protected View initContentView() {
        return null;
    }

    @Override
    protected int initWidth() {
        return 0;
    }

    @Override
    protected int initHeight() {
        return 0;
    }


}
