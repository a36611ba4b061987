/*
 * Edits a channel's display name. onCreateView reads the ChannelEntry argument, keeps its id and
 * prefills the field with its current name. Save trims the text, rejects an empty result, and
 * otherwise sends the id and new name through the IM business service. Success and failure both
 * show a toast and then leave the screen: on a pad the back stack is popped, otherwise the host
 * activity finishes.
 */
package com.fenratia.im.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.fenratia.im.R;
import com.fenratia.im.util.ToastCommom;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

public class ChangeGroupNameFragment extends Fragment implements View.OnClickListener {

    SRLog log = new SRLog(ChangeGroupNameFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Captured in onCreateView; the save callbacks use it for toasts, resources and finishing.
     */
    private Activity activity;
    private RelativeLayout titleLayout;
    private EditText editName;
    private ImageView ivDelete;
    private TextView tvTxt;
    private LinearLayout backLayout;
    private TextView tvSubmit;
    private ISRIMBusinessService isrimBusinessService;
    private String channel_id, channel_name;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_change_group_name, container, false);
        findView(view);
        isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the id and display name are kept; the id is what the rename request sends.
            ChannelEntry entry = (ChannelEntry) bundle.getSerializable(IMAppConfigure.Param.im_channelEntry);
            channel_id = entry.getId();
            channel_name = entry.getDisplay_name();
            // An empty or null name leaves the field blank instead of prefilling it.
            if (!StringUtil.isEmptyOrNull(channel_name)) {
                editName.setText(channel_name);
            }
        }
        return view;
    }

    private void findView(View view) {
        titleLayout = (RelativeLayout) view.findViewById(R.id.title_layout);
        editName = (EditText) view.findViewById(R.id.edt_name);
        ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        tvTxt = (TextView) view.findViewById(R.id.tvTxt);
        backLayout = (LinearLayout) view.findViewById(R.id.backLayout);
        tvSubmit = (TextView) view.findViewById(R.id.tv_submit);

        tvTxt.setText(getResources().getString(R.string.sr_im_group_name));
        tvSubmit.setText(getResources().getString(R.string.sr_im_save));
        tvSubmit.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Pad layouts host this fragment on a back stack, so back pops it; elsewhere it finishes
        // the activity.
        if (v.getId() == R.id.backLayout) {
            if (CommonUtils.isPad()) {
                getFragmentManager().popBackStack();
            } else {
                activity.finish();
            }
        } else if (v.getId() == R.id.tv_submit) {
            // Trimming means input of only spaces becomes empty, is rejected with a toast, and
            // sends no request.
            String changeName = editName.getText().toString().trim();
            if (StringUtil.isEmptyOrNull(changeName)) {
                ToastCommom.getInstance().showCenterText(activity, getResources().getString(R.string.sr_im_channel_name_cannot_null));
            } else {
                isrimBusinessService.RMM_SR_PatchChannelDisplayName(channel_id, changeName, new RouterCallBack() {
                    @Override
                    public void onRouterCallBackResult(Context context, int i, Object... objects) {
                        ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.sr_im_change_success));
                        if (CommonUtils.isPad()) {
                            // Popping is skipped if the fragment is no longer attached when the
                            // response arrives.
                            if (isAdded()) {
                                getFragmentManager().popBackStack();
                            }
                        } else {
                            activity.finish();
                        }
                    }

                    @Override
                    public void onRouterCallBackError(RouterError routerError) {
                        // Failure leaves the screen exactly as success does, showing only a
                        // different toast.
                        ToastCommom.getInstance().showCenterText(activity, activity.getResources().getString(R.string.sr_im_change_error));
                        if (CommonUtils.isPad()) {
                            if (isAdded()) {
                                getFragmentManager().popBackStack();
                            }
                        } else {
                            activity.finish();
                        }
                    }
                });
            }

        } else if (v.getId() == R.id.iv_delete) {
            // Clears the field only; nothing is sent until save is pressed.
            editName.setText("");
        }
    }

}
