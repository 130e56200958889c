/*
 * Shows a course document as a PDF beside its resource's title, date, view count, size and collect
 * state, and lets the user collect or uncollect it. onCreate reads a PdfBean and a ResourceBean
 * from the launch intent that invoke builds, fills the header through initData, then opens a local
 * file named after the PdfBean if one exists under downpath. Otherwise it checks connectivity and
 * either calls getfromNet on Wi-Fi or asks first through one of two dialogs. getfromNet checks
 * storage permission and calls download, which streams the body into a ".tmp" file, posts progress
 * to updateDownloadProgress and renames the file before displayFromFile opens it. Collect and
 * uncollect requests share the iscollect flag and post EventBus refresh messages when they
 * succeed.
 */
package com.lanvonix.shangxueyuan.business.resources;

import android.Manifest;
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lanvonix.lib.yx_basic_library.YXConstants;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseActivity;
import com.lanvonix.shangxueyuan.business.homepage.message.RefreshCourseDetailMessage;
import com.lanvonix.shangxueyuan.business.me.RefreshCollectionMessage;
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
 * Serves as the page-change listener for its PDFView and as the click listener for the close,
 * collect and back views.
 */
public class CourseDetailActivity extends LanvonixBaseActivity implements OnPageChangeListener, View.OnClickListener {
    private static final String TAG = "CourseDetailActivity";
    View view_loading;
    PDFView pdfView;
    /**
     * Page the viewer opens at through defaultPage; it starts at 0, the first page, and
     * onPageChanged keeps it current.
     */
    int pageNumber = 0;
    /**
     * Read from the "pdfbean" extra; its name is the local file name and its url is the download
     * source.
     */
    PdfBean pdfbean;
    TextView tv_publish_loading_progress;
    /**
     * Last whole percent written to the progress text, so the text is set only when the percent
     * changes.
     */
    int lastprogress;

    StringBuilder mFormatBuilder;
    Formatter mFormatter;

    /**
     * Seeded from pdfbean.getRecord(), set to 0 in onPause and raised by 1000 on each run of
     * runnable.
     */
    int timeMs;
    /**
     * Message code that onCreate and onPageChanged send to handler with a 2000 ms delay.
     */
    static final int FADE_OUT = 1;

    private ImageButton ib_publish_close;
    private LinearLayout ly_collection;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        view_loading = findViewById(R.id.view_loading);

        tv_publish_loading_progress = (TextView) findViewById(R.id.tv_publish_loading_progress);
        ib_publish_close = (ImageButton) findViewById(R.id.ib_publish_close);
        ly_collection = (LinearLayout) findViewById(R.id.ly_collection);

