package org.fenratia.huijian.pad.activity;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.activity.MainTabsActivity;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * The pad main screen: a column of four tabs on the left (meetings, chats, contacts, Mine) and the
 * tab's page beside it, which splits itself into its own left and right panes.
 */
public class PadMainActivity extends MainTabsActivity {
    public PadMainActivity() {
        super(R.layout.hj_activity_pad_main, R.id.pad_main_container,
                new int[]{R.id.pad_tab_meet, R.id.pad_tab_chat, R.id.pad_tab_contact, R.id.pad_tab_mine},
                new int[]{FragmentFactory.TAB_PAD_MAIN_MEET, FragmentFactory.TAB_PAD_MAIN_CHAT,
                        FragmentFactory.TAB_PAD_MAIN_CONTACT, FragmentFactory.TAB_PAD_MAIN_MINE});
    }
}
