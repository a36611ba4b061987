/*
 * Hosts the pad Mine tab as a left menu and a right content pane. The menu is created in initView
 * with code 4 and reports clicks through onCallBack. Each code then replaces the right pane
 * through FragmentFactory, mostly after hiding the placeholder logo. The logo's visibility doubles
 * as state: while it is shown, the right pane has not yet been filled. setUserVisibleHint uses
 * this to choose between a first load and re-showing the existing pane.
 */
package org.fenratia.huijian.pad.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fenratia.galmevel.base.NetBean;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.contant.SRConfigure;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.hd.basemodule.base.BaseFragment;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.ChangeUserEntry;
import org.fenratia.huijian.hd.basemodule.listener.OnFragmentCallBack;
import org.fenratia.pub.PubLogUtil;

public class PadMainMineFragment extends BaseFragment implements OnFragmentCallBack {

    SRLog log = new SRLog(PadMainChatFragment.class.getName(), BaseAppConfigure.LOG_LEVE);
    /**
     * Null until onCreateView runs; while it is visible, the right pane is still empty.
     */
    private ImageView ivLogo;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        log.E("PadMainMineFragment.......onCreateView.....");
        View view = inflater.inflate(R.layout.pad_main_mine_fragment, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        // The logo id comes from the org.sr.galmevel R class, not this module's R.
        ivLogo = (ImageView) view.findViewById(org.sr.galmevel.R.id.iv_logo);
        FragmentFactory.mCreateFragment(null, this, R.id.mine_fragment_left, 4, this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        log.E("PadCreateFragment......我的.....setUserVisibleHint...  isVisibleToUser：" + isVisibleToUser);

        // On a visible hint with the logo still shown, the logo is hidden and the code 18 screen
        // is loaded into the right pane. If the view does not exist yet (ivLogo is null) or the
        // logo is already gone, the existing right pane is re-shown instead.
        if (isVisibleToUser) {
            if (ivLogo != null && ivLogo.getVisibility() == View.VISIBLE) {
                log.E("PadCreateFragment......我的.....setUserVisibleHint...首次加载右边的界面....");
                viewIvLogo();
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.mine_fragment_right, 18, "", this);
            } else {
                FragmentFactory.mPadMineFragmentToShow(null, this, R.id.mine_fragment_right, this);
            }
        }
    }

    @Override
    protected void onNetworkConnected(NetBean netBean) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    private void viewIvLogo() {
        // Only hides the logo and never shows it again, so once any right-pane screen is loaded,
        // the first-load branch in setUserVisibleHint is not taken again. initView must have run
        // first, since ivLogo is used here without a null check.
        if (ivLogo.getVisibility() == View.VISIBLE) {
            ivLogo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        log.E("PadMainMineFragment.......onDetach.....");
    }

    @Override
    public void onCallBack(int code, Object... object) {
        // name stays empty, so every case that passes it sends an empty string. Argument slots are
        // read by position and type, and missing ones keep their defaults.
        String name = "";
        switch (code) {
            case 18:
                PubLogUtil.writeToFile("", "pad....收到了点击个人信息的消息...:");
                viewIvLogo();
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.mine_fragment_right, code, name, this);
                break;
            case 19:
                PubLogUtil.writeToFile("", "pad....点击设置的消息...:");
                viewIvLogo();
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.mine_fragment_right, code, name, this);
                break;
            case 20://专属会议室
                viewIvLogo();
                boolean isRefresh = false;
                if (object != null && object.length > 0) {
                    if (object[0] instanceof Boolean) {
                        isRefresh = (boolean) object[0];
                    }
                }
                PubLogUtil.writeToFile("", "pad....收到了点击专属会议室...isRefresh:" + isRefresh);
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.mine_fragment_right, code, name, this, isRefresh);
                break;
            case 21:
                PubLogUtil.writeToFile("", "pad....收到了点击关于...:");
                viewIvLogo();
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.mine_fragment_right, code, name, this);
                break;
            case 22:
                PubLogUtil.writeToFile("", "pad....收到了修改用户信息...:");
                ChangeUserEntry changeUserEntry = null;
                if (object != null && object.length > 0) {
                    if (object[0] instanceof ChangeUserEntry) {
                        changeUserEntry = (ChangeUserEntry) object[0];
                    }
                }
                viewIvLogo();
                // Message and change type come from the entry; with no entry, the pane gets an
                // empty message and type 0.
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.mine_fragment_right, code, changeUserEntry != null ? changeUserEntry.getChangeMsg() : "", this, changeUserEntry == null ? 0 : changeUserEntry.getChangeType());
                break;
            case 34:
                PubLogUtil.writeToFile("", "pad....收到了修改用户密码...:");
                ChangeUserEntry changeUserEntry1 = null;
                if (object != null && object.length > 0) {
                    if (object[0] instanceof ChangeUserEntry) {
                        changeUserEntry1 = (ChangeUserEntry) object[0];
                    }
                }
                // The change type is fixed to the password ordinal whatever the entry holds; only
                // the message is taken from the entry.
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.mine_fragment_right, code, changeUserEntry1 != null ? changeUserEntry1.getChangeMsg() : "", this, SRConfigure.eMineChangeValueType.eMineChangeStateType_Pwd.ordinal());
                break;
            case 23:
                viewIvLogo();
                int versionType = 0;
                if (object != null && object.length > 0) {
                    if (object[0] instanceof Integer) {
                        // versionType defaults to 0 when no Integer is supplied and is passed
                        // through unchanged.
                        versionType = (int) object[0];
                    }
                }
                PubLogUtil.writeToFile("", "pad....收到了用户协议、隐私政策...versionType:" + versionType);
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.mine_fragment_right, code, "", this, versionType);
                break;

            case 24:
                PubLogUtil.writeToFile("", "pad....收到了开发者选项...:");
                viewIvLogo();
                FragmentFactory.mPadCreateFragmentToRight(null, this, R.id.mine_fragment_right, code, name, this);
                break;
        }
    }
}
