/*
 * Holds a contact search answer: the matching members plus code and errorCode; no member of the
 * class assigns these fields.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.util.List;

public class SearchContactsBean {
    private List<MemberBean> submembers;
    private String code;
    private String errorCode;

    public List<MemberBean> getSubmembers() {
        return submembers;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
