/*
 * A paged list request that adds a protocol string, a page number and a page size to the inherited
 * BaseRequestInfo fields.
 */
package org.fenratia.huijian.hd.basemodule.entry.srmeeting.requestentry;

public class RequestMeetListInfo extends BaseRequestInfo {

    private String protocol;
    /**
     * Page values are stored as Strings, for example "1" and "20", with no numeric or range check.
     */
    private String currentPage;// 当前页码
    private String pageSize;// 分页大小

    public String getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(String currentPage) {
        this.currentPage = currentPage;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