        ib_publish_close.setOnClickListener(this);
        ly_collection.setOnClickListener(this);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        // Relies on the activity being started with extras, as invoke does; without them getExtras
        // returns null and this line throws.
        pdfbean = (PdfBean) getIntent().getExtras().getSerializable("pdfbean");
        mResourceBean = (ResourceBean)getIntent().getSerializableExtra("video_bean");
        String title = getIntent().getStringExtra("TITLE");
        mTitle = (TextView)findViewById(R.id.title);
        mTitle.setText(title);
        timeMs = pdfbean.getRecord();
        String name = pdfbean.getName();
        // onCreate finds the cached file by appending the name to this string, while download
        // builds it with new File(dir, name); the two paths agree only when DIR_PDF ends with a
        // path separator.
        downpath = Environment.getExternalStorageDirectory() + YXConstants.DIR_PDF;
        File defaultpath = new File(downpath + name);
        // 初始化数据
        initData();
        // A file under the bean's plain name counts as complete, because download gives it that
        // name only after the whole body was written; partial data stays under the ".tmp" name.
        if (defaultpath.exists()) {
            view_loading.setVisibility(View.GONE);
            displayFromFile(defaultpath);
        } else {
            view_loading.setVisibility(View.GONE);
            // With no cached file: on Wi-Fi download at once, on another network ask before using
            // mobile data, and with no network show the retry or exit dialog. The two early
            // returns skip the FADE_OUT scheduling below, so only the cached and no-network paths
            // reach it.
            if (YXNetWorkUtil.isNetworkAvailable()) {
                if (YXNetWorkUtil.isWifi()) {
                    getfromNet();
                    return;
                }else {
                    showNoWifiDownloadDialog();
                    return;
                }
            }else {
                showNoWifiAndTrafficDownloadDialog();
            }
        }
        handler.sendEmptyMessageDelayed(FADE_OUT, 2000);
    }

    /**
     * Needs mResourceBean, which onCreate sets before calling this. Fills the header from it,
     * picks the icons, stores the collect flag and id for later requests, and then reports one
     * view to the server.
     */
    private void initData() {
        mVideoTitle = (TextView) findViewById(R.id.video_title);
        mVideoPlayTimes = ((TextView) findViewById(R.id.video_play_times));
        mVideoPublicInfo = ((TextView) findViewById(R.id.video_public_info));
        mVideoSize = ((TextView) findViewById(R.id.video_size));
        mVideoTypeIcon = (ImageView) findViewById(R.id.icon_type);
        // res_type must be non-null because equals is called on it; "word" picks the word icon and
        // any other value the ppt icon.
        if (mResourceBean.getRes_type().equals("word")) {
            mVideoTypeIcon.setImageResource(R.drawable.type_word);
        } else {
            mVideoTypeIcon.setImageResource(R.drawable.type_ppt);
        }
        mIsCollectIcon = (ImageView) findViewById(R.id.iv_collection);
        mBack = findViewById(R.id.back);

        // "0" shows the uncollected icon and any other value the collected one; onClick later
        // toggles from this starting value.
        iscollect = mResourceBean.getIsCollect();
        if ("0".equals(iscollect)) {
            mIsCollectIcon.setImageResource(R.drawable.resource_uncollect);
        } else {
            mIsCollectIcon.setImageResource(R.drawable.resource_collect);
        }
        mResId = mResourceBean.getId();

        mVideoTitle.setText(mResourceBean.getTitle());
        String timeFormat = stampToDate(mResourceBean.getUpdateTime());
        mVideoPublicInfo.setText(timeFormat);
        mVideoPlayTimes.setText(getResources().getString(R.string.video_play_times,mResourceBean.getViewnum()));
        mVideoSize.setText(mResourceBean.getRes_size_format());

        mBack.setOnClickListener(this);
        mIsCollectIcon.setOnClickListener(this);

        updateResourceViewNum();
    }

    /**
     * Sends resId as a query parameter to the view-count endpoint. Both callbacks are empty, so
     * neither success nor failure changes the screen.
     */
    private void updateResourceViewNum(){
        HttpMap httpMap = new HttpMap();
        httpMap.put("resId", mResId);
        HttpUtils.get(UrlConstant.getUrl("/homework-center/teacher/rs/updateViewnumById"))
                .params(httpMap.getUrlParamsMap())
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                    }
                });
    }

    /**
     * Treats the argument as seconds since the epoch, multiplies by 1000 for Date and formats
     * year, month and day without zero padding in the default time zone; for example 0 gives
     * 1970年1月1日 in a UTC zone.
     */
    public static String stampToDate(long seconds) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日");
        long lt = new Long(seconds * 1000);
        Date date = new Date(lt);
        return simpleDateFormat.format(date);
    }

    private android.app.AlertDialog netErrorDialog;
    /**
     * Set while the no-network dialog is open and cleared by either of its buttons.
     */
    private boolean showDialog = false;
    /**
     * Shown with no connection. The positive button rechecks and routes as onCreate does,
     * reopening this same dialog if still offline; the negative button closes the activity.
     */
    private void showNoWifiAndTrafficDownloadDialog() {
        showDialog = true;
        netErrorDialog = new android.app.AlertDialog.Builder(this)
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
     * Asks before downloading over a connection that is not Wi-Fi; the positive button starts
     * getfromNet and the negative one closes the activity, each after dismissing the dialog.
     */
    private void showNoWifiDownloadDialog() {
        new android.app.AlertDialog.Builder(this)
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
        super.onPause();
        // Resets timeMs each time the activity leaves the foreground, so it no longer holds the
        // value read from pdfbean.
        timeMs = 0;
    }

    /**
     * Download directory set in onCreate before any use; onCreate appends the file name to it
     * directly, and download uses it as a directory.
     */
    String downpath;

    /**
     * Posts the work one second later on a new Handler created on the calling thread, then shows
     * the loading view. On API 23 and up (above LOLLIPOP_MR1, which is 22) a missing write
     * permission starts a runtime request and the download resumes from
     * onRequestPermissionsResult; on older versions a missing permission only shows a toast.
     */
    void getfromNet() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view_loading.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    int checkSelfPermission = ContextCompat.checkSelfPermission(CourseDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                        // The request code lets onRequestPermissionsResult recognise this request
                        // and continue with download.
                        ActivityCompat.requestPermissions(CourseDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
                        return;
                    }
                } else {
                    int checkSelfPermission = ContextCompat.checkSelfPermission(CourseDetailActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
                        ToastManager.showMsg("请开启存储权限");
                        return;
                    }
                }
                download();
            }
        }, 1000);
    }

    /**
     * Issues a GET for pdfbean's url. convertSuccess copies the body to disk and returns the file,
     * which onSuccess displays; onError removes whatever was written.
     */
    private void download() {
        YXLogger.d("ppp",pdfbean.getUrl());
        HttpUtils.get(pdfbean.getUrl())//
                .tag(requestTag)//
                .execute(new AbsCallback<File>() {
                    @Override
                    public File convertSuccess(Response response) throws Exception {
                        InputStream is = null;
                        byte[] buf = new byte[2048];
                        int len = 0;
                        FileOutputStream fos = null;
                        // 储存下载文件的目录
                        String name=pdfbean.getName() + ".tmp";
                        File downloadDir = new File(downpath);
                        if (!downloadDir.exists()) {
                            downloadDir.mkdirs();
                        }
                        File tmpfile = new File(downloadDir, name);
                        if (tmpfile.exists()) {
                            tmpfile.delete();
                        }
                        try {
                            is = response.body().byteStream();
                            // contentLength is -1 when the server sends no length; progress then
                            // comes out negative, so updateDownloadProgress hides the loader and
                            // sum == total never triggers a report.
                            final long total = response.body().contentLength();
                            fos = new FileOutputStream(tmpfile);
                            long sum = 0;
                            long lastWriteTime = 0;
                            long lastWriteOffset = 0;
                            while ((len = is.read(buf)) != -1) {
                                sum += len;
                                fos.write(buf, 0, len);
                                // lastWriteTime starts at 0, so the first chunk always reports.
                                // Speed uses whole seconds, at least 1: 307200 bytes over 1500 ms
                                // gives diffTime 1 and 307200 bytes per second.
                                long diffTime = System.currentTimeMillis() - lastWriteTime;
                                if (diffTime >= OkGo.REFRESH_TIME || sum == total) {
                                    // 速度按秒计算
                                    diffTime = diffTime / 1000;
                                    diffTime = diffTime == 0 ? 1 : diffTime;
                                    long diffSize = sum - lastWriteOffset;
                                    final long networkSpeed = diffSize / diffTime;
                                    // Copied into a final local because the anonymous Runnable can
                                    // capture only effectively final locals, and sum keeps
                                    // changing.
                                    final long finalSum = sum;
                                    // Posting through OkGo's delivery handler runs
                                    // updateDownloadProgress on that handler's thread, away from
                                    // this copy loop.
                                    OkGo.getInstance().getDelivery().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateDownloadProgress(finalSum, total, finalSum * 1.0f / total, networkSpeed);
                                        }
                                    });
                                    lastWriteOffset = sum;
                                    lastWriteTime = System.currentTimeMillis();

                                }
                            }
                            // If renameTo fails, the ".tmp" file is still returned and displayed,
                            // but nothing exists under the final name, so the next launch
                            // downloads again.
                            File file = tmpfile;
                            fos.flush();
                            File realfile = new File(downloadDir, pdfbean.getName());
                            if (file.renameTo(realfile)){
                                return realfile;
                            }else {
                                return  file;
                            }
                        } finally {
                            // Both streams are closed whether the copy finished or threw; close
                            // errors are only printed, so they do not replace the returned file or
                            // the original exception.
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                }
                            }
                        }
                    }

                    @Override
                    public void onSuccess(File file) {
                        displayFromFile(file);
                    }
                    @Override
                    public void onError(Exception e, String code, String message) {
                        super.onError(e, code, message);
                        Log.e("nnn", "onError:aaa "+e.getMessage());
                        // Clearing both names means the next launch finds no cached file and goes
                        // through the network path again.
                        view_loading.setVisibility(View.GONE);
                        ToastManager.showMsg("下载失败");
                        // Removes any file under the final name, and the temporary file, in downpath.
                        File file=new File(downpath + pdfbean.getName());
                        if (file.exists()){
                            file.delete();
                        }
                        File tmp = new File(downpath + pdfbean.getName() + ".tmp");
                        if (tmp.exists()) {
                            tmp.delete();
                        }
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        super.downloadProgress(currentSize, totalSize, progress, networkSpeed);
                    }
                });
    }

    /**
     * A negative progress or total means the length is unknown, so the loader is hidden. Otherwise
     * progress is floored to a whole percent, for example 0.4567 gives 45 and "45%", and 1.0 hides
     * the loader. An empty body gives 0/0 = NaN, which fails both comparisons and also hides it.
     */
    public void updateDownloadProgress(final long currentSize, final long totalSize, final float progress, final long networkSpeed) {
        if (progress < 0 || totalSize < 0) {
            view_loading.setVisibility(View.GONE);
            return;
        }
        int currentprogress = (int) Math.floor(progress * 100);
        if (progress < 1.0f) {
            if (lastprogress != (currentprogress)) {
                tv_publish_loading_progress.setText(currentprogress + "%");
            }
            lastprogress = currentprogress;
        } else {
            view_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the file at pageNumber and registers this activity for page changes; cached and
     * freshly downloaded files both take this path.
     */
    private void displayFromFile(File file) {
        pdfView
                .fromFile(file)
                .defaultPage(pageNumber)
                .onPageChange(this)
                .load();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only WRITE_EXTERNAL_STORAGE_REQUEST_CODE is acted on; other request codes fall through
        // to default and are ignored.
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_REQUEST_CODE:
                // grantResults is empty when the request is cancelled. Only a grant starts the
                // download; otherwise the loading view that getfromNet showed is hidden.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    download();
                } else {
                    view_loading.setVisibility(View.GONE);
                    ToastManager.showMsg("请开启存储权限");
                }
                break;

            default:
                break;
        }
    }

    private static final int NONE = 2;
    /**
     * Passed to requestPermissions in getfromNet and matched in onRequestPermissionsResult.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 3;

    /**
     * Reschedules FADE_OUT, dropping any pending one first, only when the page really changes;
     * repeat calls for the same page just store it.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {
        if (pageNumber != page) {
            handler.removeMessages(FADE_OUT);
            handler.sendEmptyMessageDelayed(FADE_OUT, 2000);
        }
        pageNumber = page;
    }

    private TextView mTitle;
    private ImageView mIsCollectIcon;
    private TextView mVideoTitle;
    private View mBack;
    private TextView mVideoPlayTimes;
    private TextView mVideoPublicInfo;
    private TextView mVideoSize;
    private ImageView mVideoTypeIcon;
    /**
     * Taken from the resource's id and sent by the view-count, collect and uncollect requests.
     */
    private long mResId;
    /**
     * "0" means not collected; onClick treats any other value as collected. initData overwrites
     * this default.
     */
    String iscollect = "0";

    /**
     * Back and close both finish the activity. The collect icon and its container share one branch
     * that logs the click through AppUtils and then sends a collect or uncollect request according
     * to iscollect, which changes only when a response arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.iv_collection:
            case R.id.ly_collection:
                AppUtils.getButtonClick("expertresourcedetail_collect","t_app/pages/expertresourcedetail");
                if("0".equals(iscollect)){
                    collectResource();
                }else {
                    unCollectResource();
                }
                break;
            case R.id.ib_publish_close:
            finish();
            break;
        }
    }

    private JSONObject mUnCollectResourceRequest;

    /**
     * Posts resId, subjectId and typeId as JSON to delCollection. Success, or an error whose code
     * is "0", both count as done: the flag returns to "0", the icon changes and two refresh
     * messages go out so other screens reload. Any other error shows the server message and leaves
     * the state as it was.
     */
    private void unCollectResource() {
        mUnCollectResourceRequest = new JSONObject();
        try {
            mUnCollectResourceRequest.put("resId", mResId);
            mUnCollectResourceRequest.put("subjectId", mResourceBean.getSubjectId());
            mUnCollectResourceRequest.put("typeId", mResourceBean.getTypeId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/homework-center/teacher/rs/delCollection"))
                .upString(mUnCollectResourceRequest.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        iscollect = "0";
                        ToastManager.showMsg("取消收藏成功");
                        EventBus.getDefault().post(new RefreshCourseDetailMessage());
                        EventBus.getDefault().post(new RefreshCollectionMessage());
                        mIsCollectIcon.setImageResource(R.drawable.resource_uncollect);
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        if ("0".equals(code)) {
                            iscollect = "0";
                            ToastManager.showMsg("取消收藏成功");
                            EventBus.getDefault().post(new RefreshCourseDetailMessage());
                            EventBus.getDefault().post(new RefreshCollectionMessage());
                            mIsCollectIcon.setImageResource(R.drawable.resource_uncollect);
                        } else {
                            ToastManager.showMsg(message);
                        }
                    }
                });
    }

    private JSONObject mCollectResourceRequest;

    /**
     * Mirrors unCollectResource against addResources and sets the flag to "1", but posts only
     * RefreshCourseDetailMessage.
     */
    private void collectResource() {
        mCollectResourceRequest = new JSONObject();
        try {
            mCollectResourceRequest.put("resId", mResId);
            mCollectResourceRequest.put("subjectId", mResourceBean.getSubjectId());
            mCollectResourceRequest.put("typeId", mResourceBean.getTypeId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.post(UrlConstant.getUrl("/homework-center/teacher/rs/addResources"))
                .upString(mCollectResourceRequest.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        iscollect = "1";
                        ToastManager.showMsg("收藏成功");
                        mIsCollectIcon.setImageResource(R.drawable.resource_collect);
                        EventBus.getDefault().post(new RefreshCourseDetailMessage());
                    }

                    @Override
                    public void onError(Exception e, String code, String message) {
                        // An error with code "0" is handled as success here too, just as in
                        // unCollectResource.
                        if ("0".equals(code)) {
                            iscollect = "1";
                            ToastManager.showMsg("收藏成功");
                            EventBus.getDefault().post(new RefreshCourseDetailMessage());
                            mIsCollectIcon.setImageResource(R.drawable.resource_collect);
                        } else {
                            ToastManager.showMsg(message);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Created while the activity is constructed on the main thread, so it is bound to that
     * thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };
    private ResourceBean mResourceBean;

    /**
     * The extra keys must match what onCreate reads: rbean as "video_bean", bean inside a Bundle
     * under "pdfbean", and the title as "TITLE". Both beans must be Serializable, because onCreate
     * reads them back as Serializable.
     */
    public static void invoke(Context context, ResourceBean rbean,PdfBean bean,String title) {
        Intent intent = new Intent(context, CourseDetailActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtra("video_bean",rbean);
        bundle.putSerializable("pdfbean", bean);
        intent.putExtras(bundle);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Once posted, adds one second to timeMs and reposts itself every 1000 ms.
            timeMs = timeMs + 1000;
            handler.postDelayed(runnable, 1000);
        }
    };
}
