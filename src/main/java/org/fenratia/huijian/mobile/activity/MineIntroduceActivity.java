/*
 * Phone host of the profile page. It needs no extras and asks FragmentFactory for the page with an
 * empty text argument.
 */
package org.fenratia.huijian.mobile.activity;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;

/**
 * Phone host of the profile page.
 */
public class MineIntroduceActivity extends FragmentHostActivity {

    @Override
    protected void addPage() {
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_MINE_INTRODUCE, "");
    }
}
