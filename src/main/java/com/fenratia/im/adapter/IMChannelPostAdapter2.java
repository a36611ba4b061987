/*
 * Binds a list of chat posts into RecyclerView rows that all use one layout, each row showing a
 * tip line, a text bubble, a picture or a file card, placed on the right when the current IM user
 * sent it and on the left otherwise. onBindViewHolder hands each row to the holder's setData,
 * which picks a branch from the post's custom type (a local message still being sent) or from its
 * type and file ids (a post from the server), and then calls the adapter's helpers for side,
 * bubble style, picture size and time separators. Sender names and picture thumbnails that are not
 * yet at hand are fetched on a background executor through the IM business service, and on success
 * every row is rebound on the UI thread. setData writes the adapter-level postsBean field, which
 * the file helpers then read, so those helpers only hold within the same bind.
 */
package com.fenratia.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.R;
import com.fenratia.im.activity.FileDownloadActivity;
import com.fenratia.im.activity.WatchMessagePictureActivity;
import com.fenratia.im.thread.IMTaskExecutor;
import com.fenratia.im.util.FileUtil;
import com.fenratia.im.widget.FileIcons;
import com.fenratia.galmevel.base.util.CommonUtils;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.io.Serializable;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.callback.RouterCallBack;
import org.fenratia.huijian.hd.basemodule.callback.RouterError;
import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelMemberEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.PostsBean;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.service.ISRIMBusinessService;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srimbusiness.util.IMLoginSpUtil;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srloginbusiness.util.LoginSpUtil;
import org.fenratia.huijian.hd.basemodule.util.DateUtil;
import org.fenratia.huijian.hd.basemodule.util.DisplayUtil;
import org.fenratia.huijian.hd.basemodule.util.ModuleUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;

/**
 * im详情中RecyclerView的适配器
 */
