/*
 * Shows either a web page or a downloaded PDF in one activity, choosing the mode in onCreate from
 * the intent extras. When a url is given, a WebViewFragment is embedded; the activity acts as its
 * JavaScript callback and records the catalog position that the web page reports. When only a
 * TITLE is given, the PDF named by the PdfBean extra is opened from external storage, or first
 * downloaded after network and storage-permission checks. The download streams into a temporary
 * file, reports throttled progress to the loading view, and then renames the file to its final
 * name before display.
 */
package com.lanvonix.shangxueyuan.business.researchcenter.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lanvonix.lib.yx_basic_library.YXConstants;
import com.lanvonix.lib.yx_basic_library.util.YXActivityMangerUtil;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshCourseDetailMessage;
import com.lanvonix.shangxueyuan.business.researchcenter.dialog.CatalogDialog;
import com.lanvonix.shangxueyuan.business.researchcenter.dialog.LevelBean;
import com.lanvonix.shangxueyuan.business.resources.PdfBean;
import com.lanvonix.shangxueyuan.business.resources.ResourceBean;
import com.lanvonix.shangxueyuan.business.schooldresource.activity.ResourceCourseDetailActivity;
import com.lanvonix.shangxueyuan.customerviews.PublicLoadLayout;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewFragment;
import com.lanvonix.shangxueyuan.db.UrlRepository;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Formatter;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 研修网页展示页，也可下载并展示 PDF
 */
public class WebResearchViewActivity extends LanvonixBaseActivity implements WebViewFragment.IWebViewCallback, OnPageChangeListener {


    private static final String TAG = ResourceCourseDetailActivity.class.getSimpleName();
    private AlertDialog netErrorDialog;
    private boolean showDialog = false;
    private LinearLayout ly_research_web;
    private String url;
    private String title;
    private PublicLoadLayout rootView;
    private FrameLayout fl_container;
    WebViewFragment fragment;


    /**
     * Catalog position passed to the catalog page; -1000 is the default when no extra was given,
     * and only lev0 above -800 counts as a recorded position.
     */
    int lev0, lev1, lev2, openlev0, openlev1;


    /**
     * Starts web mode: only the url extra is set, so the title stays null.
     */
    public static void invoke(Context context, String url) {
        Intent start = new Intent(context, WebResearchViewActivity.class);
        start.putExtra("url", url);
        context.startActivity(start);
    }

    public static void invoke(Context context, String url, String title) {
        Intent start = new Intent(context, WebResearchViewActivity.class);
        start.putExtra("url", url);
        start.putExtra("title", title);
        context.startActivity(start);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);


        // The lev extras are only supplied by the ten-argument invoke, so the other entry points
        // leave every level at -1000.
        if (null != getIntent()) {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");


            lev0 = getIntent().getIntExtra("lev0", -1000);
            lev1 = getIntent().getIntExtra("lev1", -1000);
            lev2 = getIntent().getIntExtra("lev2", -1000);
            openlev0 = getIntent().getIntExtra("openlev0", -1000);
            openlev1 = getIntent().getIntExtra("openlev1", -1000);

        }

        // With neither a url nor a TITLE there is nothing to show, so the activity closes before
        // any layout is inflated.
        if (YXStringUtil.isEmpty(url) && TextUtils.isEmpty(getIntent().getStringExtra("TITLE"))) {
            finish();
            return;
        }

        rootView = new PublicLoadLayout(this);
        rootView.setContentView(R.layout.activity_webresearchview);
        setContentView(rootView);
        fl_container = findViewById(R.id.fl_container);
        ly_research_web = (LinearLayout) rootView.findViewById(R.id.ly_research_web);
        ly_research_web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The catalog URL is rebuilt on every click so that it reflects any position
                // stored since by the recordLevel message.
                url = UrlRepository.getH5Server() + "#/training/shanghai/category";
                // Example: with lev0=2, lev1=0, lev2=5, openlev0=1 and openlev1=0, the query
                // becomes ?lev0=2&lev1=0&lev2=5&openlev0=1&openlev1=0; with lev0 left at -1000 the
                // bare category URL is used.
                if (lev0 > -800) {
                    url = UrlRepository.getH5Server() + "#/training/shanghai/category?lev0=" + lev0
                            + "&lev1=" + lev1 + "&lev2=" + lev2 + "&openlev0=" + openlev0 + "&openlev1=" + openlev1;
                }

