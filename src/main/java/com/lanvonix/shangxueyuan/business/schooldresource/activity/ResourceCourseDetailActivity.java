/*
 * Shows one resource as a PDF and lets the user collect or uncollect it. onCreate reads the
 * PdfBean and ResourceBean that invoke packs into the intent, fills the resource header through
 * initData, and sends the view-count update and the tips-count request. It then either opens the
 * cached file under the external DIR_PDF folder or asks about the network connection and calls
 * getfromNet. getfromNet checks the storage permission and starts download, which writes a .tmp
 * file, renames it and passes it to displayFromFile. The collect state lives in iscollect; each
 * toggle posts to the add or delete endpoint and broadcasts refresh events through EventBus and
 * RxBus.
 */
package com.lanvonix.shangxueyuan.business.schooldresource.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.luck.picture.lib.rxbus2.RxBus;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lanvonix.lib.yx_basic_library.YXConstants;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshCourseDetailMessage;
import com.lanvonix.shangxueyuan.business.me.RefreshCollectionMessage;
import com.lanvonix.shangxueyuan.business.resources.PdfBean;
import com.lanvonix.shangxueyuan.business.resources.ResourceBean;
import com.lanvonix.shangxueyuan.business.schooldresource.bean.TipsBean;
import com.lanvonix.shangxueyuan.business.schooldresource.dialog.TipsDialog;
import com.lanvonix.shangxueyuan.business.schooldresource.refresh.RefreshisCollect;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.AppUtils;
import com.lanvonix.shangxueyuan.util.HttpMap;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the PDFView page listener to track the current page, and as the click
 * listener for every view wired in onCreate and initData.
 */
public class ResourceCourseDetailActivity extends LanvonixBaseActivity implements OnPageChangeListener, View.OnClickListener {
    /**
     * Message code for the delayed message sent at the end of onCreate and sent again in
     * onPageChanged.
     */
    final static int FADE_OUT = 0x01;

    private final static int NONE = 0x02;
    private static final String TAG = ResourceCourseDetailActivity.class.getSimpleName();
    /**
     * Must match the check in onRequestPermissionsResult, or a granted permission would never
     * start the download.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 3;

    PDFView pdfView;
    /**
     * Last page reported by PDFView. displayFromFile passes it as defaultPage, so a reload reopens
     * at this page and the first load opens at page 0.
     */
    int pageNumber = 0;
    private View mBack;
    private JSONObject mCollectResourceRequest;
    //接口字段
    private long mResId;
    private ImageView mIsCollectIcon;
    private JSONObject mUnCollectResourceRequest;
    private ResourceBean mResourceBean;
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    private TextView mVideoTitle;
    private TextView mVideoPublicInfo;
    private ImageView mVideoTypeIcon;
    private TextView mVideoPlayTimes;
    private TextView mTitle;
    private TextView mVideoSize;
    /**
     * Milliseconds counter. onCreate sets it from pdfbean.getRecord(), runnable adds 1000 per
     * tick, and onPause sets it back to 0.
     */
    int timeMs;
    PdfBean pdfbean;
    /**
     * External storage root plus YXConstants.DIR_PDF. onCreate and onError build the cached path
     * by joining strings (downpath + name), while convertSuccess uses it as a directory through
     * new File(downpath, ...).
     */
    String downpath;
    View view_loading;
    TextView tv_publish_loading_progress;
    private ImageButton ib_publish_close;
    /**
     * "0" means not collected. initData and onClick treat any other value, including null from the
     * bean, as collected. A successful collect sets it to "1".
     */
    String iscollect = "0";
    private LinearLayout ly_collection;

    /**
     * Last whole percent shown on the loading label, so the label text is only rewritten when the
     * percent changes.
     */
    int lastprogress;
    private TextView tv_tips;
    private LinearLayout ly_tips;

    /**
     * True while the network-error dialog is open; either of its buttons sets it back to false.
     */
    private boolean showDialog = false;

