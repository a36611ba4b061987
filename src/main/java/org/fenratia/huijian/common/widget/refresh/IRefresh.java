package org.fenratia.huijian.common.widget.refresh;

/**
 * @类 描 述 : 刷新布局处理
 */
public interface IRefresh {

    void reset();

    void pull();

    void refreshing();

    /**
     * isRefreshCompleted false means the refresh failed, and the header then shows the failure
     * message.
     */
    void complete(boolean isRefreshCompleted);

    /**
     *
     * @param currentPos 当前位置
     * @param lastPos 上一个位置
     * @param refreshPos refreshView高度
     * @param isTouch 是否触摸状态
     * @param state 当前状态
     */
    void onPositionChange(float currentPos, float lastPos, float refreshPos, boolean isTouch, State state);
}
