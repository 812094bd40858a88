/*
 * Opens a document passed in the Intent extras, first unwrapping and decrypting it when it is
 * protected, then shows it in an embedded TbsReaderView. onCreate reads the login name and
 * cdgVersion from the shared_pre_user_info preferences and prepares private folders. It then
 * starts a background check (init820 or init900) that posts an action id, which handleMsg receives
 * on the main thread. handleMsg either asks LoginPresenter to validate the user's permission or
 * goes straight to decrypt. The presenter answers through showLoading, whose flag 1 continues
 * decryption on the unwrapped copy held in cdgFile. decrypt picks the 820 or 900 routine or opens
 * plain files, and openFile records history and attaches the reader.
 */
package com.evtario.imt.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evtario.imt.R;
import com.evtario.imt.mvp.model.Document;
import com.evtario.imt.mvp.model.MessageEvent;
import com.evtario.imt.mvp.presenter.LoginPresenter;
import com.evtario.imt.mvp.view.ILoginView;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.FileUtil;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.util.Utils;
import com.evtario.imt.util.WatermarkConfig;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HandleFileActivity extends AppCompatActivity implements ILoginView {

    /**
     * filePath and fileName come from the Intent. fileId and cdgFile are written by the background
     * thread in init820/init900 and read later on the main thread by handleMsg and showLoading.
     */
    private String filePath = "", fileName, loginName, fileId, cdgFile;
    private RelativeLayout mFlRoot;
    private FrameLayout rootFrame;
    /** The watermark overlay that addWatermarkView last added, or null. */
    private View watermarkView;
    private TbsReaderView mTbsReaderView;
    private File mFile;
    private String TAG = "HandleFileActivity";
    private LoginPresenter mPresenter;

    private SharedPreferences sp = null;

    /**
     * All three folders are built in onCreate under getFilesDir(). The encryption folder is per
     * login name, so it differs for each user saved in preferences.
     */
    private String ENCRYPTION_DIR = null;  // 加密文件文件夹
    private String DECRYPTION_DIR = null; // 解密文件文件夹
    private String DECRYPTION_PDF_DIR = null; // PDF解密文件文件夹

    /**
     * Stays empty unless decrypt900 returns 1, in which case it holds the level that call filled
     * in. openFile stores it in the recent-file record.
     */
    private String docSecretLevel = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_office_file);
        //注册事件
        EventBus.getDefault().register(this);
        mPresenter = new LoginPresenter(this);

        sp = getSharedPreferences("shared_pre_user_info", MODE_PRIVATE);
        // cdgVersion lives in a static on MyApplication and is restored from preferences only
        // while it is still null. It falls back to "820", which selects init820 below.
        if (MyApplication.cdgVersion == null) {
            MyApplication.cdgVersion = sp.getString("cdgVersion", "820");
        }
        //员工号
        loginName = sp.getString("loginName", "");

        ENCRYPTION_DIR = getFilesDir() + File.separator + "encrypt_esafe" + File.separator + loginName;
        File file = new File(ENCRYPTION_DIR);

        if (!file.exists()) {
            file.mkdirs();
        }

        DECRYPTION_DIR = getFilesDir() + File.separator + "decrypt_esafe";
        DECRYPTION_PDF_DIR = getFilesDir() + File.separator + "pdf_files";

        File path = new File(DECRYPTION_DIR);
        if (!path.exists()) {
            path.mkdirs();
        }



        // The permission request is asynchronous, so the code below reads the Intent and starts
        // decryption whether or not the user grants it.
        checkPermissions();
        initView();
        // The login's watermark policy, which onResume shows over the document: openFile's own
        // call runs on the worker thread after onResume, too late for the first document.
        Utils.getInstance().initWaterMark(this);

        //从Intent中获得文件的路径
        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        fileName = intent.getStringExtra("fileName");
        Log.i(TAG, filePath);

        // Only the exact string "900" selects init900; any other value, including the "820"
        // default, uses init820.
        if ("900".equals(MyApplication.cdgVersion)) {
            init900();
        }else{
            init820();
        }

    }

    private void initView() {
        mFlRoot = findViewById(R.id.fl_container);
        rootFrame = findViewById(R.id.frame);
    }

    /**
     * Needs mFile to be set first, which openFile does just before calling this. preOpen asks the
     * reader whether it can handle the extension from FileUtil.getFileType; when it returns false
     * nothing is opened and the view stays blank. The callback ignores all reader actions.
     */
    private void addTbsReaderView() {
        TbsReaderView.ReaderCallback mCallback = new TbsReaderView.ReaderCallback() {
            @Override
            public void onCallBackAction(Integer integer, Object o, Object o1) {

            }
        };
        mTbsReaderView = new TbsReaderView(this, mCallback);
        mFlRoot.addView(mTbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Bundle bundle = new Bundle();
        bundle.putString("filePath", mFile.getPath());
        bundle.putString("tempPath", getExternalFilesDir("temp").getAbsolutePath());
        String fileType = FileUtil.getFileType(mFile.getPath());
        boolean result = mTbsReaderView.preOpen(fileType, false);
        if (result) {
            mTbsReaderView.openFile(bundle);
        }
    }

    /**
     * Asks only for WRITE_EXTERNAL_STORAGE. When the system says a rationale should be shown, the
     * user is sent to the app's settings page instead of being asked again; otherwise the runtime
     * request is issued with request code 10086.
     */
    private void checkPermissions() {
        // 检查该权限是否已经获取
        int i = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // 权限是否已经 授权 GRANTED---授权  DINIED---拒绝
        if (i != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 提示用户应该去应用设置界面手动开启权限
                showDialogTipUserGoToAppSettting();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10086);
            }
        }
    }

    /**
     * Shows a long toast, then opens the system's application details screen for this package
     * through a package: URI.
     */
    private void showDialogTipUserGoToAppSettting() {
        Toast.makeText(this, "请授权，否则无法打开文档", Toast.LENGTH_LONG).show();
        // 跳转到应用设置界面
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);// 访问设置界面的URI
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    public void loginSuccess(Object result) {
    }

    /**
     * Callback from LoginPresenter. Flag 1 continues with decrypt on the unwrapped copy in
     * cdgFile, not on the original filePath; any other flag shows the message and closes the
     * activity.
     */
    @Override
    public void showLoading(int flag, String result) {
        if (flag == 1) {
            decrypt(cdgFile);
        } else {
            Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Checks that the X5 kernel can load, then acts only for the listed extensions, which are
     * compared with a leading dot as returned by Utils.getFileType. For those it reports the read,
     * saves a recent-file record on a worker thread and attaches the reader; any other extension
     * only shows an unknown-type message.
     */
    private void openFile(String filePath, boolean isWatermark) {
        // Set before the X5 check, so it is true even when the method returns early.
        MyApplication.canCompress = true;

        // When X5 can't load yet, the user is told to retry in 30 seconds and nothing is opened,
        // but the activity stays open.
        if (!QbSdk.canLoadX5(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "后台正在下载x5内核，请30秒后重试！", Toast.LENGTH_LONG).show();
            return;
        }
        String extendFile = Utils.getInstance().getFileType(filePath).toLowerCase();
        //打开普通调阅文件
        Utils.getInstance().initWaterMark(this);
        if (".doc".equalsIgnoreCase(extendFile)
                || ".docx".equalsIgnoreCase(extendFile)
                || ".xls".equalsIgnoreCase(extendFile)
                || ".xlsx".equalsIgnoreCase(extendFile)
                || ".ppt".equalsIgnoreCase(extendFile)
                || ".pptx".equalsIgnoreCase(extendFile)
                || ".pdf".equalsIgnoreCase(extendFile)
                || ".txt".equalsIgnoreCase(extendFile)
                || ".tif".equalsIgnoreCase(extendFile)
                || ".jpg".equalsIgnoreCase(extendFile)
                || ".jpeg".equalsIgnoreCase(extendFile)
                || ".tiff".equalsIgnoreCase(extendFile)
                || ".png".equalsIgnoreCase(extendFile)
                || ".bmp".equalsIgnoreCase(extendFile)
                || ".gif".equalsIgnoreCase(extendFile)) {

            // fileId is set only for files that went through the permission path in
            // init820/init900, so plain files skip the read-count update.
            if (!TextUtils.isEmpty(fileId)) {
                updateReadTimes(loginName, fileId);
            }
            //更新历史记录
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    //文件路径
                    Document document = new Document();
                    document.setFileName(fileName);
                    // Uses the activity's field, the path received in the Intent, rather than the
                    // decrypted path passed to openFile, so the history entry points at the
                    // original document.
                    document.setFilePath(HandleFileActivity.this.filePath);
                    document.setSecretLevel(docSecretLevel);

                    Utils.getInstance().updateRecentFile(HandleFileActivity.this, document);
                }
            });
            thread.start();
            // Must be assigned before addTbsReaderView, which reads its path.
            mFile = new File(filePath);
            addTbsReaderView();

        } else {
            Utils.getInstance().showMyView(this, R.string.toast_msg_unknown_file_type);
        }

    }

    /**
     * On a new thread, checks that the file exists and that isCDGFile accepts it. If so, it
     * records fileId and unwraps the file with drm2CDG into cdgFile, then reports the outcome as
     * action id 1 to 4, matching the cases in handleMsg. An exception is printed and reported as
     * id 4.
     */
    private void init900() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File cdgFileAbs = new File(filePath);   //获得加密文件的具体信息
                    if (cdgFileAbs.exists()) {        //判断文件是否存在
                        if (Utils.getInstance().isCDGFile(filePath)) {

                            fileId = Utils.getInstance().getFileId(filePath);
                            // Named from getMD5String of the absolute path plus the original
                            // extension. For example, report.docx becomes DECRYPTION_DIR/<that
                            // string>.docx.
                            cdgFile = DECRYPTION_DIR + File.separator + Utils.getInstance().getMD5String(cdgFileAbs.getAbsolutePath()) + Utils.getInstance().getFileType(filePath);
                            boolean isCdgFile = Utils.getInstance().drm2CDG(filePath, cdgFile);
                            if (isCdgFile) {
                                Utils.getInstance().sendActionMsg(2, "是权限文件", null);   //如果是加密文件
                            } else {
                                Utils.getInstance().sendActionMsg(4, "权限文件脱壳失败!", null);
                            }
                        } else {
                            Utils.getInstance().sendActionMsg(3, "非权限文件", null);  //非加密文件
                        }
                    } else {
                        Utils.getInstance().sendActionMsg(1, "文件不存在", null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.getInstance().sendActionMsg(4, "权限文件脱壳失败!", null);
                }
            }
        });
        thread.start();
    }

    /**
     * Runs the same checks and posts the same action ids as init900; onCreate's cdgVersion test is
     * the only thing that decides which one runs.
     */
    private void init820() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File cdgFileAbs = new File(filePath);   //获得加密文件的具体信息
                    if (cdgFileAbs.exists()) {        //判断文件是否存在
                        if (Utils.getInstance().isCDGFile(filePath)) {

                            fileId = Utils.getInstance().getFileId(filePath);
                            cdgFile = DECRYPTION_DIR + File.separator + Utils.getInstance().getMD5String(cdgFileAbs.getAbsolutePath()) + Utils.getInstance().getFileType(filePath);
                            boolean isCdgFile = Utils.getInstance().drm2CDG(filePath, cdgFile);
                            if (isCdgFile) {
                                Utils.getInstance().sendActionMsg(2, "是权限文件", null);   //如果是加密文件
                            } else {
                                Utils.getInstance().sendActionMsg(4, "权限文件脱壳失败!", null);
                            }
                        } else {
                            Utils.getInstance().sendActionMsg(3, "非权限文件", null);  //非加密文件
                        }
                    } else {
                        Utils.getInstance().sendActionMsg(1, "文件不存在", null);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.getInstance().sendActionMsg(4, "权限文件脱壳失败!", null);
                }
            }
        });
        thread.start();
    }

    /**
     * Sends userName, fileId and the server base URL to LoginPresenter.updatePermission. A missing
     * user name, fileId or base URL shows a message and returns; when getNetworkState reports no
     * network, it quietly does nothing.
     */
    private void updateReadTimes(String loginName, String fileId) {
        if (TextUtils.isEmpty(loginName)) {
            Utils.getInstance().showMyView(HandleFileActivity.this, R.string.toast_msg_userName_is_empty);
            return;
        }
        if (TextUtils.isEmpty(fileId)) {
            Utils.getInstance().showMyView(HandleFileActivity.this, R.string.toast_msg_fileId_is_empty);
            return;
        }
        try {
            String baseURL = RetrofitManage.getInstance().getBaseUrl(HandleFileActivity.this);
            if (TextUtils.isEmpty(baseURL)) {
                Utils.getInstance().showMyView(HandleFileActivity.this, R.string.toast_msg_server_address_is_empty);
                return;
            }

            if (Utils.getInstance().getNetworkState(HandleFileActivity.this)) {

                Map<String, Object> params = new HashMap<>();
                params.put("userName", loginName);
                params.put("fileId", fileId);
                params.put("baseUrl", baseURL);

                mPresenter.updatePermission(HandleFileActivity.this, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built like updateReadTimes but calls getPermission, whose answer arrives in showLoading. An
     * empty user name sends the user to LoginActivity with CLEAR_TOP while this activity stays
     * open. A missing fileId or base URL, or no network, returns before any request, so
     * showLoading is never reached and the document is not opened.
     */
    private void validatePermission(String userName, String fileId) {
        if (TextUtils.isEmpty(userName)) {
            Utils.getInstance().showMyView(HandleFileActivity.this, R.string.toast_msg_userName_is_empty);
            Intent intent = new Intent(HandleFileActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            return;
        }
        if (TextUtils.isEmpty(fileId)) {
            Utils.getInstance().showMyView(HandleFileActivity.this, R.string.toast_msg_fileId_is_empty);
            return;
        }
        try {
            String baseURL = RetrofitManage.getInstance().getBaseUrl(HandleFileActivity.this);
            if (TextUtils.isEmpty(baseURL)) {
                Utils.getInstance().showMyView(HandleFileActivity.this, R.string.toast_msg_server_address_is_empty);
                return;
            }

            if (Utils.getInstance().getNetworkState(HandleFileActivity.this)) {

                Map<String, Object> params = new HashMap<>();
                params.put("userName", userName);
                params.put("fileId", fileId);
                params.put("baseUrl", baseURL);

                mPresenter.getPermission(HandleFileActivity.this, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Enforces the offline period before touching the file: offline is in hours and
     * last_login_time in milliseconds, so the elapsed time is turned into seconds and compared
     * with hours*3600. For example, offline 8 with the last login 10 hours ago gives 36000 >
     * 28800, so the keys are removed and the user is sent back to log in. An offline value of 0
     * turns the check off. Otherwise fileCdgEncyptType chooses the 820, 900 or plain path.
     */
    private void decrypt(String filePath) {

        long lastTime = sp.getLong("last_login_time", 0);  // 上次登录时间,单位：毫秒
        int offlineTime = sp.getInt("offline", 0);  //允许离线时间,单位：小时

        Date currentDate = new Date();
        long currentTime = currentDate.getTime(); // 当前时间

        if (offlineTime > 0 && (currentTime - lastTime) / 1000 > (offlineTime * 60 * 60)) {
            Utils.getInstance().showMyView(HandleFileActivity.this, R.string.toast_msg_policy_expired);

            SharedPreferences.Editor editor = sp.edit();
            editor.remove("secretKey");
            editor.remove("multiKeys");
            // commit writes synchronously, so the keys are gone before LoginActivity starts.
            editor.commit();

            Intent intent = new Intent(HandleFileActivity.this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();

        } else {

            int result = Utils.getInstance().fileCdgEncyptType(filePath);
            Log.i(TAG, "待解密的文档为（ 0--明文 ，1--820密文 ，2--900密文）" + result);
            if (result == 1) {    //820加密文件
                decrypt820(filePath);
            } else if (result == 2) {
                decrypt900(filePath);
            } else {
                openFile(filePath, false);
            }
        }
    }

    /**
     * Decrypts into DECRYPTION_DIR under the name deFilePathName builds. level is a one-element
     * array the call fills with the secret level. A return of 1 keeps the level and opens the
     * result; 0, 2 and 3 show their own failure messages, and anything else shows the
     * unknown-failure message. No failure finishes the activity.
     */
    private void decrypt900(String filePath) {
        String cdgFileDecryptPath = Utils.deFilePathName(filePath, DECRYPTION_DIR);
        String[] level = {""};
        int doclevel = Utils.getInstance().CDGDecryptLockFile900(HandleFileActivity.this, filePath, cdgFileDecryptPath, level);

        if (doclevel == 0) {
            Toast.makeText(HandleFileActivity.this, R.string.toast_msg_file_decrypt_fail, Toast.LENGTH_SHORT).show();
        } else if (doclevel == 1) {
            docSecretLevel = level[0];
            openFile(cdgFileDecryptPath, true);
        } else if (doclevel == 2) {
            Toast.makeText(HandleFileActivity.this, R.string.toast_msg_file_auth_fail, Toast.LENGTH_SHORT).show();
        } else if (doclevel == 3) {

            Toast.makeText(HandleFileActivity.this, R.string.toast_msg_file_level_fail, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(HandleFileActivity.this, R.string.toast_msg_file_unknown_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * No secret level comes back on this path, so docSecretLevel keeps its current value, empty by
     * default, for the history record.
     */
    private void decrypt820(String filePath) {

        String cdgFileDecryptPath = Utils.deFilePathName(filePath, DECRYPTION_DIR);

        boolean isCDGDecryptLockFileSuccess = Utils.getInstance().CDGDecryptLockFile(HandleFileActivity.this, filePath, cdgFileDecryptPath);
        if (isCDGDecryptLockFileSuccess) {
            openFile(cdgFileDecryptPath, true);
        } else {
            Toast.makeText(getApplicationContext(), R.string.toast_msg_file_decrypt_fail, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onStop() {

        super.onStop();
        // Resets MyApplication.clickable and cancels any Utils toast every time the activity
        // leaves the screen.
        MyApplication.clickable = true;
        Utils.getInstance().cancleToast();
    }

    @Override
    protected void onDestroy() {
        // The reader is stopped before super.onDestroy. EventBus unregistering below stops further
        // MessageEvent delivery to this instance.
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        super.onDestroy();
        mPresenter.detachView();
        //取消事件注册
        EventBus.getDefault().unregister(this);
        Utils.getInstance().cancleToast();
    }

    /**
     * 动态权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }


    @Override
    protected void onResume() {
        super.onResume();
        addWatermarkView();
    }

    /**
     * Runs on every onResume and first removes the overlay that it added before. A layout is
     * inflated only when WatermarkConfig's status is 1: grid counts 6 and 4 pick their own
     * layouts, and any other value gets the single-grid one, added on top of rootFrame.
     */
    private void addWatermarkView() {
        int gridNum = WatermarkConfig.getInstance().getGridNum();
        rootFrame.removeView(watermarkView);
        if (1 == WatermarkConfig.getInstance().getWatermarkStatus()) {
            View view = null;
            if (6 == gridNum) {
                view = LayoutInflater.from(this).inflate(R.layout.watermark_6grids_layout, null);
            } else if (4 == gridNum) {
                view = LayoutInflater.from(this).inflate(R.layout.watermark_4grids_layout, null);
            } else {
                view = LayoutInflater.from(this).inflate(R.layout.watermark_1grid_layout, null);
            }
            rootFrame.addView(view);
            watermarkView = view;
        }

    }

    /**
     * 消息处理模块
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMsg(MessageEvent event) {
        //  处理子控件打开文件请求成功后的事件和相关操作
        int flag = event.getActionId();
        // Ids 1 and 4 end the activity. Id 3 goes straight to decrypt with the Intent path. Id 2
        // needs the server permission check first, after which showLoading decrypts cdgFile. Other
        // ids are ignored.
        switch (flag) {
            case 1: // 文件不存在
                Utils.getInstance().showMyView(HandleFileActivity.this, R.string.toast_msg_file_not_exist);
                finish();
                break;
            case 3: // 非权限文件
                decrypt(filePath);
                break;
            case 2: // 权限文件
                validatePermission(loginName, fileId);
                break;
            case 4: // 权限文件脱壳失败
                Utils.getInstance().showMyView(HandleFileActivity.this, "权限文件脱壳失败!");
                finish();
                break;
        }
    }
}
