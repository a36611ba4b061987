/*
 * Describes one error: its numeric prefix and error code, the code as a string, a message, a
 * reason, two descriptions and an accept field. It is built either empty and filled through
 * setters, or all at once through the eight-argument constructor.
 */
package org.fenratia.huijian.hd.basemodule.entry.errorcode;

public class ErrCodeInfo {
    private String message;
    private String reason;
    private String englishdec;
    private String description;
    private String accept;
    private String code;
    private int errorCode;
    private int prefix;

    public ErrCodeInfo() {
    }

    /**
     * The argument order differs from the field order: reason, code string, prefix, description,
     * errorCode, message, englishdec, accept. Since most arguments are strings, passing two of
     * them in swapped order still compiles.
     */
    public ErrCodeInfo(String reason, String code, int prefix, String description, int errorCode, String message, String englishdec, String accept) {
        this.reason = reason;
        this.code = code;
        this.prefix = prefix;
        this.description = description;
        this.errorCode = errorCode;
        this.message = message;
        this.englishdec = englishdec;
        this.accept = accept;
    }

    public String getMessage() {
        return message;
    }

    public String getReason() {
        return reason;
    }

    public String getEnglishdec() {
        return englishdec;
    }

    public String getDescription() {
        return description;
    }

    /**
     * accept and code can be set but have no getter here.
     */
    public void setAccept(String accept) {
        this.accept = accept;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setEnglishdec(String englishdec) {
        this.englishdec = englishdec;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getPrefix() {
        return prefix;
    }
}
