/*
 * Searches the server's workflow lists for the tab the user came from and shows the results in
 * pages of 15. The text watcher keeps a trimmed, escaped copy of the input in queryString. A
 * search or go key calls onRefresh, which clears the list and asks for page 1, and load-more asks
 * for the next page. searchData sends type, page, keywords and base URL through
 * LoginPresenter.getWorkFlowList; loginSuccess appends results and decides whether more pages
 * exist, while showLoading stops the spinner and, on failure, takes back the page number.
 * pageIndex, queryString and type are shared by these methods.
 */
package com.evtario.imt.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtario.imt.R;
import com.evtario.imt.adapter.RecyclerViewAdapter;
import com.evtario.imt.mvp.presenter.LoginPresenter;
import com.evtario.imt.mvp.view.ILoginView;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.Utils;
import com.evtario.imt.view.PullLoadMoreRecyclerView;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchActivity  extends BaseActivity implements View.OnClickListener, ILoginView, PullLoadMoreRecyclerView.PullLoadMoreListener {

    private EditText search_edit;
    private FrameLayout back;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mRecyclerViewAdapter;
    private LoginPresenter mPresenter;
    private Dialog dialog;
    private SharedPreferences sp;
    private String queryString;
    private ImageView del_search;

    /**
     * 1-based number of the page last requested; onRefresh resets it to 1.
     */
    private int pageIndex = 1;
    /**
     * Page size sent to the server; a reply shorter than this is read as the last page.
     */
    private int pageSize = 15;
    /**
     * Search type 1 to 3, derived from the tab index passed by MainActivity.
     */
    private int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);

        mPresenter = new LoginPresenter(this);
        sp = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        type = getIntent().getIntExtra("index", 0);
        // Tab index 0, 1 or 2 becomes type 1, 2 or 3; with no extra, the default 0 gives type 1.
        type = type + 1;
        initView();
    }

    private void initView(){
        back = findViewById(R.id.back_img);
        search_edit = findViewById(R.id.search_edit);
        del_search = findViewById(R.id.del_search);

        mPullLoadMoreRecyclerView = findViewById(R.id.search_list);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        mRecyclerView.setVerticalScrollBarEnabled(true);
        // Both gestures start disabled and are switched on only once the field holds text.
        mPullLoadMoreRecyclerView.setPullRefreshEnable(false);
        mPullLoadMoreRecyclerView.setPushRefreshEnable(false);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);

        // The adapter receives the type as well, and type 3 gets its own hint text below.
        mRecyclerViewAdapter = new RecyclerViewAdapter(this,type);
        mPullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);

        if(type == 3){
            search_edit.setHint(R.string.search_hint);
        }else{
            search_edit.setHint(R.string.search_hint2);
        }

        back.setOnClickListener(this);
        del_search.setOnClickListener(this);

        search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search and go actions start a query, but the keyboard is hidden for any
                // action; returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_GO) {
                    onRefresh();
                }
                hidesoftinput();
                return false;
            }
        });

        search_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is kept even when empty, and searchData then returns without a
                // request.
                queryString = s.toString().trim();
                // Empty input hides the clear icon and disables both gestures. Otherwise the text
                // is escaped with / as the escape mark, which is doubled first so the slashes
                // added by later replacements are not doubled again, and ' is doubled. Example:
                // a_b(1) is stored as a/_b/(1/).
                if(TextUtils.isEmpty(queryString)){
                    del_search.setVisibility(View.GONE);
                    mPullLoadMoreRecyclerView.setPullRefreshEnable(false);
                    mPullLoadMoreRecyclerView.setPushRefreshEnable(false);
                }else{
                    del_search.setVisibility(View.VISIBLE);
                    mPullLoadMoreRecyclerView.setPullRefreshEnable(true);
                    mPullLoadMoreRecyclerView.setPushRefreshEnable(true);
                    // 转义特殊字符
                    queryString=queryString.replace("/", "//");
                    queryString=queryString.replace("'", "''");
                    queryString=queryString.replace("[", "/[");
                    queryString=queryString.replace("]", "/]");
                    queryString=queryString.replace("%", "/%");
                    queryString=queryString.replace("&", "/&");
                    queryString=queryString.replace("_", "/_");
                    queryString=queryString.replace("(", "/(");
                    queryString=queryString.replace(")", "/)");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_img:
                finish();
                break;
            case R.id.del_search:
                // Clearing the text also fires the watcher, which empties queryString and disables
                // the gestures; the adapter is cleared separately.
                search_edit.setText("");
                mRecyclerViewAdapter.clearData();
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Starts a new search from page 1 after emptying the current results.
        mRecyclerViewAdapter.clearData();
        pageIndex = 1;
        searchData();
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request and is given back if the request fails.
        pageIndex ++;
        searchData();
    }

    @Override
    public void loginSuccess(Object data) {
        // A null or empty list changes nothing and leaves the load-more state as it was.
        if(data != null){
            List mList = (List) data;
            if(mList.size()>0){
                mRecyclerViewAdapter.addAllData(mList);
                // Example: 15 items keep load-more on, while 7 items mark the last page and switch
                // it off.
                if(mList.size()<pageSize){
                    mPullLoadMoreRecyclerView.setPushRefreshEnable(false);
                }else{
                    mPullLoadMoreRecyclerView.setPushRefreshEnable(true);
                }
            }
        }
    }

    @Override
    public void showLoading(int code,String msg) {
        // The spinner stops for every result; code 1 counts as success here.
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        if (code != 1){
            // Any other code takes back the page added by onLoadMore, never going below page 1,
            // and messages containing the given text are not shown.
            if (pageIndex > 1) pageIndex--;
            if(!msg.contains("参数签名错误")){
                Utils.getInstance().showMyView(SearchActivity.this,msg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    private void searchData(){
        try{
            // No request is made without a query; the base URL and the stored login name are
            // checked next, and each shows a message when empty.
            if(TextUtils.isEmpty(queryString)) return;
            String baseUrl = RetrofitManage.getInstance().getBaseUrl(SearchActivity.this);
            if(TextUtils.isEmpty(baseUrl)){
                Utils.getInstance().showMyView(SearchActivity.this,R.string.toast_msg_server_address_is_empty);
            }else{
                String userName = sp.getString("loginName","");
                if (TextUtils.isEmpty(userName)){
                    Utils.getInstance().showMyView(SearchActivity.this,R.string.toast_msg_userName_is_empty);
                }else{
                    // With no network the request is skipped and no message is shown; the spinner
                    // stops and the page is given back.
                    if(Utils.getInstance().getNetworkState(SearchActivity.this)){
                        Map<String, Object> data = new HashMap<>();
                        data.put("userName", userName);
                        data.put("type", type);
                        data.put("pageSize", pageSize);
                        data.put("pageNumber", pageIndex);
                        // The escaped query is URL-encoded as UTF-8; URLEncoder.encode declares
                        // UnsupportedEncodingException, which the catch below absorbs along with
                        // any other exception.
                        data.put("keywords", URLEncoder.encode(queryString, "UTF-8"));
                        data.put("baseUrl", baseUrl);

                        mPresenter.getWorkFlowList(this,data);
                    }else{
                        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                        if (pageIndex > 1) pageIndex--;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hides the keyboard for search_edit's window; HIDE_NOT_ALWAYS leaves it up if the user opened
     * it explicitly.
     */
    private void  hidesoftinput(){
        ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(search_edit.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
