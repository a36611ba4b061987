/*
 * Declares the sharing contract: sending annotations, subscribing to another user's share,
 * starting and stopping a local share, answering share requests, and setting watermark, marking
 * permission and share configuration. It also holds album-picker state, namely the bucket list,
 * the selected bucket, the selected photos and decoded bitmaps, which the view reads and writes
 * through getter and setter pairs. Two separate width and height pairs cover the outgoing share
 * and the received video. clearSelectImgs, clearModelData and destroy are the points at which that
 * held state is dropped.
 */
package org.sr.present.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import java.util.List;

import org.sr.present.callback.CommonCallBack;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public interface IShareSubPresenter {


    boolean sendAnnotation(RAnnotationInfo rAnnotationInfo);

    /**
     * Subscribe and unsubscribe take the same int user id and each report through a boolean
     * whether the call succeeded.
     */
    boolean subscribeShare(int suId);

    boolean unsubscribeShare(int suId);

    List<Bitmap> getPathToBitmap();

    void setPathToBitmap(List<Bitmap> pathToBitmap);

    List<ImageItem> getSelectPhotos();

    List<ImageBucket> getImagesBucketList();

    void setImagesBucketList(List<ImageBucket> imagesBucketList);

    void setSelectPhotos(List<ImageItem> selectPhotos);

    void clearSelectImgs();

    void clearModelData();

    /**
     * The int here is a list position, distinct from the user ids taken by the subscribe methods.
     */
    String getShareImagePath(int postion);

    ImageBucket getSelectImageBucket();

    void setSelectImageBucket(ImageBucket selectImageBucket);

    boolean isBeingShared();
    /**
     * Send size and received video size are kept apart: setShareSendSize writes this pair, and
     * setShareVideoSize writes the video pair below.
     */
    int getShareSendBitmapW();

    int getShareSendBitmapH();

    int getShareVideoWidth();

    int getShareVideoHeight();

    /**
     * 说明：
     * 发送共享参数设置
     */
    void setShareSendSize(int wide, int high);
    /**
     * 说明：
     * 设置共享当前视频宽高
     */
    void setShareVideoSize(int wide, int high);


    /**
     * 停止共享图片或文件
     */
    boolean stopShare();

    /**
     * 本地客户端停止任何类型共享
     * @return true-成功 false-失败
     */
    boolean chairStopScreen() ;
    /**
     * 响应"请求共享"
     *
     * @param uid
     * @param accept 是否同意
     * @return true-请求发送成功，false-请求发送失败
     */
    boolean rspUserShareApply(int uid, boolean accept);
    /**
     * 设置共享水印
     *
     * @param isClose
     * @return
     */
    boolean setShareWaterMark(boolean isClose);

    /**
     * 设置主持人共享的权限
     *
     * @param power
     * @return
     */
    boolean setSharePower(RConstants.eRScreenSharePower power);

    /**
     * 说明：
     * 重连后订阅的共享用户ID
     *
     * @return
     */
    int getReconnectDuoUserId();

    /**
     * Takes an int user id of the same kind that subscribeShare takes.
     */
    void setReconnectDuoUserId(int reconnectDuoUserId);


    /**
     * 获取共享标注权限
     *
     * @return 获取共享标注权限
     */
    boolean isLabeling();

    /**
     * 设置共享标注权限
     *
     * @param isLabeling
     */
    void setLabeling(boolean isLabeling);

    /**
     * 设置共享标注权限
     *
     * @param allow
     * @return
     */
    boolean setShareAllowMark(boolean allow);

    /**
     * 设置共享水印窗口的显示频率
     *
     * @param count
     * @return
     */
    boolean setShareLimitTimes(int count);

    /**
     * Configuration has two read paths, one for the local share and one for CAS audiences, but
     * only the first has a setter here.
     */
    RScreenConfig getShareConfig();

    RScreenConfig getCasAudienceShareConfig();

    boolean setShareConfig(RScreenConfig screenConfig);

    /**
     *  自己本地开始示意图共享（CAS）
     */
    boolean startShare(Activity acitivty, RConstants.eRScreenType type);

    /**
     * 返回屏幕共享
     *
     * @return true 屏幕共享 ；false 其他共享
     */
    boolean isScreenShare();

    /**
     * 设置屏幕共享
     *
     * @param isScreenShare
     */
    void setScreenShare(boolean isScreenShare);

    /**
     * 自己是否在共享示意图
     *
     * @return
     */
    boolean isOwnSendShare();

    /**
     * 是否有人在共享示意图
     *
     * @return
     */
    boolean isOtherSendShare();

    /**
     * 获取所有的相册列表
     *
     * @param context
     * @param commonCallBack
     */
    void achieveAllPicList(Context context, CommonCallBack commonCallBack);

    void destroy();
}
