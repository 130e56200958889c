/*
 * Shows one PDF in a PDFView, opening a file under external storage named after the bean, or
 * downloading it first when that file is absent. onCreateView reads the PDFBean from the
 * arguments, binds the views and runs doBunessines. That method either opens the local file or
 * goes through network checks, dialogs and the storage permission before downloadFile. The
 * download streams to a .tmp file, posts progress to updateDownloadProgress, renames the file to
 * its final name and opens it. Page changes flash a page counter that mHandler hides after two
 * seconds; onDestroyView cancels the tagged request and clears mHandler.
 */
package com.lanvonix.shangxueyuan.component.pdf.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lanvonix.lib.yx_basic_library.YXConstants;
import com.lanvonix.lib.yx_basic_library.util.YXNetWorkUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.LanvonixBaseFragment;
import com.lanvonix.shangxueyuan.component.pdf.activity.PDFViewActivity;
import com.lanvonix.shangxueyuan.component.pdf.bean.PDFBean;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public class PDFFragment extends LanvonixBaseFragment implements OnPageChangeListener, View.OnClickListener {
    /**
     * Tag attached to the download request so onDestroyView can cancel it through
     * HttpUtils.cancelTag.
     */
    private static final String TAG = PDFViewActivity.class.getSimpleName();
    /**
     * Key under which the PDFBean travels in both the activity's Intent extras and this fragment's
     * arguments.
     */
    public static final String PDF_BEAN = "mPdfbean";
    private static final int MSG_FADE_OUT = 1;
    /**
     * Request code matched in onRequestPermissionsResult to pick out the answer to the storage
     * permission request.
     */
    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 3;

    private PDFView pdfView;
    private PDFBean mPdfbean;
    /**
     * Directory for downloaded PDFs, set in doBunessines; downloadFile and its callbacks rely on
     * it having been set there first.
     */
    private String mDownpath;
    private ImageButton ib_publish_close;
    private TextView tv_pagecount;
    private TextView tv_publish_loading_progress;
    private View ll_title_bar;
    private TextView tv_name;
    private ImageView iv_back;
    private View view_loading;
    /**
     * Last whole percent shown, so the progress text is only rewritten when the integer percent
     * changes.
     */
    int lastprogress;
    private View mRootView;

    /**
     * Stores the bean in the fragment arguments, where initData picks it up, so the bean is
     * restored along with the arguments when the fragment is recreated.
     */
    public static PDFFragment newInstance(PDFBean pdfbean){
        PDFFragment fragment = new PDFFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PDF_BEAN, pdfbean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.pdf_fragment, container, false);
        // Order matters: initData must supply the bean, and initView must bind the views, before
        // initListener and doBunessines use them.
        initData();
        initView();
        initListener();
        doBunessines();
        return mRootView;
    }

    /**
     * Zero-based index of the current page; onPageChanged updates it and displayFromFile opens the
     * document at it.
     */
    private int mPageNumber = 0;


    /**
     * Built with the default constructor, so it handles messages on the thread that creates the
     * fragment; its only job is hiding the page counter on MSG_FADE_OUT.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FADE_OUT:
                    tv_pagecount.setVisibility(View.INVISIBLE);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Cancels any download still running under TAG and drops queued fade messages; mHandler is
        // null afterwards.
        HttpUtils.cancelTag(TAG);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        super.onDestroyView();
    }

    private void initData() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        // Null arguments leave mPdfbean null, which makes doBunessines return without doing
        // anything.
        mPdfbean = (PDFBean) args.getSerializable(PDF_BEAN);
    }

    private void initView() {
        ll_title_bar = mRootView.findViewById(R.id.rl_title_bar);
        tv_name = (TextView) mRootView.findViewById(R.id.tv_name);
        iv_back = (ImageView) mRootView.findViewById(R.id.iv_back);
        view_loading = mRootView.findViewById(R.id.view_loading);
        tv_publish_loading_progress = (TextView) mRootView.findViewById(R.id.tv_publish_loading_progress);
        ib_publish_close = (ImageButton) mRootView.findViewById(R.id.ib_publish_close);
        pdfView = (PDFView) mRootView.findViewById(R.id.pdfView);
        tv_pagecount = (TextView) mRootView.findViewById(R.id.tv_pagecount);
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        ib_publish_close.setOnClickListener(this);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the hidden bar gives up its space in the layout.
     */
    public void showTitleBar(boolean isShow) {
        ll_title_bar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.ib_publish_close:
                getActivity().finish();
                break;
        }
    }

    /**
     * Called by PDFView with a zero-based page. A new page shows the counter and restarts the
     * two-second fade timer, clearing any pending fade first. The text is refreshed on every call:
     * page 4 of 10 reads "5/10".
     */
    public void onPageChanged(int page, int pageCount) {
        if (mPageNumber != page) {
            mHandler.removeMessages(MSG_FADE_OUT);
            tv_pagecount.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(MSG_FADE_OUT, 2000);
        }

        mPageNumber = page;
        tv_pagecount.setText((mPageNumber + 1) + "/" + pageCount);
    }

    /**
     * Swaps in another document and reruns the whole load decision; the views must already be
     * bound, so call it only after onCreateView.
     */
    public void setData(PDFBean data) {
        mPdfbean = data;
        doBunessines();
    }


    /**
     * Chooses how to show mPdfbean. An existing local file named after the bean opens at once.
     * Otherwise, on Wi-Fi it goes straight to the permission check and download, on another
     * network it asks first, and with no network it shows the retry dialog.
     */
    private void doBunessines() {
        if (mPdfbean == null) {
            return;
        }
        tv_name.setText(mPdfbean.getName());
        mDownpath = Environment.getExternalStorageDirectory() + YXConstants.DIR_PDF;
        File localFilePath = new File(mDownpath + mPdfbean.getName());
        if (localFilePath.exists()) {
            view_loading.setVisibility(View.GONE);
            displayFromFile(localFilePath);
        } else {
            view_loading.setVisibility(View.GONE);

            if (YXNetWorkUtil.isNetworkAvailable()) {
                if (YXNetWorkUtil.isWifi()) {
                    checkPermission();
                } else {
                    showNoWifiDownloadDialog();
                }
                // Returns before the fade is scheduled; only the local-file and offline branches
                // reach the fade below.
                return;
            } else {
                showNoWifiAndTrafficDownloadDialog();
            }
        }
        // Hides the initial page counter two seconds after the local document is shown or the
        // offline dialog appears.
        mHandler.sendEmptyMessageDelayed(MSG_FADE_OUT, 2000);
    }

    /**
     * The positive button repeats the network test from doBunessines and can reopen this dialog,
     * so the user can retry until a network is found. The negative button closes the host
     * activity.
     */
    private void showNoWifiAndTrafficDownloadDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("网络异常")
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (YXNetWorkUtil.isNetworkAvailable()) {
                            if (YXNetWorkUtil.isWifi()) {
                                checkPermission();
                            } else {
                                Log.e("fff","onCreatewwwwwwwwwwwww: " );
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
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * Asks before downloading over a network that is not Wi-Fi; accepting continues to the
     * permission check, and declining closes the host activity.
     */
    private void showNoWifiDownloadDialog() {
        new AlertDialog.Builder(getContext())
                .setTitle("检测到不是联网状态，是否用流量打开")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkPermission();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                })
                .show();
    }

    /**
     * Opens at mPageNumber so a reload keeps the current page, and registers this fragment for
     * page changes.
     */
    private void displayFromFile(File localFilePath) {
        pdfView.fromFile(localFilePath)
                .defaultPage(mPageNumber)
                .onPageChange(this)
                .load();
    }

    /**
     * Downloads mPdfbean's URL under TAG. convertSuccess copies the bytes and returns the file,
     * and onSuccess then opens it.
     */
    private void downloadFile() {
        Log.i("ppp", mPdfbean.getUrl());
        HttpUtils.get(mPdfbean.getUrl()).tag(TAG).execute(new AbsCallback<File>() {
            @Override
            public File convertSuccess(Response response) throws Exception {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // Writing under a .tmp name first means the final name, which doBunessines
                    // tests, only appears once the copy is complete.
                    String filename = mPdfbean.getName() + ".tmp";
                    File parentFileDir = new File(mDownpath);
                    if (!parentFileDir.exists()) {
                        parentFileDir.mkdirs();
                    }
                    // Both names go through resolveInDir, so a bean name that escapes the download
                    // directory aborts the download with an IOException.
                    File tempFile = resolveInDir(parentFileDir, filename);
                    File file = resolveInDir(parentFileDir, mPdfbean.getName());
                    // A partial file left by an earlier attempt is removed so the new copy starts
                    // from empty.
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }

                    is = response.body().byteStream();
                    // contentLength is -1 when the server sends no length; progress then comes out
                    // negative, and updateDownloadProgress only hides the loading view.
                    final long total = response.body().contentLength();
                    fos = new FileOutputStream(tempFile);
                    long sum = 0;
                    // Starting at zero makes diffTime very large on the first chunk, so the first
                    // progress report fires at once.
                    long lastRefreshTime = 0;//最后一次刷新的时间
                    long lastWriteBytes = 0;//最后一次写入的字节数据

                    while ((len = is.read(buf)) != -1) {
                        final long finalSum = sum = sum + len;
                        fos.write(buf, 0, len);
                        //这段代码是用来计算网速的,最后可能会有不足1秒钟的数据段,因此也要计算并显示进度
                        long curTime = System.currentTimeMillis();
                        final long diffTime = curTime - lastRefreshTime;
                        // Reports at most once per OkGo.REFRESH_TIME, and also when the last byte
                        // arrives, so the final state is always shown.
                        if (diffTime >= OkGo.REFRESH_TIME || finalSum == total) {
                            //这里拿到的是最近一小段时间的网速
                            final long networkSpeed = (sum - lastWriteBytes) / (diffTime / 1000 == 0 ? 1 : diffTime / 1000);
                            // Speed is the bytes since the last report divided by whole elapsed
                            // seconds, with a minimum divisor of one: 300000 bytes over 2500 ms
                            // gives 300000/2 = 150000, and over 400 ms gives 300000/1. The view
                            // update is posted through OkGo's delivery handler instead of running
                            // inside this read loop.
                            OkGo.getInstance().getDelivery().post(new Runnable() {
                                @Override
                                public void run() {
                                    updateDownloadProgress(finalSum, total, (finalSum * 1.0f / total), networkSpeed);
                                }
                            });
                            // Resetting both markers makes the next report measure only the newest
                            // window.
                            lastRefreshTime = System.currentTimeMillis();
                            lastWriteBytes = finalSum;
                        }
                    }
                    fos.flush();
                    // If the rename fails, the .tmp file is returned and displayed, but the final
                    // name stays absent, so the next open downloads again.
                    boolean renamed = tempFile.renameTo(file);
                    if (renamed) {
                        return file;
                    }
                    return tempFile;
                } finally {
                    // Each stream is closed in its own try, so a failure closing one still closes
                    // the other.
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
            public void onSuccess(File file) {
                displayFromFile(file);
            }

            @Override
            public void onError(Exception e, String url, String body) {
                super.onError(e, url, body);
                Log.e("nnn", "onError:aaa " + e.getMessage());
                view_loading.setVisibility(View.GONE);
                YXToastUtil.showToast("下载失败");
                File file;
                try {
                    file = resolveInDir(new File(mDownpath), mPdfbean.getName());
                } catch (IOException ex) {
                    return;
                }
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
     * The canonical path of the file must begin with the canonical path of dir plus a separator.
     * With dir /sdcard/pdf, "a.pdf" passes, while "../a.pdf" resolves to /sdcard/a.pdf and throws.
     * The separator also rejects a sibling such as /sdcard/pdfx.
     */
    private static File resolveInDir(File dir, String name) throws IOException {
        File file = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + name);
        }
        return file;
    }

    /**
     * Negative progress or size means the length was unknown, so only the loading view is hidden.
     * Otherwise progress is floored to a percent, so 0.427 shows "42%", and the view stays visible
     * while progress is below 1; at 1 the loading view is hidden.
     */
    private void updateDownloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
        if (progress < 0 || totalSize < 0) {
            view_loading.setVisibility(View.GONE);
            return;
        }
        int mProgress = (int) Math.floor(progress * 100);
        if (progress < 1) {
            view_loading.setVisibility(View.VISIBLE);
            if (lastprogress != mProgress) {
                tv_publish_loading_progress.setText(mProgress + "%");
            }
            lastprogress = mProgress;
        } else {
            view_loading.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading view, then downloads if storage write access is granted. Above Lollipop
     * MR1, a missing permission triggers a runtime request, answered in
     * onRequestPermissionsResult; on older versions it only shows a toast.
     */
    private void checkPermission() {
        view_loading.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
            } else {
                //sd卡权限已经打开,开始下载
                downloadFile();
            }
        } else {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                YXToastUtil.showToast("请开启存储权限");
            } else {
                downloadFile();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked, since a single permission was requested; a denial
        // hides the loading view shown by checkPermission.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadFile();
            } else {
                view_loading.setVisibility(View.GONE);
                YXToastUtil.showToast("请开启存储权限");
            }
        }
    }
}