                CatalogDialog catalogDialog = new CatalogDialog();
                catalogDialog.setCatalogDialog(url);
                // The activity registers itself as the dialog's web callback, so messages from the
                // catalog page are also handled by onJsToNative.
                catalogDialog.setmWebViewCallback(WebResearchViewActivity.this);
                catalogDialog.show(getSupportFragmentManager(), CatalogDialog.class.getSimpleName());


            }
        });
        if (!YXStringUtil.isEmpty(url) || TextUtils.isEmpty(getIntent().getStringExtra("TITLE"))) {
            fl_container.setVisibility(View.VISIBLE);
            fragment = WebViewFragment.newInstance(url, title);
            fragment.setmWebViewCallback(WebResearchViewActivity.this);
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction ft = manager.beginTransaction();
            ft.replace(fl_container.getId(), fragment);
            ft.commit();
            return;
        }

        view_loading = (LinearLayout) rootView.findViewById(R.id.view_loading);
        tv_publish_loading_progress = (TextView) rootView.findViewById(R.id.tv_publish_loading_progress);
        pdfView = (PDFView) rootView.findViewById(R.id.pdfView);


        rootView.findViewById(R.id.layout_title).setVisibility(View.VISIBLE);
        View  pdf_view = rootView.findViewById(R.id.pdfView);
        pdf_view.setVisibility(View.VISIBLE);

        // PdfBean sits in the extras bundle because both PDF invoke overloads put it there with
        // putSerializable.
        pdfbean = (PdfBean) getIntent().getExtras().getSerializable("pdfbean");

        mResourceBean = (ResourceBean) getIntent().getSerializableExtra("video_bean");

        title = getIntent().getStringExtra("TITLE");

        // Seeds the elapsed-time counter from the bean's record; onPause resets it to zero.
        timeMs = pdfbean.getRecord();
        TextView tv_title = (TextView) rootView.findViewById(R.id.title);
        tv_title.setText(title);
        View v_back = rootView.findViewById(R.id.back);
        v_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.ib_publish_close).setOnClickListener(v -> finish());
        String name = pdfbean.getName();
        // Both the lookup here and the later download use this directory plus the PDF name, so a
        // finished download is found on the next open without any network access.
        downpath = Environment.getExternalStorageDirectory() + YXConstants.DIR_PDF;
        File pdfFile = new File(downpath, name);


        // A cached file opens right away; otherwise the loading view stays hidden until getfromNet
        // shows it.
        if (pdfFile.exists()) {
            view_loading.setVisibility(View.GONE);
            displayFromFile(pdfFile);
        } else {
            view_loading.setVisibility(View.GONE);

            // Wi-Fi downloads without asking, other networks ask first, and no network opens the
            // retry dialog.
            if (YXNetWorkUtil.isNetworkAvailable()) {
                if (YXNetWorkUtil.isWifi())
                    getfromNet();
                else
                    showNoWifiDownloadDialog();
                // The network branches return early, so the FADE_OUT message is posted only for a
                // cached file or the offline case.
                return;
            } else {
                showNoWifiAndTrafficDownloadDialog();
            }

        }
        handler.sendEmptyMessageDelayed(FADE_OUT, 2000);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshCourseDetailMessage message) {
        if (message != null) {
            if (fragment != null) {
                fragment.reload();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending handler work, including the delayed getfromNet runnable and the
        // self-reposting timer, so neither runs after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    //web 调用原生做出的响应
    @Override
    public void onJsToNative(String code, String message, String url) {
        // Close requests from the page all finish the activity; codes that are not listed are
        // ignored.
        switch (code) {

            case "backToHome"://返回到首页
            case "backToList"://返回到列表页
            case "collectionBack"://返回上一页
            case "backToCorrect":
            case "backToWorkList":
                finish();
                break;
            case "recordLevel":
                Log.i("tag", "params=" + url);
                // For recordLevel the url argument carries JSON, which is parsed into a LevelBean;
                // its five values replace the stored position used by the next catalog click.
                LevelBean levelBean = HttpUtils.gson.fromJson(url, LevelBean.class);
                lev0 = levelBean.getLev0();
                lev1 = levelBean.getLev1();
                lev2 = levelBean.getLev2();
                openlev0 = levelBean.getOpenlev0();
                openlev1 = levelBean.getOpenlev1();
                break;
        }
    }





    /**
     * 网络异常重试对话框
     */
    private void showNoWifiAndTrafficDownloadDialog() {
        // showDialog marks that this dialog is open; both buttons clear it again.
        showDialog = true;
        {

            netErrorDialog = new AlertDialog.Builder(this)
                    .setTitle("网络异常")
                    .setPositiveButton("重试", (dialogInterface, i) -> {
                        dialogInterface.dismiss();
                        showDialog = false;
                        if (YXNetWorkUtil.isNetworkAvailable()) {
                            if (YXNetWorkUtil.isWifi())
                                getfromNet();
                            else {
                                Log.e("fff", "onCreatewwwwwwwwwwwww: ");
                                showNoWifiDownloadDialog();
                            }
                        } else {
                            showNoWifiAndTrafficDownloadDialog();
                        }
                    })
                    .setNegativeButton("退出", (dialogInterface, i) -> {
                        showDialog = false;
                        dialogInterface.dismiss();
                        finish();
                    })
                    .show();
        }
    }


    /**
     * 检测到不是联网状态，是否用流量打开
     */
    private void showNoWifiDownloadDialog() {
        // Shown when the network is up but not Wi-Fi: "yes" downloads over mobile data and "no"
        // closes the activity.
        new AlertDialog.Builder(this)
                .setTitle("检测到不是联网状态，是否用流量打开")
                .setPositiveButton("是", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    getfromNet();

                })
                .setNegativeButton("否", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                })
                .show();
    }


    //pdf
    TextView tv_publish_loading_progress;
    LinearLayout view_loading;
    PdfBean pdfbean;
    int timeMs;
    int pageNumber = 0;
    PDFView pdfView;
    String downpath;
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 3;
    ResourceBean mResourceBean;
    private static final int NONE = 2;


    /**
     * Clears the elapsed-time counter whenever the activity leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        timeMs = 0;
    }

    /**
     * Waits one second on the handler, then shows the loading view and either downloads or asks
     * for storage permission.
     */
    void getfromNet() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view_loading.setVisibility(View.VISIBLE);

                // From API 23 on, the permission can be requested at runtime, and its result
                // continues in onRequestPermissionsResult; older versions can only show a toast.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(WebResearchViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(WebResearchViewActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                    } else {
                        download();
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(WebResearchViewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastManager.showMsg("请开启存储权限");
                    } else {
                        download();
                    }
                }


            }
        }, 1000);
    }

    private void download() {
        try {
            // Returns without sending a request when YXActivityMangerUtil reports an activity
            // count of zero.
            if (YXActivityMangerUtil.getActivityCount(WebResearchViewActivity.this) == 0) {
                return;
            }
            YXLogger.d("ppp", pdfbean.getUrl());
            // convertSuccess writes the body to disk, and the File it returns is what onSuccess
            // displays.
            HttpUtils.get(pdfbean.getUrl()).tag(requestTag).execute(new AbsCallback<File>() {

                @Override
                public void onSuccess(File response) {
                    displayFromFile(response);
                }

                @Override
                public File convertSuccess(Response response) throws Exception {
                    // Writing goes to name.tmp and any leftover from an earlier attempt is deleted
                    // first, so a partial download never sits under the final name.
                    String tempName = pdfbean.getName() + ".tmp";
                    File downLoadDir = new File(downpath);
                    if (!downLoadDir.exists()) {
                        downLoadDir.mkdirs();
                    }
                    File tempFile = new File(downLoadDir, tempName);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                    byte[] buffer = new byte[2048];
                    InputStream is = null;
                    FileOutputStream os = null;
                    try {
                        is = response.body().byteStream();
                        // OkHttp reports -1 when the length is unknown; progress then turns
                        // negative, and updateDownloadProgress just hides the loading view.
                        final long total = response.body().contentLength();
                        long sum = 0;
                        os = new FileOutputStream(tempFile);
                        int len;
                        long lastRefreshUiTime = 0;
                        long lastWriteBytes = 0;
                        while ((len = is.read(buffer)) != -1) {
                            final long finalSum = sum + len;
                            os.write(buffer, 0, len);

                            long curTime = System.currentTimeMillis();
                            //按 OkGo.REFRESH_TIME 间隔刷新进度
                            if (curTime - lastRefreshUiTime >= OkGo.REFRESH_TIME || finalSum == total) {
                                // Speed is the bytes since the last update divided by whole
                                // elapsed seconds, with a minimum of one; example: 300000 minus
                                // 100000 bytes over 2500 ms gives useTime 2 and 100000 bytes per
                                // second.
                                long useTime = (curTime - lastRefreshUiTime) / 1000;
                                if (useTime == 0) useTime = 1;
                                final long networkSpeed = (finalSum - lastWriteBytes) / useTime;
                                final float progress = finalSum * 1.0f / total;
                                // The update is handed to OkGo's delivery instead of running on
                                // the thread that reads the stream.
                                OkGo.getInstance().getDelivery().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateDownloadProgress(finalSum, total, progress, networkSpeed);
                                    }
                                });
                                lastRefreshUiTime = System.currentTimeMillis();
                                lastWriteBytes = finalSum;
                            }
                            sum = finalSum;
                        }
                        os.flush();
                        File targetFile = new File(downLoadDir, pdfbean.getName());
                        // If the rename fails, the complete temporary file is returned and
                        // displayed anyway.
                        if (tempFile.renameTo(targetFile)) {
                            return targetFile;
                        } else {
                            return tempFile;
                        }
                    } finally {
                        // Each stream is closed separately, so a failure closing one still lets
                        // the other close; close errors are only printed.
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (os != null) {
                            try {
                                os.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                @Override
                public void onError(Exception e, String code, String msg) {
                    super.onError(e, code, msg);
                    Log.e("nnn", "onError:aaa " + e.getMessage());
                    // A failed download hides the loading view, shows a toast and removes a file
                    // at the path built from downpath and the PDF name, if one exists.
                    view_loading.setVisibility(View.GONE);
                    ToastManager.showMsg("下载失败");
                    File file = new File(downpath + pdfbean.getName());
                    if (file.exists()) {
                        file.delete();
                    }
                }

                @Override
                public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                    super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    int lastprogress;

    /**
     * Turns the fraction into a whole percentage; example: 0.456 floors to 45 and shows "45%".
     */
    public void updateDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        if (progress < 0 || totalSize < 0) {
            view_loading.setVisibility(View.GONE);
            return;
        }
        int fprogress = (int) Math.floor(progress * 100);
        if (progress < 1) {
            // The text is set only when the percentage changes, which avoids redundant view
            // updates across several refreshes.
            if (lastprogress != fprogress)
                tv_publish_loading_progress.setText(fprogress + "%");
            lastprogress = fprogress;
        } else {
            view_loading.setVisibility(View.GONE);
        }
    }

    private void displayFromFile(File file) {
        // Opens at pageNumber, and onPageChanged then keeps pageNumber current through this
        // activity's listener.
        pdfView.fromFile(file)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .load();
    }

    /**
     * Runs on the main thread; its FADE_OUT and NONE cases take no further action.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NONE:
                    break;
                case FADE_OUT:
                    break;
            }
        }
    };

    //每秒累加一次 timeMs
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each run adds one second and schedules the next run, so once posted it continues
            // until onDestroy clears the handler.
            timeMs += 1000;
            handler.postDelayed(runnable, 1000);
        }
    };
    static final int FADE_OUT = 1;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // Only one permission was requested, so only the first result is checked. On
                // denial nothing is downloaded and the loading view is hidden.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    download();
                } else {
                    view_loading.setVisibility(View.GONE);
                    ToastManager.showMsg("请开启存储权限");
                }
                break;
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // Each real page change restarts the 2-second delay for FADE_OUT.
        if (pageNumber != page) {//判断是否滑动
            handler.removeMessages(FADE_OUT);
            handler.sendEmptyMessageDelayed(FADE_OUT, 2000);
        }
        // Saved so that displayFromFile opens a later load at the last viewed page.
        pageNumber = page;

    }

    /**
     * Starts PDF mode: no url extra is set, so the TITLE extra selects the PDF branch in onCreate.
     */
    public static void invoke(Context context, ResourceBean ResourceBean, PdfBean pdfBean, String title) {
        Intent intent = new Intent(context, WebResearchViewActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("video_bean", ResourceBean);
        bundle.putSerializable("pdfbean", pdfBean);
        intent.putExtras(bundle);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }


    /**
     * Like the four-argument PDF overload, and also passes the catalog position read into the lev
     * fields in onCreate.
     */
    public static void invoke(Context context, ResourceBean ResourceBean, PdfBean pdfBean, String title
            , int lev0, int lev1, int lev2, int openlev0, int openlev1) {
        Intent intent = new Intent(context, WebResearchViewActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("video_bean", ResourceBean);
        bundle.putSerializable("pdfbean", pdfBean);
        intent.putExtras(bundle);
        intent.putExtra("TITLE", title);
        intent.putExtra("lev0", lev0);
        intent.putExtra("lev1", lev1);
        intent.putExtra("lev2", lev2);
        intent.putExtra("openlev0", openlev0);
        intent.putExtra("openlev1", openlev1);
        context.startActivity(intent);
    }

}
