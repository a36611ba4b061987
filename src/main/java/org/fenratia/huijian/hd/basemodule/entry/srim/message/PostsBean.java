package org.fenratia.huijian.hd.basemodule.entry.srim.message;

import java.util.List;

public class PostsBean {
    private String channel_id;
    private String message;
    private String create_at;
    private String id;
    private String user_id;
    private String customType;
    private boolean metadata;
    private List<Object> file_ids;
    private String postsStatus;
    private String type;
    private String user_name;

    public String getChannel_id() {
        return channel_id;
    }

    public String getMessage() {
        return message;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getId() {
        return id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getUser_id() {
        return user_id;
    }

    public boolean getMetadata() {
        return metadata;
    }

    public List<Object> getFile_ids() {
        return file_ids;
    }

    public void setPostsStatus(String postsStatus) {
        this.postsStatus = postsStatus;
    }

    public String getCustomType() {
        return customType;
    }

    public String getPostsStatus() {
        return postsStatus;
    }

    public String getType() {
        return type;
    }

    public String getUser_name() {
        return user_name;
    }
}
