/*
 * Singleton presenter that sits between the UI and the RTC engine's screen-share and room-control
 * managers, and also holds the local state of a share session: video and send sizes, flags, the
 * phone album buckets, the selected photos and their decoded bitmaps. Most share commands fetch
 * the manager from RRtcVideoEngine on each call and invoke it. They log the RResult, usually pass
 * it on to WebSocketUtil, and return true only when that result is non-null and reports success.
 * startShare records the share kind in SRPresenterConfigure.ShareType.SHARE_TYPE. A successful
 * stopShare calls destroy, which frees the album and bitmap data, resets SHARE_TYPE to -1 and
 * drops the singleton.
 */
package org.sr.present.business.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.sr.galmevel.rrtcvideo.RRoomControlMgr;
import com.sr.galmevel.rrtcvideo.RRtcVideoEngine;
import com.sr.galmevel.rrtcvideo.RScreenShareMgr;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.sr.present.business.SRVideoPresenter;
import org.sr.present.callback.CommonCallBack;
import org.sr.present.configure.SRPresenterConfigure;
import org.sr.present.postman.WebSocketUtil;
import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageBucket;
import org.fenratia.huijian.hd.basemodule.entry.sralbum.ImageItem;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAnnotationInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RRoomDetailInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RScreenConfig;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RResult;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.img.AlbumHelper;
import org.fenratia.pub.PubLogUtil;

/**
 * Description: 共享子业务的控制
 */
public class ShareSubPresenter implements IShareSubPresenter{
    private SRLog log = new SRLog(ShareSubPresenter.class.getSimpleName(), BaseAppConfigure.LOG_LEVE);

    /**
     * Set by setShareVideoSize and reset to 0 by destroy; nothing here checks the values.
     */
    private int height;  //记录共享的高
    private int width;   //记录共享的宽
    /**
     * Changed only through setScreenShare and destroy; no share command in this class updates it.
     */
    private boolean isScreenShare;  //是否为屏幕共享

    /**
     * volatile, so the double-checked locking in getInstance never hands out a reference before
     * construction has finished.
     */
    private static volatile ShareSubPresenter mInstance;

