/*
 * Hosts a single ChatRoomFragment for one channel in the fragment_container layout. start can
 * launch with or without the clear-top and single-top flags. initView reuses a ChatRoomFragment
 * found in the container or creates one and gives it the ChannelEntry from the intent. onNewIntent
 * replaces the fragment with one for the newly passed channel. onActivityResult either closes the
 * screen or forwards a returned path to whichever fragment chatRoomFragment currently points to.
 */
package com.fenratia.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fenratia.im.R;
import com.fenratia.im.fragment.ChatRoomFragment;
import com.fenratia.galmevel.base.util.log.SRLog;

import org.fenratia.huijian.hd.basemodule.configure.im.IMAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srim.channel.ChannelEntry;

/**
 * 聊天房间
 */
public class ChatRoomActivity extends AppCompatActivity {
    SRLog log = new SRLog(ChannelListActivity.class.getName(), 0);

    /**
     * 启动该activity
     */
    public static void start(Context context, ChannelEntry channelEntry, boolean skipClearTop) {
        Intent intent = new Intent();
        intent.putExtra(IMAppConfigure.Param.im_channelEntry, channelEntry);
        intent.setClass(context, ChatRoomActivity.class);
        // When skipClearTop is true no flags are set, so a new instance is stacked even if one is
        // already running, and onNewIntent is not used.
        if (!skipClearTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);
        initView();
    }

    private ChatRoomFragment chatRoomFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ChannelEntry channelEntry=null;

    private void initView() {
        fragmentManager = getSupportFragmentManager();
        Fragment restored = fragmentManager.findFragmentById(R.id.activity_container);
        // An empty container, or one holding a fragment of another type, gives a new
        // ChatRoomFragment, which counts as not added and gets added below.
        chatRoomFragment = restored instanceof ChatRoomFragment ? (ChatRoomFragment) restored : new ChatRoomFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        if (!chatRoomFragment.isAdded()) {
            Bundle bundle = new Bundle();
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
        ChannelEntry chatEntry = (ChannelEntry) intent.getSerializableExtra(IMAppConfigure.Param.im_channelEntry);
        // An intent without a ChannelEntry leaves the current chat as it is, and getIntent keeps
        // returning the launching intent because setIntent is not called here.
        if (chatEntry != null) {
            log.E(".........................聊天页 onNewIntent： " + chatEntry.getDisplay_name());
            fragmentTransaction = fragmentManager.beginTransaction();
            // Keeping the new fragment in chatRoomFragment makes later onActivityResult calls
            // reach the chat now on screen.
            chatRoomFragment = new ChatRoomFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(IMAppConfigure.Param.im_channelEntry, chatEntry);
            chatRoomFragment.setArguments(bundle);
            fragmentTransaction.replace(R.id.activity_container, chatRoomFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                log.E("....收到了删除聊天和退出群组的消息");
                finish();
            } else if (requestCode == 1001 && data != null) {
                // A missing extra gives null, which is passed to setFilePath unchanged.
                String imageUrl = data.getStringExtra("extra_result_items");// 所选返回数据
                log.E("返回后的imageUrl"+imageUrl);
                chatRoomFragment.setFilePath(imageUrl,true);
            }
        }

    }


    @Override
    public void finish() {
        super.finish();
    }
}
