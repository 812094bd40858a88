/*
 * Shows the documents recorded in the local database for the logged-in user, newest first, as a
 * fixed list with pull-to-refresh and load-more turned off. initView sets up the list once, and
 * initData queries the database and installs a new adapter each time the screen resumes.
 */
package com.evtario.imt.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtario.imt.R;
import com.evtario.imt.adapter.RecentRecyclerViewAdapter;
import com.evtario.imt.mvp.model.Document;
import com.evtario.imt.mvp.model.DocumentDao;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.view.PullLoadMoreRecyclerView;

import java.util.List;

public class RecentActivity extends BaseActivity implements View.OnClickListener{

    private TextView back;
    private RecyclerView mRecyclerView;
    private RecentRecyclerViewAdapter recentRecyclerViewAdapter;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recent_activity);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queried on every resume rather than once in onCreate, so documents recorded while
        // another screen was open appear on return.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView(){
        back = findViewById(R.id.back);
        back.setText(R.string.recent_doc);

        mPullLoadMoreRecyclerView = findViewById(R.id.recent_list);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        // Both refresh gestures are off because initData loads the whole result in one query.
        mPullLoadMoreRecyclerView.setPullRefreshEnable(false);
        mPullLoadMoreRecyclerView.setPushRefreshEnable(false);
        mPullLoadMoreRecyclerView.setLinearLayout();

        back.setOnClickListener(this);
    }

    private void initData(){
        SharedPreferences sp = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        String loginName = sp.getString("loginName","");
        // Filters by the stored loginName and sorts by Time descending; a fresh adapter replaces
        // the old one on each call.
        List<Document> documentList = MyApplication.getDaoInstance().getDocumentDao().queryBuilder()
                .orderDesc(DocumentDao.Properties.Time)
                .where(DocumentDao.Properties.LoginName.eq(loginName))
                .list();
        recentRecyclerViewAdapter = new RecentRecyclerViewAdapter(this, documentList);
        mPullLoadMoreRecyclerView.setAdapter(recentRecyclerViewAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back){
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls see it instead of the one that started
        // the activity.
        setIntent(intent);
    }
}
