/*
 * Describes a response from a message server: numeric status, request id, resource tag, server
 * version, an optional error block and the response headers. ErrorBean and HeaderBean are static
 * nested types, so they are built without an outer instance and attached through setError and
 * setHeader. Each part is a plain value with a getter and setter, and nothing links StatusCode to
 * the status_code inside ErrorBean.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim;

import java.util.List;

public class IMBaseResponse {

    /**
     * Starts at 0 when never set, unlike the object fields, which start null.
     */
    private int StatusCode; //状态码
    /**
     * Null when no error block was supplied, so callers must check it before reading its fields.
     */
    private ErrorBean Error; //错误码
    private String RequestId; //请求id
    private String Etag; //资源标识
    private String ServerVersion; //服务器版本
    private HeaderBean Header; //返回头

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int statusCode) {
        this.StatusCode = statusCode;
    }

    public ErrorBean getError() {
        return Error;
    }

    public void setError(ErrorBean error) {
        this.Error = error;
    }

    public String getRequestId() {
        return RequestId;
    }

    public void setRequestId(String requestId) {
        this.RequestId = requestId;
    }

    public String getEtag() {
        return Etag;
    }

    public void setEtag(String etag) {
        this.Etag = etag;
    }

    public String getServerVersion() {
        return ServerVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.ServerVersion = serverVersion;
    }

    public HeaderBean getHeader() {
        return Header;
    }

    public void setHeader(HeaderBean header) {
        this.Header = header;
    }

    /**
     * Error details with snake_case field names; the accessors keep those names, such as
     * getDetailed_error, so the property names match the fields exactly.
     */
    public static class ErrorBean {

        private String id;
        private String message;
        private String detailed_error;
        private String request_id;
        private int status_code;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getDetailed_error() {
            return detailed_error;
        }

        public void setDetailed_error(String detailed_error) {
            this.detailed_error = detailed_error;
        }

        public String getRequest_id() {
            return request_id;
        }

        public void setRequest_id(String request_id) {
            this.request_id = request_id;
        }

        /**
         * Returns 0 when no code was set.
         */
        public int getStatus_code() {
            return status_code;
        }

        public void setStatus_code(int status_code) {
            this.status_code = status_code;
        }
    }

    /**
     * One list per header name, which fits HTTP letting a header appear more than once; a header
     * that is never set leaves its list null rather than empty.
     */
    public static class HeaderBean {

        private List<String> Connection;
        private List<String> ContentLength;
        private List<String> ContentType;
        /**
         * Date here is a list of strings, not a date type; no parsing happens in this class.
         */
        private List<String> Date;
        private List<String> Server;
        private List<String> Vary;
        private List<String> XRequestId;
        private List<String> XVersionId;

        public List<String> getConnection() {
            return Connection;
        }

        /**
         * The parameter shares the capitalised field name, so this. is required to assign the
         * field rather than the parameter itself.
         */
        public void setConnection(List<String> Connection) {
            this.Connection = Connection;
        }

        public List<String> getContentLength() {
            return ContentLength;
        }

        public void setContentLength(List<String> ContentLength) {
            this.ContentLength = ContentLength;
        }

        public List<String> getContentType() {
            return ContentType;
        }

        public void setContentType(List<String> ContentType) {
            this.ContentType = ContentType;
        }

        public List<String> getDate() {
            return Date;
        }

        public void setDate(List<String> Date) {
            this.Date = Date;
        }

        public List<String> getServer() {
            return Server;
        }

        public void setServer(List<String> Server) {
            this.Server = Server;
        }

        public List<String> getVary() {
            return Vary;
        }

        public void setVary(List<String> Vary) {
            this.Vary = Vary;
        }

        public List<String> getXRequestId() {
            return XRequestId;
        }

        public void setXRequestId(List<String> XRequestId) {
            this.XRequestId = XRequestId;
        }

        public List<String> getXVersionId() {
            return XVersionId;
        }

        public void setXVersionId(List<String> XVersionId) {
            this.XVersionId = XVersionId;
        }
    }
}
