package org.fenratia.huijian.mobile.activity;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.activity.MainTabsActivity;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * The phone main screen: meetings, chats, contacts and Mine under four tabs at the bottom.
 */
public class MainActivity extends MainTabsActivity {
    public MainActivity() {
        super(R.layout.hj_activity_main, R.id.main_container,
                new int[]{R.id.main_tab_meet, R.id.main_tab_chat, R.id.main_tab_contact, R.id.main_tab_mine},
                new int[]{FragmentFactory.TAB_MAIN_MEET, FragmentFactory.TAB_MAIN_CHAT,
                        FragmentFactory.TAB_MAIN_CONTACT, FragmentFactory.TAB_MAIN_MINE});
    }
}
