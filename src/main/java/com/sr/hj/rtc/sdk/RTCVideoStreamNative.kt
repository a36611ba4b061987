package com.sr.hj.rtc.sdk

import com.sr.hj.rtc.api.callback.SRVideSteamCallback
import com.sr.hj.rtc.api.contant.SRResult
import com.sr.hj.rtc.api.model.SRMediaFormat
import com.sr.hj.rtc.api.model.SRSnapshotVideoOption
import com.sr.hj.rtc.api.model.subVideoParam

import java.util.ArrayList

/**
 * Video stream input, subscription and snapshot calls implemented in native code through JNI.
 * subscribeVideo and unsubscribeVideo are overloaded, so their native symbols include the
 * parameter signature. Changing a parameter type, for example ArrayList to List or Long to Int,
 * unbinds that overload. putData and putMediaData return a plain Int rather than SRResult. Both
 * take the byte count separately from the array, and nothing here checks it against buffer.size.
 * putMediaData accepts a null buffer, while putData does not.
 */
object RTCVideoStreamNative {
    /**
     * name：createDefaultVideoStream()
     *  创建默认视频输入流
     */
    external fun createDefaultVideoStream(): SRResult

    /**
     * name：destroyDefaultVideoStream()
     *  删除默认视频输入流
     */
    external fun destroyDefaultVideoStream(): SRResult

    /**
     * name：startVideo
     * @param streamId 视频流标识
     *  用户输入视频启动接口
     */
    external fun startVideo(streamId: Int):SRResult

    /**
     * name：stopVideo
     * @param streamId 视频流标识
     *  用户输入视频停止接口
     */
    external fun stopVideo(streamId:Int):SRResult

    /**
     * name：muteVideo
     * @param streamId 视频流标识
     *  用户发送停止接口
     */
    external fun muteVideo(streamId:Int):SRResult

    /**
     * name：unmuteVideo
     * @param streamId 视频流标识
     * 用户发送开启接口
     */
    external fun unmuteVideo(streamId: Int):SRResult

    /**
     * name：putData
     * @param streamId 视频流标识
     * @param buffer 视频数据
     * @param length 视频数据长度
     * @param fmt 数据属性
     *  将视频数据推给引擎
     */
    external fun putData(streamId: Int,buffer:ByteArray,length: Int,fmt: SRMediaFormat? ):Int

    /**
     * name：setOption
     * @param streamId 视频流标识
     * @param type 参数类型
     * @param value 参数结构
     * 设置参数配置
     */
    external fun setOption(streamId:Int,type:Int,value:Any?):SRResult

    /**
     * name：setCallback
     * @param callBack 视频流回调接口
     * 推视频数据回调注册
     */
    external fun setCallback(callBack: SRVideSteamCallback):SRResult

    /**
     * name：putMediaData
     * @param mediaType 媒体类型
     * @param videoType 视频类型
     * @param buffer 视频数据
     * @param width 宽
     * @param height 高
     * @param rotation 旋转角度
     * @param isMirror 是否镜像 true：镜像
     * @param lenght 数据长度
     * @param timestamp 数据时间戳
     * 将原始视频数据推给引擎
     */
    external fun putMediaData(mediaType:Int, videoType:Int, buffer: ByteArray?, width:Int, height:Int, rotation:Int, isMirror:Boolean, lenght:Int, timestamp:Long):Int

    /**
     * name：subscribeVideo
     * @param userId  订阅者视频用户id
     * @param streamId 订阅者视频视频流标识
     * @param profileType 订阅视频的profile类型
     * 订阅视频
     */
    external fun subscribeVideo(userId:Long,streamId:Int,profileType:Int):SRResult

    /**
     * name：subscribeVideo
     * @param listSubVideoParm 订阅视频集合
     * 批量订阅视频
     */
    external fun subscribeVideo(listSubVideoParm:ArrayList<subVideoParam>?):SRResult


    /**
     * name：unsubscribeVideo
     * @param userid  取消订阅的视频用户id
     * @param streamId 取消订阅的视频流标识
     * 取消订阅视频
     */
    external fun unsubscribeVideo(userid:Long,streamId:Int):SRResult

    /**
     * name：unsubscribeVideo
     * @param listSubVideoParm 需要取消订阅的视频集合
     * 批量取消订阅视频
     */
    external fun unsubscribeVideo(listSubVideoParm:ArrayList<subVideoParam>?):SRResult

    /**
     * name：snapshotVideo
     * @param userId  视频用户id
     * @param streamId 视频流标识
     * @param  outputDir 截图保存路径
     * @param  option 截图选项
     * 视频截图
     */
    external fun snapshotVideo(userId:Long,streamId:Int,outputDir:String,option: SRSnapshotVideoOption?):SRResult
}
