/*
 * Models one channel post with a nested MetadataBean, whose files list describes the post's
 * attachments. id, channel_id, type, create_at, file_ids and metadata have only getters. User id
 * and name, message, customType and postsStatus also have setters, so the app can fill or change
 * those locally after the post is built.
 */
package org.fenratia.huijian.hd.basemodule.entry.srim.message;

import java.io.Serializable;
import java.util.List;

/**
 * One post of a channel, as the IM server sends it; metadata lists its attached files.
 */
public class PostsBean {
    private String id;
    private String channel_id;
    private String user_id;
    private String user_name;
    private String message;
    /**
     * A long that stays 0 when never filled; callers that treat it as a time must allow for that.
     */
    private long create_at;
    private String type;
    private String customType;
    private String postsStatus;
    private List<String> file_ids;
    private MetadataBean metadata;

    public String getId() {
        return id;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreate_at() {
        return create_at;
    }

    public String getType() {
        return type;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getPostsStatus() {
        return postsStatus;
    }

    public void setPostsStatus(String postsStatus) {
        this.postsStatus = postsStatus;
    }

    public List<String> getFile_ids() {
        return file_ids;
    }

    /**
     * May be null when unfilled; check it before calling getFiles, whose list may be null as well.
     */
    public MetadataBean getMetadata() {
        return metadata;
    }

    @Override
    public String toString() {
        // Shows only id, channel_id, user_id and message; a null field prints as null, and the
        // whole message text is included.
        return "PostsBean{id='" + id + "', channel_id='" + channel_id + "', user_id='" + user_id + "', message='" + message + "'}";
    }

    public static class MetadataBean {
        private List<FilesBean> files;

        public List<FilesBean> getFiles() {
            return files;
        }

        /**
         * Serializable on its own, unlike the enclosing PostsBean and MetadataBean, so a single
         * attachment entry can be handed around as a serialized object.
         */
        public static class FilesBean implements Serializable {
            private String id;
            private String name;
            private String extension;
            private long size;
            private boolean has_preview_image;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getExtension() {
                return extension;
            }

            public long getSize() {
                return size;
            }

            /**
             * Returns the primitive flag, false when never filled.
             */
            public boolean isHas_preview_image() {
                return has_preview_image;
            }
        }
    }
}
