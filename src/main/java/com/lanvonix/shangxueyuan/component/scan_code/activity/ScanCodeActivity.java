/*
 * Serves as the scan screen that ZXing's IntentIntegrator launches, and turns each decoded code
 * into an action. Codes come from two sources: CheckInCaptureManager decodes the camera feed and
 * passes text through codeCallBack, and images picked from the album are decoded on a worker
 * thread. Both sources then meet in process(), which URL-decodes the text, asks UrlConfigTab for
 * the IScanCodeProcess that handles it, and hands over the URL or shows a dialog. onCreate must
 * run ButterKnife binding before initListener, and initView before initData, because each later
 * step uses views set by the earlier one. Lifecycle, permission and key events are forwarded to
 * the capture manager or the scanner view. A ReStartScanEvent posted on RxBus restarts decoding.
 */
package com.lanvonix.shangxueyuan.component.scan_code.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bertsir.zbar.utils.GetPathFromUri;
import cn.bertsir.zbar.utils.QRUtils;

import com.google.zxing.integration.android.IntentIntegrator;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ParmBean;
import com.lanvonix.shangxueyuan.component.scan_code.bean.ReStartScanEvent;
import com.lanvonix.shangxueyuan.component.scan_code.interfaces.IScanCodeProcess;
import com.lanvonix.shangxueyuan.component.scan_code.interfaces.ScanCodeContract;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.ScanCodePresenter;
import com.lanvonix.shangxueyuan.component.scan_code.util.CheckInCaptureManager;
import com.lanvonix.shangxueyuan.component.scan_code.util.CodeScanningUtil;
import com.lanvonix.shangxueyuan.component.scan_code.util.UrlConfigTab;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.net.URLDecoder;

import timber.log.Timber;

/**
 * 通用扫一扫Activity
 */
@YXCreatePresenter(presenter = ScanCodePresenter.class)
public class ScanCodeActivity extends YXBaseMvpActivity implements ScanCodeContract.IView, View.OnClickListener, DecoratedBarcodeView.TorchListener {

    /**
     * The ParmBean is nested twice: it goes into a Bundle under PARAM, and that Bundle becomes an
     * intent extra under BUNDLE_KEY. initData reads it back through the same two keys.
     */
    private static final String PARAM = "param";
    private static final String BUNDLE_KEY = "bundleKey";

    @YXPresenterVariable
    private ScanCodePresenter mPresenter;

    /**
     * isTurnOn is the only record of torch state; onClick and onActivityResult flip it themselves,
     * because onTorchOn and onTorchOff never change it.
     */
    private boolean isTurnOn = false;//默认未开启闪光灯
    /**
     * These five views are assigned by ScanCodeActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate. They are null before that call and again after unbind.
     */
    ImageView iv_back;
    TextView tv_right;
    RelativeLayout rl_switch;
    ImageView iv_switch;
    TextView tv_turn;
    /**
     * The scanner view is looked up by id in initView, not through the binding.
     */
    private DecoratedBarcodeView zxing_barcode_scanner;

