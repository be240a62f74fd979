/*
 * Downloads a file whose address, message, save path and type arrive as intent extras, shows its
 * progress, and for type "apk" hands the result to the installer before closing. onCreate runs
 * initView to read the extras and set defaults, then startDownload, which checks the address and
 * calls downloadFile. downloadFile either requests storage permission, and
 * onRequestPermissionsResult then calls it again, or starts the DownloadManager transfer whose
 * callbacks update the progress views and finish the activity. The file field is set by the
 * callbacks and read by installApk.
 */
package com.mirenor.mclibrary.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.mirenor.mclibrary.R;
import com.mirenor.mclibrary.basic.BaseActivity;
import com.mirenor.mclibrary.util.FileUtils;
import com.mirenor.mclibrary.util.download.DownloadManager;
import com.mirenor.mclibrary.views.CustomProgressBar;

import java.io.File;
import java.io.IOException;

public class VersionUpdateActivity extends BaseActivity {

    /**
     * downloadFile checks only index 0 and onRequestPermissionsResult reads only the first grant
     * result.
     */
    private static String[] PERMISSIONS = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

    private String url;//文件下载地址
    private String msg;//文件名或提示语
    private String type;//下载类型（apk 时下载后安装）
    /**
     * Defaults to the app's internal files directory in initView when the extra is missing or
     * empty; it goes to DownloadManager as the save location and, on failure, is resolved under
     * the external storage root for deletion.
     */
    String path = null;//文件保存路径

    private TextView msgText;
    private TextView percentText;
    private CustomProgressBar progressBar;

    /**
     * Set in onSuccess from the path DownloadManager reports and in onFailure; installApk reads
     * it, so it must be assigned before installApk runs, including the later call from
     * onActivityResult.
     */
    File file;
    /**
     * Passes the current file field to FileUtils.installApk on every SDK level.
     */
    private void installApk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//判断版本是否在8.0以上
            FileUtils.installApk(this, file);
        } else {
            FileUtils.installApk(this, file);
        }
    }

    /**
     * 文件下载
     */
    private void downloadFile() {
        // Without the write permission the method requests it with code 321 and returns; the
        // download starts again only from onRequestPermissionsResult after a grant.
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 321);
            return;
        }
        try {
            // An IOException thrown while starting the transfer gets the same toast and finish as
            // a failed download.
            DownloadManager.getInstance().download(url, path, "-1", new DownloadManager.DownloadCallback() {
                @Override
                public void onSuccess(String tag, String filePath) {
                    // Result code 1002 is set before any install attempt, so the caller receives
                    // it whether or not installation succeeds.
                    setResult(1002);
                    Log.e("dev", "下载成功");
                    file = new File(filePath);
                    // Only the exact lowercase type "apk" triggers installation; any other or
                    // missing type just closes the activity.
                    if("apk".equals(type)){
                        try {
                            installApk();
                        } catch (Exception e) {
                            try {
                                // Deletes the file formed by resolving path under the external
                                // storage root, not the filePath reported by the download; a
                                // failure here is only printed so the outer exception is still
                                // printed too.
                                FileUtils.deleteFile(new File(Environment.getExternalStorageDirectory(), path));//安装异常时删除文件
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            e.printStackTrace();
                        }
                    }
                    // Reached on every success path, including after a failed install.
                    finish();
                }

                @Override
                public void onProgress(String tag, int progress) {
                    // Converts the whole-number percentage into a fraction for the bar, e.g. 45
                    // becomes 0.45, while the text shows "45%".
                    progressBar.setPercent(progress / (double) 100);
                    percentText.setText(progress + "%");
                }

                @Override
                public void onFailure(String tag) {
                    showToast("文件下载失败,请重试");
                    try {
                        // Reassigns file to the path resolved under external storage before
                        // deleting it, so a later installApk would see this path.
                        file = new File(Environment.getExternalStorageDirectory(), path);
                        FileUtils.deleteFile(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            showToast("文件下载失败,请重试");
            finish();
        }
    }

    public void startDownload() {
        // An empty or null address shows a toast and returns without downloading or closing the
        // activity.
        if (TextUtils.isEmpty(url)) {
            showToast("文件下载地址不可为空");
            return;
        }

        // Shows 0% and the message until the first onProgress call arrives.
        percentText.setText("0%");
        msgText.setText(msg);

        downloadFile();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1000 retries the install with the file left by the last
        // callback.
        if (requestCode == 1000) {
            installApk();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before initView calls setContentView, since window features must be requested
        // before content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        initView();
        startDownload();
    }


    @Override
    protected void onDestroy() {
        // Cancels every transfer DownloadManager holds whenever the activity is destroyed,
        // including after a normal finish.
        if(DownloadManager.getInstance() != null) {
            DownloadManager.getInstance().cancelAll();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 321 is handled; a grant restarts downloadFile, while a denial or an
        // empty result array, which an interrupted request produces, shows a toast and closes.
        if (requestCode == 321 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadFile();
        } else if (requestCode == 321) {
            showToast("没有存储权限,无法下载");
            finish();
        }
    }

    public void initView() {

        setContentView(R.layout.dialog_download_progress);

        progressBar = (CustomProgressBar) findView(R.id.jindu);
        percentText = (TextView) findView(R.id.baifenbi);
        msgText = (TextView) findView(R.id.tv_msg);

        // Extras are read here, so startDownload must run after initView; a missing url stays null
        // and is caught there.
        url = getIntent().getStringExtra("url");
        msg = getIntent().getStringExtra("msg");
        path = getIntent().getStringExtra("path");
        type = getIntent().getStringExtra("type");

        // For example a missing path becomes the absolute path of the internal files directory.
        if (TextUtils.isEmpty(path)) {
            path = getFilesDir().getAbsolutePath();
        }

        if (TextUtils.isEmpty(msg)) {
            msg = "正在下载中，请稍候";
        }
    }
}
