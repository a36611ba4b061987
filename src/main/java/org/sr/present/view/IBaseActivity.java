/*
 * Contract that BaseActivity drives. The landscape, status-bar, layout and init hooks are called
 * from BaseActivity.onCreate, the network callbacks from its network observer and
 * onSensorEventChange from its sensor observer. Default methods need no override.
 */
package org.sr.present.view;

import com.fenratia.galmevel.base.NetBean;

public interface IBaseActivity {

    /**
     * Runs before super.onCreate in BaseActivity.
     */
    default void onCreate(){

    }
    /**
     * 是否请求横屏
     *
     * @return
     */
    boolean isRequestLandScreen();

    /**
     * 获取网络连接状态
     * @return
     */
    boolean isNetworkSate();

    /**
     * 获取网络连接类型
     *
     * @return
     */
    NetBean getNetType();

    /**
     * 页面布局
     * @return
     */
    int getLayoutId();

    /**
     * 初始化views
     */
    void initView();

    /**
     * 初始化监听器
     */
    void initListener();

    /**
     * 是否开启事件发射
     */
    boolean isRegisterEventBus();

    /**
     * 是否黑暗状态
     */
    boolean isStatusDark();

    /**
     * 状态栏着色
     */
    int setStatusColor();

    /**
     * 初始化数据
     */
    void initData();

    /**
     * 网络连接
     */
    default void onNetworkConnected(NetBean type){

    }

    /**
     * 网络断开连接
     */
    default void onNetworkDisConnected(){

    }

    /**
     * 传感器
     */
    void onSensorEventChange(boolean mIsNear);
}