    int pageIndex = 0;

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * it is bound to the main looper and its messages and posted runnables run on the UI thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    break;
                case NONE:
                    break;
                default:
                    break;

            }
        }
    };

    // 每秒累加一次计时，并重新投递自身
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            timeMs += 1000;
            // Posting itself again keeps it ticking once per second until removeCallbacks is
            // called for it on this handler.
            handler.postDelayed(runnable, 1000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail_resource);
        view_loading = findViewById(R.id.view_loading);
        tv_publish_loading_progress = (TextView) findViewById(R.id.tv_publish_loading_progress);
        ib_publish_close = (ImageButton) findViewById(R.id.ib_publish_close);
        ly_collection = (LinearLayout) findViewById(R.id.ly_collection);
        ly_tips = (LinearLayout) findViewById(R.id.ly_tips);
        ly_tips.setOnClickListener(this);
        tv_tips = (TextView) findViewById(R.id.tv_tips);

        ib_publish_close.setOnClickListener(this);
        ly_collection.setOnClickListener(this);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        // getExtras() works here only because invoke always adds a Bundle. The key "pdfbean" must
        // match the one used in invoke.
        pdfbean = (PdfBean) getIntent().getExtras().getSerializable("pdfbean");
        mResourceBean = (ResourceBean) getIntent().getSerializableExtra("video_bean");
        String stringExtra = getIntent().getStringExtra("TITLE");
        mTitle = (TextView) findViewById(R.id.title);
        mTitle.setText(stringExtra);
        // Starts the counter from the record in the bean; onPause sets it back to 0.
        timeMs = pdfbean.getRecord();

        String name = pdfbean.getName();
        downpath = Environment.getExternalStorageDirectory()
                + YXConstants.DIR_PDF;
        File pdfFile = new File(downpath + name);
        // Runs before the cache check, so the header is filled and the view-count and tips
        // requests are sent whether the PDF is cached or not.
        initData();
        // A file at the cached path is shown directly with no network access.
        if (pdfFile.exists()) {
            view_loading.setVisibility(View.GONE);
            displayFromFile(pdfFile);
        } else {
            // The loading view is hidden on every path; getfromNet makes it visible again once the
            // download is about to start.
            view_loading.setVisibility(View.GONE);
            // Wi-Fi downloads at once, a mobile connection asks first, and no connection opens the
            // retry/exit dialog.
            if (YXNetWorkUtil.isNetworkAvailable()) {
                if (YXNetWorkUtil.isWifi()) {
                    getfromNet();
                    // These returns skip the FADE_OUT scheduling below, so only the cached and
                    // offline paths reach it.
                    return;
                } else {
                    showNoWifiDownloadDialog();
                    return;
                }
            } else {
                showNoWifiAndTrafficDownloadDialog();
            }

        }

        handler.sendEmptyMessageDelayed(FADE_OUT, 2000);

    }

    /**
     * 初始化资源，课程信息
     */
    private void initData() {

        mVideoTitle = (TextView) findViewById(R.id.video_title);
        mVideoPlayTimes = (TextView) findViewById(R.id.video_play_times);
        mVideoPublicInfo = (TextView) findViewById(R.id.video_public_info);
        mVideoSize = (TextView) findViewById(R.id.video_size);

        mVideoTypeIcon = (ImageView) findViewById(R.id.icon_type);
        // res_type ppt, pptx, pps and pdf all get the ppt icon; any other type, for example "doc",
        // gets the word icon.
        if (mResourceBean.getRes_type().equals("ppt") || mResourceBean.getRes_type().equals("pptx") || mResourceBean.getRes_type().equals("pps") || mResourceBean.getRes_type().equals("pdf")) {
            mVideoTypeIcon.setImageResource(R.drawable.type_ppt);
        } else {
            mVideoTypeIcon.setImageResource(R.drawable.type_word);
        }

        //是否收藏
        mIsCollectIcon = (ImageView) findViewById(R.id.iv_collection);
        mBack = findViewById(R.id.back);
        iscollect = mResourceBean.getIsCollect();
        // Calling equals on the literal keeps a null iscollect from throwing; null falls into the
        // collected branch.
        if("0".equals(iscollect)){
            ((TextView)findViewById(R.id.tv_collection)).setTextColor(getResources().getColor(R.color.color_111A38));
            mIsCollectIcon.setImageResource(R.drawable.resource_uncollect);
        }else{
            mIsCollectIcon.setImageResource(R.drawable.resource_collect);
            ((TextView)findViewById(R.id.tv_collection)).setTextColor(getResources().getColor(R.color.c3677DA));
        }
        //设置展示信息
        this.mResId = mResourceBean.getId();
        this.mVideoTitle.setText(mResourceBean.getTitle());
        // getUpdateTime() is treated as seconds since the epoch; stampToDate turns it into a date
        // string.
        String updateTime = stampToDate(mResourceBean.getUpdateTime());
        this.mVideoPublicInfo.setText(updateTime);
        //播放次数
        this.mVideoPlayTimes.setText(mResourceBean.getViewnum() + "次浏览");
        //资源大小
        this.mVideoSize.setText(mResourceBean.getRes_size_format());

        mBack.setOnClickListener(this);
        mIsCollectIcon.setOnClickListener(this);

        // Both requests run after mResId is set above. updateResourceViewNum sends it as resId,
        // and getTips reads the id from mResourceBean directly.
        updateResourceViewNum();
        getTips();

    }

    /**
     * 更新浏览量-即播放次数
     */
    private void updateResourceViewNum() {
        // Sends resId as a GET query parameter. Both callbacks are empty, so success or failure
        // changes nothing on screen.
        HttpMap httpMap = new HttpMap();
        httpMap.put("resId", mResId);

        // Tagged with the base activity's requestTag, like every request in this class.
        GetRequest<String> getRequest = HttpUtils.get(UrlConstant.getUrl("/homework-center/teacher/rs/updateViewnumById")).params(httpMap.getUrlParamsMap());
        getRequest.tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {

            }

            @Override
            public void onError(Exception ex, String code, String msg) {

            }
        });
    }

    /**
     * 将秒级时间戳转换为日期字符串
     *
     * @param seconds 更新资源时间
     * @return 更新时间
     */
    public static String stampToDate(long seconds) {
        // M and d are not padded, so single-digit months and days print without a leading zero.
        // The result uses the default locale and time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日");
        // Multiplying by 1000 turns seconds into milliseconds in long arithmetic; for example,
        // 1500 seconds becomes 1,500,000 ms.
        Date date = new Date(seconds * 1000);
        return simpleDateFormat.format(date);
    }

    /**
     * Holds the most recently shown network-error dialog; each retry while still offline replaces
     * it with a new one.
     */
    private AlertDialog netErrorDialog;

    /**
     * Retry checks the network again: Wi-Fi downloads, mobile opens the mobile-data prompt, and
     * still offline reopens this dialog. The loop ends only when a connection appears or the user
     * exits.
     */
    private void showNoWifiAndTrafficDownloadDialog() {
        showDialog = true;
        netErrorDialog = new AlertDialog.Builder(this)
                .setTitle("网络异常")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showDialog = false;
                        if (YXNetWorkUtil.isNetworkAvailable()) {
                            if (YXNetWorkUtil.isWifi()) {
                                getfromNet();
                            } else {
                                Log.e("fff", "onCreatewwwwwwwwwwwww: ");
                                showNoWifiDownloadDialog();
                            }
                        } else {
                            showNoWifiAndTrafficDownloadDialog();
                        }
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDialog = false;
                        dialog.dismiss();
                        finish();
                    }
                }).show();
    }

    /**
     * Offered when the only connection is mobile data. "是" downloads over mobile data and "否"
     * closes the activity without showing anything.
     */
    private void showNoWifiDownloadDialog() {
        new AlertDialog.Builder(this)
                .setTitle("检测到不是联网状态，是否用流量打开")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getfromNet();
                    }
                }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    @Override
    protected void onPause() {
        // The counter is set back to 0 on every pause, so the value seeded from
        // pdfbean.getRecord() is lost after the first pause.
        super.onPause();
        timeMs = 0;
    }

    void getfromNet() {

        // This local Handler hides the field of the same name. It waits 1 second, then shows the
        // loading view and checks the permission before downloading.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view_loading.setVisibility(View.VISIBLE);
                // On API 23 and above the permission is requested, and onRequestPermissionsResult
                // calls download if it is granted. On API 22 and below, a missing permission only
                // shows a toast.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    if (ContextCompat.checkSelfPermission(ResourceCourseDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ResourceCourseDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                        // 授权结果回调中再开始下载
                        return;
                    }
                } else {
                    if (ContextCompat.checkSelfPermission(ResourceCourseDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastManager.showMsg("请开启存储权限");
                        return;
                    }
                }
                download();
            }
        }, 1000);


    }

    /**
     * Downloads pdfbean's URL. convertSuccess writes the body to disk and reports progress;
     * onSuccess then displays the file it returned.
     */
    private void download() {
        YXLogger.d("ppp", pdfbean.getUrl());
        String url = pdfbean.getUrl();
        GetRequest<File> request = HttpUtils.get(url);
        request.tag(requestTag).execute(new AbsCallback<File>() {
            @Override
            public void onSuccess(final File file) {
                displayFromFile(file);
            }

            @Override
            public File convertSuccess(Response response) throws Exception {
                // Writes to name + ".tmp" and deletes any earlier temp file first, so a leftover
                // partial download is never appended to.
                String tempFileName = pdfbean.getName() + ".tmp";
                File fileDir = new File(downpath);
                if (!fileDir.exists())
                    fileDir.mkdirs();
                File tempFile = new File(fileDir, tempFileName);
                if (tempFile.exists()) tempFile.delete();
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    // contentLength() is -1 when the server sends no length. Progress is then
                    // negative and updateDownloadProgress hides the loading view, and the finalSum
                    // == total test can never match.
                    final long total = response.body().contentLength();
                    fos = new FileOutputStream(tempFile);
                    long sum = 0;
                    long lastRefreshTime = 0;
                    long lastWriteBytes = 0;
                    // Copies the body in 2048-byte chunks, adding each chunk's length to sum.
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        final long finalSum = sum;
                        long curTime = System.currentTimeMillis();
                        // Reports progress when OkGo.REFRESH_TIME ms have passed or the last byte
                        // arrives. Because lastRefreshTime starts at 0, the first chunk always
                        // reports.
                        if (curTime - lastRefreshTime >= OkGo.REFRESH_TIME || finalSum == total) {
                            // Whole seconds since the last report, raised to 1 to avoid dividing
                            // by zero. Example: 300,000 bytes over 2,500 ms gives useTime 2 and a
                            // speed of 150,000 bytes/s. On the first report, useTime is the whole
                            // epoch time in seconds, so the speed is near 0.
                            long useTime = (curTime - lastRefreshTime) / 1000;
                            if (useTime == 0) useTime++;
                            long writeBytes = (finalSum - lastWriteBytes) / useTime;
                            final long networkSpeed = writeBytes;
                            // Posted through OkGo's delivery so updateDownloadProgress touches the
                            // views on the main thread, not on the thread running this conversion.
                            OkGo.getInstance().getDelivery().post(new Runnable() {
                                @Override
                                public void run() {
                                    updateDownloadProgress(finalSum, total, finalSum * 1.0f / total, networkSpeed);
                                }
                            });
                            lastRefreshTime = System.currentTimeMillis();
                            lastWriteBytes = finalSum;
                        }
                    }
                    fos.flush();
                    // On a successful rename the file gets its final name, which onCreate finds as
                    // cached next time. If the rename fails, the .tmp file is returned and
                    // displayed, and the next launch downloads again.
                    File file = new File(fileDir, pdfbean.getName() );
                    if (tempFile.renameTo(file)) {
                        return file;
                    } else return tempFile;
                } finally {
                    // Each stream is closed in its own try, so a failure closing the input still
                    // lets the output be closed.
                    try {
                        if (is != null) is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        if (fos != null) fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e, String code, String message) {
                super.onError(e, code, message);
                Log.e("nnn", "onError:aaa " + e.getMessage());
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
    }

    /**
     * progress is finalSum / total. Negative values, which come from an unknown length, hide the
     * loading view right away.
     */
    public void updateDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

        if (progress < 0 || totalSize < 0) {
            view_loading.setVisibility(View.GONE);
            return;
        }
        // Rounds down to a whole percent; for example, progress 0.4567 shows "45%".
        int percent = (int) Math.floor(progress * 100);
        // Below 1 the label is updated. Reaching 1 (finalSum equals total) hides the loading view
        // instead.
        if (progress < 1) {

            if (lastprogress != percent) {
                tv_publish_loading_progress.setText(percent + "%");
            }
            lastprogress = percent;
        } else
            view_loading.setVisibility(View.GONE);
    }

    /**
     * Loads from disk at the last known page and registers this activity for page changes, which
     * keeps pageNumber current.
     */
    private void displayFromFile(File pdfFile) {
        pdfView.fromFile(pdfFile).
                defaultPage(pageNumber)
                .onPageChange(this)
                .load();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            // The download starts only if the first requested permission was granted. Any other
            // result hides the loading view.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download();
            } else {
                view_loading.setVisibility(View.GONE);
                ToastManager.showMsg("请开启存储权限");
            }
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        if (this.pageNumber!=page) {
            handler.removeMessages(FADE_OUT);
            handler.sendEmptyMessageDelayed(FADE_OUT, 2000);
        }
        this.pageNumber = page;
    }

    @Override
    public void onClick(View view) {
        // ly_collection and iv_collection share one branch, so a tap on the row or on the icon
        // toggles the same state.
        switch (view.getId()) {
            //返回
            case R.id.back:
                finish();
                break;
            case R.id.ib_publish_close:
                finish();
                break;
            //收藏/取消收藏
            case R.id.ly_collection:
            case R.id.iv_collection:
                //判断在当前的课程是收藏还是取消收藏
                AppUtils.getButtonClick("expertresourcedetail_collect", "t_app/pages/expertresourcedetail");
                // The direction comes from iscollect, which changes only when the server replies,
                // not when the tap happens.
                if ("0".equals(iscollect)) {
                    //点击的时候表示未收藏，则当前点击收藏
                    collectResource();

                } else {
                    unCollectResource();
                }
                break;
            case R.id.ly_tips:
                // Opens the tips dialog for this resource's id. There is no break, so control
                // falls through to default, which only breaks.
                final TipsDialog dialog = new TipsDialog();
                dialog.setTipsDialog(mResourceBean.getId());
                dialog.show(getSupportFragmentManager(), TipsDialog.class.getSimpleName());
            default:
                break;
        }
    }

    /**
     * 取消收藏
     */
    private void unCollectResource() {
        // The JSON body carries resId, subjectId and typeId. A JSONException is only printed, and
        // the request is still sent with whatever fields were added.
        mUnCollectResourceRequest = new JSONObject();
        try {
            mUnCollectResourceRequest.put("resId", mResId);
            mUnCollectResourceRequest.put("subjectId", mResourceBean.getSubjectId());
            mUnCollectResourceRequest.put("typeId", mResourceBean.getTypeId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PostRequest<String> stringPostRequest = HttpUtils.post(UrlConstant.getUrl("/homework-center/teacher/rs/delCollection")).upString(mUnCollectResourceRequest.toString(),
                HttpParams.MEDIA_TYPE_JSON);
        stringPostRequest.tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                //取消收藏
                iscollect = "0";
                ToastManager.showMsg("取消收藏成功");
                // Uncollecting posts both RefreshCourseDetailMessage and RefreshCollectionMessage,
                // then sends RefreshisCollect over RxBus.
                EventBus.getDefault().post(new RefreshCourseDetailMessage());
                EventBus.getDefault().post(new RefreshCollectionMessage());
                mIsCollectIcon.setImageResource(R.drawable.resource_uncollect);
                ((TextView)findViewById(R.id.tv_collection)).setTextColor(getResources().getColor(R.color.color_111A38));
                RxBus.getDefault().post(new RefreshisCollect());
            }

            @Override
            public void onError(Exception ex, String code, String msg) {
                // An error with code "0" gets the same handling as success; any other code shows
                // the server message and leaves the state as it was.
                if ("0".equals(code)) {
                    //取消收藏
                    iscollect = "0";
                    ToastManager.showMsg("取消收藏成功");
                    EventBus.getDefault().post(new RefreshCourseDetailMessage());
                    EventBus.getDefault().post(new RefreshCollectionMessage());
                    mIsCollectIcon.setImageResource(R.drawable.resource_uncollect);
                    ((TextView)findViewById(R.id.tv_collection)).setTextColor(getResources().getColor(R.color.color_111A38));
                    RxBus.getDefault().post(new RefreshisCollect());
                } else {
                    ToastManager.showMsg(msg);
                }

            }
        });

    }

    /**
     * 收藏
     */
    private void collectResource() {
        // Same body as unCollectResource, sent to the add endpoint.
        mCollectResourceRequest = new JSONObject();

        try {
            mCollectResourceRequest.put("resId", mResId);
            mCollectResourceRequest.put("subjectId", mResourceBean.getSubjectId());
            mCollectResourceRequest.put("typeId", mResourceBean.getTypeId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //将JsonObject请求传递
        PostRequest<String> stringPostRequest = HttpUtils.post(UrlConstant.getUrl("/homework-center/teacher/rs/addResources")).upString(mCollectResourceRequest.toString(),
                HttpParams.MEDIA_TYPE_JSON);
        stringPostRequest.tag(requestTag).execute(new StringCallback() {
            @Override
            public void onSuccess(String s) {
                iscollect = "1";
                //收藏成功
                ToastManager.showMsg("收藏成功");
                mIsCollectIcon.setImageResource(R.drawable.resource_collect);
                ((TextView)findViewById(R.id.tv_collection)).setTextColor(getResources().getColor(R.color.c3677DA));
                // Unlike uncollecting, a successful collect posts only RefreshCourseDetailMessage
                // on EventBus before the RxBus RefreshisCollect.
                EventBus.getDefault().post(new RefreshCourseDetailMessage());
                RxBus.getDefault().post(new RefreshisCollect());
            }

            @Override
            public void onError(Exception ex, String code, String msg) {
                // Code "0" gets the same handling as success here as well; any other code only
                // shows msg.
                if ("0".equals(code)) {
                    //收藏成功
                    iscollect = "1";

                    ToastManager.showMsg("收藏成功");
                    EventBus.getDefault().post(new RefreshCourseDetailMessage());
                    mIsCollectIcon.setImageResource(R.drawable.resource_collect);
                    ((TextView)findViewById(R.id.tv_collection)).setTextColor(getResources().getColor(R.color.c3677DA));
                    RxBus.getDefault().post(new RefreshisCollect());
                } else {
                    ToastManager.showMsg(msg);
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The keys must match what onCreate reads: "video_bean" through getSerializableExtra,
     * "pdfbean" inside the Bundle read through getExtras, and "TITLE". The Bundle is merged into
     * the same extras as the other two.
     */
    public static void invoke(Context context, ResourceBean resourceBean, PdfBean pdfBean, String title) {
        Intent intent = new Intent(context, ResourceCourseDetailActivity.class);
        Bundle bundle = new Bundle();
        //将资源信息传递
        intent.putExtra("video_bean", resourceBean);
        bundle.putSerializable("pdfbean",pdfBean);
        intent.putExtras(bundle);
        //将标题传递过去
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    /**
     * @desc 获取心得
     */
    private void getTips() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("specialistContentId", mResourceBean.getId());    //资源id
            jsonObject.put("pageIndex", 1);      //页码

        } catch (JSONException e) {
            e.printStackTrace();
        }

        PostRequest<String> stringPostRequest = HttpUtils.post(UrlConstant.getUrl("/asset-center/asset/search")).upString(jsonObject.toString(),
                HttpParams.MEDIA_TYPE_JSON);

        stringPostRequest.tag(requestTag).execute(new StringCallback() {
                                                      @Override
                                                      public void onSuccess(String s) {
                                                          // Parses the body with the shared Gson and writes
                                                          // the count into the label, for example "心得(12)".
                                                          TipsBean tipsBeen = HttpUtils.gson.fromJson(s, TipsBean.class);
                                                          tv_tips.setText("心得(" + tipsBeen.data.total + ")");
                                                      }

                                                      @Override
                                                      public void onError(Exception ex, String code, String msg) {
                                                          Log.d("ResourceDetailActivity", "aaa--onError--" + msg);
                                                          // On failure the server message is shown as a toast
                                                          // and the label keeps its layout text.
                                                          ToastManager.showMsg(ResourceCourseDetailActivity.this, msg);
                                                      }

                                                  }
        );
    }
}
