/*
 * Shows a grid or list of photo albums, each row with a cover image, the album name and its photo
 * count, and reports album taps to a registered listener. The constructor works out one square
 * thumbnail size from the screen, and getView applies it to every row. Cover images go through
 * Glide only while the scroll flag is true, and onScrollStateChanged changes that flag. A path
 * stored in the image view's tag detects a recycled row that now belongs to another album, so its
 * old cover is cleared first.
 */
package org.sr.galmevel.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.List;

import org.sr.galmevel.R;
import org.sr.galmevel.view.ShareImageView;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.img.ImageLoader;

public class AlbumListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<ImageBucket> imageBucketList;
    private onAlbumItemListener listener;
    /**
     * Controls whether getView starts a Glide load; when false, rows are bound without loading the
     * cover.
     */
    private boolean isScrollState;
    private ImageLoader mImageLoader;
    /**
     * Side length in pixels of each square cover image, fixed once in the constructor.
     */
    private int destWidth;
    private SRLog log = new SRLog(AlbumListAdapter.class.getName(), BaseAppConfigure.LOG_LEVE);
    static class ViewHolder {
        RelativeLayout item;
        ShareImageView img;
        ImageView btn_view;
        TextView photo_name;
        TextView photo_count;
    }

    /**
     * Keeps the application context rather than the caller's, so Glide loads started in getView
     * are not tied to the caller.
     */
    public AlbumListAdapter(Context context, List<ImageBucket> imageBucketList, boolean isScrollState,
                            ImageLoader mImageLoader) {
        this.mContext = context.getApplicationContext();
        this.imageBucketList = imageBucketList;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.isScrollState = isScrollState;
        this.mImageLoader = mImageLoader;

        int width =  DisplayUtil.getScreenWidthPixels(context);
        // A pad divides its width, less 20, into twelve; 2000 px wide gives (2000 - 20) / 12 =
        // 165.
        if (CommonUtils.isPad()) {
            width = width - 20;
            destWidth = width / 12;
        } else {
            int height = DisplayUtil.getScreenHeightPixels(context);
            // A phone divides its shorter side, less 20, into six, so rotation does not change the
            // size; 1080 x 1920 in either orientation gives (1080 - 20) / 6 = 176.
            if (width > height) {
                destWidth = (height - 20) / 6;
            } else {
                destWidth = (width - 20) / 6;
            }
        }
    }
    @Override
    public int getCount() {
        return imageBucketList == null ? 0 : imageBucketList.size();
    }

    @Override
    public Object getItem(int position) {
        // An out-of-range position or a null list gives null instead of throwing.
        if(imageBucketList != null && imageBucketList.size() > position ){
            return imageBucketList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = mLayoutInflater.inflate(R.layout.galmevel_photos_item, null);
            holder = new ViewHolder();
            holder.img = (ShareImageView) convertView.findViewById(R.id.img);
            holder.btn_view = (ImageView) convertView.findViewById(R.id.btn_view);
            holder.photo_name = (TextView) convertView.findViewById(R.id.photo_name);
            holder.photo_count = (TextView) convertView.findViewById(R.id.photo_count);
            holder.item = (RelativeLayout) convertView.findViewById(R.id.item);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        RelativeLayout.LayoutParams imageViewLayoutParams = null;
        // Resizes the cover on every bind, whether the row is new or recycled; the cast assumes
        // the image sits inside a RelativeLayout.
        if (holder.img.getLayoutParams() != null) {
            imageViewLayoutParams = (RelativeLayout.LayoutParams) holder.img.getLayoutParams();
            imageViewLayoutParams.width = destWidth;
            imageViewLayoutParams.height = destWidth;
            holder.img.setLayoutParams(imageViewLayoutParams);
        }
        // Any exception while binding is printed, the row's click listener is removed, and the row
        // is returned partly bound.
        try {
            final ImageBucket imageBucket = imageBucketList.get(position);
            if (imageBucket != null) {
                holder.photo_name.setText(imageBucket.bucketName.toString());
                holder.photo_count.setText("(" + imageBucket.count + ")");
                String tag = (String) holder.img.getTag();
                String path = imageBucket.topImagePath;
                // A recycled row whose tag holds another album's path is blanked, so the old cover
                // does not show while the new one loads; a matching or empty tag or path leaves
                // the bitmap as it is.
                if(!TextUtils.isEmpty(tag) && (!TextUtils.isEmpty(path))){
                    if(!tag.equals(path)){
                        holder.img.setImageBitmap(null);
                    }
                }
                // Records which album this image view now shows, for the check above on its next
                // reuse.
                holder.img.setTag(path);

                if (isScrollState) {
                    log.E("内存优化:bindBitmap====11==mContext:"+mContext);
                    Glide.with(mContext).load(path).into(holder.img);
                }
                // The listener is read when the row is tapped, not when it is bound, so one set
                // later still receives taps.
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
            e.printStackTrace();
            holder.item.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Registers the single listener for album taps, replacing any earlier one.
     */
    public void onAlbumItemListener(onAlbumItemListener listener) {
        this.listener = listener;
    }

    /**
     * Only affects rows bound afterwards; rows already on screen stay as they are until getView
     * runs for them again.
     */
    public void onScrollStateChanged(boolean isScrollState) {
        this.isScrollState = isScrollState;
    }

    public interface onAlbumItemListener {
        void onAlbumItem(ImageBucket imageBucket);
    }
}
