/*
 * Plain data holder for a version-check reply: response status fields plus a nested record of the
 * offered release, each able to print itself for logging.
 */
package org.fenratia.huijian.version.http.entry;

public class  VersionBean {

    public String respCode;
    public String codeDesc;
    public String errorCode;
    /**
     * Kept as a boolean, unlike the string-typed status fields around it.
     */
    public boolean isSuccess;
    /**
     * The field and its type share the name version; Java keeps field and type names apart, so
     * both resolve.
     */
    public version version;


    @Override
    public String toString() {
        // Prints isSuccess in quotes like the strings, and the nested version through its own
        // toString, or the text null when it is absent.
        return "VersionBean{" +
                "respCode='" + respCode + '\'' +
                ", codeDesc='" + codeDesc + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", isSuccess='" + isSuccess + '\'' +
                ",version='" + version + '}';
    }

    /**
     * Release details as raw strings; flag-like values such as isForce, canLogin or isPlatMix are
     * not parsed or checked here, so any text the reply holds is kept as is.
     */
    public static class version {
        public String versionNum;
        public String downloadUrl;
        public String updateLog;
        public String releaseDate;
        public String isForce;
        public String relativePath;
        public String platInd;
        public String isIndMatch;
        public String isVerSupport;
        public String isPlatMix;
        public String canLogin;
        public String downloadwithStartFuncUrl;
        public String unSupportInfo;
        public String relativeDownloadPath;

        @Override
        public String toString() {
            // All fourteen fields are printed in declaration order, with null fields shown as the
            // text null.
            return "{" +
                    "versionNum='" + versionNum + '\'' +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", updateLog='" + updateLog + '\'' +
                    ", releaseDate='" + releaseDate + '\'' +
                    ",isForce='" + isForce +
                    ",relativePath='" + relativePath +
                    ",platInd='" + platInd +
                    ",isIndMatch='" + isIndMatch +
                    ",isVerSupport='" + isVerSupport +
                    ",isPlatMix='" + isPlatMix +
                    ",canLogin='" + canLogin +
                    ",downloadwithStartFuncUrl='" + downloadwithStartFuncUrl +
                    ",unSupportInfo='" + unSupportInfo +
                    ",relativeDownloadPath='" + relativeDownloadPath +
                    '}';
        }
    }

}
