/*
 * Downloads an update package from the URL passed in the "path" extra, shows the progress, and
 * installs the package only if its signatures match the running app. getData requests storage
 * permission when it is missing, and the download starts either right away or from the permission
 * callback. An AsyncTask streams the response body into a local file and reports percentages to a
 * horizontal progress dialog. Back on the main thread, it deletes the file and closes the screen
 * on failure or on a signature mismatch; otherwise it opens the system installer, and the screen
 * finishes after each of these outcomes.
 */
package com.lorlelin.publishing.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.utils.FileHelper;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class DownloadUpdatesActivity extends BaseActivity {
    /* 下载包安装路径 */
    private static final String FILE_PATH = Environment.getExternalStorageDirectory() + "/AutoUpdate/";
    private static final String FILE_NAME = FILE_PATH + "publishing.apk";
    /**
     * Intent extra key under which callers pass the download URL.
     */
    public static final String PATH = "path";
    public static final String VERSIONNAME = "versionName";
    private ProgressDialog progressDialog;
    /**
     * Request code that links the permission request in getData to its result callback.
     */
    private static final int INSTALL_TOKEN = 1;
    private String path;//下载地址
    private File file;
    String TAG = "TAG_app_updata";

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        titleBar.setTitleText("版本更新");
    }

    @Override
    public void getData() {
        path = getIntent().getStringExtra(PATH);
        LogUtil.e(PATH, path);
        // Target file for the download; the signature check, the deletion and the installer also
        // use it, so it must be set before the task runs.
        file = new File(FileHelper.getApkDownLoadPath() + "大数据出版publishing.apk");
        if (ContextCompat.checkSelfPermission(this,//检查是否有授权
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Read and write permissions are requested together, but only the first result, write,
            // decides below whether the download starts.
            ActivityCompat.requestPermissions(this, new String[]{//写入sdcard的权限
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE},
                    INSTALL_TOKEN);
        } else {
            showDownloadDialog();
        }
    }

    @Override
    protected void onResume() {
        // Locks the screen to portrait unless landscape was requested explicitly.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == INSTALL_TOKEN) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDownloadDialog();
            } else {
                ToastUtil.showToast(DownloadUpdatesActivity.this, "权限申请失败");
                finish();
            }
        }
    }

    /**
     * Builds a new dialog on each call, then starts the task, whose onPreExecute shows it;
     * touching outside the dialog does not dismiss it.
     */
    public void showDownloadDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("正在下载...");
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCanceledOnTouchOutside(false);
        new downloadAsyncTask().execute();
    }

    /**
     * 描述:下载最新apk的异步线程，向主线程传进度改变值
     */
    private class downloadAsyncTask extends AsyncTask<Void, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            Log.e(TAG, "执行至--onPreExecute");
            progressDialog.show();
        }

        @Override
        protected Integer doInBackground(Void... params) {
            Log.e(TAG, "执行至--doInBackground");
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                URL url = new URL(path);// 此处的URL填写为服务器中最新apk的地址
                conn = (HttpURLConnection) url.openConnection();
                is = conn.getInputStream();
                // Is -1 when the server sends no length; in that case no progress is published and
                // the loop reads to the end of the stream.
                long fileLength = conn.getContentLength();
                //读取到的文件长度
                long readLength = 0;
                int len;
                File file = new File(FILE_PATH);
                if (!file.exists()) {
                    file.mkdir();
                }
                fos = new FileOutputStream(DownloadUpdatesActivity.this.file);
                // 1 MiB buffer; a read may return fewer bytes, so only len bytes are written each
                // time.
                byte[] buf = new byte[1024 * 1024];
                Log.e(TAG, "执行至--readLength = 0");
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    readLength += len;
                    if (fileLength > 0) {
                        // The float cast avoids integer division; for example, 1,048,576 of
                        // 4,000,000 bytes gives 0.262 times 100, truncated to 26.
                        int progress = (int) ((float) readLength / fileLength * 100);
                        Log.e(TAG, "当前下载进度：" + progress);
                        publishProgress(progress);
                    }
                    // Stops as soon as the declared length has been read, without waiting for the
                    // stream to end.
                    if (fileLength > 0 && readLength >= fileLength) {
                        Log.e(TAG, "执行至--readLength >= fileLength");
                        break;
                    }
                }
                fos.flush();

                return 1;// 下载完成
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so a failure while closing the output
                // still lets the input close and the connection disconnect.
                try {
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            Log.e(TAG, "异步更新进度接收到的值：" + progress[0]);
            progressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onPostExecute(Integer result) {
            progressDialog.dismiss();
            // On failure the partial file is removed, so a broken package never reaches the
            // installer.
            if (result == null) {
                file.delete();
                ToastUtil.showToast(DownloadUpdatesActivity.this, "下载失败");
                finish();
                return;
            }
            // Installs only when the package's signatures equal the running app's.
            if (!isSignedLikeThisApp(file)) {
                file.delete();
                ToastUtil.showToast(DownloadUpdatesActivity.this, "安装包校验失败");
                finish();
                return;
            }
            installApp();
        }
    }

    /**
     * 描述:校验安装包签名与当前应用一致
     */
    private boolean isSignedLikeThisApp(File apk) {
        // Compares the archive's signatures with the installed app's as sets, so order does not
        // matter; an unreadable archive, an empty or missing set on either side, or the app's own
        // package not being found all return false.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 描述:安装apk
     */
    private void installApp() {
        // NEW_TASK lets the installer open as its own task.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 生成文件提供者
            data = FileProvider.getUriForFile(this, "com.lorlelin.publishing.fileProvider", file);
            LogUtil.e("data", data + "");
            // The installer needs this grant to read the content URI built above; from API 24 a
            // plain file URI is rejected when shared with another app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        } else {
            // Below API 24 the installer reads the file through its path directly.
            data = Uri.fromFile(file);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Closes this screen once the installer has been launched.
        finish();
    }

    @Override
    public int getContentView() {
        return R.layout.activity_download_updates;
    }
}
