/*
 * Landscape container that shows ChatRoomFragment for the channel passed in as a serialized
 * ChannelEntry, sized to the pad dialog dimensions. start launches it, and unless keep is true it
 * adds CLEAR_TOP and SINGLE_TOP. An existing instance then receives onNewIntent, which swaps in a
 * new ChatRoomFragment for the new channel. onActivityResult finishes on request 102. On request
 * 1001 it forwards the image path stored under "extra_result_items", the key ImageTakeActivity
 * uses, to the fragment.
 */
package com.fenratia.im.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenratia.im.R;
import com.fenratia.im.fragment.ChatRoomFragment;
import com.fenratia.im.util.ToolsVideoUtil;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;

/**
 * 点击会话记录跳转到聊天界面的activity
 */
public class PadChatRoomActivity extends AppCompatActivity {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ChatRoomFragment chatRoomFragment;
    private ChannelEntry channelEntry;
    SRLog log = new SRLog(ChannelListActivity.class.getName(), 0);


    public static void start(Context context, ChannelEntry channelEntry, boolean keep) {
        Intent intent = new Intent();
        intent.putExtra(IMAppConfigure.Param.im_channelEntry, channelEntry);
        intent.setClass(context, PadChatRoomActivity.class);
        if (!keep) {
            // With these flags, activities above an existing instance are cleared, and that
            // instance receives onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pad_activity_chat_room);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        initView();
    }

    private void initView() {
        FrameLayout content = (FrameLayout) findViewById(R.id.activity_container);
        // The cast requires the container's parent layout to be a RelativeLayout; otherwise it
        // throws ClassCastException.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) content.getLayoutParams();
        lp.width = ToolsVideoUtil.getPadDialogWidth(this);
        lp.height = ToolsVideoUtil.getPadDialogHeight(this);
        content.setLayoutParams(lp);
        fragmentManager = getSupportFragmentManager();
        // After recreation the restored fragment is reused. Because it is already added, it keeps
        // its original arguments and is not added again.
        chatRoomFragment = (ChatRoomFragment) fragmentManager.findFragmentById(R.id.activity_container);
        if (chatRoomFragment == null) {
            chatRoomFragment = new ChatRoomFragment();
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        if (!chatRoomFragment.isAdded()) {
            Bundle bundle = new Bundle();
            // The entry is null if the intent carries no channel, and the fragment then receives
            // null.
            channelEntry = (ChannelEntry) getIntent().getSerializableExtra(IMAppConfigure.Param.im_channelEntry);
            bundle.putSerializable(IMAppConfigure.Param.im_channelEntry, channelEntry);
            chatRoomFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.activity_container, chatRoomFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent without a channel entry is ignored, and the current chat stays on screen.
        ChannelEntry channelEntry = (ChannelEntry) intent.getSerializableExtra(IMAppConfigure.Param.im_channelEntry);
        if (channelEntry != null) {
            log.E(".........................\u804a\u5929\u9875 onNewIntent\uff1a "+channelEntry.getDisplay_name());
            fragmentTransaction = fragmentManager.beginTransaction();
            chatRoomFragment = new ChatRoomFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(IMAppConfigure.Param.im_channelEntry, channelEntry);
            chatRoomFragment.setArguments(bundle);
            // replace removes the previous chat fragment, so only the new channel's fragment stays
            // in the container.
            fragmentTransaction.replace(R.id.activity_container, chatRoomFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) { //删群
                log.E("....\u6536\u5230\u4e86\u5220\u9664\u804a\u5929\u548c\u9000\u51fa\u7fa4\u7ec4\u7684\u6d88\u606f");
                finish();
            } else if (requestCode == 1001) {
                // A missing data intent leaves the fragment untouched. A missing extra passes null
                // to setFilePath.
                if (data != null) {
                    String imageUrl = data.getStringExtra("extra_result_items");
                    log.E("\u8fd4\u56de\u540e\u7684imageUrl"+imageUrl);
                    chatRoomFragment.setFilePath(imageUrl,true);
                }
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

}
