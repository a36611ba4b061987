/*
 * Lets the user walk the external storage tree and pick one file. The chosen path is published
 * through EventBusHander under the key im_selector_file_path, and then the screen closes.
 * showFileDir rebuilds the names and paths lists for a directory, turns them into fileListItems,
 * and installs a fresh adapter and click listener. Clicking a directory calls showFileDir again;
 * clicking a readable file calls selectFile. Pads are locked to landscape and other devices to
 * portrait.
 */
package com.fenratia.im.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenratia.im.R;
import com.fenratia.im.adapter.FileBrowserAdapter;
import com.fenratia.im.entry.FileManagerItem;
import com.fenratia.im.util.ToastCommom;
import com.fenratia.galmevel.base.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;

public class FileBrowserActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * 文件浏览列表
     */
    private ListView fileListView;
    /**
     * 显示浏览文件名列表
     */
    private ArrayList<String> names = null;
    /**
     * 显示文件路径列表
     */
    private ArrayList<String> paths = null;
    /**
     * 文件系统根目录
     */
    private final static String ROOT_PATH = Environment.getExternalStorageDirectory().getPath();


    /**
     * 文件浏览列表项
     */
    private List<FileManagerItem> fileListItems = new ArrayList<>();

    private LinearLayout backLayout;
    private TextView tvTxt ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);
        if (CommonUtils.isPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        findViews();
        // Browsing starts at the storage root, and the root is also the one directory that gets no
        // shortcut rows.
        showFileDir(ROOT_PATH);
    }

    private void findViews() {
        fileListView = (ListView) findViewById(R.id.file_list);
        backLayout = (LinearLayout) findViewById(R.id.backLayout);
        tvTxt = (TextView) findViewById(R.id.tvTxt) ;
        tvTxt.setText(getResources().getString(R.string.sr_im_choose_file));
        backLayout.setOnClickListener(this);
    }


    /**
     * Shows all files and folders of the given directory.
     */
    private void showFileDir(String filePath) {
        names = new ArrayList();
        paths = new ArrayList();
        File f = new File(filePath);
        File[] files = null;
        try {
            // listFiles returns null when the path is not a readable directory. If it throws
            // instead, files stays null, so both the error toast and the empty-folder toast
            // appear.
            files = f.listFiles();
        } catch (Exception e) {
            e.printStackTrace();
            ToastCommom.getInstance().showCenterText(FileBrowserActivity.this,getResources().getString(R.string.sr_im_get_file_error)) ;
        }

        // Returning here leaves fileListItems and the previous adapter in place, so the user stays
        // on the last listing shown.
        if (files == null || files.length == 0) {
            ToastCommom.getInstance().showCenterText(FileBrowserActivity.this,getResources().getString(R.string.sr_im_file_folder_empty)) ;
            return;
        }
        // Below the root, two rows come first: one leading to ROOT_PATH and one to the parent. For
        // ROOT_PATH/Download/a, row 0 opens ROOT_PATH, row 1 opens ROOT_PATH/Download, and the
        // children follow from row 2.
        if (!ROOT_PATH.equals(filePath)) {
            names.add("@1");
            paths.add(ROOT_PATH);
            names.add("@2");
            paths.add(f.getParent());
        }
        for (File file : files) {
            names.add(file.getName());
            paths.add(file.getPath());
        }
        // names and paths are filled in step, so index i in each list describes the same entry.
        fileListItems.clear();
        for (int i = 0; i < names.size(); i++) {
            FileManagerItem item = new FileManagerItem(names.get(i), paths.get(i));
            fileListItems.add(item);
        }
        fileListView.setItemsCanFocus(true);
        FileBrowserAdapter adapter = new FileBrowserAdapter(this, fileListItems);

        fileListView.setAdapter(adapter);
        fileListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes fileListItems directly, and that list includes the two shortcut
                // rows when they are present.
                String filePath = fileListItems.get(position).getPath();
                File file = new File(filePath);
                // A missing or unreadable target shows the permission toast and leaves the current
                // listing unchanged.
                if (!file.exists()||!file.canRead()) {
                    ToastCommom.getInstance().showCenterText(FileBrowserActivity.this,getResources().getString(R.string.sr_im_no_permission)) ;
                    return;
                }
                if (file.isDirectory()) {
                    showFileDir(filePath);
                } else {
                    selectFile(filePath);
                }
            }
        });

    }

    private void selectFile(String filePath){
        // Subscribers receive the chosen path under this handle, and the activity closes right
        // after.
        EventBusHander.getInstance().handMessageEvent("im_selector_file_path",filePath);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backLayout) {
            finish();
        }
    }
}
