package com.evtario.imt.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.text.TextUtils;

import com.evtario.imt.mvp.presenter.LoginPresenter;
import com.evtario.imt.net.manage.RetrofitManage;

import java.util.HashMap;
import java.util.Map;

/**
 * The job that Utils.scheduleJob schedules once the user is in: it reports this machine's state
 * and asks how many workflows wait, and LoginPresenter posts the pending-count notification.
 */
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        String userName = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE).getString("loginName", "");
        String baseUrl = RetrofitManage.getInstance().getBaseUrl(this);
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(baseUrl)) {
            return false;
        }
        Map<String, Object> msg = new HashMap<>();
        msg.put("userName", userName);
        msg.put("baseUrl", baseUrl);
        LoginPresenter presenter = new LoginPresenter();
        presenter.refreshState(this, msg);
        presenter.getWorkFlowCount(this, msg);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
