/*
 * A lazily created singleton that asks for confirmation before applying to go on stage and then
 * performs the apply or cancel through SRVideoPresenter. On box platforms an apply is confirmed
 * with SecondSureDialog, elsewhere with ApplyAudienceDialog, while a cancel skips any dialog and
 * runs at once. isApplyBecomeGuest saves the presidium state and calls the callback only when the
 * presenter call returns true. closeCASDialog closes both dialogs and clears the singleton, so the
 * next getInstance builds a fresh object with no cached dialogs.
 */
package org.sr.galmevel.view.dialog;

import android.app.Activity;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.callback.CallBack;
import org.sr.present.util.PresentSpUtil;
import org.sr.galmevel.R;
import org.sr.galmevel.util.DialogUtil;
import org.sr.galmevel.util.ToastCommom;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.pub.PubLogUtil;

/**
 * @descripation 申请上台提示dialog
 */

public class ApplyCASDialogUtil {
    private static ApplyCASDialogUtil instance;
    private String TAG = ApplyCASDialogUtil.class.getName();
    private SRLog log = new SRLog(TAG, BaseAppConfigure.LOG_LEVE);
    private ApplyAudienceDialog applyDialog;
    private SecondSureDialog secondSureDialog;

    private ApplyCASDialogUtil() {
    }

    /**
     * The null check is repeated inside the lock so a thread that waited on the lock does not
     * build a second instance.
     */
    public static ApplyCASDialogUtil getInstance() {
        if (instance == null) {
            synchronized (ApplyCASDialogUtil.class) {
                if (instance == null) {
                    instance = new ApplyCASDialogUtil();
                }
            }
        }
        return instance;
    }


    /**
     * 显示申请上台对话框
     *
     * @param mContext
     * @param isApply
     */
    public void showApplyGuestDialog(final Activity mContext, final boolean isApply, final boolean isPush, final CallBack<String> callBack) {
        try {
            // A null activity is logged and returns without calling the callback.
            if (mContext == null) {
                PubLogUtil.writeToFile("", "showApplyGuestDialog==mContext==null");
                return;
            }
            // Any prompt still open is closed first, so only one shows at a time.
            closeDialog();
            if (PlatFormTypeUtil.isBox()) {
                if (!isApply) {
                    String showText = mContext.getResources().getString(R.string.galmevel_cas_sure_apply_guest);
                    String btnText = mContext.getResources().getString(R.string.galmevel_ok);
                    // A cached dialog keeps the texts it was built with, and the cache lasts only
                    // until closeCASDialog clears the singleton.
                    if (secondSureDialog == null) {
                        secondSureDialog = new SecondSureDialog(mContext, R.style.galmevel_custom_dialog, showText, btnText);
                    }
                    secondSureDialog.setWindowType();
                    secondSureDialog.show();
                    // Every path out of this dialog calls closeCASDialog, which also resets the
                    // singleton.
                    secondSureDialog.setClicklistener(new SecondSureDialog.ClickListenerInterface() {
                        @Override
                        public void onSure() {
                            closeCASDialog();
                            isApplyBecomeGuest(false, isPush, callBack);
                        }

                        @Override
                        public void onCancel() {
                            closeCASDialog();
                        }

                        @Override
                        public void onDismiss() {
                            closeCASDialog();
                        }
                    });
                } else {
                    isApplyBecomeGuest(isApply, isPush, callBack);
                }
            } else {
                // On non-box platforms a cancel needs no confirmation and goes straight to the
                // presenter.
                if (isApply) {
                    isApplyBecomeGuest(isApply, isPush, callBack);
                    return;
                }
                if (applyDialog == null) {
                    // Reached only when isApply is false, so this dialog always shows the apply
                    // prompt.
                    applyDialog = new ApplyAudienceDialog(mContext, R.style.galmevel_custom_dialog, isApply);
                }
                applyDialog.show();
                applyDialog.setClicklistener(new ApplyAudienceDialog.onClickListener() {
                    @Override
                    public void onSure() {
                        // The dialogs are closed before the request is sent.
                        closeCASDialog();
                        //普通的申请处理逻辑
                        if (!isApply) {
                            isApplyBecomeGuest(false, isPush, callBack);
                        } else {
                            isApplyBecomeGuest(true, isPush, callBack);
                        }
                    }

                    @Override
                    public void onDismiss() {
                        closeCASDialog();
                    }
                });
            }
        } catch (Exception e) {
            // Exceptions are printed and the callback is not called.
            e.printStackTrace();
        }
    }

    /**
     * Apply: if askForPresidium returns true, the state is saved as true and the callback gets
     * "false". Cancel: if cancelForPresidium returns true, a toast shows, the state is saved as
     * false and the callback gets "true". If the presenter returns false, nothing else happens.
     */
    private void isApplyBecomeGuest(boolean isApply, boolean isPush, CallBack<String> callBack) {
        //是否是申请上台
        if (!isApply) {
            if (SRVideoPresenter.getInstance().askForPresidium()) {
                //申请上台成功
                PresentSpUtil.getInstance().setForPresidiumState(true);
                callBack.getResult(Boolean.toString(isApply));
            }
        } else {
            if (SRVideoPresenter.getInstance().cancelForPresidium()) {
                if (PlatFormTypeUtil.isBox()) {
                    // On a box the toast is skipped when isPush is true; other platforms always
                    // show it.
                    if (!isPush)
                        ToastCommom.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R.string.galmevel_cancle_apply_guest));
                } else {
                    ToastCommom.getInstance().showCenterText(EnContext.get(), EnContext.get().getResources().getString(R.string.galmevel_cancle_apply_guest));
                }
                PresentSpUtil.getInstance().setForPresidiumState(false);
                callBack.getResult(Boolean.toString(isApply));
            }
        }
    }

    /**
     * Resizes only the dialogs that have been created.
     */
    public void onConfigurationChanged() {
        if (applyDialog != null) {
            applyDialog.onConfigurationChanged();
        }
        if (secondSureDialog != null) {
            secondSureDialog.onConfigurationChanged();
        }
    }

    public void closeCASDialog() {
        closeDialog();
        // Clearing the instance also drops the cached dialogs with it.
        instance = null;

    }

    private void closeDialog() {
        try {
            DialogUtil.closeDialog(applyDialog);
            DialogUtil.closeDialog(secondSureDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
