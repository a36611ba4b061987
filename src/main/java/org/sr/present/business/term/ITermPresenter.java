package org.sr.present.business.term;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RUserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * 功能: 会场页面业务处理类接口
 */
public interface ITermPresenter {
    /**
     * 获取会场列表（与会者或参会者共用一接口，但参数类型不同）
     * @param eUserType RConstants.eRUserListType
     * @return 返回eUserType参数对应的会场列表
     */
    public List<RUserInfo> getUserList(RConstants.eRUserListType eUserType);

    /**
     * 获取观众列表
     * @param eAudientType RConstants.eRUserListType
     * @return 返回eAudientType参数对应的观众列表
     */
    public List<RAudientInfo> getAudientList(RConstants.eRUserListType eAudientType);

    /**
     * 获取会场的信息
     * @param userId int
     * @return RUserInfo
     */
    public RUserInfo getUserInfo(int userId);

    /**
     * 踢除会场
     * @param termId int
     * @return boolean
     */
    public boolean dropUser(int termId);

    /**
     * 静音某一个会场 ：是否可以再次打开麦克风取决于服务器是否允许
     * @param isMute boolean true表示就是静音 false表示解除静音
     * @param termId int
     * @return boolean
     */
    public boolean muteAudio(int termId, boolean isMute);

    /**
     * 全体静音 ：是否可以再次打开麦克风取决于服务器是否允许
     * @param isAllMute boolean true表示就是静音 false表示解除静音
     * @return boolean
     */
    public boolean muteAllUser(boolean isAllMute);

    /**
     * 强制静音 ：无权限解除静音
     * @param isMute boolean true表示就是静音 false表示解除静音
     * @return boolean
     */
    public boolean forceMute(boolean isMute);

    /**
     * 全体手放下
     * @return boolean
     */
    public boolean handDownAllUser();

    /**
     * 同意某个人举手
     * @param termId int
     * @param  isAgree boolean true 为同意  false 不同意
     * @return boolean
     */
    public boolean replyHandUp(int termId, boolean isAgree);

    /**
     * 邀请某个会场（可以同意或不同意）
     * @param numID  int
     * @param eInviteType RConstants.eRInviteType
     * @return boolean
     */
    public boolean inviteUser(int numID, RConstants.eRInviteType eInviteType);

    /**
     * 切换主持人
     * @param termId
     * @return
     */
    public boolean changeMaster(int termId);

    /**
     * 会场焦点切换
     * @param termId  int
     * @param isTalk  true 设置焦点 false 取消焦点
     * @param eTermTypeList eTermTypeList
     * @return boolean
     */
    public boolean changeTermFocus(int termId, boolean isTalk, int eTermTypeList);

    /**
     * 观众列表操作
     * @param isJoin boolean
     * @param audientInfo RAudientInfo
     */
    public void onAudientUpdate(boolean isJoin, RAudientInfo audientInfo);

    /**
     * 设置和取消协助人
     * @param eOpType int
     * @param dstTermIDs List
     * @return boolean
     */
    public boolean setCoHost(int  eOpType,ArrayList<Integer> dstTermIDs);
}