    /**
     * 启动扫一扫界面
     * @param activity
     */
    public static void invoke(Activity activity) {
        // No BUNDLE_KEY extra is added here, so mParmBean stays null and process applies no
        // sign-in filter.
        IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
        intentIntegrator.setCaptureActivity(ScanCodeActivity.class);
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);// 识别所有码制
        intentIntegrator.setOrientationLocked(true);//锁定屏幕方向
        intentIntegrator.setBeepEnabled(true);//扫描成功的「哔哔」声
        intentIntegrator.initiateScan();

    }

    /**
     * 含参数的启动方法
     * @param activity
     * @param parmBean
     */
    public static void invoke(Activity activity, ParmBean parmBean) {
        // Same scan setup as the no-argument invoke, plus the nested ParmBean bundle.
        IntentIntegrator intentIntegrator = new IntentIntegrator(activity);
        //Parameters
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM, parmBean);
        intentIntegrator.addExtra(BUNDLE_KEY, bundle);
        intentIntegrator.setCaptureActivity(ScanCodeActivity.class);
        intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.ALL_CODE_TYPES);// 识别所有码制
        intentIntegrator.setOrientationLocked(true);//锁定屏幕方向
        intentIntegrator.setBeepEnabled(true);//扫描成功的「哔哔」声
        intentIntegrator.initiateScan();

    }

    /**
     * Returns null when the screen was started without a ParmBean.
     */
    public ParmBean getParam(){
        return mParmBean;
    }

    public static final String TAG = "ScanCodeActivity";
    private boolean debug = false;
    private CheckInCaptureManager mCaptureManager;
    private Unbinder mUnbinder;
    private ParmBean mParmBean;

    /**
     * Routes each decoded string from the capture manager into process. restartScan registers this
     * callback again.
     */
    private CheckInCaptureManager.CodeCallBack codeCallBack = new CheckInCaptureManager.CodeCallBack() {
        @Override
        public void callBack(String code) {
            process(code);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        // Binding must come before initListener, which calls setOnClickListener on the bound
        // views.
        mUnbinder = ButterKnife.bind(this);
        // Registration lets eventBus receive ReStartScanEvent; onDestroy unregisters it.
        RxBus.getDefault().register(this);
        // initView runs before initData because the CheckInCaptureManager built there takes
        // zxing_barcode_scanner.
        initView();
        initData(savedInstanceState);
        initListener();

    }

    private void initView() {
        zxing_barcode_scanner = findViewById(R.id.zxing_barcode_scanner);
    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        rl_switch.setOnClickListener(this);

    }


    private void initData(Bundle savedInstanceState) {
        // Called before decoding starts, ahead of the getScanCodeProcess lookups that process
        // performs.
        UrlConfigTab.initUrlConfigTab();
        //获取启动Activity传过来的参数
        Bundle bundle = getIntent().getBundleExtra(BUNDLE_KEY);
        if (bundle != null) {
            mParmBean = (ParmBean) bundle.getSerializable(PARAM);
        }
        mCaptureManager = new CheckInCaptureManager(this, zxing_barcode_scanner);
        mCaptureManager.initializeFromIntent(getIntent(), savedInstanceState);
        mCaptureManager.decode();
        mCaptureManager.setCodeCallBack(codeCallBack);

        // debug is false, so this is skipped; when true, a fixed URL goes straight to process
        // without using the camera.
        if (debug) {
            String srcTest = "https://tc-dev.example/1.8.2/#/agora/meeting/4134502713616605184/detail?dtBrandId=demo&dtBrandName=示例";
            process(srcTest);
        }
    }

    /**
     * Starts decoding again after a scan: sets the callback once more and resumes the manager. It
     * is reached only through eventBus.
     */
    private void restartScan() {
        mCaptureManager.decode();
        mCaptureManager.setCodeCallBack(codeCallBack);
        mCaptureManager.onResume();
    }

    /**
     * ThreadMode.MAIN makes restartScan touch the manager on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(ReStartScanEvent msg) {
        restartScan();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击返回
            case R.id.iv_back:
                finish();
                break;
            //轻触照亮
            case R.id.rl_switch:
                // Example: with isTurnOn false, a tap sets it true and calls onTorchOn, so the
                // label reads 轻触关闭; the next tap reverses both.
                if (isTurnOn) {//已打开，关闭
                    isTurnOn = false;
                    onTorchOff();
                } else {//未打开，打开
                    isTurnOn = true;
                    onTorchOn();
                }
                break;
            case R.id.tv_right://点击相册
                fromAlbum();
                break;
        }
    }

    @Override
    public void onTorchOn() {
        // Keeps the torch, the icon's selected state and the label in step.
        zxing_barcode_scanner.setTorchOn();
        iv_switch.setSelected(true);
        tv_turn.setText("轻触关闭");
    }

    @Override
    public void onTorchOff() {
        zxing_barcode_scanner.setTorchOff();
        iv_switch.setSelected(false);
        tv_turn.setText("轻触照亮");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The capture manager follows the activity's resume and pause so it can start and stop the
        // camera preview with it.
        mCaptureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCaptureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the manager, clears the view bindings, leaves RxBus and cancels HTTP requests
        // under the tag ScanCodeIntentBean__.
        super.onDestroy();
        mCaptureManager.onDestroy();
        mUnbinder.unbind();
        RxBus.getDefault().unregister(this);
        HttpUtils.cancelTag("ScanCodeIntentBean__");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The manager's state is saved here and read back by initializeFromIntent when the
        // activity is recreated.
        mCaptureManager.onSaveInstanceState(outState);
    }

    /**
     * Holds the handler chosen by the latest process call.
     */
    private IScanCodeProcess mScanCodeProcess;

    private void process(String content) {
        Timber.tag(TAG).e("url == " + content);

        //拦截到的URL
        String url;
        try {
            // Decodes percent escapes and '+', e.g. "a%3Db+c" becomes "a=b c". A malformed escape
            // such as "%zz" throws IllegalArgumentException, and the trimmed raw text is used
            // instead.
            url = URLDecoder.decode(content.trim());
        } catch (IllegalArgumentException e) {
            url = content.trim();
        }
        // Text that is empty after trimming shows the 未识别到二维码信息 dialog.
        if (!TextUtils.isEmpty(url)) {
            //得到处理器
            mScanCodeProcess = UrlConfigTab.getScanCodeProcess(url);
            if (mScanCodeProcess != null) {
                // 签到入口只接受签到二维码
                if (mParmBean != null&&mParmBean.getFrom() == 4096) {
                    if (!url.contains("qrcode=sign")){
                        CodeScanningUtil.showScanDialog(this, "当前二维码不是签到二维码");
                        return;
                    }
                }
                // The handler receives this activity and the decoded URL, and acts on the scan
                // from there.
                mScanCodeProcess.setResult(this, url);
            } else {
                CodeScanningUtil.showScanDialog(this, "为了您的安全，不支持识别非认证二维码。");
                Log.e(TAG, "找不到对应的处理器，每种类型url都对应自己的处理器（必须实现IScanCodeProcess该接口）");
            }
        } else {
            CodeScanningUtil.showScanDialog(this, "未识别到二维码信息");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results go to the capture manager, which asked for them.
        mCaptureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; only keys it does not handle fall through to
        // default handling.
        return zxing_barcode_scanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * The same code is used by startActivityForResult in fromAlbum and checked in
     * onActivityResult.
     */
    private static final int ALBUM_REQUEST_CODE = 1;

    /**
     * 识别从相册选取的图片中的二维码
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK pick with non-null data is decoded; a cancelled pick changes nothing.
        if (requestCode == ALBUM_REQUEST_CODE) {
            if (RESULT_OK == resultCode) {
                if (data != null) {
                    // The file path is resolved on the UI thread before the worker starts.
                    String path = GetPathFromUri.getPath(this, data.getData());
                    // Decoding runs off the UI thread, and every result returns through
                    // runOnUiThread because process and the toasts need the activity's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An empty path shows 获取图片失败！ and skips decoding.
                                if (TextUtils.isEmpty(path)) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "获取图片失败！", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                    return;
                                }
                                // QRUtils' decodeQRcode runs first, and decodeQRcodeByZxing runs
                                // only when the first returns empty text.
                                String qrcontent = QRUtils.getInstance().decodeQRcode(path);
                                if (TextUtils.isEmpty(qrcontent)) {
                                    qrcontent = QRUtils.getInstance().decodeQRcodeByZxing(path);
                                }
                                // The result is copied into a variable that is never reassigned,
                                // so the inner Runnable can capture it.
                                String finalQrcontent = qrcontent;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        process(finalQrcontent);
                                    }
                                });
                            } catch (Exception e) {
                                // A decoding failure is printed and reported to the user
                                // with a short message.
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getApplicationContext(), "识别失败！", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                    //解析访问相册之前没有关闭闪光灯，这里关闭闪光灯
                    if (isTurnOn){
                        isTurnOn = false;
                        onTorchOff();
                    }


                }
            }
        }
    }

    /**
     * 打开相册
     */
    private void fromAlbum() {
        if (QRUtils.getInstance().isMIUI()) {
            Intent innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            innerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); //开启Pictures画面Type设定为image
            startActivityForResult(Intent.createChooser(innerIntent, "选择要识别的图片"), ALBUM_REQUEST_CODE);
        } else {
            Intent wrapperIntent = new Intent();

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                wrapperIntent.setAction(Intent.ACTION_GET_CONTENT); //开启Sdcard画面
                wrapperIntent.setType("image/*"); //开启Pictures画面Type设定为image
            } else {
                wrapperIntent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                wrapperIntent.addCategory(Intent.CATEGORY_OPENABLE);
                wrapperIntent.setType("image/*");
            }

            Intent pickIntent = Intent.createChooser(wrapperIntent, "选择要识别的图片");
            startActivityForResult(pickIntent, ALBUM_REQUEST_CODE);
        }
    }
}
