package org.fenratia.huijian.hd.basemodule.entry.srim;

public class AddrbookBean {
    private String token;
    private String bookId;
    private String id;

    public void setToken(String token) {
        this.token = token;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setId(String id) {
        this.id = id;
    }
}
