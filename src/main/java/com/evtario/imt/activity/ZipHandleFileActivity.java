/*
 * Resolves a file path from the "dfilePath" extra or from the intent's data Uri, then picks a path
 * by extension. Office, PDF, text and image files go straight to HandleFileActivity. Zip, rar and
 * 7z archives may first pass through one of two CDG routines, chosen by fileCdgEncyptType. They
 * are then unpacked into a folder under decrypt_esafe, and the unpacked files are listed through
 * RecentRecyclerViewAdapter. MyApplication.clickable is reset to true in onResume and onStop. The
 * adapter sets it to false whenever it launches another screen, so rows accept taps again once the
 * user returns.
 */
package com.evtario.imt.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.evtario.imt.R;
import com.evtario.imt.adapter.RecentRecyclerViewAdapter;
import com.evtario.imt.mvp.model.Document;
import com.evtario.imt.util.DeCompressUtil;
import com.evtario.imt.util.MyApplication;
import com.evtario.imt.util.Utils;
import com.evtario.imt.view.PullLoadMoreRecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class ZipHandleFileActivity extends BaseActivity implements View.OnClickListener {
    private TextView back;
    private PullLoadMoreRecyclerView mPullLoadMoreRecyclerView;
    private RecyclerView mRecyclerView;
    private RecentRecyclerViewAdapter recentRecyclerViewAdapter;
    /**
     * A per-login folder under the app's files directory; getRealPath copies content Uris here
     * when the provider gives no data column.
     */
    private String ENCRYPTION_DIR = null;
    /**
     * Shared by all logins: decrypted copies and unpacked folders are written here by
     * compressFiles.
     */
    private String DECRYPTION_DIR = null;
    private SharedPreferences sp = null;
    private String loginName;
    private String TAG = "ZipHandleFileActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The folders are built before anything else because getRealPath and compressFiles, both
        // called later in onCreate, write into them.
        sp = this.getSharedPreferences("shared_pre_user_info", Context.MODE_PRIVATE);
        loginName = sp.getString("loginName","");
        ENCRYPTION_DIR = this.getFilesDir()+ File.separator + "encrypt_esafe" + File.separator + loginName;
        File encryptionDir = new File(ENCRYPTION_DIR);
        if (!encryptionDir.exists()) {
            encryptionDir.mkdirs();
        }
        DECRYPTION_DIR = this.getFilesDir()+File.separator+"decrypt_esafe";
        File decryptionDir = new File(DECRYPTION_DIR);
        if (!decryptionDir.exists()) {
            decryptionDir.mkdirs();
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.zipfiles_activity);
        initView();

        String filePath;

        Intent intent = this.getIntent();
        // RecentRecyclerViewAdapter sets this extra when an archive inside an unpacked list is
        // tapped; an external open supplies a Uri instead.
        filePath = intent.getStringExtra("dfilePath");
        if(filePath == null || filePath.length() <= 0){
            Uri uri = intent.getData();
            filePath = this.getRealPath(uri);
            if (TextUtils.isEmpty(filePath)) {
                // getRealPath returns "" for schemes other than file and content, for an empty
                // cursor and for a failed copy, so the raw Uri path is used then.
                filePath = uri.getPath();
            }
        }
        // Every comparison below includes the leading dot, so getFileType is expected to return
        // the extension in that form, e.g. "/x/A.PDF" gives ".pdf".
        String fileType = Utils.getInstance().getFileType(filePath).toLowerCase();
        if (".doc".equalsIgnoreCase(fileType) || ".docx".equalsIgnoreCase(fileType)
                || ".xls".equalsIgnoreCase(fileType) || ".xlsx".equalsIgnoreCase(fileType)
                || ".ppt".equalsIgnoreCase(fileType) || ".pptx".equalsIgnoreCase(fileType)
                || ".pdf".equalsIgnoreCase(fileType) || ".txt".equalsIgnoreCase(fileType)
                || ".tif".equalsIgnoreCase(fileType) || ".jpg".equalsIgnoreCase(fileType)
                || ".jpeg".equalsIgnoreCase(fileType) || ".tiff".equalsIgnoreCase(fileType)
                || ".png".equalsIgnoreCase(fileType) || ".bmp".equalsIgnoreCase(fileType)
                || ".gif".equalsIgnoreCase(fileType)) {
            Intent intent2 = new Intent(this, HandleFileActivity.class);
            intent2.putExtra("filePath", filePath);
            // The name is the text after the last '/', e.g. "/data/in/report.pdf" gives
            // "report.pdf"; with no '/', lastIndexOf gives -1 and the whole path is kept.
            intent2.putExtra("fileName", filePath.substring(filePath.lastIndexOf("/")+1));
            startActivity(intent2);
        }else if (".zip".equalsIgnoreCase(fileType) || ".rar".equalsIgnoreCase(fileType)
                || ".7z".equalsIgnoreCase(fileType)) {
            // The log line labels 0, 1 and 2 as plaintext, 820 cipher and 900 cipher; 1 and 2
            // select the two CDG routines below, and any other value unpacks the file as it is.
            int encyptType = Utils.getInstance().fileCdgEncyptType(filePath);
            Log.i(TAG,"待解密的文档为（ 0--明文 ，1--820密文 ，2--900密文）"+encyptType);
            if (encyptType == 1) {
                String decryptFile = Utils.deFilePathName(filePath, DECRYPTION_DIR);
                // If this returns false, filePath still names the archive itself, so initData
                // finds no directory and shows its unpack-failure toast.
                if(Utils.getInstance().CDGDecryptLockFile(this, filePath, decryptFile)) {
                    filePath = compressFiles(new File(decryptFile));
                }
            } else if (encyptType == 2) {
                String decryptFile = Utils.deFilePathName(filePath, DECRYPTION_DIR);
                // A one-element array passed as an out parameter; its content is not read here.
                String[] message = new String[]{""};
                int res = Utils.getInstance().CDGDecryptLockFile900(this, filePath, decryptFile, message);
                // Only res 1 goes on to unpack; for the other codes filePath stays the archive
                // file, so initData also shows its failure toast after this one.
                if (res == 0) {
                    Toast.makeText(this, R.string.toast_msg_file_decrypt_fail, Toast.LENGTH_SHORT).show();
                } else if (res == 1) {
                    filePath = compressFiles(new File(decryptFile));
                }else if (res == 2) {
                    Toast.makeText(this, R.string.toast_msg_file_auth_fail, Toast.LENGTH_SHORT).show();
                } else if (res == 3) {
                    Toast.makeText(this, R.string.toast_msg_file_level_fail, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.toast_msg_file_unknown_fail, Toast.LENGTH_SHORT).show();
                }
            } else {
                filePath = compressFiles(new File(filePath));
            }
            // Reached for all three archive branches, whether or not decryption or unpacking
            // succeeded.
            initData(filePath);
        } else {
            // The activity stays open with an empty list for unsupported types.
            Toast.makeText(getApplicationContext(), "不支持的文件类型！", Toast.LENGTH_SHORT).show();
        }

        // Set on every path through onCreate, including the unsupported-type branch.
        MyApplication.canCompress = true;
    }

    private String getRealPath(Uri uri) {
        String filePath = "";
        String scheme = uri.getScheme();
        if ("file".equals(scheme)) {
            filePath = uri.getPath();
        } else if ("content".equals(scheme)) {
            ContentResolver resolver = this.getContentResolver();
            Cursor cursor = resolver.query(uri,new String[]{MediaStore.Images.Media.DATA},null,null,null);
            if (cursor.moveToFirst()) {
                try {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex > -1) {
                        filePath = cursor.getString(columnIndex);
                    } else {
                        int slashIndex = uri.getPath().lastIndexOf('/');
                        String fileName = slashIndex != -1 ? uri.getPath().substring(slashIndex + 1) : "";
                        filePath = ENCRYPTION_DIR + File.separator + fileName;
                        // Try-with-resources closes both streams even when reading or writing
                        // throws.
                        try (InputStream input = this.getContentResolver().openInputStream(uri);
                             FileOutputStream output = new FileOutputStream(filePath)) {
                            byte[] buffer = new byte[4096];
                            int len = 0;
                            // read returns -1 at end of stream; the > 0 test also stops on that.
                            while ((len = input.read(buffer)) > 0) {
                                output.write(buffer, 0 ,len);
                            }
                            output.flush();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A partly copied file is not handed on.
                    filePath = "";
                }
            }
            cursor.close();
        }
        Log.d(TAG,"scheme="+scheme+",filePath="+filePath);
        return filePath;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables row taps that the adapter blocked when it launched HandleFileActivity or
        // another ZipHandleFileActivity.
        MyApplication.clickable = true;
    }

    /**
     * Unpacks the archive into a folder that deFilePath derives inside DECRYPTION_DIR. The folder
     * path is returned even on failure; initData's isDirectory check tells the two cases apart.
     */
    private String compressFiles(File file) {
        String unzipFileDir = Utils.deFilePath(file.getAbsolutePath(),DECRYPTION_DIR);
        File file1 = new File(unzipFileDir);
        if (file1.exists()) {
            // When the target folder already exists, the path returned by copyFiles is used as the
            // unpack target instead.
            unzipFileDir = Utils.copyFiles(unzipFileDir);
        }
        try {
            DeCompressUtil.deCompress(file.getAbsolutePath(),unzipFileDir);
        } catch (Exception e) {
            e.printStackTrace();
            // A partly unpacked folder is removed, so initData reports the failure.
            FileUtils.deleteQuietly(new File(unzipFileDir));
        }
        return unzipFileDir;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        back = this.findViewById(R.id.back);
        back.setText(R.string.zip_doc_list);
        mPullLoadMoreRecyclerView = this.findViewById(R.id.zip_recent_list);
        mRecyclerView = mPullLoadMoreRecyclerView.getRecyclerView();
        // Both pull gestures are off because the list is filled once in onCreate and never
        // reloaded.
        mPullLoadMoreRecyclerView.setPullRefreshEnable(false);
        mPullLoadMoreRecyclerView.setPushRefreshEnable(false);
        mPullLoadMoreRecyclerView.setLinearLayout();
        back.setOnClickListener(this);

    }

    /**
     * A directory is listed recursively: a null extension filter means every file is included.
     * Anything else is treated as a failed unpack.
     */
    private void initData(String srcFile) {
        File file = new File(srcFile);
        if (file.isDirectory()) {
            Collection<File> files = FileUtils.listFiles(file, null, true);
            List<Document> documentList = new ArrayList<>();
            for (File f : files) {
                Document document = new Document();
                // Each row shows its path relative to the unpacked folder, e.g. folder /d/a and
                // file /d/a/sub/b.txt give "/sub/b.txt".
                String fileName = f.getAbsolutePath().replace(file.getAbsolutePath(), "");
                // Time and secret level are never set, so the adapter binds whatever a new
                // Document holds for them.
                document.setFileName(fileName);
                document.setFilePath(f.getAbsolutePath());
                documentList.add(document);
            }
            recentRecyclerViewAdapter = new RecentRecyclerViewAdapter(ZipHandleFileActivity.this, documentList);
            mPullLoadMoreRecyclerView.setAdapter(recentRecyclerViewAdapter);
        } else {
            Toast.makeText(getApplicationContext(), "文件解压失败！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        MyApplication.clickable = true;
    }
}
