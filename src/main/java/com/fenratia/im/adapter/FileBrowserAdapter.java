/*
 * Lists the entries of a file browser in a ListView, each row an icon and a name. Two reserved
 * names act as navigation rows: "@1" is labelled as a jump to the root directory and "@2" as a
 * jump to the parent directory, and both get the directory icon. Every other row shows its own
 * name and chooses the directory or file icon by checking the item's path on disk each time the
 * row is bound.
 */
package com.fenratia.im.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenratia.im.R;
import com.fenratia.im.entry.FileManagerItem;

import java.io.File;
import java.util.List;

public class FileBrowserAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Activity mContext;
    /**
     * Held by reference; a null list yields zero rows, but getItem and getView index it directly.
     */
    private List<FileManagerItem> fileListItems;

    public FileBrowserAdapter(Activity context, List<FileManagerItem> fileListItems) {

        this.mContext = context;
        this.fileListItems = fileListItems;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return fileListItems == null ? 0 : fileListItems.size();
    }

    @Override
    public Object getItem(int position) {
        return fileListItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binding failures are caught, and the given convertView is returned unchanged, so the
        // result may be null.
        try {
            FileManagerItem fileManagerItem = fileListItems.get(position);
            if (fileManagerItem == null) {
                if (convertView == null) {
                    Log.e("IM", "getView..00..convertView is null!!!");
                }
                return convertView;
            }
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflates with a null parent and keeps the two views in a holder stored as the
                // tag, so recycled rows skip the lookups.
                convertView = inflater.inflate(
                        R.layout.file_browser_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.fileImage = convertView.findViewById(R.id.file_image);
                viewHolder.fileName = convertView.findViewById(R.id.file_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String filename = fileManagerItem.getName();

            viewHolder.fileName.setText(filename);

            // Only the final branch uses this file, to choose the icon; its isDirectory() call
            // checks the file system on every bind.
            File file = new File(fileManagerItem.getPath());

            // Reserved names are matched exactly, so a real entry named "@1" or "@2" would render
            // as a navigation row.
            if (fileManagerItem.getName().equals("@1")) {
                viewHolder.fileName.setText("/返回根目录");
                viewHolder.fileImage.setImageResource(R.drawable.im_directory);
            } else if (fileManagerItem.getName().equals("@2")) {
                viewHolder.fileName.setText("..返回上一级目录");
                viewHolder.fileImage.setImageResource(R.drawable.im_directory);
            } else {
                viewHolder.fileName.setText(fileManagerItem.getName());
                // isDirectory() returns false for a missing or unreadable path, so such entries
                // get the file icon.
                if (file.isDirectory()) {
                    viewHolder.fileImage.setImageResource(R.drawable.im_directory);
                } else {
                    viewHolder.fileImage.setImageResource(R.drawable.im_file);
                }
            }

            if (convertView == null) {
                Log.e("file", "getView..22..convertView is null!!!");
            }
            return convertView;
        } catch (Exception e) {
            e.printStackTrace();
            if (convertView == null) {
                Log.e("file", "getView..33..convertView is null!!!");
            }
            return convertView;
        }

    }

    static class ViewHolder {
        ImageView fileImage;
        TextView fileName;
    }

}