public class IMChannelPostAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    SRLog log = new SRLog(IMChannelPostAdapter2.class.getName(), 0);
    /**
     * The caller's list is stored as is, not copied, so rows follow changes the caller makes to
     * it, and addFrontData writes into it.
     */
    private List<PostsBean> datas = null;
    /**
     * Stays null until setMemberList is called, and then sender names come only from the post
     * itself or from a fetch.
     */
    private List<ChannelMemberEntry> membersList = null;
    private Activity context = null;
    /**
     * Shared by all holders and set at the start of each setData; viewFileQuick and viewFile read
     * it rather than taking the post as a parameter.
     */
    private PostsBean postsBean = null;
    /**
     * Looked up lazily on the executor thread the first time a fetch or download is needed, then
     * reused.
     */
    private ISRIMBusinessService isrimBusinessService;
    /**
     * One executor per adapter runs the user lookups and picture downloads.
     */
    private IMTaskExecutor executor;
    /**
     * Compared with "D" in viewUserName, where that value hides the sender name above each bubble.
     */
    private String channel_type;

    public IMChannelPostAdapter2(Activity context, List<PostsBean> datas, String channel_type) {
        this.context = context;
        this.datas = datas;
        this.channel_type = channel_type;
        executor = new IMTaskExecutor("IM_USERNAME_TASK_EXECUTOR", new IMTaskExecutor.Config(1, 3, 10000, true));
    }

    /**
     * Index of the last post, which is -1 when the list is empty.
     */
    public int getBottomDataPosition() {
        return datas.size() - 1;
    }

    /**
     * The id is the position itself, so a row's id changes when posts are inserted in front of it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Prepends older posts, so every existing row moves down by the size of newData; empty or null
     * input is ignored, so no notification is sent.
     */
    public void addFrontData(List<PostsBean> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        // The insert and the range notification must use the same start and count, or
        // RecyclerView's view of the rows falls out of step with datas.
        datas.addAll(0, newData);
        notifyItemRangeInserted(0, newData.size());
    }

    /**
     * Every row inflates the same layout; which parts show is decided per bind in setData.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_msg_list_item1, parent, false);
        return new IMMsgViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates IMMsgViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IMMsgViewHolder holden = (IMMsgViewHolder) holder;
        holden.setData(position);
    }

    /**
     * A null list counts as zero rows, although the other methods index into datas without that
     * check.
     */
    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }


    /**
     * Only stores the list; rows pick up the new names the next time they are bound.
     */
    public void setMemberList(List<ChannelMemberEntry> membersList) {
        this.membersList = membersList;
    }

    /**
     * Holds the views of one row. Because holders are recycled, each branch of setData sets the
     * visibility of the picture, text and file views again so nothing from a previous post is left
     * showing.
     */
    public class IMMsgViewHolder extends RecyclerView.ViewHolder {

        private TextView imMessageName;
        private TextView imMessageContent;
        private TextView imMessageFileName;
        private TextView imMessageFileSize;

        private RelativeLayout rlMainLayout;
        private RelativeLayout imFileItem;
        private ImageView imMessagePicture;
        private Button ivAvatarLeft;
        private Button ivAvatarRight;
        private TextView imMessageTips;
        private TextView imMessageTimes;
        private LinearLayout messageBody;
        private ImageView ivAnimation; //动画图片

        private ImageView imMessageFileImg;

        /**
         * @param view 根布局
         */
        public IMMsgViewHolder(View view) {
            super(view);
            ivAvatarLeft = (Button) view.findViewById(R.id.iv_avatar_left);
            ivAvatarRight = (Button) view.findViewById(R.id.iv_avatar_right);
            rlMainLayout = (RelativeLayout) view.findViewById(R.id.rl_main_msg);
            imFileItem = (RelativeLayout) view.findViewById(R.id.rl_msg_file_item);
            imMessageName = (TextView) view.findViewById(R.id.message_item_nickname);
            imMessageFileImg = (ImageView) view.findViewById(R.id.iv_file);
            imMessageFileName = (TextView) view.findViewById(R.id.tv_file_name);
            imMessageFileSize = (TextView) view.findViewById(R.id.tv_file_status);
            imMessagePicture = (ImageView) view.findViewById(R.id.iv_picture);
            imMessageContent = (TextView) view.findViewById(R.id.tv_content);
            imMessageTips = (TextView) view.findViewById(R.id.tv_msg_item_tips);
            imMessageTimes = (TextView) view.findViewById(R.id.tv_msg_item_time);
            messageBody = (LinearLayout) view.findViewById(R.id.message_item_body);
            ivAnimation = (ImageView) view.findViewById(R.id.iv_animation);
            // The loading animation is started at creation, and setData later either keeps it,
            // swaps in the error icon or hides it.
            ivAnimation.setBackgroundResource(R.drawable.im_sr_im_loading_anim);
            CommonUtils.startLoadImage(ivAnimation);
        }

        /**
         * Placement, bubble style and name run first for every post; the branch below then
         * overrides visibility for local messages and chooses the content view for server posts.
         */
        public void setData(final int position) {
            // A null entry leaves the recycled views as they were and sets no click listeners.
            postsBean = datas.get(position);
            if (postsBean != null) {
                setHeadImageView(postsBean, ivAvatarLeft, ivAvatarRight);
                setContent(postsBean, messageBody);
                setMsgContentBg(postsBean, imMessageContent);
                viewUserName(ivAvatarLeft, ivAvatarRight, imMessageName, postsBean);
                log.E("postsBean..是否有自定义消息: " + postsBean.getCustomType());
                //表示有本地自定义的消息，先显示本地的消息
                if (!StringUtil.isEmptyOrNull(postsBean.getCustomType())) {
                    // A local message is always drawn as the user's own, so the right avatar is
                    // forced visible and the time and tip lines are hidden whatever the helpers
                    // above set.
                    imMessageTimes.setVisibility(View.GONE);
                    imMessageTips.setVisibility(View.GONE);
                    ivAvatarLeft.setVisibility(View.GONE);
                    ivAvatarRight.setVisibility(View.VISIBLE);
                    rlMainLayout.setVisibility(View.VISIBLE);
                    if (postsBean.getCustomType().equals("Own_Text_Message")) {
                        imMessagePicture.setVisibility(View.GONE);
                        imMessageContent.setVisibility(View.VISIBLE);
                        imFileItem.setVisibility(View.GONE);
                        imMessageContent.setText(postsBean.getMessage());
                    } else if (postsBean.getCustomType().equals("Own_Picture_Message")) {
                        log.E(".....IMChannelPostAdapter2......自己发送的图片，先展示");
                        imMessageContent.setVisibility(View.GONE);
                        imMessagePicture.setVisibility(View.VISIBLE);
                        imFileItem.setVisibility(View.GONE);
                        // For a local picture the message holds a file path; a failed decode gives
                        // null, and reSizeImage then clears the image.
                        Bitmap bitmap = BitmapFactory.decodeFile(postsBean.getMessage());
                        reSizeImage(imMessagePicture, bitmap);
                    } else if (postsBean.getCustomType().equals("Own_File_Message")) {
                        imMessagePicture.setVisibility(View.GONE);
                        imMessageContent.setVisibility(View.GONE);
                        imFileItem.setVisibility(View.VISIBLE);
                        imMessageFileSize.setText(context.getResources().getString(R.string.sr_im_sending));
                        viewFileQuick(imMessageFileImg, imMessageFileName);
                    }
                    // A failed send swaps the spinner for the error drawable; any other status,
                    // empty included, keeps the loading animation running.
                    if (!StringUtil.isEmptyOrNull(postsBean.getPostsStatus()) && postsBean.getPostsStatus().equals(IMAppConfigure.im_send_post_fail)) {
                        log.E("消息发送失败显示叹号");
                        ivAnimation.setVisibility(View.VISIBLE);
                        ivAnimation.setBackgroundResource(R.drawable.im_send_msg_error);
                    } else {
                        ivAnimation.setVisibility(View.VISIBLE);
                        ivAnimation.setBackgroundResource(R.drawable.im_sr_im_loading_anim);
                        CommonUtils.startLoadImage(ivAnimation);
                    }
                } else {//服务器上发过来的
                    // The first row always shows its time. Later rows show it only when
                    // setShowTimeFlag finds a large enough gap from the row above.
                    if (position > 0) {
                        if (!setShowTimeFlag(datas.get(position - 1), datas.get(position))) {
                            imMessageTimes.setVisibility(View.GONE);
                        } else {
                            imMessageTimes.setVisibility(View.VISIBLE);
                            imMessageTimes.setText(DateUtil.stampToDateExact(postsBean.getCreate_at()));
                        }
                    } else {
                        imMessageTimes.setVisibility(View.VISIBLE);
                        imMessageTimes.setText(DateUtil.stampToDateExact(postsBean.getCreate_at()));
                    }
                    // A non-empty type marks a tip post: only its message is shown on the tip line
                    // and the whole bubble area is hidden.
                    if (!StringUtil.isEmptyOrNull(postsBean.getType())) {
                        imMessageTips.setVisibility(View.VISIBLE);
                        imMessageTips.setText(postsBean.getMessage());
                        rlMainLayout.setVisibility(View.GONE);
                    } else {
                        imMessageTips.setVisibility(View.GONE);
                        rlMainLayout.setVisibility(View.VISIBLE);
                        ivAnimation.setVisibility(View.GONE);
                        // With no file ids the post is plain text. Otherwise only the first file's
                        // metadata decides between the picture and the file card.
                        if (postsBean.getFile_ids() == null) {
                            imMessagePicture.setVisibility(View.GONE);
                            imMessageContent.setVisibility(View.VISIBLE);
                            imFileItem.setVisibility(View.GONE);
                            imMessageContent.setText(postsBean.getMessage());
                        } else {
                            // Assumes that a post with file ids also has metadata holding at least
                            // one file.
                            if (postsBean.getMetadata().getFiles().get(0).isHas_preview_image()) {
                                imMessagePicture.setVisibility(View.VISIBLE);
                                imMessageContent.setVisibility(View.GONE);
                                imFileItem.setVisibility(View.GONE);
                                //显示图片
                                viewPicture(imMessagePicture, postsBean);
                            } else {
                                imMessagePicture.setVisibility(View.GONE);
                                imMessageContent.setVisibility(View.GONE);
                                imFileItem.setVisibility(View.VISIBLE);
                                viewFile(imMessageFileImg, imMessageFileName, imMessageFileSize);
                            }
                        }
                    }
                }

                //点击查看图片
                imMessagePicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click reads datas at the holder's current adapter position, which
                        // follows rows prepended since the bind.
                        int pos = getAdapterPosition();
                        // The tap opens the viewer only when the current post has a non-empty
                        // first file id, passing that file's metadata as a Serializable extra; the
                        // zero transitions turn off the open animation.
                        if (pos != RecyclerView.NO_POSITION && datas.get(pos).getFile_ids() != null && !StringUtil.isEmptyOrNull(datas.get(pos).getFile_ids().get(0))) {
                            Intent intent = new Intent(context, WatchMessagePictureActivity.class);
                            intent.putExtra(IMAppConfigure.Param.im_channel_file, (Serializable) datas.get(pos).getMetadata().getFiles().get(0));

                            context.startActivity(intent);
                            context.overridePendingTransition(0, 0);
                        }
                    }
                });
                //点击文件消息下载文件
                imFileItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = getAdapterPosition();
                        // The same check as the picture tap applies. On a pad the first file is
                        // posted as a "pad_im_file_click" event for other code to handle, and
                        // elsewhere the download screen is started.
                        if (pos != RecyclerView.NO_POSITION && datas.get(pos).getFile_ids() != null && !StringUtil.isEmptyOrNull(datas.get(pos).getFile_ids().get(0))) {
                            if (CommonUtils.isPad()) {
                                EventBusHander.getInstance().handMessageEvent("pad_im_file_click", datas.get(pos).getMetadata().getFiles().get(0));
                            } else {
                                FileDownloadActivity.start(context, datas.get(pos).getMetadata().getFiles().get(0));
                            }
                        }
                    }
                });
            }
        }

        /**
         * Sets the name label and the one-letter avatar text. Own posts use the login nickname,
         * and other posts use the member list, then the post's user name, then a remote lookup.
         */
        private void viewUserName(Button ivAvatarLeft, Button ivAvatarRight, TextView imMessageName, final PostsBean postsBean) {
            if (channel_type.equals("D")) {
                imMessageName.setVisibility(View.GONE);
            } else {
                imMessageName.setVisibility(View.VISIBLE);
            }
            // An empty login nickname leaves the right avatar's text as it was, and the name label
            // is set to that empty or null value.
            if (isSendMessage(postsBean)) {
                String loginNikeName = LoginSpUtil.getInstance().getLoginNikeName();
                if (!TextUtils.isEmpty(loginNikeName) && loginNikeName.length() > 0) {
                    ivAvatarRight.setText(loginNikeName.substring(0, 1));
                }
                imMessageName.setText(loginNikeName);
            } else {
                // The whole member list is scanned. A nickname wins over a username. If no member
                // matches, the name on the post is used or the user is fetched.
                boolean found = false;
                if (membersList != null) {
                    // The loop does not stop at a match, so if the list holds two entries with the
                    // same id, the last one decides the text.
                    for (ChannelMemberEntry entity : membersList) {
                        if (entity.getId().equals(postsBean.getUser_id())) {
                            found = true;
                            if (StringUtil.isEmptyOrNull(entity.getNickname())) {
                                log.E("......对应的发送信息者的昵称是：" + entity.getUsername());
                                imMessageName.setText(entity.getUsername());
                                if (entity.getUsername().length() > 0) {
                                    ivAvatarLeft.setText(entity.getUsername().substring(0, 1));
                                }
                            } else {
                                log.E("......对应的发送信息者的昵称是：" + entity.getNickname());
                                imMessageName.setText(entity.getNickname());
                                if (entity.getNickname().length() > 0) {
                                    ivAvatarLeft.setText(entity.getNickname().substring(0, 1));
                                }
                            }
                        }
                    }
                }
                // The user_name check runs only when no member matched, so a matching member
                // always wins over the name stored on the post.
                if (!found && !StringUtil.isEmptyOrNull(postsBean.getUser_name())) {
                    imMessageName.setText(postsBean.getUser_name());
                    if (!TextUtils.isEmpty(postsBean.getUser_name()) && postsBean.getUser_name().length() > 0) {
                        ivAvatarLeft.setText(postsBean.getUser_name().substring(0, 1));
                    }
                } else if (!found) {
                    // With no matching member and no name on the post, the user is fetched on the
                    // executor. On success the nickname, or the username when it is empty, is
                    // stored on the post and every row is rebound, so the next bind takes the
                    // user_name branch. Errors are ignored.
                    executor.execute(new Runnable() {

                        @Override
                        public void run() {
                            // Runs on the executor thread, so the service lookup and the
                            // RMM_GetUser call both happen off the UI thread.
                            if (isrimBusinessService == null) {
                                isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(context);
                            }
                            isrimBusinessService.RMM_GetUser(postsBean.getUser_id(), new RouterCallBack() {
                                @Override
                                public void onRouterCallBackError(RouterError error) {

                                }

                                @Override
                                public void onRouterCallBackResult(final Context activity, int resultCode, Object... objects) {
                                    // The result is read as the first callback argument; a null
                                    // entity leaves the post unchanged and triggers no rebind.
                                    ChannelMemberEntry entity = (ChannelMemberEntry) objects[0];
                                    if (entity != null) {
                                        postsBean.setUser_name(StringUtil.isEmptyOrNull(entity.getNickname()) ? entity.getUsername() : entity.getNickname());
                                        ((Activity) activity).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                notifyDataSetChanged();
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    });
                }
            }
        }

        //本地发送中的文件，显示图标和文件名
        private void viewFileQuick(ImageView fileImg, TextView textView) {
            // For a file still being sent, the message holds the name used both to choose the icon
            // and as the label.
            fileImg.setImageResource(FileIcons.smallIcon(postsBean.getMessage()));
            textView.setText(postsBean.getMessage());
        }

        //文件、名字，和大小,不同的图标
        private void viewFile(ImageView fileImg, TextView textView, TextView status) {
            // Only the first file is shown: its name picks the icon and fills the label, and its
            // size is formatted by FileUtil.formatFileSize.
            fileImg.setImageResource(FileIcons.smallIcon(postsBean.getMetadata().getFiles().get(0).getName()));
            textView.setText(postsBean.getMetadata().getFiles().get(0).getName());
            status.setText(FileUtil.formatFileSize(postsBean.getMetadata().getFiles().get(0).getSize()));
        }

        //图片处理 1.本地有缩略图就展示 2.否则下载到本地后刷新
        private void viewPicture(final ImageView imMessagePicture, final PostsBean postsBean) {
            // The thumbnail is looked up at download path + first file id + "_thumbnail.png"; if
            // it decodes, it is shown and no download starts.
            String fileId = IMAppConfigure.im_image_download_path + postsBean.getFile_ids().get(0);
            Bitmap bitmap = BitmapFactory.decodeFile(fileId + "_thumbnail.png");
            if (bitmap != null) {
                log.E("IM....本地有图片直接显示");
                reSizeImage(imMessagePicture, bitmap);
            } else {
                // Without a thumbnail the spinner shows while the picture loads, and the picture
                // view is hidden when the post has no message to fall back on.
                ivAnimation.setVisibility(View.VISIBLE);
                if (StringUtil.isEmptyOrNull(postsBean.getMessage())) {
                    imMessagePicture.setVisibility(View.GONE);
                } else {
                    // A non-empty message is treated as a local image path, such as a picture this
                    // user sent, and shown until the download lands; a failed decode gives null,
                    // which reSizeImage clears.
                    Bitmap obp = BitmapFactory.decodeFile(postsBean.getMessage());
                    if (obp != null) {
                        log.E("..........发送图片的bitmap....宽：" + obp.getWidth());
                        log.E("..........发送图片的bitmap....高：" + obp.getHeight());
                    }
                    reSizeImage(imMessagePicture, obp);
                }
                // Each bind that finds no thumbnail queues another download on the executor.
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (isrimBusinessService == null) {
                            isrimBusinessService = ModuleUtil.getInstance().getSrIMBusinessService(context);
                        }
                        // Downloads by the first file id into the image folder, which is the
                        // folder the thumbnail lookup above reads from.
                        isrimBusinessService.RMM_SR_DownloadFileByCustomPath(postsBean.getFile_ids().get(0), IMAppConfigure.im_image_download_path, new RouterCallBack() {
                            @Override
                            public void onRouterCallBackError(RouterError error) {
                                log.E("IM....picture download failed");
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ivAnimation.setVisibility(View.GONE);
                                    }
                                });
                            }

                            @Override
                            public void onRouterCallBackResult(final Context activity, int resultCode, Object... objects) {
                                // Only the string "true" counts as success. The spinner is then
                                // hidden and every row is rebound, so this row's next bind finds
                                // the thumbnail; any other value leaves the spinner showing.
                                if (((String) objects[0]).equals("true")) {
                                    ((Activity) activity).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ivAnimation.setVisibility(View.GONE);
                                            notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * 调整图片的尺寸
     */
    private void reSizeImage(ImageView image, Bitmap bitmap) {
        // 图片无法解码时不显示
        if (bitmap == null) {
            image.setImageBitmap(null);
            return;
        }
        // The bounds are 140 dp on each side, turned into pixels by DisplayUtil.dip2px.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        android.view.ViewGroup.LayoutParams imageParams = image.getLayoutParams();
        int maxWidth = DisplayUtil.dip2px(140);
        int maxHeight = DisplayUtil.dip2px(140);

        int finalWidth, finalHeight;
        // The scale stays 0 when either side is zero, so such an image is given the full square
        // bounds.
        float scale = 0;
        if (width > 0 && height > 0) {
            scale = ((float) width) / height;
        }
        // Square images, and ones with no usable size, fill both bounds.
        if (scale == 1 || scale == 0) {
            finalWidth = maxWidth;
            finalHeight = maxHeight;
        } else if (scale > 1) {
            finalWidth = maxWidth;
            scale = Math.min(3f, scale);
            finalHeight = (int) (maxWidth / scale);
        } else {
            finalHeight = maxHeight;
            scale = Math.max(1f / 3, scale);
            finalWidth = (int) (maxHeight * scale);
        }

        // The max size and the layout params are both set to the result, so the view takes exactly
        // that box.
        image.setMaxWidth(finalWidth);
        image.setMaxHeight(finalHeight);

        imageParams.width = finalWidth;
        imageParams.height = finalHeight;

        image.setImageBitmap(bitmap);
    }


    /**
     * 是否显示消息的时间
     */
    private boolean setShowTimeFlag(PostsBean firstPosts, PostsBean otherPosts) {
        // The time is shown when the current post is at least displayMsgTimeWithInterval later
        // than the one above it, in the same units as create_at. An equal gap counts as shown, and
        // a negative gap never does.
        long upTime = firstPosts.getCreate_at();
        long curTime = otherPosts.getCreate_at();
        return (curTime - upTime) >= IMAppConfigure.displayMsgTimeWithInterval;
    }

    //两端消息背景
    private void setMsgContentBg(PostsBean postsBean, TextView tv) {
        // Own and received bubbles use different drawables and text colours, with mirrored
        // horizontal padding of 14 and 20 sp.
        if (isSendMessage(postsBean)) {
            tv.setTextColor(context.getResources().getColor(R.color.im_white));
            tv.setBackgroundResource(R.drawable.im_chat_bg2);
            tv.setPadding(DisplayUtil.sp2px(14), DisplayUtil.sp2px(10), DisplayUtil.sp2px(20),  DisplayUtil.sp2px(10));
        } else {
            tv.setTextColor(context.getResources().getColor(R.color.im_color_010204));
            tv.setBackgroundResource(R.drawable.im_chat_bg1);
            tv.setPadding(DisplayUtil.sp2px(20), DisplayUtil.sp2px(10), DisplayUtil.sp2px(14),  DisplayUtil.sp2px(10));
        }
    }

    //头像显示在左边还是右边
    private void setHeadImageView(PostsBean postsBean, Button left, Button right) {
        // Exactly one avatar is left visible, chosen by isSendMessage.
        Button showHead = null;
        Button hideHead = null;
        if (isSendMessage(postsBean)) {
            showHead = right;
            hideHead = left;
        } else {
            showHead = left;
            hideHead = right;
        }
        hideHead.setVisibility(View.GONE);
        showHead.setVisibility(View.VISIBLE);
    }

    //是自己发送的 还是接受的,没有user_id时默认是自己发的
    protected boolean isSendMessage(PostsBean postsBean) {
        // A post with an empty or null user_id counts as sent by this user, so it goes on the
        // right with the login nickname.
        if (StringUtil.isEmptyOrNull(postsBean.getUser_id())) {
            return true;
        }
        return postsBean.getUser_id().equals(IMLoginSpUtil.getInstance().getIMUserId());
    }

    //显示在左右，用gravity属性
    private void setContent(PostsBean postsBean, LinearLayout messageBody) {
        // Own posts are pushed to the right and all others to the left inside the row.
        if (isSendMessage(postsBean)) {
            setGravity(messageBody, Gravity.RIGHT);
        } else {
            setGravity(messageBody, Gravity.LEFT);
        }
    }

    protected final void setGravity(View view, int gravity) {
        // The cast requires messageBody's parent to be a FrameLayout; with any other parent this
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
    }

    /**
     * The body is empty, so calling it changes nothing.
     */
    private void setNameTextView(PostsBean postsBean) {

    }
}
