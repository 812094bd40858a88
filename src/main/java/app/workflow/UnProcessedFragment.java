/*
 * Shows a paged, pull-to-refresh list of workflow items. The fragment passes itself to a presenter
 * as the callback, asks it for pages and appends each page it gets back to the adapter. Every
 * resume shows a new loading dialog and reloads from page 1. Pulling down restarts at page 1,
 * pushing up asks for the next page, and a short page switches push loading off. Errors close the
 * dialog, end the pull animation and either show the message or hand off to session handling.
 */
package app.workflow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtario.imt.R;
import com.evtario.imt.mvp.presenter.LoginPresenter;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.util.SessionUtils;
import com.evtario.imt.util.Utils;
import com.evtario.imt.view.PullLoadMoreRecyclerView;

import callback.ActionCallback;
import adapters.WorkFlowAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnProcessedFragment extends Fragment implements PullLoadMoreRecyclerView.OnPullLoadMoreListener, ActionCallback {
    public WorkFlowAdapter adapter;
    public String tag = "UnProcessedFragment";
    public int pageNumber = 1;
    public int pageSize = 15;
    public LoginPresenter presenter;
    public Dialog loadingDialog;
    public PullLoadMoreRecyclerView listView;
    public RecyclerView recyclerView;

    @SuppressWarnings("unchecked")
    @Override
    public void onListLoaded(Object list) {
        // A null result changes nothing, and an empty list leaves the push setting as it was.
        if (list == null) {
            return;
        }
        List myFlowBeans = (List) list;
        if (myFlowBeans.size() > 0) {
            adapter.addData(myFlowBeans);
            // A page shorter than pageSize means it is the last one: with pageSize 15, a reply of
            // 9 items turns push loading off, while 15 items leaves it on.
            if (myFlowBeans.size() < pageSize) {
                listView.setPushRefreshEnable(false);
            } else {
                listView.setPushRefreshEnable(true);
            }
        }
    }

    @Override
    public void onLoadMore() {
        // The page number goes up before the request, so that request asks for the page after the
        // last one shown.
        pageNumber++;
        loadWorkFlowList();
    }

    @Override
    public void onError(int code, String msg) {
        if (loadingDialog != null)
            loadingDialog.dismiss();
        listView.setPullLoadMoreCompleted();
        // A page that was not loaded is given back, so the next load-more asks for it again.
        if (code != 1 && pageNumber > 1) pageNumber--;
        // Code 1 only stops the dialog and the animation. Codes 200 and 0 go to session handling.
        // Any other code shows msg, unless msg is null or contains the matched text, and then it
        // goes to session handling as well.
        if (code != 1) {
            if (code != 200 && code != 0) {
                if (msg != null && !msg.contains("参数签名错误")) {
                    Utils.getInstance().showMyView(getActivity(), msg);
                } else {
                    SessionUtils.handleSessionError(getActivity());
                }
            } else {
                SessionUtils.handleSessionError(getActivity());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter is built here, before onResume runs, so loadWorkFlowList always has one to
        // call. onDestroy detaches it.
        presenter = new LoginPresenter(this);
        return inflater.inflate(R.layout.unprocessed_fragment, container, false);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onRefresh() {
        // The list is cleared before page 1 is reloaded, so the new results replace the old ones
        // and do not pile up below them.
        adapter.clearData();
        pageNumber = 1;
        loadWorkFlowList();
    }

    public final void loadWorkFlowList() {
        try {
            Map<String, Object> data = new HashMap<>();
            SharedPreferences sharedPreferences = getActivity().getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
            String dispServer = sharedPreferences.getString("dispServer", "");
            String userName = sharedPreferences.getString("loginName", "");
            String userId = sharedPreferences.getString("userId", "");
            String token = sharedPreferences.getString("token", "");
            String dispToken = sharedPreferences.getString("disptoken", "");
            String serverAddr = RetrofitManage.getInstance().getBaseUrl(getActivity());

            // In "dsip" mode the request goes to the disp base URL and needs userId. In any other
            // mode it needs userName. A missing value shows a toast and sends no request.
            if (dispServer.equals("dsip")) {
                serverAddr = RetrofitManage.getInstance().getDispBaseUrl(getActivity());
                if (TextUtils.isEmpty(userId)) {
                    onError(-1, getString(R.string.toast_msg_userName_is_empty));
                    return;
                }
            } else {
                if (TextUtils.isEmpty(userName)) {
                    onError(-1, getString(R.string.toast_msg_userName_is_empty));
                    return;
                }

            }
            if (TextUtils.isEmpty(serverAddr)) {
                onError(-1, getString(R.string.toast_msg_server_address_is_empty));
                return;
            }
            // Without a network connection no request is sent and no message is shown; the
            // dialog and the animation end here and the page is given back.
            if (Utils.getInstance().getNetworkState(getActivity())) {

                data.put("userName", userName);
                data.put("userId", userId);
                data.put("clientId", token);
                data.put("token", dispToken);
                if (dispServer.equals("dsip")) {
                    data.put("type", 2);
                } else {
                    data.put("type", 1);
                }
                // The paging values go out under two sets of keys, pageSize/pageNumber and
                // page/rows, with the same numbers.
                data.put("pageSize", pageSize);
                data.put("pageNumber", pageNumber);
                data.put("page", pageNumber);
                data.put("rows", pageSize);
                data.put("keywords", "");
                data.put("baseUrl", serverAddr);

                presenter.getWorkFlowList(getActivity(), data);
            } else {
                if (loadingDialog != null) loadingDialog.dismiss();
                listView.setPullLoadMoreCompleted();
                if (pageNumber > 1) pageNumber--;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (PullLoadMoreRecyclerView) view.findViewById(R.id.pullLoadMoreRecyclerView1);
        recyclerView = listView.getRecyclerView();
        recyclerView.setVerticalScrollBarEnabled(true);
        listView.setRefreshing(true);
        listView.setPullRefreshEnable(true);
        listView.setPushRefreshEnable(true);
        listView.setLinearLayout();
        listView.setOnPullLoadMoreListener(this);

        // The adapter is always created but is attached only when gzyh is not 1. When it is 1,
        // only the dialog is dismissed.
        adapter = new WorkFlowAdapter(getActivity(), 1);
        if (MyApplication.gzyh == 1) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } else {
            listView.setAdapter(adapter);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Any earlier dialog is closed before a new one is made, so repeated resumes do not stack
        // dialogs.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = Utils.getInstance().dialog(getActivity());
        onRefresh();
    }
}
