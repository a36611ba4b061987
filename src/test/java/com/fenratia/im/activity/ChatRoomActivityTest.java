/*
 * Drives the phone chat room under Robolectric against the backend that the ImCase helpers reach.
 * Each test first seeds a channel with a post from bob. It then opens ChatRoomActivity with that
 * channel as the im_channelEntry extra and acts through clicks or EventBusHander events. idleUntil
 * polls until the message list, bob's reading of the channel's posts, or a file on disk reaches
 * the expected state. Events that the rooms post on the default EventBus are caught by the Joins
 * subscriber, which is registered only around the step that should fire them.
 */
package com.fenratia.im.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.ImCase;
import com.fenratia.im.R;
import com.fenratia.im.thread.IMSingleThreadExecutor;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;
import org.fenratia.huijian.hd.basemodule.entry.srim.message.PostsBean;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MeetInviteBean;
import org.fenratia.huijian.hd.basemodule.event.MessageEvent;
import org.fenratia.huijian.hd.basemodule.handler.EventBusHander;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;

/** A chat room on the phone: history, text, pictures, files and the channel's meeting. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest extends ImCase {

    /**
     * setup() takes the activity through create, start and resume, so the returned room already
     * has its views inflated and the channel extra read.
     */
    private ChatRoomActivity open(String channelId) {
        Intent intent = new Intent(context, ChatRoomActivity.class)
                .putExtra(IMAppConfigure.Param.im_channelEntry, channel(channelId));
        return Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().get();
    }

    /**
     * Fetches up to 30 of the channel's posts with bob's session and returns the raw response
     * text, so callers can search it for a JSON fragment such as a message or a file name. session
     * is called again on every read, including each idleUntil poll.
     */
    private String bobsView(String channelId) {
        JsonObject a = new JsonObject();
        a.addProperty("channel_id", channelId);
        a.addProperty("count", 30);
        return call("posts", a, session("bob@acme.test", "pw-b"));
    }

    @Test
    public void historyShowsAndTextReachesBob() throws Exception {
        // The channel id is the one bobSays returns for bob's post, so the room opens with exactly
        // one history row.
        String channelId = bobSays("hi alice");
        ChatRoomActivity room = open(channelId);
        RecyclerView messages = room.findViewById(R.id.im_msg_list);
        // Waits for the history to load; the count of 1 is bob's single post.
        idleUntil(() -> messages.getAdapter().getItemCount() == 1);

        ((EditText) room.findViewById(R.id.edit_text_msg)).setText("hello bob");
        room.findViewById(R.id.tv_send_msg).performClick();
        // The sent text stays a local placeholder, with its spinner, until the server's post replaces it.
        idleUntil(() -> {
            // findViewByPosition returns only rows that a layout pass has attached and returns
            // null for the others, so each poll lays the list out again and treats a missing last
            // row as not yet done.
            layOut(messages, 4000);
            View last = messages.getLayoutManager().findViewByPosition(messages.getAdapter().getItemCount() - 1);
            return last != null && last.findViewById(R.id.iv_animation).getVisibility() == View.GONE;
        });
        // one's own words read on their bubble, as bob's do on his
        for (int at : new int[] {0, messages.getAdapter().getItemCount() - 1}) {
            TextView words = messages.getLayoutManager().findViewByPosition(at).findViewById(R.id.tv_content);
            int bubble = ((GradientDrawable) words.getBackground()).getColor().getDefaultColor();
            assertTrue(words.getText() + " on " + Integer.toHexString(bubble),
                    ColorUtils.calculateContrast(words.getCurrentTextColor(), bubble) >= 4.5);
        }
        // The send must reach the server, which shows when bob's read of the channel carries the
        // text as its JSON message field.
        idleUntil(() -> bobsView(channelId).contains("\"message\":\"hello bob\""));
        bobSays("thanks");
        // Three rows are bob's first post, alice's sent text and this reply. A placeholder kept
        // beside the server's post would make the count four.
        idleUntil(() -> messages.getAdapter().getItemCount() == 3);
    }

    @Test
    public void aTurnedRoomShowsOneChat() throws Exception {
        String channelId = bobSays("hi alice");
        Intent intent = new Intent(context, ChatRoomActivity.class)
                .putExtra(IMAppConfigure.Param.im_channelEntry, channel(channelId));
        // recreate() destroys and rebuilds the activity as a configuration change does. The
        // rebuilt room's container must then hold a single child.
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, intent).setup().recreate().get();
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.activity_container)).getChildCount());
    }

    @Test
    public void bobsWordsDuringAnUploadStayInTheRoom() throws Exception {
        // A short UTF-8 text file in the app's files directory is the upload source.
        File notes = new File(context.getFilesDir(), "notes.txt");
        java.nio.file.Files.write(notes.toPath(), "line one".getBytes("UTF-8"));
        String channelId = bobSays("send the notes");
        ChatRoomActivity room = open(channelId);
        RecyclerView messages = room.findViewById(R.id.im_msg_list);
        idleUntil(() -> messages.getAdapter().getItemCount() == 1);
        // The upload waits in the IM queue while bob's next words come in.
        CountDownLatch slowLine = new CountDownLatch(1);
        try {
            IMSingleThreadExecutor.getInstance().execute(() -> {
                try {
                    slowLine.await();
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            });
            // Posts the file path on the im_selector_file_path endpoint, the same path a picked
            // file takes into the room.
            EventBusHander.getInstance().handMessageEvent("im_selector_file_path", notes.getAbsolutePath());
            bobSays("got it?");
            // Three rows while the upload is held: bob's first post, the row for the file being
            // sent, and bob's new words.
            idleUntil(() -> messages.getAdapter().getItemCount() == 3);
        } finally {
            // Opening the latch in finally frees the executor even when the wait above fails, so a
            // blocked queue does not carry over into later work.
            slowLine.countDown();
        }
        // The uploaded post takes its placeholder's row: no row is left sending, and bob's words stay.
        idleUntil(() -> {
            layOut(messages, 4000);
            for (int i = 0; i < messages.getChildCount(); i++) {
                if (messages.getChildAt(i).findViewById(R.id.iv_animation).getVisibility() != View.GONE) {
                    return false;
                }
            }
            return true;
        });
        row(messages, R.id.tv_content, "got it?");
    }

    @Test
    public void olderPostsPageInAtTheTop() throws Exception {
        // Twenty posts in all, numbered 0 to 19: one through bobSays, eighteen from the loop (1 to
        // 18), then one more through bobSays.
        String channelId = bobSays("post 0");
        String token = session("bob@acme.test", "pw-b");
        for (int i = 1; i < 19; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("channel_id", channelId);
            p.addProperty("message", "post " + i);
            call("post", p, token);
        }
        bobSays("post 19");
        ChatRoomActivity room = open(channelId);
        RecyclerView messages = room.findViewById(R.id.im_msg_list);
        // The first load stops at CHAT_ROOM_MSG_COUNT rows. The wait below can only be met once
        // the older posts beyond that page are fetched.
        idleUntil(() -> messages.getAdapter().getItemCount() == IMAppConfigure.CHAT_ROOM_MSG_COUNT);
        // Alice scrolls up to the oldest post shown.
        messages.scrollToPosition(0);
        // The scroll is applied only on the next layout pass, which is when the oldest loaded row
        // actually becomes visible.
        layOut(messages, 4000);
        // All 20 posts must be present, so every post older than the first page was paged in.
        idleUntil(() -> messages.getAdapter().getItemCount() == 20);
    }

    @Test
    public void aPictureGoesOutAndBobsPictureOpens() throws Exception {
        String channelId = bobSays("hi alice");
        ChatRoomActivity room = open(channelId);
        File picture = new File(context.getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 4 by 3 PNG written to the files directory; its width is checked again in the
            // viewer below.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picture to the room as a picked image, on the im_selector_image_path endpoint.
        // The upload counts as done once bob's view lists a file named photo.png.
        EventBusHander.getInstance().handMessageEvent("im_selector_image_path", picture.getAbsolutePath());
        idleUntil(() -> bobsView(channelId).contains("\"name\":\"photo.png\""));

        JsonObject f = new JsonObject();
        f.addProperty("channel_id", channelId);
        f.addProperty("name", "view.png");
        // bob sends the same PNG bytes as view.png, Base64-encoded in the data field of file/send.
        // The response is parsed as the created post, whose first file entry supplies the id.
        f.addProperty("data", Base64.getEncoder().encodeToString(java.nio.file.Files.readAllBytes(picture.toPath())));
        PostsBean sent = new Gson().fromJson(call("file/send", f, session("bob@acme.test", "pw-b")), PostsBean.class);
        PostsBean.MetadataBean.FilesBean file = sent.getMetadata().getFiles().get(0);
        // The open room must save bob's picture into im_image_download_path under the file id plus
        // .png.
        File downloaded = new File(IMAppConfigure.im_image_download_path, file.getId() + ".png");
        idleUntil(downloaded::exists);

        Intent view = new Intent(context, WatchMessagePictureActivity.class).putExtra(IMAppConfigure.Param.im_channel_file, file);
        WatchMessagePictureActivity watch = Robolectric.buildActivity(WatchMessagePictureActivity.class, view).setup().get();
        // The viewer is opened with the file metadata. A width of 4 matches the bitmap written
        // above, so the drawable on screen is decoded from the sent picture. The cast assumes a
        // BitmapDrawable.
        Bitmap shown = ((BitmapDrawable) ((ImageView) watch.findViewById(R.id.iv_image_detail)).getDrawable()).getBitmap();
        assertEquals(4, shown.getWidth());
    }

    @Test
    public void bobsFileDownloads() throws Exception {
        String channelId = bobSays("the notes");
        JsonObject f = new JsonObject();
        f.addProperty("channel_id", channelId);
        f.addProperty("name", "notes.txt");
        f.addProperty("data", Base64.getEncoder().encodeToString("line one".getBytes("UTF-8")));
        // bob's file is sent without any room open, and the download screen is opened straight
        // from the file metadata in the response.
        PostsBean sent = new Gson().fromJson(call("file/send", f, session("bob@acme.test", "pw-b")), PostsBean.class);
        Intent intent = new Intent(context, FileDownloadActivity.class)
                .putExtra(IMAppConfigure.Param.im_channel_file, sent.getMetadata().getFiles().get(0));
        FileDownloadActivity screen = Robolectric.buildActivity(FileDownloadActivity.class, intent).setup().get();

        screen.findViewById(R.id.btn_download).performClick();
        // The local copy is named from the post's first file id plus .txt in
        // im_file_download_path. Reading it back as UTF-8 must give exactly the text that bob
        // sent.
        File local = new File(IMAppConfigure.im_file_download_path, sent.getFile_ids().get(0) + ".txt");
        idleUntil(local::exists);
        assertEquals("line one", new String(java.nio.file.Files.readAllBytes(local.toPath()), "UTF-8"));
    }

    @Test
    public void theChannelsMeetingStartsAndIsOfferedToJoin() throws Exception {
        String channelId = bobSays("call?");
        ChatRoomActivity room = open(channelId);
        Joins joins = new Joins();
        // Joins is registered before the click so the meeting event cannot be missed, and it is
        // unregistered once the event is caught.
        EventBus.getDefault().register(joins);
        room.findViewById(R.id.tv_take_video).performClick();
        idleUntil(() -> joins.bean != null);
        EventBus.getDefault().unregister(joins);
        // The event's conference id must name a meeting that exists on the backend, and the event
        // must carry this channel's id.
        assertNotNull(backend.api.meeting(joins.bean.getConfid()));
        assertEquals(channelId, joins.bean.getChannelid());

        // A room opened afterwards on the same channel must show the invite for that meeting.
        ChatRoomActivity again = open(channelId);
        idleUntil(() -> again.findViewById(R.id.tv_meet_invite).isShown());
    }

    /**
     * The xlarge-land qualifier makes Robolectric resolve resources for a large landscape screen.
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void onAPadTheRoomSendsItsSettingsToTheRightPane() throws Exception {
        String channelId = bobSays("hi on the pad");
        Intent intent = new Intent(context, PadChatRoomActivity.class)
                .putExtra(IMAppConfigure.Param.im_channelEntry, channel(channelId));
        PadChatRoomActivity room = Robolectric.buildActivity(PadChatRoomActivity.class, intent).setup().get();
        RecyclerView messages = room.findViewById(R.id.im_msg_list);
        idleUntil(() -> messages.getAdapter().getItemCount() == 1);
        Joins pane = new Joins();
        EventBus.getDefault().register(pane);
        // No wait follows the click, so the event must be delivered before performClick returns.
        // The default @Subscribe thread mode delivers an event on the posting thread.
        room.findViewById(R.id.iv_title_right).performClick();
        EventBus.getDefault().unregister(pane);
        assertEquals(channelId, pane.settings.getId());
    }

    /**
     * Records what the rooms post on the default EventBus: the meeting invite from
     * im_channel_join_meeting and the channel entry from pad_im_channel_setting_click. Other
     * endpoints are ignored. The fields are volatile because idleUntil reads them while polling.
     */
    public static class Joins {
        volatile ChannelEntry settings;

        volatile MeetInviteBean bean;

        @Subscribe
        public void on(MessageEvent event) {
            if ("im_channel_join_meeting".equals(event.getEndpoint())) {
                bean = (MeetInviteBean) event.getObject();
            } else if ("pad_im_channel_setting_click".equals(event.getEndpoint())) {
                settings = (ChannelEntry) event.getObject();
            }
        }
    }
}
