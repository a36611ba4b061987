/*
 * Mutable holder for the data of one version check, twenty fields in all, each a separate slot set
 * and read through plain accessors. Nothing is parsed, validated or derived, so an unset String
 * reads null and an unset boolean reads false. Two flag styles sit side by side: forceUpdate and
 * platPrompt are booleans, while isForce, isIndMatch, isVerSupport, isPlatMix and canLogin are
 * Strings that callers must interpret themselves.
 */
package org.fenratia.huijian.hd.basemodule.entry.srversionUpdate;

public class VersionInfo {
    private String localVersion;
    private String clientType;
    private String httpUrl;
    /**
     * forceUpdate and the String isForce are independent fields. Setting one leaves the other
     * untouched, so code must read whichever one its source filled.
     */
    private boolean forceUpdate;
    private String companyID;
    private boolean platPrompt;
    private String serverVersion;
    /**
     * This is held as a String, not a boolean. Any comparison or parse is left to the caller, and
     * null means the field was never set.
     */
    private String isForce;
    /**
     * relativePath, downloadUrl, relativeDownloadPath and downloadwithStartFuncUrl are four
     * separate Strings, and none is built from another. This class does no joining of a relative
     * path onto any URL.
     */
    private String relativePath;
    private String downloadUrl;
    private String platformInfo;
    private String updateLog;
    /**
     * releaseDate is kept as a String and is never parsed into a date type.
     */
    private String releaseDate;
    private String isIndMatch;
    private String isVerSupport;
    private String isPlatMix;
    private String canLogin;
    private String downloadwithStartFuncUrl;
    private String unSupportInfo;
    private String relativeDownloadPath;

    /**
     * Setters store the reference as given, with no trimming and no null check.
     */
    public void setLocalVersion(String localVersion) {
        this.localVersion = localVersion;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public void setPlatPrompt(boolean platPrompt) {
        this.platPrompt = platPrompt;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public String getClientType() {
        return clientType;
    }

    public String getLocalVersion() {
        return localVersion;
    }

    public boolean isPlatPrompt() {
        return platPrompt;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getRelativePath() {
        return relativePath;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getCompanyID() {
        return companyID;
    }

    public String getPlatformInfo() {
        return platformInfo;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUpdateLog(String updateLog) {
        this.updateLog = updateLog;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public void setPlatformInfo(String platformInfo) {
        this.platformInfo = platformInfo;
    }

    public void setIsIndMatch(String isIndMatch) {
        this.isIndMatch = isIndMatch;
    }

    public void setIsVerSupport(String isVerSupport) {
        this.isVerSupport = isVerSupport;
    }

    public void setIsPlatMix(String isPlatMix) {
        this.isPlatMix = isPlatMix;
    }

    public void setCanLogin(String canLogin) {
        this.canLogin = canLogin;
    }

    public void setDownloadwithStartFuncUrl(String downloadwithStartFuncUrl) {
        this.downloadwithStartFuncUrl = downloadwithStartFuncUrl;
    }

    public void setUnSupportInfo(String unSupportInfo) {
        this.unSupportInfo = unSupportInfo;
    }

    public void setRelativeDownloadPath(String relativeDownloadPath) {
        this.relativeDownloadPath = relativeDownloadPath;
    }

    public String getIsIndMatch() {
        return isIndMatch;
    }

    public String getIsPlatMix() {
        return isPlatMix;
    }

    public String getCanLogin() {
        return canLogin;
    }

    public String getUpdateLog() {
        return updateLog;
    }

    public String getRelativeDownloadPath() {
        return relativeDownloadPath;
    }

    public String getDownloadwithStartFuncUrl() {
        return downloadwithStartFuncUrl;
    }

    public String getUnSupportInfo() {
        return unSupportInfo;
    }
}