    /**
     * destroy sets mInstance back to null, so the next call here builds a new presenter with empty
     * lists and zero sizes. Callers that kept the old reference still see that instance, whose
     * lists are now null.
     */
    public static ShareSubPresenter getInstance() {
        if (mInstance == null) {
            synchronized (ShareSubPresenter.class) {
                if (mInstance == null) {
                    mInstance = new ShareSubPresenter();
                }
            }
        }
        return mInstance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ShareSubPresenter(){
    }

    /**
     * 获取共享采集的配置信息
     *
     * @return 共享参数配置
     */
    @Override
    public RScreenConfig getShareConfig() {
        // Returns null when the engine has no share manager instead of failing, so callers must
        // handle null.
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        if (shareplatform == null) return null;
        return shareplatform.getScreenConfig();
    }

    /**
     * 获取旁听共享采集的配置信息
     *
     * @return 旁听共享参数配置
     */
    @Override
    public RScreenConfig getCasAudienceShareConfig() {
        // Same null rule as getShareConfig, but reads the configuration used for the audience
        // (bystander) share.
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        if (shareplatform == null) return null;
        return shareplatform.getCasAudienceScreenConfig();
    }

    /**
     * Stored as given, with no range check; callers read them back through the two getters below.
     */
    @Override
    public void setShareVideoSize(int width, int height){
        this.width = width;
        this.height = height ;
    }

    @Override
    public int getShareVideoWidth() {
        return width;
    }

    @Override
    public int getShareVideoHeight() {
        return height;
    }

    /**
     * Kept apart from width and height; destroy does not reset these send dimensions.
     */
    @Override
    public void setShareSendSize(int sendWidth, int sendHeight) {
        this.sendWidth = sendWidth ;
        this.sendHeight = sendHeight ;
    }

    @Override
    public int getShareSendBitmapW() {
        return sendWidth;
    }

    @Override
    public int getShareSendBitmapH() {
        return sendHeight;
    }



    /**
     * 会议中是否存在共享
     *
     * @return true，会议中存在共享；false，会议中没有共享
     */
    @Override
    public boolean isBeingShared() {
        // Any missing link, either no room manager or no room detail, gives false rather than an
        // exception.
        RRoomDetailInfo roomDetailInfo = null;
        RRoomControlMgr roomplatform = RRtcVideoEngine.getInstance().getRoomControlMgr();
        if (roomplatform != null)
            roomDetailInfo = roomplatform.getRoomDetailInfo();
        return roomDetailInfo == null ? false : roomDetailInfo.isHasShare();
    }

    /**
     * 自己是否是共享者
     *
     * @return true，自己是共享者；false，自己不是共享者
     */
    @Override
    public boolean isOwnSendShare() {
        // 0 means "unknown" here. The share user id comes from the room details, and the own id is
        // resolved again through the room manager's user info.
        int shareUserId = 0;
        RRoomControlMgr roomplatform = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RRoomDetailInfo roomDetailInfo = null;
        if (roomplatform != null) {
            roomDetailInfo = roomplatform.getRoomDetailInfo();
        }
        if (roomDetailInfo != null) {
            shareUserId = roomDetailInfo.getShareSuid();
        }

        int ownUserId = SRVideoPresenter.getInstance().getCurrentUserId();
        int userId = 0;
        RUserInfo ruserInfo = null;
        if (roomplatform != null) {
            ruserInfo = roomplatform.getUserInfo(ownUserId);
        }

        if (ruserInfo != null) {
            userId = ruserInfo.getUserId();
        }

        // Example: shareSuid 7, current id 7, and user info found with id 7 gives true. If the
        // user info lookup fails, userId stays 0 and the result is false even when the ids match.
        if ((shareUserId != 0) && (userId != 0) && shareUserId == userId) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * 会议中是否有其它共享者
     *
     * @return true，在共享的不是自己；false，没有在共享或在共享的是自己
     */
    @Override
    public boolean isOtherSendShare() {
        // Unlike isOwnSendShare, this compares the share user id directly with SRVideoPresenter's
        // current id, with no user-info lookup.
        int shareUserId = 0;
        RRoomControlMgr roomplatform = RRtcVideoEngine.getInstance().getRoomControlMgr();
        RRoomDetailInfo roomDetailInfo = null;
        if (roomplatform != null)
            roomDetailInfo = roomplatform.getRoomDetailInfo();
        if (roomDetailInfo != null)
            shareUserId = roomDetailInfo.getShareSuid();
        int ownUserId = SRVideoPresenter.getInstance().getCurrentUserId();

        // Example: shareSuid 5 and own id 7 gives true. shareSuid 0, meaning no share or no room
        // details, gives false.
        if ((shareUserId != 0) && (ownUserId != 0) && shareUserId != ownUserId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 会议中开启共享
     *
     * @param mContext     请求共享的User Context对象
     * @param screenType 共享的类型{@link RConstants.eRScreenType}
     *                     Share_Whiteboard 共享白板方式; Share_Picture 共享图片方式;Share_DeskTop 共享桌面方式 ;
     * @return true，共享开启成功；false，共享开启失败
     */
    @Override
    public boolean startShare(Activity mContext, RConstants.eRScreenType screenType) {
        // The manager is used without a null check, so the engine must already have a share
        // manager when this is called.
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        boolean result = false;
        RResult rResult = shareplatform.startScreen(mContext,screenType);
        PubLogUtil.writeToFile("ShareSubPresenter","开始共享： screenType:"+screenType.getValue()+" result:"+ GsonUtil.gsonString(rResult));
        // WebSocketUtil receives the raw result, even when it is null or failed, before the
        // success check runs.
        WebSocketUtil.sendStartShare(rResult);
        if (rResult != null && rResult.isbSuccess()) {
            result = true;
            // Mapping on success: desktop sets 2, picture sets 1, whiteboard sets 3. Any other
            // type leaves SHARE_TYPE unchanged. A failed start changes nothing.
            if(screenType == RConstants.eRScreenType.Share_DeskTop){
                SRPresenterConfigure.ShareType.SHARE_TYPE = 2;
            }else if(screenType == RConstants.eRScreenType.Share_Picture){
                SRPresenterConfigure.ShareType.SHARE_TYPE = 1;
            }else if(screenType == RConstants.eRScreenType.Share_Whiteboard){
                clearSelectImgs();// 标注共享清除手机相册已选择图片数据
                SRPresenterConfigure.ShareType.SHARE_TYPE = 3;
            }
        }
        return result;
    }

    /**
     * 会议中停止共享
     *
     * @return true，停止共享成功；false，停止共享失败
     */
    @Override
    public boolean stopShare() {
        // A successful stop runs destroy, so afterwards this instance's list fields are null and
        // getInstance returns a new presenter.
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        boolean result = false;
        RResult rResult = shareplatform.stopScreen();
        log.E("停止共享：  result:" + GsonUtil.gsonString(rResult));
        WebSocketUtil.sendStopShare(rResult);
        if (rResult != null && rResult.isbSuccess()) {
            result = true;
            //停止共享清除所有数据
            destroy();
        }
        return result;
    }

    /**
     * 会议中由主持人来停止共享
     *
     * @return true，停止共享成功；false，停止共享失败
     */
    @Override
    public boolean chairStopScreen() {
        // Unlike stopShare, success here leaves the local share data and the singleton untouched.
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        boolean result = false;
        RResult rResult = shareplatform.chairStopScreen();
        log.E("主持人停止共享:  " + GsonUtil.gsonString(rResult));
        WebSocketUtil.chairStopScreen(rResult);
        if (rResult != null && rResult.isbSuccess()) {
            result = true;
        }
        return result;
    }

    /**
     * 更新屏幕共享采集配置参数
     *
     * @param shareConfig 屏幕共享采集参数配置
     * @return 是否更新成功
     */
    @Override
    public boolean setShareConfig(RScreenConfig shareConfig) {
        // Not forwarded to WebSocketUtil. The return value comes only from the manager's RResult.
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        boolean result = false;
        RResult rResult = shareplatform.setScreenConfig(shareConfig);
        log.E("更新屏幕共享采集配置：  config:   " + GsonUtil.gsonString(shareConfig) + "  result:" + GsonUtil.gsonString(rResult));
        if (rResult != null && rResult.isbSuccess())
            result = true;
        return result;
    }

    /**
     * 由主持人设置的权限
     *
     * @param eSharePower 共享的权限
     * @return true，设置成功；false，设置失败
     */
    @Override
    public boolean setSharePower(RConstants.eRScreenSharePower eSharePower) {
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        boolean result = false;
        // The requested power travels to WebSocketUtil together with the result, whether the call
        // succeeded or not.
        RResult rResult = shareplatform.setScreenPower(eSharePower);
        log.E("设置共享权限：  power:   " + eSharePower + "  result:" + GsonUtil.gsonString(rResult));
        WebSocketUtil.setScreenPower(rResult, eSharePower);
        if (rResult != null && rResult.isbSuccess())
            result = true;
        return result;
    }

    /**
     * 设置是否允许参会人共享标注
     *
     * @param isAllowMark 参会人是否允许共享标注
     * @return true，设置成功；false，设置失败
     */
    @Override
    public boolean setShareAllowMark(boolean isAllowMark) {
        boolean result = false;
        RResult rResult = null;
        // When the engine or the share manager is missing, nothing is logged or forwarded and the
        // method returns false.
        if(RRtcVideoEngine.getInstance() != null && RRtcVideoEngine.getInstance().getScreenShareMgr() != null){
            rResult = RRtcVideoEngine.getInstance().getScreenShareMgr().setScreenAllowMark(isAllowMark);
            log.E("设置是否允许参会人共享标注：isAllowMark:   " + isAllowMark + "  result:" + GsonUtil.gsonString(rResult));
            WebSocketUtil.setScreenAllowMark(rResult,isAllowMark);
            if (rResult != null && rResult.isbSuccess())
                result = true;
        }
        return result;
    }

    /**
     * 设置共享倒计时时长
     *
     * @param shareLimitTimes 共享的时间
     * @return true，设置成功；false，设置失败
     */
    @Override
    public boolean setShareLimitTimes(int shareLimitTimes) {
        boolean result = false;
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        // The time value goes to the manager unchanged, and WebSocketUtil receives only the
        // result, not the value.
        RResult rResult = shareplatform.setScreenLimitTimes(shareLimitTimes);
        log.E("设置共享倒计时时长：shareLimitTimes:   " + shareLimitTimes + "  result:" + GsonUtil.gsonString(rResult));
        WebSocketUtil.setScreenLimitTimes(rResult);
        if (rResult != null && rResult.isbSuccess())
            result = true;
        return result;
    }

    /**
     * 从主持人设置是否共享水印
     *
     * @param isWatermark 是否水印
     * @return true，设置成功；false，设置失败
     */
    @Override
    public boolean setShareWaterMark(boolean isWatermark) {
        boolean result = false;
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        // The requested watermark flag is forwarded with the result so it can go out even on
        // failure.
        RResult rResult = shareplatform.setScreenWaterMark(isWatermark);
        log.E("设置是否共享水印：isWaterMark:" + isWatermark + "  result:  " + GsonUtil.gsonString(rResult));
        WebSocketUtil.setScreenWaterMark(rResult,isWatermark);
        if (rResult != null && rResult.isbSuccess())
            result = true;
        return result;
    }

    /**
     * 人为干预接收会议中数据状态
     *
     * @param UserId 去订阅的用户ID
     * @return true,订阅成功；false，订阅失败
     */
    @Override
    public boolean subscribeShare(int UserId) {
        boolean result = false;
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        // The true flag tells WebSocketUtil this result is a subscribe. unsubscribeShare sends the
        // same call with false.
        RResult rResult = shareplatform.subscribeScreen(UserId);
        log.E("订阅用户的屏幕共享：  result:" + GsonUtil.gsonString(rResult));
        WebSocketUtil.isSubscribeScreen(rResult,true);
        if (rResult != null && rResult.isbSuccess())
            result = true;
        return result;
    }

    /**
     * 人为干预停止订阅会议中在共享的数据
     *
     * @param UserId 去取消订阅的用户ID
     * @return true,取消订阅成功；false，取消订阅失败
     */
    @Override
    public boolean unsubscribeShare(int UserId) {
        boolean result = false;
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        // Mirror of subscribeShare, with false marking the result as an unsubscribe.
        RResult rResult = shareplatform.unsubscribeScreen(UserId);
        log.E("取消订阅用户的屏幕共享：  result:" + GsonUtil.gsonString(rResult));
        WebSocketUtil.isSubscribeScreen(rResult,false);
        if (rResult != null && rResult.isbSuccess())
            result = true;
        return result;
    }

    /**
     * 共享标注
     *
     * @param rAnnotationInfo 标注参数
     * @return true,标注成功；false，标注失败
     */
    @Override
    public boolean sendAnnotation(RAnnotationInfo rAnnotationInfo) {
        boolean result = false;
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        // Only logged; annotation results are not forwarded to WebSocketUtil.
        RResult rResult = shareplatform.sendAnnotation(rAnnotationInfo);
        log.E("发送标注：  result:" + GsonUtil.gsonString(rResult));
        if (rResult != null && rResult.isbSuccess()) {
            result = true;
        }
        return result;
    }

    /**
     * 共享者应答申请共享者
     *
     * @param userId  申请共享者用户ID
     * @param isAgree 是否同意共享
     * @return true,应答成功；false，应答失败
     */
    @Override
    public boolean rspUserShareApply(int userId, boolean isAgree) {
        boolean result = false;
        RScreenShareMgr shareplatform = RRtcVideoEngine.getInstance().getScreenShareMgr();
        // Written to the file log rather than to log.E, along with the agree flag, before the
        // result is forwarded.
        RResult rResult = shareplatform.rspUserScreenApply(userId, isAgree);
        PubLogUtil.writeToFile("ShareSubPresenter","共享者应答申请共享者：  result:" + GsonUtil.gsonString(rResult)+"  agree: "+isAgree);
        WebSocketUtil.rspUserScreenApply(rResult,isAgree);
        if (rResult != null && rResult.isbSuccess())
            result = true;
        return result;
    }

    @Override
    public boolean isScreenShare() {
        return isScreenShare;
    }

    @Override
    public void setScreenShare(boolean screenShare) {
        isScreenShare = screenShare;
    }

    /**
     * 加载手机相册的所有图片列表
     * @param mContext 应用上下文对象
     *
     */
    @Override
    public void achieveAllPicList(final Context mContext, final CommonCallBack callBack) {
        try {
            // The application context is passed so the album loader does not hold the caller's
            // context. Only exceptions thrown while starting the load are caught; in that case
            // callBack is never invoked.
            AlbumHelper.getInstance().getAllAlbumFromLocalStorage(mContext.getApplicationContext(), new AlbumHelper.AlbumListCallback() {
                @Override
                public void onSuccess(ArrayList<ImageBucket> imageBucketList) {
                    // Order matters: cancel the loader task, store the buckets, notify callBack
                    // (which must be non-null), then clear the selected photos. The callback
                    // therefore still sees the old selection.
                    AlbumHelper.getInstance().cancelTask();
                    setImagesBucketList(imageBucketList);
                    callBack.getResult();
                    clearSelectImgs();// 标注共享清除手机相册已选择图片数据
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearSelectImgs(){
        // The null check is needed because destroy sets mSelectedImage to null.
        if(mSelectedImage != null){
            mSelectedImage.clear();
        }
    }

    // 手机所有的相册资源列表.
    private List<ImageBucket> bucketList = new ArrayList<>();
    /**获取手机的相册返回的结果数据*/
    @Override
    public List<ImageBucket> getImagesBucketList() {
        // Returns the stored list itself, not a copy; it is null after destroy until a new bucket
        // list is set.
        return bucketList;
    }
    /**设置获取手机相册返回的结果数据*/
    @Override
    public void setImagesBucketList(List<ImageBucket> bucketList) {
        // Replaces the reference without copying; clearModelData later clears whatever list was
        // stored here.
        this.bucketList = bucketList;
    }
    /**
     * Read by getShareImagePath and emptied by clearSelectImgs, whiteboard startShare and each
     * album load.
     */
    private List<ImageItem> mSelectedImage = new ArrayList<>();//已选择的相片
    /**获取选中结果集*/
    @Override
    public List<ImageItem> getSelectPhotos() {
        // Returns the live list, so callers' changes affect getShareImagePath; it is null after
        // destroy.
        return mSelectedImage;
    }

    @Override
    public void setSelectPhotos(List<ImageItem> mSelectedImage) {
        this.mSelectedImage = mSelectedImage;
    }

    /**
     * Bitmaps decoded from the selected photos. clearModelData recycles each one before clearing
     * the list.
     */
    private List<Bitmap> bitmapList = new ArrayList<>();
    /**获得图片文件的路径转Bitmap
     * @return List<Bitmap>*/
    @Override
    public List<Bitmap> getPathToBitmap() {
        return bitmapList;
    }

    /**
     * 设置图片文件转化Bitmap以列表格式的形式缓存起来
     * @param bitmapList
     */
    @Override
    public void setPathToBitmap(List<Bitmap> bitmapList) {
        // Swaps the reference only; bitmaps in the previous list are not recycled here.
        this.bitmapList = bitmapList;
    }

    /**
     * 根据Bitmap资源的下标获取图片路径下标
     * @param currentItem
     * @return String 图片路径
     */
    @Override
    public String getShareImagePath(int currentItem) {
        // Bounds rule: with 3 selected photos, index 2 gives the third path and index 3 gives null
        // (3+1 > 3). A negative index is not caught and reaches get.
        if(mSelectedImage == null){
            return null;
        }
        if(currentItem+1 > mSelectedImage.size()){
            return null;
        }
        return mSelectedImage.get(currentItem).imagePath;
    }

    /**
     * Not cleared by destroy, so it outlives a share session.
     */
    private ImageBucket bucket ;//当前所处的相册的实体

    @Override
    public ImageBucket getSelectImageBucket() {
        return bucket;
    }

    @Override
    public void setSelectImageBucket(ImageBucket bucket) {
        this.bucket = bucket;
    }

    /**
     * Not reset by destroy.
     */
    private boolean isLabeling = false;//是否是标注
    @Override
    public void setLabeling(boolean labeling) {
        isLabeling = labeling;
    }

    @Override
    public boolean isLabeling() {
        return isLabeling;
    }

    /**
     * Defaults to 0 and is not reset by destroy.
     */
    private int reconnectDuoUserId = 0;//重连的共享者主革辅共享者
    @Override
    public void setReconnectDuoUserId(int userId){
        reconnectDuoUserId = userId;
    }
    @Override
    public int getReconnectDuoUserId(){
        return reconnectDuoUserId;
    }

    @Override
    public void destroy(){
        // clearModelData must run first, while the lists are still non-null, so the bitmaps are
        // recycled before the references are dropped. A second call is harmless, because
        // clearModelData checks each list for null.
        clearModelData();
        bucketList = null;
        mSelectedImage = null;
        bitmapList = null;
        isScreenShare = false;
        // Dropping the singleton means the next getInstance builds a fresh presenter. sendWidth,
        // sendHeight, bucket, isLabeling and reconnectDuoUserId are left as they were on this
        // instance.
        mInstance = null;
        //停止共享类型初始化为-1
        SRPresenterConfigure.ShareType.SHARE_TYPE = -1;
        width = 0;
        height = 0 ;
        log.E("MeetShareModelImpl........clear共享数据....");
    }

    /**
     * 清除共享所有资源数据
     */
    @Override
    public void clearModelData(){
        // Empties the lists but keeps them, so the presenter stays usable. This is the difference
        // from destroy.
        if(bucketList != null){
            bucketList.clear();
        }
        clearSelectImgs();
        if(bitmapList!= null && bitmapList.size()>0) {
            for (int i = 0; i < bitmapList.size(); i++) {
                Bitmap bitmap = bitmapList.get(i);
                // Bitmaps that are already recycled or null are skipped, so clearing twice does
                // not recycle twice.
                if(bitmap != null && !bitmap.isRecycled()){
                    bitmap.recycle();
                }
            }
            bitmapList.clear();
        }
    }

    /**
     * 释放Bitmap
     */
    private void recyclePathToBitmapList(){
        // Recycles the bitmaps but leaves them in the list. The isRecycled check in clearModelData
        // then skips them later.
        List<Bitmap> bitmapList = getPathToBitmap();
        if(bitmapList == null || bitmapList.size()<=0){
            return ;
        }
        int size = bitmapList.size();
        PubLogUtil.writeToFile("","stopShareCallBack....size:"+size);
        if(bitmapList != null && size > 0) {
            for (int i = 0; i < size; i++) {
                Bitmap bitmap = bitmapList.get(i);
                if(bitmap != null && !bitmap.isRecycled()){
                    PubLogUtil.writeToFile("","stopShareCallBack....释放Bitmap");
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * Both default to 0 and are only set through setShareSendSize.
     */
    private int sendWidth, sendHeight;//本共享发送数据的宽和高
}
