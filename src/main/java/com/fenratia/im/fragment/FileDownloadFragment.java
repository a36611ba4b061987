/*
 * 文件下载: The fragment gets a chat file's description from its arguments, shows its icon, name and
 * size, and checks whether a copy already exists in the IM download folder. The button downloads
 * the file when it is missing and opens it when it is present. The download is handed to
 * IMSingleThreadExecutor, and the service's callback reports back through mHandler. mHandler
 * re-enables the button and re-checks the folder, so the screen's state always follows whether the
 * file is really on disk.
 */
package com.fenratia.im.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.fenratia.im.R;
import com.fenratia.im.thread.IMSingleThreadExecutor;
import com.fenratia.im.util.FileUtil;
import com.fenratia.im.util.ToastCommom;
import com.fenratia.im.widget.FileIcons;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.PostsBean;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;

import java.io.File;

/**
 * 文件下载: shows one chat file (icon, name, size); the button downloads it into the IM file
 * folder, and once it is there the same button opens it.
 */
public class FileDownloadFragment extends Fragment implements View.OnClickListener {

    /**
     * Used only to log download errors.
     */
    SRLog log = new SRLog(FileDownloadFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Message codes sent from the download callback to mHandler.
     */
    private static final int DOWNLOAD_SUCCESS = 1;
    private static final int DOWNLOAD_FAIL = 2;

    /**
     * Null when the arguments lack the file; then the views stay blank and the button does
     * nothing.
     */
    private PostsBean.MetadataBean.FilesBean filesBean;
    private Button btnDownload;
    private TextView tvStatus;
    private ISRIMBusinessService isrimBusinessService;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.im_file_download_view, container, false);
        if (getArguments() != null) {
            filesBean = (PostsBean.MetadataBean.FilesBean) getArguments().getSerializable(IMAppConfigure.Param.im_channel_file);
        }
        // The service is fetched once here and then used for every download from this screen.
        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(getActivity());
        LinearLayout backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        TextView tvTxt = (TextView) view.findViewById(R.id.tvTxt);
        ImageView ivFileIcon = (ImageView) view.findViewById(R.id.iv_file_icon);
        TextView tvFileName = (TextView) view.findViewById(R.id.tv_file_name);
        TextView tvFileSize = (TextView) view.findViewById(R.id.tv_file_size);
        tvStatus = (TextView) view.findViewById(R.id.tv_download_status);
        btnDownload = (Button) view.findViewById(R.id.btn_download);
        backLayout.setOnClickListener(this);
        btnDownload.setOnClickListener(this);
        tvTxt.setText(getResources().getString(R.string.sr_im_file_download));
        // The file icon is chosen from the file name.
        if (filesBean != null) {
            ivFileIcon.setImageResource(FileIcons.smallIcon(filesBean.getName()));
            tvFileName.setText(filesBean.getName());
            tvFileSize.setText(FileUtil.formatFileSize(filesBean.getSize()));
        }
        showState();
        return view;
    }

    /** Where the download puts the file: the IM file folder, the file id and its extension. */
    private File localFile() {
        // Requires filesBean to be non-null, which every caller checks first. For example id "abc"
        // with extension "pdf" gives "abc.pdf", and an empty or null extension gives just "abc". A
        // file counts as downloaded only if it exists under exactly this name.
        String ext = filesBean.getExtension();
        return new File(IMAppConfigure.im_file_download_path, ext == null || ext.isEmpty() ? filesBean.getId() : filesBean.getId() + "." + ext);
    }

    private void showState() {
        // Existence is checked on disk at every call, not remembered, so a file deleted outside
        // the app shows the download button again.
        if (filesBean != null && localFile().exists()) {
            btnDownload.setText(getResources().getString(R.string.sr_im_file_open));
            tvStatus.setText(getResources().getString(R.string.sr_im_file_downloaded));
        } else {
            btnDownload.setText(getResources().getString(R.string.sr_im_file_download));
            tvStatus.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.backLayout) {
            // On a tablet the screen runs as a back-stack entry, so it is popped; on a phone it
            // fills its own activity, which is closed.
            if (CommonUtils.isPad()) {
                getFragmentManager().popBackStack();
            } else {
                getActivity().finish();
            }
        } else if (v.getId() == R.id.btn_download && filesBean != null) {
            // The same button downloads or opens, depending on whether the local copy exists at
            // the moment of the tap.
            if (localFile().exists()) {
                openFile(localFile());
            } else {
                download();
            }
        }
    }

    private void download() {
        // Disabled until mHandler receives the result, so repeated taps cannot start parallel
        // downloads of the same file.
        btnDownload.setEnabled(false);
        tvStatus.setText(getResources().getString(R.string.sr_im_file_downloading));
        IMSingleThreadExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                isrimBusinessService.RMM_SR_DownloadFileByCustomPath(filesBean.getId(), IMAppConfigure.im_file_download_path, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int i, Object... objects) {
                        // Only the String "true" in the first result slot counts as success; any
                        // other value, including a Boolean, is reported as a failure.
                        mHandler.sendEmptyMessage("true".equals(objects[0]) ? DOWNLOAD_SUCCESS : DOWNLOAD_FAIL);
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        log.E("下载文件失败:" + routerError.getErrorMsg());
                        // The callback may arrive on another thread, so the UI update goes through
                        // mHandler.
                        mHandler.sendEmptyMessage(DOWNLOAD_FAIL);
                    }
                });
            }
        });
    }

    /**
     * Created with the looper of the thread that builds the fragment, so handleMessage runs there
     * rather than on the download thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // A result can arrive after the user has left the screen; a detached fragment has no
            // activity and cannot reach its resources, so the message is dropped.
            if (getActivity() == null) {
                return;
            }
            btnDownload.setEnabled(true);
            // Re-checking the disk decides which label shows, so even a success message shows
            // Download again if the file is not at localFile's path.
            showState();
            // Only failures raise a toast; success shows only through the Open label.
            if (msg.what == DOWNLOAD_FAIL) {
                ToastCommom.getInstance().showCenterText(getActivity(), getResources().getString(R.string.sr_im_file_download_fail));
            }
        }
    };

    private void openFile(File file) {
        try {
            // The authority must match a FileProvider declared in the app's manifest for a path
            // that holds the download folder; otherwise getUriForFile throws and the catch below
            // shows a toast.
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".generic.file.provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, FileUtil.getMimeType(file.getName()));
            // Lets the viewing app read the content URI without storage permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            ToastCommom.getInstance().showCenterText(getActivity(), getResources().getString(R.string.sr_im_file_open_fail));
        }
    }
}
