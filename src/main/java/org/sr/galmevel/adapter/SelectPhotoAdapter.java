/*
 * Shows a grid of photos from a list of ImageItem in a RecyclerView and tracks which are chosen,
 * either one at a time or several with a cap of nine per tap. A Vector of booleans holds one
 * selected flag per position. The constructor fills it from the caller's prior selection, matched
 * by imagePath. The selection list holds the chosen items themselves and is handed to the listener
 * after multi-choice taps and select-all calls. Each cell is sized square from a width computed
 * once from the screen, loads its photo through Glide only while the scroll flag is true, and gets
 * a tap handler on its check mark that updates both structures. selectAll and selectAllCancel
 * rewrite every position and refresh the whole grid.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.sr.galmevel.R;
import org.sr.galmevel.util.ToastCommom;
import org.sr.galmevel.view.ShareImageView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;

import skin.support.content.res.SkinCompatResources;

public class SelectPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SRLog log = new SRLog(SelectPhotoAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    private Context context;
    private int destWidth;
    private List<ImageItem> imageItemList;
    private boolean multiChoose = false;
    private onSelectPhotoListener listener;
    private boolean isScrollState;
    /**
     * Position last selected in single-choice mode, or -1 when none. initVector sets it to the
     * last position it matched, and single-choice taps clear that position before marking a new
     * one.
     */
    private int currentTemp = -1;
    private ImageLoader mImageLoader;


    /**
     * One flag per item position, sized to imageItemList's count at construction, so every index
     * read or written later must stay below that count.
     */
    private Vector<Boolean> mImage_bs = new Vector<Boolean>();
    /**
     * The constructor replaces this list with the caller's list, which may be null; taps and
     * select-all calls then add, remove and clear items in that shared list in place.
     */
    private List<ImageItem> selectImage = new ArrayList<ImageItem>();
    /**
     * These two flags stop selectAll or selectAllCancel from running twice in a row; every tap
     * resets both so either can run again.
     */
    private boolean isAllSelect = false;
    private boolean isCancelAllSelect = false;


    /**
     * imageItemList and selectImage must be assigned before initVector, because it reads both to
     * seed the flags.
     */
    public SelectPhotoAdapter(Context context, List<ImageItem> imageItemList,
                              List<ImageItem> selectImageList, boolean multiChoose, boolean isScrollState,
                              ImageLoader mImageLoader) {
        // The application context is kept and used for inflation, Glide loads, toasts and skin
        // resource lookups.
        this.context = context.getApplicationContext();
        this.imageItemList = imageItemList;
        this.multiChoose = multiChoose;
        this.selectImage = selectImageList;
        initVector();
        this.isScrollState = isScrollState;
        this.mImageLoader = mImageLoader;
        updateItemWH();
    }

    /**
     * 更新宽高
     */
    private void updateItemWH() {
        // Column width is computed once, from the screen size at construction. Pads use nine
        // columns with 56 px taken off; for example, sw 2048 gives (2048 - 56) / 9 = 221.
        int sw = DisplayUtil.getScreenWidthPixels(context);
        if (CommonUtils.isPad()) {
            destWidth = (sw - 56) / 9;
        } else {
            int sh = DisplayUtil.getScreenHeightPixels(context);
            if (sw > sh) {
                // Landscape phone uses 7 columns after six galmevel_dp_4 widths. Example: sw 2340
                // with dp_4 = 12 px gives (2340 - 72) / 7 = 324.
                int destW = context.getResources()
                        .getDimensionPixelSize(R.dimen.galmevel_dp_4) * 6;
                destWidth = (sw - destW) / 7;
            } else {
                // Portrait phone uses 4 columns after three galmevel_dp_7 widths. Example: sw 1080
                // with dp_7 = 21 px gives (1080 - 63) / 4 = 254.
                int destW = context.getResources()
                        .getDimensionPixelSize(R.dimen.galmevel_dp_7) * 3;
                destWidth = (sw - destW) / 4;
            }
        }
        log.E("SelectPhotoAdapter......destWidth:" + destWidth + "   sw:" + sw);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.galmevel_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        mHolder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid instead of failing.
        return imageItemList == null ? 0 : imageItemList.size();
    }

    /**
     * Holds the photo and check-mark views of one cell; the square size is applied once, when the
     * holder is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ShareImageView item_image;
        private ShareImageView item_select;

        public ViewHolder(View itemView) {
            super(itemView);
            item_image = (ShareImageView) itemView.findViewById(R.id.item_image);
            item_select = (ShareImageView) itemView.findViewById(R.id.item_select);
            // If the inflated view has no layout params, the cell keeps the size from its layout
            // file.
            if (item_image.getLayoutParams() != null) {
                // The cast requires item_image's parent in galmevel_grid_item to be a
                // RelativeLayout. The cell is made square at destWidth.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) item_image.getLayoutParams();
                params.width = destWidth;
                params.height = destWidth;
                item_image.setLayoutParams(params);
            }
        }

        /**
         * 对外数据
         *
         * @param position
         */
        public void setData(int position) {
            // The tag on item_image holds the path last loaded into this recycled view. When both
            // paths are non-empty and differ, the old bitmap is cleared so another item's photo
            // does not linger. If either path is empty, nothing is cleared.
            final ImageItem imageItem = imageItemList.get(position);
            String lasturl = (String) item_image.getTag();
            String bindUrl = imageItem.imagePath;
            if (!TextUtils.isEmpty(lasturl) && !TextUtils.isEmpty(bindUrl)) {
                if (!lasturl.equals(bindUrl)) {
                    item_image.setImageBitmap(null);
                }
            }
            // A photo is loaded, and its path kept as the tag, only while isScrollState is true.
            // Otherwise the view keeps what it showed unless that was cleared above.
            if (isScrollState) {
                log.E("内存优化:bindBitmap====2==context:" + String.valueOf(context));
                item_image.setTag(bindUrl);
                Glide.with(context).load(imageItem.imagePath).into(item_image);
            }
            // The check mark is drawn and its click handler is rebound on every bind, for the
            // current position.
            selectImagePostion(item_select, imageItem, position);
        }
    }


    /**
     * 初始化集合
     */
    private void initVector() {
        // Each previously selected item marks only the first position whose imagePath equals its
        // own, and null entries are skipped. Example: paths [a, b, c] with prior selection [c, a]
        // give flags [true, false, true] and currentTemp 0.
        if (imageItemList != null && imageItemList.size() > 0) {
            int count = imageItemList.size();
            for (int i = 0; i < count; i++) {
                mImage_bs.add(false);
            }
            if (selectImage != null && selectImage.size() > 0) {
                int size = selectImage.size();
                for (int i = 0; i < size; i++) {
                    ImageItem item = selectImage.get(i);
                    if (item != null) {
                        for (int j = 0; j < count; j++) {
                            ImageItem it = imageItemList.get(j);
                            if (it != null && item.imagePath.equals(it.imagePath)) {
                                log.E("SelectPhotoAdapter....之前选中的...");
                                mImage_bs.setElementAt(true, j);
                                currentTemp = j;
                                break;
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 滑动状态
     *
     * @param currentState
     */
    public void onScrollStateChanged(boolean currentState) {
        // Only affects later binds; cells already bound are not reloaded here.
        isScrollState = currentState;
    }

    public void onSelectPhotoListener(onSelectPhotoListener listener) {
        this.listener = listener;
    }


    public interface onSelectPhotoListener {
        void onSelectPhoto(List<ImageItem> selectImage);
    }


    /**
     * 显示选中状态并处理点击选择
     *
     * @param select
     * @param imageItem
     * @param position
     */
    private void selectImagePostion(ImageView select, final ImageItem imageItem,
                                    final int position) {
        if (select == null || imageItem == null) {
            return;
        }
        // The icon comes from the skin-aware resources via makeBmp, so it follows the active skin.
        select.setImageDrawable(SkinCompatResources.getDrawable(context, makeBmp(mImage_bs.elementAt(position))));
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multi-choice mode, a tap toggles this position's flag and adds or removes the
                // item through setSelectImage with notification on.
                if (multiChoose) {
                    if (!mImage_bs.elementAt(position)) {
                        // Adding is refused with a toast once nine or more items are selected;
                        // deselecting is never blocked. With a null selection list there is no
                        // cap, and setSelectImage creates a new list.
                        if (selectImage != null && selectImage.size() >= 9) {
                            ToastCommom.getInstance().showCenterText(context, context.getResources().getString(R.string.galmevel_only_choose_nine));
                            return;
                        } else {
                            mImage_bs.setElementAt(true, position);
                            setSelectImage(imageItem, true, true);
                        }

                    } else {
                        mImage_bs.setElementAt(false, position);
                        setSelectImage(imageItem, false, true);
                    }
                } else {
                    // Single choice first clears and redraws the previous position. Tapping the same
                    // cell again clears it and then flips it back to true, so it stays selected.
                    if (currentTemp != -1) {
                        mImage_bs.setElementAt(false, currentTemp);
                        notifyItemChanged(currentTemp);
                    }
                    mImage_bs.setElementAt(!mImage_bs.elementAt(position), position);
                    currentTemp = position;
                    // Single choice replaces the whole selection with this one item, and no
                    // listener is called on this path.
                    if (selectImage != null) {
                        selectImage.clear();
                        selectImage.add(imageItem);
                    }
                }
                isAllSelect = false;
                isCancelAllSelect = false;
                // Only this cell's icon is redrawn directly; in single mode the previous cell was
                // refreshed through notifyItemChanged above.
                Drawable drawable = SkinCompatResources.getDrawable(context, makeBmp(mImage_bs.elementAt(position)));
                select.setImageDrawable(drawable);
            }
        });


    }

    /**
     * 设置选中的图片
     *
     * @param imageItem
     * @param isAdd
     * @param isMultiTouch
     */
    private void setSelectImage(ImageItem imageItem, boolean isAdd, boolean isMultiTouch) {
        // Items without a path are ignored. A null selection list is replaced by a new empty one,
        // which is no longer the caller's list.
        if (imageItem == null || StringUtil.isEmptyOrNull(imageItem.imagePath)) {
            return;
        }

        if (selectImage == null) {
            selectImage = new ArrayList<ImageItem>();
        }
        // Adds skip any item whose path is already present, so the list holds no duplicate paths.
        // Removals first test for presence by path, then call List.remove with the item.
        int size = selectImage.size();
        if (isAdd) {
            boolean isExist = false;
            if (size > 0) {
                ImageItem item = null;
                for (int i = 0; i < size; i++) {
                    item = selectImage.get(i);
                    if (item != null && !StringUtil.isEmptyOrNull(item.imagePath)) {
                        if (item.imagePath.equals(imageItem.imagePath)) {
                            isExist = true;
                            break;
                        }
                    }
                }
                if (!isExist) {
                    selectImage.add(imageItem);
                }

            } else {
                selectImage.add(imageItem);
            }
        } else {
            if (size > 0) {
                boolean isExist = false;
                ImageItem item = null;
                for (int i = 0; i < size; i++) {
                    item = selectImage.get(i);
                    if (item != null && !StringUtil.isEmptyOrNull(item.imagePath)) {
                        if (item.imagePath.equals(imageItem.imagePath)) {
                            isExist = true;
                            break;
                        }
                    }
                }
                if (isExist) {
                    selectImage.remove(imageItem);
                }
            }
        }
        // The listener is told only when isMultiTouch is true and a listener was registered.
        if (listener != null && isMultiTouch) {
            listener.onSelectPhoto(selectImage);
        }
    }

    /**
     * 设置展示图片
     *
     * @param flag
     * @return
     */
    protected int makeBmp(Boolean flag) {
        // Maps a flag to the selected icon for true and the unselected icon for false.
        int bitmap = R.drawable.galmevel_alert_select_icon;
        if (!flag) {
            bitmap = R.drawable.galmevel_alert_unselect_icon;
        }
        return bitmap;
    }


    /**
     * 多选全选
     */
    public void selectAll(onSelectPhotoListener listener, boolean isMultiClick) {
        // Every flag ends true, because a set flag is first cleared and then negated, and every
        // item is added with duplicates skipped. The nine-item cap from taps does not apply here.
        // With isMultiClick the stored listener fires once per item, and then the passed listener
        // gets the final list once.
        if (imageItemList != null && imageItemList.size() > 0) {
            if (!isAllSelect) {
                if (mImage_bs != null && mImage_bs.size() > 0) {
                    for (int i = 0; i < mImage_bs.size(); i++) {
                        if (mImage_bs.elementAt(i)) {
                            mImage_bs.setElementAt(false, i);
                        }
                        mImage_bs.setElementAt(!mImage_bs.elementAt(i), i);
                        setSelectImage(imageItemList.get(i), true, isMultiClick);
                    }
                }
                isAllSelect = true;
                isCancelAllSelect = false;
                // A full refresh is needed because every cell's icon may have changed.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectPhoto(selectImage);
                }
            } else {
                log.E("SelectPhotoAdapter...当前已经全选过了...");
            }
        }
    }

    /**
     * 多选取消全选
     */
    public void selectAllCancel(onSelectPhotoListener listener, boolean isMultiClick) {
        // Clears every flag and removes each item by path, so items absent from the grid stay in
        // the selection list. It skips work if cancel-all was already done since the last tap or
        // select-all.
        if (imageItemList != null && imageItemList.size() > 0) {
            if (!isCancelAllSelect) {
                if (mImage_bs != null && mImage_bs.size() > 0) {
                    for (int i = 0; i < mImage_bs.size(); i++) {
                        mImage_bs.setElementAt(false, i);
                        setSelectImage(imageItemList.get(i), false, isMultiClick);
                    }
                }
                isCancelAllSelect = true;
                isAllSelect = false;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onSelectPhoto(selectImage);
                }
            } else {
                log.E("SelectPhotoAdapter...当前已经取消全选过了...");
            }
        }
    }
}
