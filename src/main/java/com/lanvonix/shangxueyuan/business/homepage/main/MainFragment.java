package com.lanvonix.shangxueyuan.business.homepage.main;

import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.tencent.bugly.beta.Beta;
import com.lanvonix.infrastructure.bean.LanvonixTabBean;
import com.lanvonix.infrastructure.widget.LanvonixTabHost;
import com.lanvonix.infrastructure.widget.LanvonixTabWidget;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.LanvonixApplication;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpFragment;
import com.lanvonix.shangxueyuan.bean.BrandInfo;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.bean.TeacherDialogInfo;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.cooperation.list.CooperationListFragment;
import com.lanvonix.shangxueyuan.business.home.HomeFragment;
import com.lanvonix.shangxueyuan.business.homepage.bean.BackCloseBean;
import com.lanvonix.shangxueyuan.business.homepage.bean.BackgroundBean;
import com.lanvonix.shangxueyuan.business.homepage.bean.BrandInfoEvent;
import com.lanvonix.shangxueyuan.business.homepage.bean.MainFragmentReloadEvent;
import com.lanvonix.shangxueyuan.business.homepage.bean.RedDotBean;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.fragment.MyNewFragment;
import com.lanvonix.shangxueyuan.business.homepage.personalinfo.personalinfo.refresh.RefreshHomePagetab;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.business.researchcircle.fragment.CircleFragment;
import com.lanvonix.shangxueyuan.business.researchcircle.refresh.RefreshStopVideo;
import com.lanvonix.shangxueyuan.business.workbench.WorkbenchFragment;
import com.lanvonix.shangxueyuan.business.yanzhibo.fragment.YanZhiBoHomeFragment;
import com.lanvonix.shangxueyuan.customerviews.webview.WebViewActivity;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.db.SpManager;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.logic.HttpClientManager;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.DialogUtils;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.update.UpdateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: app 菜单选择列表界面
 */

public class MainFragment extends YXBaseMvpFragment {

    private static final String TAG = "MainFragment";


    private MainViewModel mViewModel;

    public static final int INDEX_HOME = 0;
    public static final int INDEX_RESEARCH_COMMUNITY = 1;
    public static final int INDEX_WORKBENCH = 2;
    public static final int INDEX_COOP = 3;
    public static final int INDEX_RESEARCH_LIVE = 4;
    public static final int INDEX_HOME_PAGE = 5;
    private LanvonixTabHost mTabHost;

    private boolean[] defaultShows = {true, false, true, false, false, true};
    private int[] defaultImages = {
            R.mipmap.icon_home_normal,
            R.mipmap.ic_research_community_normal,
            R.drawable.ic_vector_workbench_normal,
            R.drawable.ic_vector_coop_normal,
            R.drawable.ic_vector_research_live_normal,
            R.mipmap.home_page_normal
    };
    private int[] selectedImages = {
            R.mipmap.icon_home_pressed,
            R.drawable.ic_vector_research_community_pressed,
            R.drawable.ic_vector_workbench_pressed,
            R.drawable.ic_vector_coop_pressed,
            R.drawable.ic_vector_research_live_pressed,
            R.mipmap.home_page_pressed
    };
    private int[] texts = {
            R.string.navi_tbm_home,
            R.string.navi_tbm_research_community,
            R.string.navi_tbm_tools,
            R.string.cooperation_group,
            R.string.navi_tbm_research_live,
            R.string.navi_tbm_home_page
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        mViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        mViewModel.getBrandLive().observe(this, display -> {
            onBrandDisplay(display);
        });
        mViewModel.getUnreadMessageLive().observe(this, this::onWorkbenchRedDotEvent);
        mViewModel.requestBrandData();
        mViewModel.requestTeacherInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        mRootLayout = new FrameLayout(context);
        mRootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mRootLayout.requestFocus();
        mRootLayout.requestFocusFromTouch();
        initTabHost(context);
        initBack(context);
        return mRootLayout;
    }

