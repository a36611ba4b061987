/*
 * Shows every result of one search group on a phone. startForResult() puts the SearchEntry into
 * the intent and starts the screen for a result, and addPage() reads the entry back as a
 * Serializable for FragmentFactory.
 */
package org.fenratia.huijian.mobile.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.fenratia.huijian.common.contant.SRConfigure;

import org.fenratia.gbz.R;
import org.fenratia.huijian.common.fragment.FragmentFactory;
import org.fenratia.huijian.hd.basemodule.entry.SearchEntry;

/**
 * Phone host of the full result list of one search group.
 */
public class SearchMoreMeetingActivity extends FragmentHostActivity {

    /** The page answers SRConfigure.MAIN_MORE_SEARCH_CANCEL_REQUESTCODE or MAIN_MORE_SEARCH_BACK_REQUESTCODE. */
    public static void startForResult(Fragment fragment, SearchEntry searchEntry) {
        Intent intent = new Intent(fragment.getActivity(), SearchMoreMeetingActivity.class);
        intent.putExtra("main_search_more_node", searchEntry);
        // The request code is always the cancel code. onActivityResult therefore has to tell the
        // outcomes apart by the result code the page sets, not by the request code.
        fragment.startActivityForResult(intent, SRConfigure.MAIN_MORE_SEARCH_CANCEL_REQUESTCODE);
    }

    @Override
    protected void addPage() {
        FragmentFactory.mCreateFragment(this, null, R.id.hj_fragment_container, FragmentFactory.TAB_MAIN_SEARCH_MORE,
                "", getIntent().getSerializableExtra("main_search_more_node"));
    }
}
