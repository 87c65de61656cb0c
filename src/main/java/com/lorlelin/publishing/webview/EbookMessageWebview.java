/*
 * Shows the shop site's ebook detail page for the id, and the optional isScan text, taken from the
 * launching intent, inside an AgentWeb browser placed in linWeb. Besides the shared
 * JavaScriptMethod bridge and the closing WebAppInterface, page scripts get a download bridge.
 * That bridge accepts only a target path that resolves inside external storage and then starts a
 * DownloadTask. The task shows the static loading dialog, streams the file to disk on a background
 * thread, and then opens it in a viewer chosen by its MIME type. The lifecycle callbacks forward
 * to the browser that initView creates.
 */
package com.lorlelin.publishing.webview;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.utils.loadDialogUtils;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class EbookMessageWebview extends BaseActivity {
    private AgentWeb mAgentWeb;
    private URL url;
    /**
     * Static, so it is one slot shared by every instance; DownloadTask shows it in onPreExecute
     * and closes it in onPostExecute, and a second concurrent task overwrites the reference.
     */
    public static Dialog mDialog;


    private PreferencesHelper helper;
    private String encode;
    LinearLayout linWeb;


    @Override
    public int getContentView() {
        return R.layout.activity_ebook_message_webview;
    }

    @Override
    public void getData() {

    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);

        // ADJUST_RESIZE keeps page fields above the soft keyboard, and STATE_HIDDEN keeps the
        // keyboard closed at start.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        hideTitleBar();
        //获取跳转过来传递的id和isScan
        Intent intent = getIntent();
        String id = intent.getStringExtra("id");
        String isScan = intent.getStringExtra("isScan");
        // When isScan is present, its text is appended directly after the fixed query text;
        // otherwise the address ends at that query.
        if (isScan != null) {
            try {
                url = new URL("https://m.shop.example/index.html#/pages/book/detail?id=" + id + "&type=ebook&dataType=BOOK" + isScan + "");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        } else {
            try {
                url = new URL("https://m.shop.example/index.html#/pages/book/detail?id=" + id + "&type=ebook&dataType=BOOK" + "");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        ButterKnife.bind(this);
        // The browser fills linWeb (-1 means MATCH_PARENT) and has no progress indicator, and go()
        // starts loading at once.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());

        // LOAD_NO_CACHE makes each request go to the network, and DOM storage lets the page use
        // localStorage.
        mAgentWeb.getWebCreator().getWebView().getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        // Scripts see the shared bridge under JavaScriptMethod.JAVAINTERFACE, this class's
        // WebAppInterface under android, and DownLoad under download.
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this, mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new EbookMessageWebview.WebAppInterface(this, mAgentWeb));
        // Lets the page start media without a tap.
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("download", new DownLoad(this, mAgentWeb));
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Calls the page's loginBack function each time the activity comes back after being
        // stopped.
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }


    /**
     * Bridge that page scripts see as download; its download method saves a remote file under
     * external storage and then opens it.
     */
    public class DownLoad {
        Context context;
        AgentWeb agentWebView;

        /** Instantiate the interface and set the context */
        public DownLoad(Context context, AgentWeb agentWeb) {
            this.context = context;
            this.agentWebView = agentWeb;
        }

        @JavascriptInterface
        public void download(String url, String destPath) {
            // destPath is resolved against external storage, and the call returns without doing
            // anything unless the canonical result is strictly inside that directory. For example,
            // books/a.pdf passes, while ../x resolves outside and is dropped. The trailing
            // separator also rejects the directory itself and sibling folders whose names merely
            // start with the same text.
            File base = Environment.getExternalStorageDirectory();
            try {
                if (!new File(base, destPath).getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                    return;
                }
            } catch (IOException e) {
                // If the canonical path cannot be worked out, nothing is downloaded.
                return;
            }
            // The task receives the URL and the joined string path, in the order doInBackground
            // reads them, and the transfer runs off the main thread.
            new DownloadTask().execute(url, Environment.getExternalStorageDirectory() + "/" + destPath);
        }
    }

    /**
     * Looks up the MIME type from the URL's file extension, so a URL ending in .pdf gives
     * application/pdf; the result is null when no type is known for the extension.
     */
    private String getMIMEType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        LogUtil.d("extension:{}", extension);
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and finishes the activity only when there is
        // no earlier page.
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
            return;
        }
        super.onBackPressed(); //退出H5界面
    }

    /**
     * backToApp is the only method here that scripts can call, and it closes the activity.
     */
    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        /** Instantiate the interface and set the context */
        public WebAppInterface(Context context, AgentWeb agentWeb) {
            this.context = context;
            this.agentWebView = agentWeb;
        }


        /** JS调用Android的方法  */
        @JavascriptInterface
        public void backToApp() {
            finish();
        }

    }

    @Override
    public void onPause() {
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the browser; no later code may use mAgentWeb.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    /**
     * onPreExecute shows the dialog on the main thread, doInBackground copies the response body to
     * a file, and onPostExecute, back on the main thread, either opens the file or only closes the
     * dialog if failed is set. params[0] must be the URL and params[1] the destination path.
     */
    public class DownloadTask extends AsyncTask<String, Void, Void> {
        private String url;
        private String destPath;
        private boolean failed;

        @Override
        protected void onPreExecute() {
            LogUtil.d("DownFile", "开始下载");
            mDialog = loadDialogUtils.createLoadingDialog(EbookMessageWebview.this, "相关资源文件");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            // url and destPath are kept in fields because onPostExecute receives no arguments and
            // needs both to open the file.
            url = params[0];
            destPath = params[1];
            HttpURLConnection urlConnection = null;
            OutputStream output = null;
            try {
                urlConnection = (HttpURLConnection) new URL(params[0]).openConnection();
                // Connecting and reading each give up after 15 seconds (15 * 1000 ms); a timeout
                // is an IOException, so it sets failed.
                urlConnection.setConnectTimeout(15 * 1000);
                urlConnection.setReadTimeout(15 * 1000);
                InputStream input = urlConnection.getInputStream();
                output = new FileOutputStream(params[1]);

                // Copies in chunks of 10240 bytes until read returns -1 at the end of the stream,
                // writing only the bytesRead count from each read.
                byte[] buffer = new byte[1024 * 10];
                int bytesRead = 0;
                while ((bytesRead = input.read(buffer)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }
                input.close();
            } catch (IOException e) {
                failed = true;
                LogUtil.d("IOException", e.getMessage());
            } finally {
                // The connection and the output file are closed whether or not the copy succeeded;
                // an error while closing is only logged and does not set failed.
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    LogUtil.d("IOException", e.getMessage());
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // On failure the dialog is closed and no viewer is started.
            if (failed) {
                loadDialogUtils.closeDialog(mDialog);
                return;
            }
            LogUtil.e("DownFile", "下载完成");
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the viewer start in its own task; if getMIMEType returned null, the
            // intent carries only the file URI and no type.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String mimiType = getMIMEType(url);
            Uri uri = Uri.fromFile(new File(destPath));
            LogUtil.d("mimiType:{}, uri:{}", mimiType + uri);
            intent.setDataAndType(uri, mimiType);
            // If no installed app handles the file, the exception is printed and the dialog is
            // still closed below.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
            // The dialog stays up until the viewer has been launched or has failed to start.
            loadDialogUtils.closeDialog(mDialog);
        }
    }


}