    private void refreshRequest() {
        mViewModel.requestStageSubjectList();
        mViewModel.removeUnreadMessage();
        mViewModel.requestUnreadMessage();
        mViewModel.removeUnreadNotice();
        mViewModel.requestUnreadNotice();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getProbationaryDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        mViewModel.requestUnreadMessage();
        mViewModel.requestUnreadNotice();
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewModel.removeUnreadMessage();
        mViewModel.removeUnreadNotice();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UpdateUtil.updateCancel();
    }

    private void initTabHost(Context context) {
        if (mRootLayout == null) return;
        mTabHost = new LanvonixTabHost(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTabHost.setLayoutParams(layoutParams);

        List<LanvonixTabBean> tabBeans = new ArrayList<>();
        for (int i = 0; i < fragments.length; i++) {
            tabBeans.add(new LanvonixTabBean(
                    defaultShows[i], defaultImages[i], selectedImages[i], texts[i]
            ));
        }
        mTabHost.setup(tabBeans, INDEX_HOME, index -> {
            RxBus.getDefault().post(new RefreshStopVideo());
            setTabHostIndex(index);
            if (INDEX_WORKBENCH != index && INDEX_HOME_PAGE != index) {
                HttpClientManager.getManager().requestTeacherInfo();
            }
            if(index == INDEX_HOME){
                mViewModel.removeUnreadMessage();
                mViewModel.requestUnreadMessage();
                mViewModel.removeUnreadNotice();
                mViewModel.requestUnreadNotice();
            }
        });
        mRootLayout.addView(mTabHost);
        mChangeTabListener = this::setTabHostIndex;
    }

    private BaseTabFragment[] fragments = new BaseTabFragment[texts.length];

    @SuppressLint("ResourceType")
    private void changeFragment(int index) {
        YXLogger.d(TAG, "changeFragment: %d", index);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (BaseTabFragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
        BaseTabFragment fragment = null;
        switch (index) {
            case INDEX_HOME:
                fragment = fragments[INDEX_HOME];
                if (fragment == null) {
                    fragment = HomeFragment.newInstance();
                    fragments[INDEX_HOME] = fragment;
                    transaction.add(20200202, fragment);
                } else {
                    transaction.show(fragment);
                }
                break;
            case INDEX_RESEARCH_COMMUNITY:
                fragment = fragments[INDEX_RESEARCH_COMMUNITY];
                if (fragment == null) {
                    fragment = CircleFragment.newInstance();
                    fragments[INDEX_RESEARCH_COMMUNITY] = fragment;
                    transaction.add(20200202, fragment);
                } else {
                    transaction.show(fragment);
                }
                break;
            case INDEX_WORKBENCH:
                fragment = fragments[INDEX_WORKBENCH];
                if (fragment == null) {
                    fragment = WorkbenchFragment.newInstance();
                    fragments[INDEX_WORKBENCH] = fragment;
                    transaction.add(20200202, fragment);
                } else {
                    transaction.show(fragment);
                }
                break;
            case INDEX_COOP:
                fragment = fragments[INDEX_COOP];
                if (fragment == null) {
                    fragment = CooperationListFragment.newInstance();
                    fragments[INDEX_COOP] = fragment;
                    transaction.add(20200202, fragment);
                } else {
                    transaction.show(fragment);
                }
                break;
            case INDEX_RESEARCH_LIVE:
                fragment = fragments[INDEX_RESEARCH_LIVE];
                if (fragment == null) {
                    fragment = YanZhiBoHomeFragment.newInstance();
                    fragments[INDEX_RESEARCH_LIVE] = fragment;
                    transaction.add(20200202, fragment);
                } else {
                    transaction.show(fragment);
                }
                break;
            case INDEX_HOME_PAGE:
                fragment = fragments[INDEX_HOME_PAGE];
                if (fragment == null) {
                    fragment = MyNewFragment.newInstance();
                    fragments[INDEX_HOME_PAGE] = fragment;
                    transaction.add(20200202, fragment);
                } else {
                    transaction.show(fragment);
                }
                RxBus.getDefault().post(new RefreshHomePagetab());
                break;
            default:
                break;
        }
        transaction.commitNow();
        if (fragment != null) {
            fragment.tabChanged();
        }
    }
    @Nullable
    private LanvonixTabWidget.OnTabChangeListener mChangeTabListener;


    public void setTabHostIndex(int index) {
        if (null == mTabHost) return;
        changeFragment(index);
        mTabHost.setCurrentTab(index);
    }

    public int getCurrentTab() {
        if (mTabHost == null) return -1;
        return mTabHost.getCurrentTab();
    }

    public LanvonixTabWidget.OnTabChangeListener getTabHostSelectedListener() {
        return mChangeTabListener;
    }

    public void onWorkbenchRedDotEvent(Integer unreadCount) {
        if (null != mTabHost && null != unreadCount) {
            mTabHost.setRedDotVisibility(INDEX_HOME, unreadCount > 0 ? View.VISIBLE : View.GONE);
            RedDotBean redDotBean = new RedDotBean(unreadCount);
            EventBus.getDefault().post(redDotBean);
        }
    }

    private FrameLayout mRootLayout;

    public FrameLayout getRootLayout() {
        return mRootLayout;
    }

    private void onBrandDisplay(boolean display) {
        dismissDialog();
        if (!display) {
            return;
        }
        // the Home title names the brand just loaded (after a switch too)
        EventBus.getDefault().post(new BrandInfoEvent(BrandInfo.getInstance().getAppLogo(), BrandInfo.getInstance().getBrandName()));
        if (mTabHost == null) return;
        LanvonixTabWidget tabWidget = mTabHost.getTabWidget();
        if (tabWidget == null) return;
        if (tabWidget.getChildCount() != fragments.length) return;

        boolean cooperation = BrandUtils.isExistsComponent("CLUB_MODULE", "GROUP_LOGIN_COMPONENT");
        boolean liveLogic = BrandUtils.isExistsModule("LIVE_MODULE");
        tabWidget.getChildAt(INDEX_COOP).setVisibility(cooperation ? View.VISIBLE : View.GONE);
        tabWidget.getChildAt(INDEX_RESEARCH_LIVE).setVisibility(liveLogic ? View.VISIBLE : View.GONE);
        setTabHostIndex(INDEX_HOME);
        refreshRequest();
    }

    public void changeBrand() {
        showLoadingDialog();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (fragments[INDEX_HOME] != null) {
            HomeFragment homeFragment = (HomeFragment) fragments[INDEX_HOME];
            homeFragment.changeBrand(true);
        }
        if (fragments[INDEX_RESEARCH_COMMUNITY] != null) {
            transaction.remove(fragments[INDEX_RESEARCH_COMMUNITY]);
            fragments[INDEX_RESEARCH_COMMUNITY] = null;
        }

        if (fragments[INDEX_WORKBENCH] != null) {
            transaction.remove(fragments[INDEX_WORKBENCH]);
            fragments[INDEX_WORKBENCH] = null;
        }

        if (fragments[INDEX_RESEARCH_LIVE] != null) {
            transaction.remove(fragments[INDEX_RESEARCH_LIVE]);
            fragments[INDEX_RESEARCH_LIVE] = null;
        }

        if (fragments[INDEX_HOME_PAGE] != null) {
            transaction.remove(fragments[INDEX_HOME_PAGE]);
            fragments[INDEX_HOME_PAGE] = null;
        }
        transaction.commitNow();
        mViewModel.requestBrandData();
    }

    public List<PublishBrandVO> getBrandListData() {
        if (mViewModel == null) return null;
        return mViewModel.getBrandListData();
    }

    public void setBrandListData(List<PublishBrandVO> brandListData) {
        mViewModel.setBrandListData(brandListData);
    }

    private LinearLayout back;

    private void initBack(Context context) {
        if (mRootLayout == null) return;

        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                YXScreenUtil.dpToPxInt(context, 51));

        back = new LinearLayout(context);
        back.setBackgroundColor(ContextCompat.getColor(context, R.color.color_99000000));
        back.setLayoutParams(params);
        ((FrameLayout.LayoutParams) params).gravity = Gravity.BOTTOM;
        back.setOnClickListener(view -> {
            RxBus.getDefault().post(new BackCloseBean());
            back.setVisibility(View.GONE);
        });
        back.setVisibility(View.GONE);
        mRootLayout.addView(back);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackgroundBean backgroundBean) {
        if (backgroundBean.isVisible) {
            back.setVisibility(View.VISIBLE);
        } else {
            back.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainFragmentReloadEvent mainFragmentReloadEvent) {
        mViewModel.requestBrandData();
        mViewModel.requestTeacherInfo();
    }


    private void getProbationaryDialog() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountType", UserInfoManager.getManager().getAccountType());
        } catch (JSONException e) {
            YXLogger.e(e);
        }
        HttpUtils.post(UrlConstant.getUrl("/cms-center/teacher/dialog/v1"))
                .upString(jsonObject.toString(), HttpParams.MEDIA_TYPE_JSON)
                .tag(requestTag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        TeacherDialogInfo info = HttpUtils.gson.fromJson(s, TeacherDialogInfo.class);
                        if (info != null && info.getData() != null && info.getData().isIsShow()) {
                            boolean isShow = false;
                            //每种到期类型的弹窗只显示一次
                            if (info.getData().getExpireType() == 1 && !SpManager.isShownProbationaryDialog7()) {
                                isShow = true;
                                SpManager.setShownProbationaryDialog7();
                            } else if (info.getData().getExpireType() == 2 && !SpManager.isShownProbationaryDialog0()) {
                                isShow = true;
                                SpManager.setShownProbationaryDialog0();
                            }
                            if (isShow) {
                                ConfirmDialog confirmDialog = ConfirmDialog.newInstance("", info.getData().getTitle(), "去反馈", "下次再说");
                                if (getActivity() != null) {
                                    confirmDialog.show(getActivity().getFragmentManager(), "confirmDialog");
                                }
                                confirmDialog.setOnClickOkListener(new ConfirmDialog.OnClickOKInterface() {
                                    @Override
                                    public void OnClickOK() {
                                        WebViewActivity.invoke(getContext(), "https://wj.qq.com/s/2725384/e29f", "调查问卷");
                                    }
                                });
                            }

                        }
                        UpdateUtil.Initialize(getContext(), false);
                        if (!LanvonixApplication.getInstance().isUpdate) {
                            Beta.checkUpgrade(false, true);
                            LanvonixApplication.getInstance().isUpdate = true;
                        }
                    }

                    @Override
                    public void onError(Exception error, String s, String e) {
                        UpdateUtil.Initialize(getContext(), false);
                        if (!LanvonixApplication.getInstance().isUpdate) {
                            Beta.checkUpgrade(false, true);
                            LanvonixApplication.getInstance().isUpdate = true;
                        }
                    }
                });
    }

    private void initInfo(TeacherInfo teacherInfo) {
        if (null == teacherInfo) {
            return;
        }
        if (teacherInfo.isProfile()) {
            return;
        }
        long remindTimeStamps = LocalDataSource.getInstance().getShowUserInfoTime();
        long nowTimeStamps = System.currentTimeMillis();
        if (remindTimeStamps >= nowTimeStamps) {
            YXLogger.e("完善个人信息引导弹窗时间异常!");
            return;
        }
        if (remindTimeStamps != 0 && YXDateFormatUtil.isToday(new Date(remindTimeStamps))) {
            YXLogger.d("今天已提示完善个人信息引导弹窗!");
            return;
        }
        DialogUtils.showNeedProfileDialog(getActivity(), DialogUtils.ProfileType.TYPE_HOME_PAGE_TIP);
        LocalDataSource.getInstance().setShowUserInfoTime(nowTimeStamps);
    }
}
