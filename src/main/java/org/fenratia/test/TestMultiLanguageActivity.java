/*
 * Screen that shows the languages the app offers and lets the user pick one. onCreate sets the
 * layout, makes the back button finish the screen and calls showLanguageData. That method builds
 * entries from the languageType string-array resource, then attaches a LanguageAdapter and layout
 * manager to the recycler view.
 */
package org.fenratia.test;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenratia.im.widget.recycleview.SRLinearLayoutManager;
import com.fenratia.galmevel.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.fenratia.gbz.R;
import org.fenratia.huijian.hd.basemodule.base.SRBaseActivity;
import org.fenratia.huijian.hd.basemodule.util.GsonUtil;
import org.fenratia.huijian.hd.basemodule.util.StringUtil;
import org.fenratia.huijian.hd.basemodule.util.language.LanguageEntry;

public class TestMultiLanguageActivity extends SRBaseActivity {
    RecyclerView mLanguageRecyclerView;
    LanguageAdapter mLanguageAdapter;
    List<LanguageEntry> mLanguageListData;
    SRLog log = new SRLog(TestMultiLanguageActivity.class.getName());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_set_language);
        mLanguageRecyclerView = (RecyclerView) findViewById(R.id.setLanguageRecyclerView);
        findViewById(R.id.language_backBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        showLanguageData();
    }

    /**
     * Each non-empty array item is parsed by GsonUtil as JSON into a LanguageEntry, and empty or
     * null items are skipped. For example, an array of three strings with one empty gives two
     * entries. The result is a new ArrayList, so it is never null.
     */
    private List<LanguageEntry> getLanguageEntry() {
       List<LanguageEntry> languageEntries = new ArrayList<LanguageEntry>();
        String[] languageType = getResources().getStringArray(R.array.languageType);
        List<String> languageTypes =  Arrays.asList(languageType);
        for (int i=0;i< languageTypes.size(); i++){
            String languageTypeItem = languageTypes.get(i);
            if(!StringUtil.isEmptyOrNull(languageTypeItem)){
                LanguageEntry languageEntry = GsonUtil.gsonToBean(languageTypeItem, LanguageEntry.class);
                languageEntries.add(languageEntry);
            }
        }
        return languageEntries;
    }

    private void showLanguageData() {
        mLanguageListData = getLanguageEntry();
        // An empty list is only logged; the adapter is still created and shows zero rows.
        if (mLanguageListData == null || mLanguageListData.size() <= 0){
            log.E("showLanguageData():..mLanguageListData is null");
        }
        // The first call attaches the adapter and layout manager. Since this runs only from
        // onCreate, where the adapter field is still null, that branch is the one taken.
        if (mLanguageAdapter == null) {
            mLanguageAdapter = new LanguageAdapter(this, mLanguageListData);
            mLanguageRecyclerView.setLayoutManager(new SRLinearLayoutManager(this));
            mLanguageRecyclerView.setAdapter(mLanguageAdapter);
        } else {
            mLanguageAdapter.notifyDataSetChanged();
        }
    }
}
