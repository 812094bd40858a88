/*
 * Shows a paged list of workflow entries requested with type 1, in a list that refreshes on pull
 * and appends on push. Each resume swaps in a new loading dialog and starts again from page 1, and
 * each push requests another 15 rows. getUnProcess validates the server address and the saved
 * login name before handing a parameter map to the presenter. Its answers arrive through the
 * ILoginView callbacks: rows go to loginSuccess and failures to showLoading. pageIndex is shared
 * between these paths: it is bumped before a load-more request and undone if that request is
 * skipped or fails.
 */
package com.evtario.imt.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtario.imt.R;
import com.evtario.imt.adapter.RecyclerViewAdapter;
import com.evtario.imt.mvp.presenter.LoginPresenter;
import com.evtario.imt.mvp.view.ILoginView;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.Utils;
import com.evtario.imt.view.PullLoadMoreRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnProcessedFragment extends Fragment implements PullLoadMoreRecyclerView.PullLoadMoreListener, ILoginView {

    private String TAG = "UnProcessedFragment";
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerView mRecyclerView;
    private RecyclerViewAdapter mRecyclerViewAdapter;
    private Dialog dialog;
    private LoginPresenter mPresenter;
    /**
     * One-based page number sent as pageNumber. Refresh sets it to 1, and rollbacks stop at 1.
     */
    private int pageIndex = 1;
    /**
     * Requested page size; a reply with fewer rows than this switches load-more off in
     * loginSuccess.
     */
    private int pageSize = 15;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mPresenter = new LoginPresenter(this);
        return inflater.inflate(R.layout.unprocessed_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPullLoadMoreRecyclerView = view.findViewById(R.id.pullLoadMoreRecyclerView1);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();

        mRecyclerView.setVerticalScrollBarEnabled(true);
        mPullLoadMoreRecyclerView.setRefreshing(true);
        mPullLoadMoreRecyclerView.setPullRefreshEnable(true);
        mPullLoadMoreRecyclerView.setPushRefreshEnable(true);
        mPullLoadMoreRecyclerView.setLinearLayout();
        mPullLoadMoreRecyclerView.setOnPullLoadMoreListener(this);
        // The adapter receives 1, matching the type value getUnProcess sends.
        mRecyclerViewAdapter = new RecyclerViewAdapter(getActivity(),1);
        mPullLoadMoreRecyclerView.setAdapter(mRecyclerViewAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (dialog != null) {
            dialog.dismiss();
        }
        // The old dialog is dismissed before the field is overwritten, so each resume leaves a
        // single loading dialog.
        dialog = Utils.getInstance().dialog(getActivity());
        onRefresh();
    }

    @Override
    public void loginSuccess(Object response) {
        // Expects a List as the reply; any other type makes the cast throw ClassCastException.
        if (response != null) {
            // A full page of 15 rows leaves load-more on, because more rows may exist. A shorter
            // page is the last one, so push loading is turned off. An empty or null reply changes
            // nothing.
            List lists = (List) response;
            if (lists.size() > 0) {
                mRecyclerViewAdapter.addAllData(lists);
                if (lists.size() < pageSize) {
                    mPullLoadMoreRecyclerView.setPushRefreshEnable(false);
                } else {
                    mPullLoadMoreRecyclerView.setPushRefreshEnable(true);
                }
            }
        }
    }

    @Override
    public void showLoading(int errorCode, String error) {
        if (dialog != null) {
            dialog.dismiss();
        }
        mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
        // A page that was not loaded is given back, so the next load-more asks for it again.
        if (errorCode != 1 && pageIndex > 1) pageIndex--;
        // Code 1 leaves the page number alone and shows no message. For other codes the message is
        // shown unless it contains the fixed signature text matched here.
        if (errorCode == 1 || error.contains("参数签名错误")) {
            return;
        }
        Utils.getInstance().showMyView(getActivity(), error);
    }

    @Override
    public void onRefresh() {
        // The list is emptied before the request goes out, so a refresh that fails leaves no rows.
        mRecyclerViewAdapter.clearData();
        pageIndex = 1;
        getUnProcess();
    }

    @Override
    public void onLoadMore() {
        // Example: after page 2 this requests page 3. If the request is not sent or fails,
        // pageIndex drops back to 2, and the next push retries page 3.
        pageIndex++;
        getUnProcess();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    //type = 1 未阅
    //= 2 已阅
    //= 3 我的流程
    private void getUnProcess() {
        try {
            String baseUrl = RetrofitManage.getInstance().getBaseUrl(getActivity());
            if (TextUtils.isEmpty(baseUrl)) {
                showLoading(-1, getString(R.string.toast_msg_server_address_is_empty));
                return;
            }
            // The login name is taken from the private user-info preferences. If the key is
            // missing, the empty default ends the request through showLoading(-1, ...).
            String userName = getActivity().getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE).getString("loginName", "");
            if (TextUtils.isEmpty(userName)) {
                showLoading(-1, getString(R.string.toast_msg_userName_is_empty));
                return;
            }
            // With no network no request is sent and no message is shown; the dialog and the
            // spinner end here and the page is given back.
            if (Utils.getInstance().getNetworkState(getActivity())) {
                Map<String, Object> params = new HashMap<>();
                params.put("userName", userName);
                params.put("type", 1);
                params.put("pageSize", pageSize);
                params.put("pageNumber", pageIndex);
                params.put("keywords", "");
                params.put("baseUrl", baseUrl);
                mPresenter.getWorkFlowList(getActivity(), params);
            } else {
                if (dialog != null) dialog.dismiss();
                mPullLoadMoreRecyclerView.setPullLoadMoreCompleted();
                if (pageIndex > 1) pageIndex--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
