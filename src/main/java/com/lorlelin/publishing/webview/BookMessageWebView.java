/*
 * Shows a book's detail page in an AgentWeb WebView, with the address built from the "id" extra
 * and the optional "isScan" intent extra. The page gets three script bridges: one under
 * JavaScriptMethod.JAVAINTERFACE, "android" to close the activity, and "download" to fetch a file.
 * A DownloadTask shows a loading dialog, streams the file to external storage off the main thread,
 * asks another app to open it by MIME type, and then closes the dialog. On destroy, if
 * FloatWindowService's player is playing, playback may be handed to the floating window, or the
 * user is asked for overlay permission.
 */
package com.lorlelin.publishing.webview;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlelin.publishing.R;
import com.lorlelin.publishing.utils.ScreenUtils;
import com.lorlelin.publishing.utils.loadDialogUtils;
import com.lorlelin.publishing.view.flodwindow.FloatWindowParamManager;
import com.lorlelin.publishing.view.flodwindow.FloatWindowService;
import com.lorlelin.publishing.view.flodwindow.RomUtils;
import com.just.agentweb.AgentWeb;
import com.galnovel.mylibrary.base.BaseActivity;
import com.galnovel.mylibrary.util.LogUtil;
import com.galnovel.mylibrary.util.PreferencesHelper;
import com.galnovel.mylibrary.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BookMessageWebView extends BaseActivity {


    @BindView(R.id.lin_web)
    LinearLayout linWeb;
    private AgentWeb mAgentWeb;
    private URL url;
    private String encode;
    private String id;
    /**
     * Set in onDestroy to whether FloatWindowService's player was playing at that moment.
     */
    private boolean ispLaying;
    private PreferencesHelper helper;
    /**
     * This field is static, so one loading dialog is shared by every DownloadTask and every
     * instance of this activity. onPreExecute sets it and onPostExecute closes it.
     */
    public static Dialog mDialog;

    @Override
    public int getContentView() {
        return R.layout.activity_book_message_web_view;
    }

    @Override
    public void initView() {
        loadingLayout.setStatus(0);
        ButterKnife.bind(this);
        helper = new PreferencesHelper(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //隐藏标题栏
        hideTitleBar();
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // A non-null isScan is appended verbatim right after dataType=BOOK with no separator
        // added, so the caller must supply any leading &. A missing id extra becomes the text null
        // in the URL through string concatenation.
        String isscan= intent.getStringExtra("isScan");
        if (isscan != null) {
            try {
                url = new URL("https://m.publisher.example/index.html#/pages/book/detail?id="+ id+"&type=book&dataType=BOOK"+isscan);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }else {
            try {
                url = new URL("https://m.publisher.example/index.html#/pages/book/detail?id="+ id+"&type=book&dataType=BOOK");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            LogUtil.e("url", url.toString());
        }
        ButterKnife.bind(this);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(linWeb, new LinearLayout.LayoutParams(-1, -1))
                .closeIndicator()
                .createAgentWeb()
                .ready()
                .go(url.toString());
        WebSettings webSettings = mAgentWeb.getWebCreator().getWebView().getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mAgentWeb.getWebCreator().getWebView().getSettings().setDomStorageEnabled(true);
        mAgentWeb.getWebCreator().getWebView().getSettings().setUseWideViewPort(true);
        mAgentWeb.getJsInterfaceHolder().addJavaObject(JavaScriptMethod.JAVAINTERFACE, new JavaScriptMethod(this,mAgentWeb));
        mAgentWeb.getJsInterfaceHolder().addJavaObject("android", new WebAppInterface(this,mAgentWeb));
        // Page script calls download.download(url, name) to start a DownloadTask for that file.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("download", new DownLoad(this,mAgentWeb));
        mAgentWeb.getWebCreator().getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public void getData() {

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the detail page and then calls its loginBack function whenever the activity
        // comes back from being stopped.
        mAgentWeb.getUrlLoader().reload();
        mAgentWeb.getJsAccessEntrace().quickCallJs("loginBack");
    }

    /**
     * Maps the URL's extension to a MIME type; for example, a path ending in a.pdf gives extension
     * pdf and type application/pdf. A URL with no extension that MimeTypeMap knows returns null.
     */
    private String getMIMEType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        LogUtil.d("extension:{}", extension);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    public class WebAppInterface {
        Context context;
        AgentWeb agentWebView;

        public WebAppInterface(Context c, AgentWeb a) {
            context = c;
            this.agentWebView = a;
        }

        @JavascriptInterface
        public void backToApp() {
            finish();
        }
    }

    public class DownLoad {
        Context context;
        AgentWeb agentWebView;

        public DownLoad(Context c, AgentWeb a) {
            context = c;
            this.agentWebView = a;
        }

        @JavascriptInterface
        public void download(String downurl, String filename) {
            // Only the last path segment of filename is kept, so "docs/a.pdf" is saved as a.pdf
            // directly under the external storage root.
            new DownloadTask().execute(downurl, Environment.getExternalStorageDirectory() + "/" + new File(filename).getName());
        }


    }

    @Override
    public void onBackPressed() {
        if (mAgentWeb.getWebCreator().getWebView().canGoBack()) {
            mAgentWeb.back();
        } else {
            super.onBackPressed();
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
        // The WebView lifecycle is told first, and the floating-player handoff below runs before
        // super.onDestroy.
        mAgentWeb.getWebLifeCycle().onDestroy();
        try {
            if (FloatWindowService.mFloatPermissionDetectView != null) {
                if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder != null) {
                    if (FloatWindowService.mFloatPermissionDetectView.mediaPlayerHolder.isPlaying()) {
                        ispLaying = true;
                        // Music types "1", "3" and empty skip the handoff. Any other type records
                        // the source as APP and goes on to the permission check.
                        if (!helper.getMusicType().equals("1") && !helper.getMusicType().equals("3") && !helper.getMusicType().equals("")) {
                            helper.saveSource("APP");
                            // Playback passes to the floating window only when overlay permission
                            // is granted and RomUtils.isVivoRom() is false; otherwise the
                            // permission dialog is shown.
                            if (FloatWindowParamManager.checkPermission(context) && (!RomUtils.isVivoRom())) {
                                showPlay(helper.getOtherurl(), helper.getOtherimage(), helper.getOthername(), helper.getCurrentime());
                            } else {
                                showXuDialog();
                            }
                        }
                    } else {
                        ispLaying = false;
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Asks the user to grant the floating-window permission needed for full audio service. Cancel
     * only dismisses; the confirm button opens the permission page through FloatWindowParamManager
     * and then dismisses.
     */
    private void showXuDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dialogs, null, false);
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setView(view).create();
        TextView content = (TextView) view.findViewById(R.id.tv_content);
        TextView contents = (TextView) view.findViewById(R.id.tv_contents);
        TextView contentss = (TextView) view.findViewById(R.id.tv_contentss);
        Button cancel = view.findViewById(R.id.bt_cancel);
        Button affirm = view.findViewById(R.id.bt_affirm);
        content.setText("没有悬浮窗权限");
        contents.setText("需要您开启此权限以享受完整");
        contentss.setText("音频资源服务");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatWindowParamManager.tryJumpToPermissionPage(BookMessageWebView.this.context);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
        // The width is 7/8 of the screen, with the integer division done first; for example, 1080
        // px gives 1080 / 8 * 7 = 945 px. It is set after show() so it applies to the displayed
        // window.
        alertDialog.getWindow().setLayout(ScreenUtils.getScreenWidth(context) / 8 * 7, ActionBar.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Starts FloatWindowService with the audio URL, image and name, after storing the playback
     * time and a fixed music id in preferences. A URL that is empty or equal to the fixed media
     * base address in the code is rejected with an audio-format toast.
     */
    private void showPlay(String trim, String imag, String name, String time) {
        if (!(trim.equals("http://vod.media.example/")) && !(trim.isEmpty())) {
            Intent intent = new Intent(BookMessageWebView.this.context, FloatWindowService.class);
            intent.setAction("action_check_permission_and_try_add");
            intent.putExtra("musicUrl", trim);
            intent.putExtra("iamg", imag);
            intent.putExtra("name", name);
            helper.saveXutime(time);
            helper.saveMusicId("66666");
            startService(intent);
        } else {
            ToastUtil.showToast(BookMessageWebView.this.context, "音频格式有误");
        }
    }

    /**
     * Takes params[0] as the source URL and params[1] as the local destination path. url and
     * destPath are kept so that onPostExecute can open the saved file.
     */
    public class DownloadTask extends AsyncTask<String, Void, Void> {

        private String url;
        private String destPath;
        private boolean failed;

        @Override
        protected void onPreExecute() {
            LogUtil.d("DownFile", "开始下载");
            // Runs on the main thread before the transfer starts, so the dialog is visible for the
            // whole download.
            mDialog = loadDialogUtils.createLoadingDialog(BookMessageWebView.this, "相关资源文件");
            mDialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            this.url = params[0];
            this.destPath = params[1];
            HttpURLConnection client = null;
            OutputStream os = null;

            try {
                client = (HttpURLConnection) (new URL(params[0])).openConnection();
                // Connecting and each read give up after 15 seconds; a timeout surfaces as an
                // IOException and sets failed.
                client.setConnectTimeout(15000);
                client.setReadTimeout(15000);
                InputStream is = client.getInputStream();
                os = new FileOutputStream(params[1]);

                // Copies in 10240-byte chunks, writing only the b bytes each read returned, until
                // read reports the end of the stream with -1.
                byte[] buffer = new byte[10240];
                int b;
                while ((b = is.read(buffer)) != -1) {
                    os.write(buffer, 0, b);
                }

                is.close();
            } catch (IOException e) {
                // Errors are logged and recorded, and onPostExecute still runs.
                failed = true;
                Log.d("IOException", String.valueOf(e.getMessage()));
            } finally {
                // Runs on success and on failure, so the connection is always released and any
                // opened output file is closed.
                if (client != null) {
                    client.disconnect();
                }

                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (IOException e) {
                    LogUtil.d("IOException", e.getMessage());
                }

            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // On failure the dialog closes and no viewer is started.
            if (failed) {
                loadDialogUtils.closeDialog(mDialog);
                return;
            }
            LogUtil.e("DownFile", "下载完成");
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String mimiType = getMIMEType(this.url);
            Uri uri = Uri.fromFile(new File(this.destPath));
            LogUtil.d("mimiType:{}, uri:{}", mimiType + uri);
            // A null MIME type from getMIMEType leaves the intent with a file URI and no type.
            intent.setDataAndType(uri, mimiType);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.d("DownFile", String.valueOf(e.getMessage()));
            }
            // The loading dialog closes after the viewer is started or fails to start.
            loadDialogUtils.closeDialog(mDialog);
        }
    }
}
