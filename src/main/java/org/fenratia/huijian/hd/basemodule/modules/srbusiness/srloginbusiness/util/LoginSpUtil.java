/*
 * Caches login and account state on the device in one SharedPreferences file named
 * "sharedPreferences", reached through EnContext.get(). Every method opens the file anew, and most
 * read or write a single key, with "", 0 or false returned when a key is missing. The bulk writers
 * setLoginInfo and setReqLoginInfo store a server UserInfo and the submitted AuthInfo in one edit
 * each, and getAutoLoginInfo reads those values back into an AuthInfo for automatic login. A
 * second set of "sr_"-prefixed keys holds a backup of the account: onSaveCorrectAccountInfo fills
 * it and restoreAccountInfo copies it back.
 */
package org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenratia.galmevel.base.util.EnContext;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.AuthInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.UserInfo;
import org.fenratia.huijian.hd.basemodule.entry.srlogin.VPNInfo;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.util.PlatFormTypeUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * @desc 登录缓存数据
 */
public class LoginSpUtil {
    /**
     * Held volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public volatile static LoginSpUtil instance = null;
    SRLog log = new SRLog(LoginSpUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    public static LoginSpUtil getInstance() {
        // The first null check skips locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (LoginSpUtil.class) {
                if (instance == null) {
                    instance = new LoginSpUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 获取登录账户
     *
     * @return
     */
    public String getLoginAccount() {
        // Opened with MODE_PRIVATE while setLoginAccount uses MODE_MULTI_PROCESS; both name the
        // same file, so a value written through one is read through the other.
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_PRIVATE);
        String str = sh.getString("login_account", "");
        return str;
    }
    /**
     * 获取AD域登录账户
     *
     * @return
     */
    public String getLoginADAccount() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_PRIVATE);
        // In this class it is written only by setReqLoginInfo in its AD branch (loginType "0"),
        // and it is read by getAutoLoginInfo when the stored login type is 1.
        String str = sh.getString("login_ad_account", "");
        return str;
    }
    /**
     * 设置登录账户
     */
    public void setLoginAccount(String account) {
        // setReqLoginInfo also writes login_account on every credential save, so that save
        // replaces whatever was set here.
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("login_account", account);
        editor.apply();
    }

    public void setLoginState(int state) {
        // setLoginInfo and setReqLoginInfo also write this key in bulk; getLoginState falls back
        // to 0 when it is absent.
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("hj_login_state", state);
        editor.apply();
    }

    /**
     * 获取登录状态
     *
     * @return
     */
    public int getLoginState() {
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getInt("hj_login_state", 0);
    }

    public void setLoginSuid(String suid) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("suid", suid);
        editor.apply();
    }

    public String getLoginSuid() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        // The suid is created lazily. If none is stored, a random one is generated and saved with
        // commit, so it is on disk before this returns, and every later call reuses it until
        // setLoginSuid or setLoginInfo overwrites it. If an empty suid has been stored, for
        // example by restoreAccountInfo with no backup, the next call generates a new one.
        String suid = sh.getString("suid", "");
        if (!TextUtils.isEmpty(suid)) {
            return suid;
        } else {
            String randomUid = randomUid();
            SharedPreferences.Editor editor = sh.edit();
            editor.putString("suid", randomUid);
            editor.commit();
            return randomUid;
        }
    }

    public String randomUid() {
        // Math.random() lies in [0, 1), so the id is an integer from 0 to 9999999 with no zero
        // padding. For example, 0.12345678 gives "1234567" and 0.0004 gives "4000".
        String defaultUID = String.valueOf((int) (Math.random() * 10000000));
        return defaultUID;
    }

    /**
     * 获取登录的email
     *
     * @return
     */
    public String getEmail() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String str = sh.getString("email", "");
        return str;
    }

    /**
     * 设置登录的email
     */
    public void setEmail(String email) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("email", email);
        editor.apply();
    }

    /**
     * 设置登录phone
     */
    public void setPhone(String phone) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("phone", phone);
        editor.apply();
    }

    /**
     * 获取登录phone
     *
     * @return
     */
    public String getPhone() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String str = sh.getString("phone", "");
        return str;
    }

    public void setLoginNikeName(String nikeName) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("nickname", nikeName);
        log.E("setLoginNikeName::NICKNAME..............设置登录的昵称.....nickname:" + nikeName);
        editor.apply();
    }

    public String getLoginNikeName() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String str = sh.getString("nickname", "");
        return str;
    }

    public String randomNickName() {
        // Yields "sr" followed by a single digit from 0 to 9; for example, Math.random() of 0.57
        // gives "sr5".
        String defaultUID = "sr" + (int) (Math.random() * 10);
        return defaultUID;
    }

    public String getLoginToken() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String token = sh.getString("token", "");
        return token;
    }

    public void setLoginToken(String token) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("token", token);
        // commit writes synchronously, so the token is on disk when this method returns, unlike
        // the apply-based setters around it.
        editor.commit();
        log.E("setLoginToken...");
    }

    /**
     * 缓存专属会议号
     *
     * @param exclusiveConfId
     */
    public void setExclusiveConf(String exclusiveConfId) {
        log.E("MeetHistory....setExclusiveConf设置专属会议号： " + exclusiveConfId);
        // The event is posted before the value is stored and carries the new id itself. A listener
        // that reads getExclusiveConf right away may still see the previous value.
        EventBusHander.getInstance().handMessageEvent("update_exclusiveMeetId", exclusiveConfId);
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("exclusiveConf", exclusiveConfId);
        editor.apply();
    }

    /**
     * 获取专属会议号
     *
     * @return
     */
    public String getExclusiveConf() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String exclusiveConfId = sh.getString("exclusiveConf", "");
        log.E("MeetHistory....获取专属会议号......exclusiveConfId:" + exclusiveConfId);
        return exclusiveConfId;
    }

    /**
     * 缓存专属会议号Name
     *
     * @param exclusiveConfName
     */
    public void setExclusiveConfName(String exclusiveConfName) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("exclusiveConfName", exclusiveConfName);
        editor.apply();
    }

    /**
     * 获取专属会议号Name
     */
    public String getExclusiveConfName() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String exclusiveConfName = sp.getString("exclusiveConfName", "");
        return exclusiveConfName;
    }

    /**
     * 设置登录密码
     *
     * @param pwd
     */
    public void setLoginPassword(String pwd) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        // Read back by getLoginPassword and by getAutoLoginInfo, which use it as the password for
        // automatic login.
        editor.putString("PWD", pwd);
        log.E("setLoginPassword登录密码...");
        editor.apply();
    }

    /**
     * 获取自动登录密码
     *
     * @return 密码
     */
    public String getLoginPassword() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String pwd = sh.getString("PWD", "");
        return pwd;
    }

    /**
     * 获取登录成功的公司ID
     *
     * @return
     */
    public String getLoginCompanyID() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String companyID = sh.getString("Login_success_companyID", "");
        return companyID;
    }

    /**
     * 缓存登录成功的公司ID
     */
    public void setLoginCompanyID(String companyID) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("Login_success_companyID", companyID);
        log.E("setLoginInfo登录...setLoginCompanyID:" + companyID);
        editor.apply();
    }

    /**
     * 获取用户类型
     *
     * @return
     */
    public int getUserType() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        // Among the methods here, only setReqLoginInfo sets this key, taking it from
        // AuthInfo.getType(); it reads 0 until then.
        int userType = sh.getInt("userType", 0);
        return userType;
    }

    /**
     * 获取账户
     *
     * @return
     */
    public String getAccount() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String account = sh.getString("account", "");
        return account;
    }

    /**
     * 缓存账户
     *
     * @param account 账户
     */
    public void setAccount(String account) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("account", account);
        editor.apply();
    }

    /**
     * Stores a server UserInfo through one editor and one apply, so all fields change together; a
     * null userInfo writes nothing. It does not touch login_account, PWD or loginType, which
     * setReqLoginInfo writes.
     */
    public void setLoginInfo(UserInfo userInfo, int state) {
        if (userInfo == null) {
            return;
        }
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("suid", userInfo.getSuid());
        // On box devices an empty or null account falls back to the suid: suid "1234567" with no
        // account stores account "1234567". Other platforms store the account exactly as given.
        if (PlatFormTypeUtil.isBox()) {
            /**
             * 盒子设备，如果没有account，则保存suid作为账户
             */
            if (StringUtil.isEmptyOrNull(userInfo.getAccount())) {
                editor.putString("account", userInfo.getSuid());
            } else {
                editor.putString("account", userInfo.getAccount());
            }
        } else {
            editor.putString("account", userInfo.getAccount());
        }
        editor.putString("Login_success_companyID", this.getCompanyID(userInfo.getCompanyID(),userInfo.getCompanyid()));
        // exclusiveConf is overwritten here without posting update_exclusiveMeetId, unlike
        // setExclusiveConf.
        editor.putString("exclusiveConf", userInfo.getExclusiveConf());
        editor.putString("token", userInfo.getToken());
        editor.putString("nickname", userInfo.getNickname());
        editor.putString("phone", userInfo.getPhone());
        editor.putString("email", userInfo.getEmail());
        editor.putInt("hj_login_state", state);
        editor.putString("deptName", userInfo.getDeptName());
        editor.putString("duty", userInfo.getDuty());
        editor.putString("stServer", userInfo.getStServer());
        // These three keys are read back by getLoginHasEdgeGroup, getMeetingPrefix and
        // isShowMeetingPrefix.
        editor.putBoolean("hasEdgeGroup", userInfo.isHasEdgeGroup());
        editor.putString("meetingPrefix", userInfo.getMeetingPrefix());
        editor.putBoolean("showMeetingPrefix", userInfo.isShowMeetingPrefix());
        editor.apply();
    }

    /**
     * Returns the first non-empty of the two spellings, never null: ("c1", "c2") gives "c1", ("",
     * "c2") gives "c2", and two empty or null values give "".
     */
    private String getCompanyID(String companyID,String companyid){
        if (!StringUtil.isEmptyOrNull(companyID)) {
            return companyID;
        }else if (!StringUtil.isEmptyOrNull(companyid)) {
            return companyid;
        }
        return "";
    }

    /**
     * Stores the credentials that were submitted for login; a null authInfoBean writes nothing. If
     * an Integer.parseInt below throws, the exception comes before apply, so nothing from this
     * call is stored.
     */
    public void setReqLoginInfo(AuthInfo authInfoBean, int state) {
        if (authInfoBean == null) {
            return;
        }
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        String loginType = authInfoBean.getLoginType();
        log.E("SRLoginBusinessServiceImpl==  loginType:" + loginType);
        // loginType "0" (AD domain) is stored as int 1, the value that getLoginType callers and
        // getAutoLoginInfo treat as AD. Any other value is stored as its parsed number, so "4"
        // stays 4, and empty or null becomes 0. A non-numeric value throws NumberFormatException.
        if (!StringUtil.isEmptyOrNull(loginType) && loginType.equals("0")) {
            editor.putInt("loginType", 1);//AD域模式
            editor.putString("adDomain", authInfoBean.getAdDomain());
            editor.putString("login_ad_account", authInfoBean.getAccount());
        } else {
            editor.putInt("loginType", StringUtil.isEmptyOrNull(loginType) ? 0 : Integer.parseInt(loginType));
            editor.putString("adDomain", "");
            editor.putString("login_account", authInfoBean.getAccount());
        }
        // This line runs after both branches, so after an AD login both login_account and
        // login_ad_account hold the same account.
        editor.putString("login_account", authInfoBean.getAccount());
        editor.putString("PWD", authInfoBean.getPwd());
        // getType() must be a decimal integer string. Null, empty or anything else makes parseInt
        // throw, and the whole save is abandoned.
        editor.putInt("userType", Integer.parseInt(authInfoBean.getType()));
        editor.putInt("hj_login_state", state);
        editor.apply();
    }

    public void setVPN_Status(boolean status) {
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("vpn_login_status", status);
        editor.apply();
    }

    /**
     * Shares the vpn_login_status key with setVpnInfo, so either setter changes this result.
     */
    public boolean getVPN_Status() {
        SharedPreferences sharedPreferences = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        return sharedPreferences.getBoolean("vpn_login_status", false);
    }

    public void setVpnInfo(VPNInfo vpnInfo, boolean status) {
        // A null vpnInfo leaves every VPN key unchanged, including the status flag.
        if (vpnInfo == null) {
            return;
        }
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("vpn_login_status", status);
        editor.putString("vpn_ip", vpnInfo.getIp());
        editor.putInt("vpn_port", vpnInfo.getPort());
        editor.putString("vpn_user", vpnInfo.getUser());
        editor.putString("vpn_pwd", vpnInfo.getPwd());
        editor.apply();
    }

    /**
     * Never returns null: missing keys become "" and port 0, so callers must inspect the fields to
     * tell a stored VPN from none.
     */
    public VPNInfo getVpnInfo() {
        VPNInfo vpnInfo = null;
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        String vpnIP = sp.getString("vpn_ip", "");
        int vpnPort = sp.getInt("vpn_port", 0);
        String vpnUser = sp.getString("vpn_user", "");
        String vpnPwd = sp.getString("vpn_pwd", "");
        vpnInfo = new VPNInfo(vpnIP, vpnPort, vpnUser, vpnPwd);
        return vpnInfo;
    }

    /**
     * 更新个人信息(编辑用户个人信息)
     *
     * @param accessToken
     * @param phone
     * @param suid
     * @param nickname
     * @param email
     */
    public void updateUserInfo(String accessToken, String phone, String suid, String nickname, String email) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        // The token is checked before any put, so an empty or null token throws
        // NullPointerException and nothing is written; the editor already opened is just dropped.
        if (StringUtil.isEmptyOrNull(accessToken)) {
            throw new NullPointerException("updateUserInfo,newToken is null");
        }
        editor.putString("suid", suid);
        editor.putString("token", accessToken);
        editor.putString("nickname", nickname);
        editor.putString("phone", phone);
        editor.putString("email", email);
        editor.apply();
        log.E("updateUserInfo....NICKNAME..." + nickname);
    }

    /**
     * Fills only the seven profile fields read here. Suid, token, company ID and the edge-group
     * and meeting-prefix settings are not copied onto the returned object.
     */
    public UserInfo getUserInfo() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        UserInfo userInfo = new UserInfo();
        String str = sh.getString("nickname", "");
        String account = sh.getString("account", "");
        String phone = sh.getString("phone", "");
        String email = sh.getString("email", "");
        String deptName = sh.getString("deptName", "");
        String duty = sh.getString("duty", "");
        String exclusiveConf = sh.getString("exclusiveConf", "");
        userInfo.setNickname(str);
        userInfo.setAccount(account);
        userInfo.setPhone(phone);
        userInfo.setEmail(email);
        userInfo.setDeptName(deptName);
        userInfo.setDuty(duty);
        userInfo.setExclusiveConf(exclusiveConf);
        return userInfo;
    }

    /**
     * 是否开启指纹登录
     *
     * @param open
     */
    public void setOpenFingerLoginState(boolean open) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("open_finger_login_state", open);
        // The current process id is recorded only when enabling. Disabling keeps the id saved
        // earlier, and getLastProcessID still returns it.
        if (open) {
            editor.putInt("lase_processID", android.os.Process.myPid());
        }
        editor.apply();
    }

    /**
     * 指纹登录状态
     *
     * @return
     */
    public boolean getOpenFingerLoginState() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        boolean open = sp.getBoolean("open_finger_login_state", false);
        return open;
    }

    /**
     * 开启指纹登录时保存的进程ID
     *
     * @return
     */
    public int getLastProcessID() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences", Context.MODE_MULTI_PROCESS);
        // Returns 0 if fingerprint login has never been enabled.
        return sp.getInt("lase_processID", 0);
    }

    /**
     * 获取登录勾选状态
     *
     * @return
     */
    public boolean getCheckState() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        boolean isCheck = sh.getBoolean("login_check", false);
        return isCheck;
    }

    /**
     * 缓存登录勾选状态
     */
    public void setCheckState(boolean isCheck) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putBoolean("login_check", isCheck);
        editor.apply();
    }

    /**
     * 获取登录类型loginType 0是普通，1是ad
     */
    public int getLoginType() {
        // Besides 0 and 1, getAutoLoginInfo also handles a stored 4, which setReqLoginInfo writes
        // when it is given loginType "4".
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        int loginType = sh.getInt("loginType", 0);
        return loginType;
    }
    /**
     * 设置登录类型loginType
     */
    public void setLoginType(int type) {
        // Writes the raw int without the "0" to 1 mapping that setReqLoginInfo applies, so AD mode
        // needs 1 here.
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putInt("loginType", type);
        editor.apply();
    }

    /**
     * 获取addomain域名
     */
    public String getLoginADDomain() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String adDomain = sh.getString("adDomain", "");
        return adDomain;
    }

    /**
     * 设置部门信息
     * @param department
     */
    public void setDepartment(String department) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("deptName", department);
        editor.apply();
    }

    /**
     * 获取部门信息
     */
    public String getDepartment() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String department = sh.getString("deptName", "");
        return department;
    }

    /**
     * 设置职位
     * @param duty
     */
    public void setDuty(String duty) {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sh.edit();
        editor.putString("duty", duty);
        editor.apply();
    }

    /**
     * 获取职位
     */
    public String getDuty() {
        SharedPreferences sh = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String duty = sh.getString("duty", "");
        return duty;
    }

    /**
     * 缓存登录之前正确的账号信息
     *
     * @param nikeName
     * @param token
     * @param uid
     * @param exclusiveConfId
     * @param exclusiveConfName
     * @param phone
     * @param email
     * @param department
     */
    public void
    onSaveCorrectAccountInfo(String nikeName, String token, String uid, String exclusiveConfId,
                             String exclusiveConfName, String phone, String email, String department, String duty, String account) {
        // Backs up the account under separate "sr_" keys, so the live keys can be overwritten and
        // later put back by restoreAccountInfo. commit makes the backup durable before this method
        // returns.
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("sr_nickname", nikeName);
        editor.putString("sr_token", token);
        editor.putString("sr_uid", uid);
        editor.putString("sr_exclusiveConfId", exclusiveConfId);
        editor.putString("sr_exclusiveConfName", exclusiveConfName);
        editor.putString("sr_phone", phone);
        editor.putString("sr_email", email);
        editor.putString("sr_department", department);//部门
        editor.putString("sr_duty", duty);//职位
        editor.putString("sr_account", account);
        editor.commit();
        log.E("LoginSpUtil...ShareUtil.....onSaveCorrectAccountInfo..........nikeName:" + nikeName
                + "   uid:" + uid + "  exclusiveConfId:" + exclusiveConfId
                + "  exclusiveConfName:" + exclusiveConfName + "  phone:" + phone + "  email:" + email
                +"  department:"+department+"  duty:"+duty+"  account:"+account);
    }

    /**
     * ***************恢复登录之前的账号信息************************
     */
    public void restoreAccountInfo() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        // Missing backup keys read as "", so calling this before onSaveCorrectAccountInfo has run
        // clears the live values instead of restoring them.
        String nikeName = sp.getString("sr_nickname", "");
        String token = sp.getString("sr_token", "");
        String uid = sp.getString("sr_uid", "");
        String exclusiveConfId = sp.getString("sr_exclusiveConfId", "");
        String exclusiveConfName = sp.getString("sr_exclusiveConfName", "");
        String phone = sp.getString("sr_phone", "");
        String email = sp.getString("sr_email", "");
        String department = sp.getString("sr_department", "");
        String duty = sp.getString("sr_duty", "");
        String account = sp.getString("sr_account", "");
        log.E("LoginSpUtil.......ShareUtil.......退出登录后，需要重新换回nikeName......nikeName:" + nikeName
                + "   uid:" + uid + "  exclusiveConfId:" + exclusiveConfId
                + "  exclusiveConfName:" + exclusiveConfName+ "  phone:" + phone + "  email:" + email
                +"  department:"+department+"  duty:"+duty+"  account:"+account);
        //缓存
        setLoginNikeName(nikeName);
        // The setters called from setLoginNikeName onward each open their own editor, so the
        // values are written one at a time. setExclusiveConf also posts update_exclusiveMeetId,
        // and an empty uid lets the next getLoginSuid generate a new random id. Login state,
        // company ID and stored credentials are left unchanged.
        setLoginToken(token);
        setLoginSuid(uid);
        setExclusiveConf(exclusiveConfId);
        setExclusiveConfName(exclusiveConfName);
        setPhone(phone);
        setEmail(email);
        setDepartment(department);
        setDuty(duty);
        setAccount(account);
    }

    /**
     * Reads the backup key, not the live one, so it returns "" until onSaveCorrectAccountInfo has
     * run.
     */
    public String getCorrectToken() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        return sp.getString("sr_token", "");
    }

    public String getCorrectSuid() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        return sp.getString("sr_uid", "");
    }

    public String getCorrectNikeName() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        return sp.getString("sr_nickname", "");
    }

    /**
     * 保存重新登录状态
     *
     * @param isAgain
     */
    public void setAgainState(boolean isAgain) {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("sr_again", isAgain);
        editor.commit();
    }

    /**
     * 获取重新登录状态
     *
     * @return
     */
    public boolean getAgainState() {
        SharedPreferences sp = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        if (sp == null) {
            return false;
        }
        return sp.getBoolean("sr_again", false);
    }

    /**
     * 获取UUID值
     * @return
     */
    public String getUUID(){
        // Uses MODE_PRIVATE but the same file name as the other accessors, so it shares their
        // store; returns "" until setUUID has stored a value.
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_PRIVATE);
        return preferences.getString("init_uuid_value","");
    }
    /**
     * 保存UUID
     * @param uuid
     */
    public void setUUID(String uuid){
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putString("init_uuid_value",uuid);
        edit.commit();
    }

    /**
     * 保存隐私协议状态
     * @param isAgreement
     */
    public void setIsAgreement(int isAgreement){
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putInt("isAgreement",isAgreement);
        // commit puts the agreement state on disk before this returns; getIsAgreement reads 0 when
        // nothing was saved.
        edit.commit();
    }
    /**
     * 获取隐私协议状态
     * @return
     */
    public int getIsAgreement(){
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        return preferences.getInt("isAgreement",0);
    }

    public boolean getLoginHasEdgeGroup() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("hasEdgeGroup",false);
    }

    public String getMeetingPrefix() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        String meetingPrefix = preferences.getString("meetingPrefix","");
        // An empty prefix is only logged; the empty string is still returned to the caller.
        if (StringUtil.isEmptyOrNull(meetingPrefix)) {
            log.E("getMeetingPrefix():meetingPrefix is null");
        }
        return meetingPrefix;
    }

    public boolean isShowMeetingPrefix() {
        SharedPreferences preferences = EnContext.get().getSharedPreferences("sharedPreferences",
                Context.MODE_MULTI_PROCESS);
        return preferences.getBoolean("showMeetingPrefix",false);
    }
    /**
     * 自动登录
     */
    public AuthInfo getAutoLoginInfo() {
        // Rebuilds credentials from the cache, reversing setReqLoginInfo. Stored type 1 becomes
        // loginType "0" with the AD account and domain. Stored 4 becomes loginType "4" with
        // isFirstLogin "0". Any other value leaves loginType unset and uses login_account. For
        // example, after an AD save of account "u1" this returns account "u1" with loginType "0".
        AuthInfo authInfo = new AuthInfo();
        String pwd = this.getLoginPassword();//密码
        int loginType = this.getLoginType();
        String companyID=this.getLoginCompanyID();
        String loginAccount =loginType==1?this.getLoginADAccount():this.getLoginAccount();//登录账号
        authInfo.setAppid(BaseConfiguration.appId);
        authInfo.setAccount(loginAccount);
        authInfo.setPwd(pwd);
        // The user type is always "1" here, whatever userType setReqLoginInfo stored.
        authInfo.setType("1");
        authInfo.setCompanyID(companyID);
        if (loginType == 1) {
            authInfo.setLoginType("0");
            authInfo.setAdDomain(this.getLoginADDomain());
            log.E("LoginSpUtil::getAutoLoginInfo.....自动AD域登录....account:" + loginAccount);
        } else if (loginType == 4) {
            authInfo.setIsFirstLogin("0");
            authInfo.setLoginType("4");
            log.E("LoginSpUtil::getAutoLoginInfo.....示例客户自动登录....account:" + loginAccount);
        } else {
            log.E("LoginSpUtil::getAutoLoginInfo.....自动登录....account:" + loginAccount);
        }
        return authInfo;
    }


}
