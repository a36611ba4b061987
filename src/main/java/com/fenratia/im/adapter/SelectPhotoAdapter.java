/*
 * Shows a grid of image thumbnails where the user can tick one picture; tapping a thumbnail opens
 * SelectPictureActivity for it. mImage_bs holds one selected flag per entry of imageItemList,
 * filled once in the constructor from each item's own flag and from the caller's pre-selected
 * list. selectImage is the running list of chosen ImageItems, kept unique by imagePath. Binding a
 * cell and tapping its select icon both go through setSelectImage, which updates selectImage and
 * passes it to the onSelectPhotoListener. Thumbnails load through ImageLoader only while
 * isScrollState is true, which the owner sets via onScrollStateChanged.
 */
package com.fenratia.im.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.im.activity.SelectPictureActivity;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;

public class SelectPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private SRLog log;
    private Activity context;
    /**
     * True lets thumbnails load on bind; false skips loading, leaving the cell's current bitmap as
     * is.
     */
    private boolean isScrollState;
    private ImageLoader mImageLoader;
    private List<ImageItem> imageItemList;
    /**
     * Edge length in pixels of each square thumbnail, set by updateItemWH.
     */
    private int destWidth;
    private int currentTemp = -1;

    private onSelectPhotoListener listener;
    /**
     * Indexed in step with imageItemList and sized once in initVector, so it must match the list
     * the adapter was built with.
     */
    private Vector<Boolean> mImage_bs;//判断是否选中图片
    /**
     * Chosen images; the caller's list object is kept and changed in place, so the caller sees
     * additions and removals directly.
     */
    private List<ImageItem> selectImage;

    public SelectPhotoAdapter(Activity context, List<ImageItem> imageItemList, List<ImageItem> selectImage, boolean isScrollState, ImageLoader mImageLoader) {
        log = new SRLog(SelectPhotoAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
        mImage_bs =new Vector<>();
        this.selectImage=new ArrayList<>();
        this.context = context;
        this.imageItemList = imageItemList;
        this.selectImage = selectImage;
        // Runs after both lists are assigned, since it reads them to fill mImage_bs.
        initVector();
        this.isScrollState = isScrollState;
        this.mImageLoader = mImageLoader;

        // Must run before any ViewHolder is created, because holders size their image from
        // destWidth.
        updateItemWH();
    }

    /**
     * Splits screen width into equal columns: 9 on tablets with 56px taken off, otherwise 7 in
     * landscape with 6 gaps of im_dimen_4, or 4 in portrait with 3 gaps of im_dimen_7. For example
     * a 1920px-wide tablet gives (1920 - 56) / 9 = 207px.
     */
    private void updateItemWH() {
        int sw = DisplayUtil.getScreenWidthPixels(context);
        if (CommonUtils.isPad()) {
            destWidth = (sw - 56) / 9;
        } else {
            int sh = DisplayUtil.getScreenHeightPixels(context);
            if (sw > sh) {
                int spaceW = context.getResources().getDimensionPixelSize(R.dimen.im_dimen_4) * 6;
                destWidth = (sw - spaceW) / 7;
            } else {
                int spaceW = context.getResources().getDimensionPixelSize(R.dimen.im_dimen_7) * 3;
                destWidth = (sw - spaceW) / 4;
            }
        }
        log.E("SelectPhotoAdapter......destWidth:" + destWidth + "   sw:" + sw);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_grid_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        return imageItemList == null ? 0 : imageItemList.size();
    }



    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView item_image;
        private ImageView item_select;



        public ViewHolder(View itemView) {
            super(itemView);
            item_image = (ImageView) itemView.findViewById(R.id.item_image);
            item_select = (ImageView) itemView.findViewById(R.id.item_select);
            // Each cell is forced square at destWidth; the cast assumes the image's parent is a
            // RelativeLayout.
            if (item_image.getLayoutParams() != null) {
                RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) item_image.getLayoutParams();
                linearParams.width = destWidth;
                linearParams.height = destWidth;
                item_image.setLayoutParams(linearParams);
            }

        }

        public void setData(final int position) {
            final ImageItem imageItem = imageItemList.get(position);
            log.E("SelectPhotoAdapter..............imageItem是否被选中:" + imageItem.isSelected()+"......位置："+position);
            String mBitmapTag = (String) item_image.getTag();
            final String filePath = imageItem.imagePath;
            // When a recycled view last showed a different path, its bitmap is cleared so the old
            // picture doesn't linger while the new one loads.
            if (!TextUtils.isEmpty(mBitmapTag) && !TextUtils.isEmpty(filePath)) {
                if (!mBitmapTag.equals(filePath)) {
                    item_image.setImageBitmap(null);
                }
            }
            if (isScrollState && null != mImageLoader) {
                // The tag records which path this view now expects, for the comparison above on
                // the next bind.
                item_image.setTag(filePath);
                mImageLoader.bindBitmap(filePath, item_image, destWidth, destWidth);
            }

            // Binding copies the position's flag in mImage_bs into selectImage. Each bind
            // therefore also fires onSelectPhoto.
            if (mImage_bs.elementAt(position)) {
                mImage_bs.setElementAt(true, position);
                setSelectImage(imageItem, true);
            }else {
                mImage_bs.setElementAt(false, position);
                setSelectImage(imageItem, false);
            }

            // The icon reflects the flag after the sync above.
            item_select.setImageResource(makeBmp(mImage_bs.elementAt(position)));
            selectImagePostion(item_select, imageItem, position);
            item_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    log.E(".......点击的图片地址：" + filePath);
                    // The tapped path and position are passed to SelectPictureActivity, with the
                    // transition animation turned off.
                    Intent intent = new Intent(context, SelectPictureActivity.class);
                    intent.putExtra(IMAppConfigure.im_image_path, filePath);
                    intent.putExtra("position", position);
                    context.startActivity(intent);
                    context.overridePendingTransition(0, 0);
                }
            });
        }
    }

    public void onSelectPhotoListener(onSelectPhotoListener listener1){
        this.listener=listener1;
    }
    public interface onSelectPhotoListener {
        void onSelectPhoto(List<ImageItem> selectImage);
    }
    public void onScrollStateChanged(boolean isScrollState) {
        this.isScrollState = isScrollState;
    }

    /**
     * Every flag starts from the item's isSelected. A flag becomes true where a pre-selected item's imagePath matches,
     * and only the first matching entry is marked. A null or empty list leaves the vector empty.
     */
    private void initVector(){
        if (imageItemList!=null && imageItemList.size()>0) {
            int size = imageItemList.size();
            for (int i = 0; i < size; i++) {
                mImage_bs.add(imageItemList.get(i) != null && imageItemList.get(i).isSelected());
            }
            if (selectImage!=null && selectImage.size()>0) {
                int sSize = selectImage.size();
                for (int j = 0; j < sSize; j++) {
                    ImageItem sItem=selectImage.get(j);
                    if(sItem!=null){
                        for (int k = 0; k < size; k++) {
                            ImageItem kItem = imageItemList.get(k);
                            if (kItem != null) {
                                // Matching is by imagePath; a pre-selected item whose path is not
                                // in the grid changes no flag.
                                if (sItem.imagePath.equals(kItem.imagePath)) {
                                    log.E("SelectPhotoAdapter....之前选中的...");
                                    mImage_bs.setElementAt(true, k);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private boolean isAllSelect=false,isCancelAllSelect=false;

    /**
     * Tapping the icon clears a ticked cell at any time. Ticking returns early, with no flag, list
     * or icon change, whenever selectImage already holds an image.
     */
    private void selectImagePostion(final ImageView item_select, final ImageItem imageItem, final int position) {
        if (null == item_select || imageItem == null) {
            return;
        }
        item_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImage_bs.elementAt(position)) {
                    mImage_bs.setElementAt(false, position);
                    setSelectImage(imageItem, false);

                } else {
                    // 最多只能选中一张
                    if (selectImage != null && selectImage.size() >= 1) {
                        return;
                    } else {
                        mImage_bs.setElementAt(true, position);
                        setSelectImage(imageItem, true);
                    }
                }

                isAllSelect = false;
                isCancelAllSelect = false;
                // Only this cell's icon is redrawn, not the whole grid.
                item_select.setImageResource(makeBmp(mImage_bs.elementAt(position)));
            }
        });
    }

    /**
     * Adds or removes imageItem by imagePath. Adding skips a path already present, so rebinding a
     * ticked cell doesn't duplicate it; removing runs only when the path is present and uses the
     * list's remove, which matches on ImageItem equality. Items with an empty path are ignored
     * with no callback; otherwise the listener gets the list after every call, changed or not.
     */
    private void setSelectImage(ImageItem imageItem, boolean islegal) {////选中图片为 islegal =true
        if (imageItem == null || StringUtil.isEmptyOrNull(imageItem.imagePath))
            return;

        // A null list is replaced by a new one, which from then on is not shared with the caller.
        if (selectImage == null) {
            selectImage = new ArrayList<>();
        }
        int size = selectImage.size();
        boolean hasLegality = false;
        if (islegal) {
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ImageItem item = selectImage.get(i);
                    if (item != null && !StringUtil.isEmptyOrNull(item.imagePath) && item.imagePath.equals(imageItem.imagePath)) {
                        hasLegality = true;
                        break;
                    }
                }
                if (!hasLegality) {
                    selectImage.add(imageItem);
                }
            } else {
                selectImage.add(imageItem);
            }
        } else {
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    ImageItem item = selectImage.get(i);
                    if (item != null && !StringUtil.isEmptyOrNull(item.imagePath) && item.imagePath.equals(imageItem.imagePath)) {
                        hasLegality = true;
                        break;
                    }
                }
                if (hasLegality) {
                    selectImage.remove(imageItem);
                }
            }
        }

        if (listener != null) {
            listener.onSelectPhoto(selectImage);
        }
    }

    /**
     * get the selected flag icon
     */
    protected int makeBmp(Boolean choosefile) {
        // The Boolean is unboxed here; the flags in mImage_bs are always stored as non-null
        // values.
        if (choosefile) {
            return R.drawable.im_alert_select_icon;
        } else {
            return R.drawable.im_alert_unselect_icon;
        }

    }
}
