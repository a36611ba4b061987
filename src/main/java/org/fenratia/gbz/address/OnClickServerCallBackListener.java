/*
 * Callbacks a host implements to toggle a loading dialog, close the address screen and show
 * messages.
 */
package org.fenratia.gbz.address;

public interface OnClickServerCallBackListener {
    /**
     * 登陆的对话框是否显示
     */
    public void LoadmediumDialog(boolean isOpen);

    /**
     * 关闭设置地址界面
     */
    public void onFinish();

    /**
     * 提示信息
     *
     * @param message
     */
    public void onToast(String message);
}
