/*
 * The nested beans mirror a reply: a top-level code, a numeric errorCode and des, then data
 * holding the address books, each with an id, a name and its GroupBean subgroups. There are no
 * setters, so every field is null or 0 unless filled from outside.
 */
package org.fenratia.huijian.hd.basemodule.entry.sraddress;

import java.util.List;

/**
 * The IM server's address book: its books, each with its groups.
 */
public class ContactsBean {
    private String code;
    /**
     * errorCode is an int here, while code is a string.
     */
    private int errorCode;
    private String des;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDes() {
        return des;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<AddrbooksBean> addrbooks;

        public List<AddrbooksBean> getAddrbooks() {
            return addrbooks;
        }
    }

    public static class AddrbooksBean {
        private int id;
        private String name;
        private List<GroupBean> subGroup;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<GroupBean> getSubGroup() {
            return subGroup;
        }
    }
}
