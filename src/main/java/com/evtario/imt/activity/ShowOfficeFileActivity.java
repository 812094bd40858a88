/*
 * Entry screen for opening a document. It reads the file details from the intent extras. If a file
 * id was given, it asks LoginPresenter to record the read on the server. It saves the document to
 * the recent-files list on a background thread. It then loads the watermark policy and opens
 * PreviewActivity on the file. Its own layout gets the same watermark overlay as PreviewActivity,
 * rebuilt on each resume.
 */
package com.evtario.imt.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evtario.imt.R;
import com.evtario.imt.mvp.model.Document;
import com.evtario.imt.mvp.presenter.LoginPresenter;
import com.evtario.imt.mvp.view.ILoginView;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.Utils;
import com.evtario.imt.util.WatermarkConfig;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("all")
public class ShowOfficeFileActivity extends BaseActivity implements ILoginView {
    private String TAG = "ShowOfficeFileActivity";
    private TbsReaderView mTbsReaderView;
    private File mFile;
    private RelativeLayout mFlRoot;
    /** The watermark overlay that addWatermarkView last added, or null. */
    private View watermarkView;
    private String filePath = null;
    private LoginPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_office_file);
        mFlRoot = findViewById(R.id.fl_container);
        Bundle bundle = getIntent().getExtras();
        filePath = bundle.getString("filePath");
        // srcFile, not filePath, is recorded as the recent file's path, while filePath is the file
        // actually previewed.
        srcFile = bundle.getString("srcFile");
        fileName = bundle.getString("fileName");
        // getBoolean yields false when the key is absent.
        isEncryptFile = bundle.getBoolean("isEncryptFile");
        fileId = bundle.getString("fileId");
        loginName = bundle.getString("loginName");
        docSecretLevelName = bundle.getString("docSecretLevelName");
        mPresenter = new LoginPresenter(ShowOfficeFileActivity.this);
        // The read-count update only runs when a file id is given. updateReadTimes still checks
        // the login name itself.
        if (!TextUtils.isEmpty(fileId)) {
            updateReadTimes(loginName, fileId);
        }
        // The fields are assigned before Thread.start, so the new thread sees these values.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Document document = new Document();
                document.setFileName(fileName);
                document.setFilePath(srcFile);
                document.setSecretLevel(docSecretLevelName);
                Utils.getInstance().updateRecentFile(ShowOfficeFileActivity.this, document);
            }
        }).start();
        // The login's watermark policy, which this screen and PreviewActivity show in onResume.
        Utils.getInstance().initWaterMark(this);
        // The preview opens on top at once. This activity stays beneath it and rebuilds its own
        // overlay when the user comes back.
        PreviewActivity.start(this, filePath);
    }

    /**
     * Field initializers run when the activity is constructed, before onCreate, so the values set
     * from the extras are not overwritten even though they are declared lower down.
     */
    private String srcFile = "";
    private String fileId = "";
    private String loginName = "";
    private String docSecretLevelName;
    private boolean isEncryptFile = false;
    private String fileName;

    @Override
    protected void onResume() {
        super.onResume();
        addWatermarkView();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * This matches PreviewActivity's overlay logic: the old overlay is removed, then grid count 6
     * or 4 picks its layout and any other value uses one grid.
     */
    private void addWatermarkView() {
        int gridNum = WatermarkConfig.getInstance().getGridNum();
        int watermarkStatus = WatermarkConfig.getInstance().getWatermarkStatus();
        mFlRoot.removeView(watermarkView);
        if (1 == watermarkStatus) {
            View rootview = null;
            if (6 == gridNum) {
                rootview = LayoutInflater.from(this).inflate(R.layout.watermark_6grids_layout, null);
            } else if (4 == gridNum) {
                rootview = LayoutInflater.from(this).inflate(R.layout.watermark_4grids_layout, null);
            } else {
                rootview = LayoutInflater.from(this).inflate(R.layout.watermark_1grid_layout, null);
            }
            mFlRoot.addView(rootview);
            watermarkView = rootview;
        }
    }

    /**
     * Checks run in order: user name, file id, server base URL, then network state. Each of the
     * first three shows a toast and returns when it fails. An unavailable network skips the
     * request with no message, and exceptions are only printed.
     */
    private void updateReadTimes(String userName, String fileId) {
        if (TextUtils.isEmpty(userName)) {
            Utils.getInstance().showMyView(this, R.string.toast_msg_userName_is_empty);
            return;
        }
        if (TextUtils.isEmpty(fileId)) {
            Utils.getInstance().showMyView(this, R.string.toast_msg_fileId_is_empty);
            return;
        }
        try {
            String baseUrl = RetrofitManage.getInstance().getBaseUrl(this);
            if (TextUtils.isEmpty(baseUrl)) {
                Utils.getInstance().showMyView(this, R.string.toast_msg_server_address_is_empty);
                return;
            }
            if (Utils.getInstance().getNetworkState(this)) {
                // The request parameters, including the base URL, are handed to updatePermission
                // in one map.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("userName", userName);
                map.put("fileId", fileId);
                map.put("baseUrl", baseUrl);
                mPresenter.updatePermission(this, map);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both view callbacks are empty, so presenter results do not change this screen.
     */
    @Override
    public void loginSuccess(Object object) {

    }

    @Override
    public void showLoading(int actionId, String msg) {

    }
}
