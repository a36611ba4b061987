/*
 * Lists the available video-screen layouts (auto, lecture and fixed split counts) as focusable
 * buttons in a RecyclerView and applies the chosen one through SRVideoPresenter. The constructor
 * reads the current layout for id 10001 once and builds RLayoutData entries from two parallel
 * resource arrays. Binding requests focus on the entry that matches that layout. A click works out
 * which entry is active; if the clicked one differs, it asks the presenter to change layout and
 * calls the click listener's onDisDialog. Focus changes are passed to a separate listener together
 * with the position.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.galmevel.R;
import org.sr.galmevel.entry.RLayoutData;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.pub.PubLogUtil;

public class TVSelectLayoutAdapter extends RecyclerView.Adapter<TVSelectLayoutAdapter.LayoutViewHolder> {
    private SRLog log = new SRLog(TVSelectLayoutAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    //自动布局 讲课布局 1分屏 2分屏 3分屏 4分屏 5分屏 6分屏 7分屏 8分屏 9分屏 10分屏 13分屏 16分屏
    private int[] selectLayout = {R.drawable.galmevel_tv_auto_layout_selector, R.drawable.galmevel_tv_leture_layout_selector,
            R.drawable.galmevel_tv_fix_layout_one_selector, R.drawable.galmevel_tv_fix_layout_two_selector,
            R.drawable.galmevel_tv_fix_layout_three_selector, R.drawable.galmevel_tv_fix_layout_four_selector,
            R.drawable.galmevel_tv_fix_layout_five_selector, R.drawable.galmevel_tv_fix_layout_six_selector,
            R.drawable.galmevel_tv_fix_layout_seven_selector, R.drawable.galmevel_tv_fix_layout_eight_selector,
            R.drawable.galmevel_tv_fix_layout_nine_selector, R.drawable.galmevel_tv_fix_layout_ten_selector,
            R.drawable.galmevel_tv_fix_layout_thirteen_selector, R.drawable.galmevel_tv_fix_layout_sixteen_selector};

    /**
     * Fourteen names; initData may use only a prefix of this array and of selectLayout.
     */
    private int[] selectLayoutName = {
            R.string.galmevel_tv_auto_layout, R.string.galmevel_tv_leture_layout,
            R.string.galmevel_tv_one_layout, R.string.galmevel_tv_two_layout, R.string.galmevel_tv_three_layout,
            R.string.galmevel_tv_four_layout, R.string.galmevel_tv_five_layout,
            R.string.galmevel_tv_six_layout, R.string.galmevel_tv_seven_layout, R.string.galmevel_tv_eight_layout,
            R.string.galmevel_tv_nine_layout, R.string.galmevel_tv_ten_layout, R.string.galmevel_tv_thirteen_layout,
            R.string.galmevel_tv_sixteen_layout};
    private List<RLayoutData> mDatas;
    private Context mContext;
    private RLayout rLayout;
    private OnItemClickListener mOnItemClickListener;
    private OnItemFocusListener mOnItemFocusListener;
    private LayoutInflater inflater;
    /**
     * These fields keep only the most recently created or bound instance and are overwritten on
     * every call.
     */
    View view = null;
    LayoutViewHolder viewHolder = null;
    RLayoutData layoutData = null;
    /**
     * Index of the entry for the active layout. A bind sets it when isSelect matches, and a click
     * recomputes it and updates it after changing layout.
     */
    int currentSelectPos = 0;
    RLayoutData layoutClickData = null;

    public interface OnItemFocusListener {
        void onFocusChange(View itemView, int pos, boolean isFocus);
    }

    /**
     * rLayout is read once here and is the layout that both isSelect and the click handler compare
     * against.
     */
    public TVSelectLayoutAdapter(Context context) {
        this.mContext = context;
        rLayout = SRVideoPresenter.getInstance().getRLayout(10001);
        initData();
        inflater = LayoutInflater.from(context);
    }

    public interface OnItemClickListener {

        void onDisDialog();
    }

    @Override
    public LayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = inflater.inflate(R.layout.galmevel_tv_select_layout_dialog_item, parent, false);
        viewHolder = new LayoutViewHolder(view);

        return viewHolder;
    }


    @Override
    public void onBindViewHolder(LayoutViewHolder holder, int position) {
        // Any exception while binding is printed and swallowed, which can leave the item only
        // partly bound.
        try {
            layoutData = mDatas.get(position);
            if (layoutData != null) {
                holder.imageButton.setBackgroundResource(layoutData.getImgSrc());
                holder.textView.setText(layoutData.getModeName());
                // Only the matching entry's button requests focus, so the current layout's button
                // holds focus when the list is shown.
                if (isSelect(layoutData, rLayout)) {
                    currentSelectPos = position;
                    holder.imageButton.requestFocus();
                }
            }
            holder.imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recomputes the active index from rLayout: auto gives 0, lecture gives 1, and
                    // fixed gives layoutstyle + 1 for styles 1 to 10, 12 for style 13 and 13 for
                    // style 16, matching initData. An unknown mode keeps the previous value.
                    if (rLayout != null) {

                        String layoutMode = rLayout.getLayoutMode();
                        int layoutstyle = rLayout.getLayoutstyle();
                        if (layoutMode != null) {
                            if (layoutMode.equals("autoMode")) {
                                //自动布局
                                currentSelectPos = 0;
                            } else if (layoutMode.equals("lectureMode")) {
                                //讲座布局
                                currentSelectPos = 1;
                            } else if (layoutMode.equals("fixedScreen")) {
                                //固定分屏布局
                                if (layoutstyle == 13) {
                                    currentSelectPos = 12;
                                } else if (layoutstyle == 16) {
                                    currentSelectPos = 13;
                                } else {
                                    currentSelectPos = layoutstyle + 1;
                                }
                            }
                        }
                        // Clicking the entry that is already active changes nothing and does not
                        // call onDisDialog.
                        if (currentSelectPos != position) {
                            layoutClickData = mDatas.get(position);
                            if (layoutClickData != null) {
                                SRVideoPresenter.getInstance().changeLayout(layoutClickData.getLayoutMode(), layoutClickData.getLayoutstyle(), 0);
                                currentSelectPos = position;
                                if (mOnItemClickListener != null) {
                                    mOnItemClickListener.onDisDialog();
                                }
                            }
                        }

                    } else {
                        PubLogUtil.writeToFile("TVSelectLayoutAdapter", "onBindViewHolder===layout=null");
                    }
                }
            });
            // The position captured at bind time is the one reported to the focus listener.
            holder.imageButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (mOnItemFocusListener != null) {
                        mOnItemFocusListener.onFocusChange(v, position, hasFocus);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The position argument is not used; the full refresh rebinds every item, which repeats the
     * focus request on the matching entry.
     */
    public void setDefSelect(int position) {
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        this.mOnItemFocusListener = listener;
    }

    /**
     * 判断是否要选择当前布局
     *
     * @param data
     * @param rLayout
     * @return
     */
    private boolean isSelect(RLayoutData data, RLayout rLayout) {
        // The modes must match first. Auto and lecture then match on mode alone, while fixed
        // layouts also need equal styles. Example: a current fixedScreen style 4 matches only the
        // entry at index 5, whose style is 5 - 1 = 4.
        if (rLayout != null && StringUtil.isEqual(rLayout.getLayoutMode(), data.getLayoutMode())) {
            if (StringUtil.isEqual(data.getLayoutMode(), "autoMode")) {
                return true;
            } else {
                if (StringUtil.isEqual(data.getLayoutMode(), "lectureMode")) {
                    return true;
                } else {
                    if (rLayout.getLayoutstyle() == data.getLayoutstyle()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        // mDatas is created in initData during construction, so it is never null here.
        return mDatas.size();
    }

    static class LayoutViewHolder extends RecyclerView.ViewHolder {

        ImageView imageButton;
        TextView textView;

        public LayoutViewHolder(View itemView) {
            super(itemView);
            imageButton = itemView.findViewById(R.id.select_layout_button_id);
            textView = itemView.findViewById(R.id.select_layout_txt_id);
        }
    }

    private void initData() {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        // The entry count is two more than MaxLayout, capped at the 14 names available. If
        // MaxLayout were 10, this builds 12 entries: auto, lecture and fixed styles 1 through 10.
        // With the cap of 14, indexes 12 and 13 get styles 13 and 16.
        int count = BaseAppConfigure.LayoutMode.MaxLayout + 2;
        if (selectLayoutName.length < count) {
            count = selectLayoutName.length;
        }
        // Both arrays are cut to the same count, so the names and drawables stay paired by index.
        int[] data_name = Arrays.copyOfRange(selectLayoutName, 0, count);
        int[] data_img = Arrays.copyOfRange(selectLayout, 0, count);
        if (data_name.length == data_img.length) {
            for (int i = 0; i < data_name.length; i++) {
                RLayoutData layoutData = new RLayoutData();
                if (i == 0) {
                    layoutData.setLayoutMode("autoMode");
                    layoutData.setLayoutstyle(0);
                } else if (i == 1) {
                    layoutData.setLayoutMode("lectureMode");
                    layoutData.setLayoutstyle(0);
                } else {
                    layoutData.setLayoutMode("fixedScreen");
                    if (i == 12) {
                        layoutData.setLayoutstyle(13);
                    } else if (i == 13) {
                        layoutData.setLayoutstyle(16);
                    } else if (i == 14) {
                        layoutData.setLayoutstyle(20);
                    } else if (i == 15) {
                        layoutData.setLayoutstyle(25);
                    } else {
                        layoutData.setLayoutstyle(i - 1);//真实数据
                    }
                }
                layoutData.setImgSrc(data_img[i]);
                layoutData.setModeName(data_name[i]);
                mDatas.add(layoutData);
            }
        }
    }
}
