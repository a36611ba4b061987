/*
 * Module service for login, channels, posts, files and roster search, built on
 * BaseProviderService. Every method returns void, so nothing comes back directly, and most methods
 * take a RouterCallBack instead. The exceptions are RMM_Logout, RMM_SingleLogin, RMM_SR_GetMe,
 * RMMSRLeaveChannel, RMM_InitApiUrl and RMM_InitLanguage, which take none. Channel, post and user
 * ids are passed as Strings, and the paging calls take int page and per_page values.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

public interface ISRIMBusinessService extends BaseProviderService {
    /**
     * This is the first of three login forms: this one takes a plain name and password, while V2
     * and V3 below take a url with an AuthInfo.
     */
    void RMM_Login(String loginName, String loginPsw, RouterCallBack routerCallBack);

    void RMM_LoginV2(String url, AuthInfo authInfo, RouterCallBack routerCallBack);

    void RMM_LoginV3(String url, AuthInfo authInfo, RouterCallBack routerCallBack);

    /**
     * Takes only a url and a callback; no credentials are passed in.
     */
    void autoLoginV3(String url, RouterCallBack routerCallBack);

    void RMM_Logout();

    void RMM_SingleLogin(String singleData);

    void RMM_SR_GetMe();

    void RMM_SR_GetChannelsForMeForDefaultTeam(String user_id, RouterCallBack routerCallBack);

    void RMM_SR_GetPostsForChannelByDefaultCount(String channel_id, RouterCallBack routerCallBack);

    void RMMSRGetPostsForChannelByCount(String channel_id, int count, RouterCallBack callBack);

    void RMMSRGetPostsForChannelByConfIdCount(String thirdConfId, int count, RouterCallBack callBack);

    void RMMSRLeaveChannel();

    /**
     * The user names arrive as a single String, not as a Java list.
     */
    void RMM_SR_CreateChannelForDefaultTeam(String usersNameJSONArray, RouterCallBack routerCallBack);

    void RMM_SR_CreateChannelForDefaultTeamByUsersId(String usersId, RouterCallBack routerCallBack);

    void RMM_SR_CreateDirectChannelByUserNameForMe(String other_name, RouterCallBack routerCallBack);

    void RMM_CreatePost(String user_id, String channel_id, String message, RouterCallBack routerCallBack);

    void RMM_SR_SendFile(String user_id, String channel_id, String fileUrl, RouterCallBack routerCallBack);

    void RMM_SR_DownloadFileByCustomPath(String basePath, String fileUrl, RouterCallBack routerCallBack);

    void RMM_DeleteChannel(String channel_id, RouterCallBack routerCallBack);

    void RMM_SR_PatchChannelDisplayName(String channel_id, String newDisPlayName, RouterCallBack routerCallBack);

    /**
     * page and per_page are passed as ints, with no range limit set here.
     */
    void RMM_GetUsersInChannel(String channel_id, int page, int per_page, RouterCallBack routerCallBack);

    void RMM_RemoveUserFromChannel(String channel_id, String user_id, RouterCallBack routerCallBack);

    void RMM_SR_AddChannelMemberByUserName(String channel_id, String userName, RouterCallBack routerCallBack);

    void RMM_GetUser(String user_id, RouterCallBack routerCallBack);

    void RMMGetPostsBeforeByCount(String channel_id, String post_id, int count, RouterCallBack routerCallBack);

    void RosterGetAddrBookList(RouterCallBack routerCallBack);

    void RosterGetRoesteMemberDemo(RouterCallBack routerCallBack);

    void RosterGetAddrTerminalList(RouterCallBack routerCallBack);

    void RosterGetGroupMemberAndSubgroup(int page, int per_page, RouterCallBack routerCallBack);

    void RosterSearchMember(String query, RouterCallBack routerCallBack);

    void RosterSearchMemberByGroupId(String query, String group_id, RouterCallBack routerCallBack);

    void RosterSearchTerminalMember(String query, RouterCallBack routerCallBack);

    void RosterSearchTerminalMemberByGroupId(String query, String group_id, RouterCallBack routerCallBack);

    /**
     * Takes a serviceData String with a callback, unlike handerMessage from BaseProviderService,
     * which takes an endpoint and a message and no callback.
     */
    void HJHanderMessage(String serviceData, RouterCallBack routerCallBack);

    /**
     * Both set-up calls take a bare String and no callback, so they report nothing back.
     */
    void RMM_InitApiUrl(String apiUrl);

    void RMM_InitLanguage(String language);

}
