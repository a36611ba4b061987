/*
 * Turns a list of image buckets into rows, each showing the bucket name, its image count in
 * parentheses and a square thumbnail of its top image. The constructor computes the thumbnail side
 * once from the screen size. getView applies that size to each thumbnail. It hands the top image
 * path to the shared ImageLoader only while the scroll flag is true and a loader was supplied. The
 * owner toggles that flag through onScrollStateChanged. A row tap reports its bucket to the
 * listener registered with onAlbumItemListener.
 */
package com.fenratia.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenratia.im.R;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;

public class AlbumListAdapter extends BaseAdapter {

    private SRLog log = new SRLog(AlbumListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);

    private List<ImageBucket> imageBucketList;
    private LayoutInflater mLayoutInflater;
    private onAlbumItemListener listener;
    private int destWidth;
    private boolean isScrollState;
    private ImageLoader mImageLoader;

    public AlbumListAdapter(Context context, List<ImageBucket> list, boolean isScrollState,
            ImageLoader mImageLoader) {
        // The parameter is replaced by the application context before it is used for the inflater
        // and the screen queries, so this adapter keeps no reference to the caller's Activity.
        context = context.getApplicationContext();
        this.imageBucketList = list;
        mLayoutInflater = LayoutInflater.from(context);
        this.isScrollState = isScrollState;
        this.mImageLoader = mImageLoader;
        int screenWidth = DisplayUtil.getScreenWidthPixels(context);
        // Example on a pad 1920 px wide: (1920 - 20) / 12 = 158 px per thumbnail, with the
        // remainder dropped by integer division.
        if (CommonUtils.isPad()) {
            screenWidth -= 20;//margin 边距10，两边 共20
            int count = 12;
            destWidth = screenWidth / count;
        } else {
            int screenHight = DisplayUtil.getScreenHeightPixels(context);
            // On phones the shorter screen edge is always used, so landscape and portrait give the
            // same size. For example, 1080 x 1920 gives (1080 - 20) / 6 = 176 px.
            if (screenWidth > screenHight) {
                screenHight -= 20;//margin 边距10，两边 共20
                int count = 6;
                destWidth = screenHight / count;
            } else {
                screenWidth -= 20;//margin 边距10，两边 共20
                int count = 6;
                destWidth = screenWidth / count;
            }
        }
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return imageBucketList == null ? 0 : imageBucketList.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (imageBucketList != null && imageBucketList.size() > position) {
            return imageBucketList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with a null parent means the layout params declared on the XML root are
            // not applied to the row.
            convertView = mLayoutInflater.inflate(R.layout.im_photos_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.btn_view = (ImageView) convertView.findViewById(R.id.btn_view);
            holder.photo_name = (TextView) convertView.findViewById(R.id.photo_name);
            holder.photo_count = (TextView) convertView.findViewById(R.id.photo_count);
            holder.item = (RelativeLayout) convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //保证正方形显示
        if (holder.img.getLayoutParams() != null) {
            RelativeLayout.LayoutParams ll =
                    (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            ll.width = destWidth;
            ll.height = destWidth;
            holder.img.setLayoutParams(ll);
        }

        try {
            final ImageBucket imageBucket = imageBucketList.get(position);
            if (imageBucket != null) {
                holder.photo_name.setText(imageBucket.bucketName.toString());
                holder.photo_count.setText("(" + imageBucket.count + ")");

                // The tag records which path was last bound to this recycled ImageView. When that
                // path differs from this bucket's top image, the old bitmap is cleared so a reused
                // row does not show another album's picture.
                String oldPath = (String) holder.img.getTag();
                String topImagePath = imageBucket.topImagePath;
                if (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(topImagePath) && !oldPath.equals(
                        topImagePath)) {
                    holder.img.setImageBitmap(null);
                }

                // When the flag is false or there is no loader, the tag is not updated and nothing
                // is loaded. The row keeps its cleared or earlier image until a later getView runs
                // with the flag set.
                if (isScrollState && mImageLoader != null) {
                    holder.img.setTag(topImagePath);
                    mImageLoader.bindBitmap(topImagePath, holder.img, destWidth, destWidth);
                }

                // A fresh listener is attached on each bind and captures this position's bucket,
                // so a recycled row reports the bucket it now shows.
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAlbumItem(imageBucket);
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while binding is printed, the row's click listener is removed, and the
            // row is returned partly filled.
            e.printStackTrace();
            holder.item.setOnClickListener(null);
        }

        return convertView;
    }

    /**
     * Registers the single receiver of row taps. A later call replaces it, and with no receiver
     * set, taps do nothing.
     */
    public void onAlbumItemListener(onAlbumItemListener listener) {
        this.listener = listener;
    }

    public static interface onAlbumItemListener {
        public void onAlbumItem(ImageBucket entry);
    }

    /**
     * Only stores the flag and does not rebind visible rows, so the change takes effect on the
     * next getView calls.
     */
    public void onScrollStateChanged(boolean isScrollState) {
        this.isScrollState = isScrollState;
    }

    static class ViewHolder {
        ImageView img;
        ImageView btn_view;
        TextView photo_name;
        TextView photo_count;
        RelativeLayout item;
    }
}
