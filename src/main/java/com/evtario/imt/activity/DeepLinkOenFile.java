/*
 * Opens a file delivered by a deep link. The URI's flowId, fileId, fileName and fileSize
 * parameters drive a signed POST download, which is saved into a per-user folder under the app's
 * private files and then handed to an archive or document viewer. handleIntent runs from both
 * onCreate and onNewIntent, and startDownload enqueues the request on OkHttp. OkHttp's callbacks
 * run off the main thread, so every UI change is posted through mainHandler. isDownloading rejects
 * a new link while a download runs, and onDestroy cancels pending posts and requests.
 */
package com.evtario.imt.activity;

import callback.ActionCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.evtario.imt.R;
import com.evtario.imt.net.manage.RetrofitManage;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.util.Utils;
import com.evtario.imt.util.FileSizeParser;
import com.evtario.imt.util.HttpClientFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeepLinkOenFile extends BaseActivity implements View.OnClickListener, ActionCallback {
    /**
     * Created lazily in startDownload and reused by later downloads; onDestroy cancels everything
     * queued on its dispatcher.
     */
    public OkHttpClient httpClient;
    public ProgressBar progressBar;
    public TextView progressText;
    public Handler mainHandler;
    public String loginName = null;
    public String serverType = null;
    public SharedPreferences sharedPreferences;
    /**
     * Blocks overlapping downloads; onDownloadComplete, showDownloadFailed and onDestroy clear it.
     */
    public volatile boolean isDownloading = false;
    public Call downloadCall;
    @Override
    public void onError(int code, String msg) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so runnables posted from OkHttp worker threads touch views on
        // the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_deep_link_oen_file);
        // EdgeToEdge lets content draw behind the system bars, so the root view is padded by their
        // insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        sharedPreferences = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        // loginName names the per-user download folder, and dispServer selects the endpoint and
        // file-naming scheme; both default to empty strings.
        loginName = sharedPreferences.getString("loginName", "");
        serverType = sharedPreferences.getString("dispServer", "");

        progressBar = findViewById(R.id.progressBar);
        progressText = findViewById(R.id.tvProgress);

        //开始解析 DeepLink 参数
        handleIntent(getIntent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //取消 Handler
        if (mainHandler != null) {
            // Dropping queued runnables stops progress, completion or failure updates from
            // reaching destroyed views.
            mainHandler.removeCallbacksAndMessages(null);
        }

        //取消当前请求
        if (downloadCall != null && !downloadCall.isCanceled()) {
            downloadCall.cancel();
        }

        //取消 OkHttp 所有请求
        if (httpClient != null) {
            // This also cancels any other calls queued on this client, not just downloadCall.
            httpClient.dispatcher().cancelAll();
        }

        //关闭下载标志
        isDownloading = false;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new link; startDownload refuses that
        // link if a download is still running.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onSuccess(Object o) {

    }

    /**
     * 判断Activity是否已经销毁
     */
    public final boolean isScreenActive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * 处理 DeepLink 参数并启动下载
     */
    public final void handleIntent(Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            String flowId = data.getQueryParameter("flowId");
            String fileId = data.getQueryParameter("fileId");
            String fileSize = data.getQueryParameter("fileSize");
            String fileName = data.getQueryParameter("fileName");

            Log.i("DeepLinkOpenFile",
                    String.format("DeepLink 参数 -> flowId: %s, fileId: %s, fileName: %s, fileSize: %s",
                            flowId, fileId, fileName, fileSize));

            // flowId and fileId are required. Without them, or without any URI, the guide screen
            // opens and this activity closes; fileName and fileSize are passed on unchecked, and a
            // missing fileName is replaced by fileId in downloadFile.
            if (TextUtils.isEmpty(flowId) || TextUtils.isEmpty(fileId)) {
                Log.e("DeepLinkOpenFile", "缺少必要参数 flowId 或 fileId");
                openGuideAndFinish();
            } else {
                downloadFile(flowId, fileId, fileName, fileSize);
            }
        } else {
            Log.w("DeepLinkOpenFile", "DeepLink URI 为空");
            openGuideAndFinish();
        }
    }

    /**
     * 异步下载文件
     */
    public final void downloadFile(String flowId, String fileId, String fileName, String size) {
        // The parsed size becomes totalSize; only a positive value produces percentage progress.
        long total = FileSizeParser.parseSize(size);
        startDownload(fileName == null ? fileId : fileName, flowId, fileId, total);
    }

    /**
     * 打开引导页并结束当前页面
     */
    public final void openGuideAndFinish() {
        startActivity(new Intent(DeepLinkOenFile.this, GuideActivity.class));
        finish();
    }

    /**
     * 打开文档
     */
    public final void openFileViewer(String path, String fileName) {
        String type = Utils.getInstance().getFileType(path);
        Intent fileIntent;
        // getFileType's result is compared case-insensitively with dotted extensions. Archives go
        // to ZipHandleFileActivity and everything else to HandleFileActivity, each under its own
        // extra names.
        if (".rar".equalsIgnoreCase(type) || ".zip".equalsIgnoreCase(type)
                || ".7z".equalsIgnoreCase(type)) {
            fileIntent = new Intent(this, ZipHandleFileActivity.class);
            fileIntent.putExtra("sourceActivity", "1");
            fileIntent.putExtra("dfilePath", path);
        } else {
            fileIntent = new Intent(this, HandleFileActivity.class);
            fileIntent.putExtra("downloadPath", path);
            fileIntent.putExtra("filePath", path);
        }
        fileIntent.putExtra("fileName", fileName);
        startActivity(fileIntent);
        finish();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 启动下载
     */
    public final void startDownload(String fileName, String flowId, String fileId, long totalSize) {
        // 避免重复下载
        if (isDownloading) {
            Toast.makeText(this, "下载任务已在进行中", Toast.LENGTH_SHORT).show();
            return;
        }

        progressBar.setProgress(0);
        progressText.setText("0%");
        sharedPreferences = getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        String baseUrl = RetrofitManage.getInstance().getBaseUrl(this);
        // The default server uses the .do endpoint. When dispServer is "dsip", the base comes from
        // getDispBaseUrl and the endpoint ends in .app.
        String url = baseUrl + "app/downloadWorkFlow.do";
        if (serverType.equals("dsip")) {
            baseUrl = RetrofitManage.getInstance().getDispBaseUrl(this);
            url = baseUrl + "app/downloadWorkFlow.app";
        }
        if (TextUtils.isEmpty(baseUrl)) {
            Utils.getInstance().showMyView(this, R.string.toast_msg_server_address_is_empty);
            return;
        }

        //检查网路状态
        boolean networkState = Utils.getInstance().getNetworkState(this);
        if (!networkState) {
            Utils.getInstance().showMyView(this, R.string.toast_msg_network_unavailabe);
            return;
        }
        // Set only once a request is to be sent, so a link refused above does not block the next.
        isDownloading = true;
        String encodedFileName, encodedFileId;
        try {
            // The name and id are each UTF-8 encoded, then Base64 encoded with DEFAULT flags,
            // which append a newline, then URL-encoded. These encoded forms are what is sent and
            // signed.
            byte[] nameBytes = Base64.encode(fileName.getBytes("UTF-8"), Base64.DEFAULT);
            encodedFileName = URLEncoder.encode(new String(nameBytes), "UTF-8");
            byte[] idBytes = Base64.encode(fileId.getBytes("UTF-8"), Base64.DEFAULT);
            encodedFileId = URLEncoder.encode(new String(idBytes), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        long timestamp = System.currentTimeMillis();
        // The signature is the MD5 of the encoded id, the encoded name and the timestamp joined by
        // five vertical bars; the same timestamp goes into the form.
        String str = encodedFileId + "|||||" + encodedFileName + "|||||" + timestamp;
        String sign = Utils.getInstance().getMD5String(str);
        // The cookie carries the stored jkrz value only when MyApplication.anyUserlogin is 0;
        // otherwise JSESSIONID is sent empty.
        String jSessionId;
        if (MyApplication.anyUserlogin == 0) {
            String jkrz = sharedPreferences.getString("jkrz", "");
            jSessionId = "JSESSIONID=" + jkrz;
        } else {
            jSessionId = "JSESSIONID=";
        }
        FormBody requestBody = new FormBody.Builder()
                .add("ftpFileName", encodedFileId)
                .add("realFileName", encodedFileName)
                .add("flag", "syn_user_policy")
                .add("timestamp", String.valueOf(timestamp))
                .add("flowId", flowId)
                .add("sign", sign)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .addHeader("Cookie", jSessionId)
                .post(requestBody)
                .build();

        if (httpClient == null) {
            httpClient = HttpClientFactory.createClient();
        }

        downloadCall = httpClient.newCall(request);
        downloadCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // This runs on an OkHttp worker thread; the result is dropped, and the response
                // closed, if the screen is finishing or destroyed.
                if (!isScreenActive()) {
                    response.close();
                    return;
                }

                if (response.isSuccessful() && response.body() != null) {

                    String extraFileName = Utils.getInstance().getFileType(fileId);
                    String newFileName;
                    // For "dsip", the saved name is the raw fileId plus its extension; otherwise
                    // the MD5 of fileId is used instead. The same fileId always maps to the same
                    // path, so a repeat download overwrites the earlier file.
                    if (serverType.equals("dsip")) {
                        newFileName = fileId + extraFileName;
                    } else {
                        String md5FileName = Utils.getInstance().getMD5String(fileId);
                        newFileName = md5FileName + extraFileName;
                    }
                    File targetFile = null;
                    String dataFileName = getFilesDir() + File.separator + "encrypt_esafe" + File.separator + loginName;
                    File desDirFile = new File(dataFileName);
                    if (!desDirFile.exists()) {
                        desDirFile.mkdirs();
                    }
                    dataFileName = desDirFile + File.separator + newFileName;
                    Log.i("DeepLinkOpenFile", "下载后生成的新文件名称为:%s" + dataFileName);
                    targetFile = new File(dataFileName);
                    // Canonical paths resolve ".." and links, so a name that would land outside
                    // the user's folder is rejected before anything is written. The trailing
                    // separator in isInsideDirectory stops a sibling folder that merely shares the
                    // prefix from passing.
                    if (!isInsideDirectory(desDirFile, targetFile)) {
                        response.close();
                        notifyFailure("Invalid file name: " + fileId);
                        return;
                    }
                    try (InputStream inputStream = response.body().byteStream();
                         FileOutputStream outputStream = new FileOutputStream(targetFile)) {
                        byte[] buffer = new byte[8 * 1024]; // 8 KB 缓冲
                        long downloaded = 0;
                        int len;
                        while ((len = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, len);
                            downloaded += len;
                            if (totalSize > 0) {
                                // Multiplying before dividing keeps integer precision: with
                                // totalSize 2,000,000, after 1,000,000 bytes the result is
                                // 100,000,000 / 2,000,000 = 50. The cap at 100 covers a body
                                // larger than the announced size.
                                int progress = (int) (downloaded * 100 / totalSize);
                                postProgress(Math.min(progress, 100));
                            } else if (downloaded / (512 * 1024) != (downloaded - len) / (512 * 1024)) { // 每512KB刷新一次
                                // Without a known size, the kilobyte text refreshes each time the
                                // running total passes another 512 KB (524,288 bytes). The total
                                // is copied to a final local so the lambda can use it.
                                final long snapshot = downloaded;
                                mainHandler.post(() -> reportDownloaded(snapshot));
                            }
                        }
                        // This is reached only after the whole body has been written; the viewer
                        // gets the saved path and the link's fileName.
                        postFileReady(fileName, dataFileName);
                    } catch (IOException e) {
                        notifyFailure(e.getMessage());
                    }
                } else {
                    response.close();
                    notifyFailure("Response not successful: " + response.code());
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (!isScreenActive()) return;
                notifyFailure(e.getMessage());
            }
        });
    }

    public final void notifyFailure(String msg) {
        // Failures can arrive on the network thread, so the toast is posted to the main thread.
        mainHandler.post(() -> showDownloadFailed(msg));
    }

    private static boolean isInsideDirectory(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    public final void postFileReady(String fileName, String dataFileName) {
        mainHandler.post(() -> onDownloadComplete(dataFileName, fileName));
    }

    public final void postProgress(int progress) {
        mainHandler.post(() -> updateProgress(progress));
    }

    private void reportDownloaded(long snapshot) {
        // Shows whole kilobytes; for example, 1,048,576 bytes displays as 1024 KB.
        progressText.setText("已下载: " + (snapshot / 1024) + " KB");
    }

    /**
     * 更新进度
     */
    public final void updateProgress(int progress) {
        // The check repeats on the main thread because the activity may finish between posting and
        // running.
        if (!isScreenActive()) return;
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    /**
     * 下载完成
     */
    public final void onDownloadComplete(String path, String name) {
        if (!isScreenActive()) return;
        // Clearing the flag here, and in showDownloadFailed, lets a later link start a new
        // download.
        isDownloading = false;
        Log.i("DeepLinkOpenFile", "下载完成: " + path);
        openFileViewer(path, name);
    }

    /**
     * 下载失败
     */
    public final void showDownloadFailed(String msg) {
        if (!isScreenActive()) return;
        isDownloading = false;
        Log.i("DeepLinkOpenFile", "下载失败: " + msg);
        Toast.makeText(this, "下载失败: " + msg, Toast.LENGTH_LONG).show();
    }
}
