/*
 * Lets the user create a meeting or edit an existing one: it collects a title, a description, a
 * start time, an expected duration, a cover image, live-stream switches and a list of attached
 * materials, then submits them as JSON through MeetingCreatePresenter_v3. Edit mode starts when
 * the launching intent carries a MeetingItemBean_v3. onCreate fills the form from that bean and
 * its material list, and the presenter receives the same JSON through setParameter before
 * updateMeeting or createMeeting runs. Other screens feed results back through onActivityResult:
 * material picks under request code 258 and cover picks under REQUEST_CODE_COVER. A custom cover
 * is uploaded first, and its URL arrives later as an UploadEvent on the RxBus subscription that is
 * registered in onCreate and removed in onDestroy.
 */
package com.lanvonix.shangxueyuan.business.meeting_3.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder1;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView1;
import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.suke.widget.SwitchButton;
import com.lanvonix.lib.yx_basic_library.base.recycler_view.FullyLinearLayoutManager;
import com.lanvonix.lib.yx_basic_library.util.GlideApp;
import com.lanvonix.lib.yx_basic_library.util.YXDateFormatUtil;
import com.lanvonix.lib.yx_basic_library.util.YXScreenUtil;
import com.lanvonix.lib.yx_basic_library.util.YXToastUtil;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.live.module.MeetingTemplateBean;
import com.lanvonix.live.module.MeetingTemplateUtil;
import com.lanvonix.live.module.ui.presenter.MeetingTemplateListContract_v3;
import com.lanvonix.live.module.ui.presenter.MeetingTemplateListPresenter_v3;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBaseMvpActivity;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXCreatePresenter;
import com.lanvonix.shangxueyuan.abeijing.basemvp.internal.YXPresenterVariable;
import com.lanvonix.shangxueyuan.abeijing.util.ClickProxy;
import com.lanvonix.shangxueyuan.business.active_step.adapter.ActiveDoTaskMaterialAdapter;
import com.lanvonix.shangxueyuan.business.active_step.bean.DiscussRespone;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.CreatMeetingBean_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.event.MeetingRefreshEvent_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.interfaces.MeetingCreateContract_v3;
import com.lanvonix.shangxueyuan.business.meeting_3.presenter.MeetingCreatePresenter_v3;
import com.lanvonix.shangxueyuan.business.releasenotice.event.UploadEvent;
import com.lanvonix.shangxueyuan.business.releasetask.dialog.ConfirmDialog;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;
import com.lanvonix.shangxueyuan.component.material_library.activity.MaterialLibraryActivity;
import com.lanvonix.shangxueyuan.component.material_library.entity.MaterialConfigEntity;
import com.lanvonix.shangxueyuan.component.material_library.util.MaterialTabListDataUtil;
import com.lanvonix.shangxueyuan.component.select_cover.activity.MeetingSingleSelectCoverActivity;
import com.lanvonix.shangxueyuan.component.select_cover.interfaces.SelectCoverContract;
import com.lanvonix.shangxueyuan.component.select_cover.present.MeetingSingleSelectCoverPresenter;
import com.lanvonix.shangxueyuan.http.callback.DealCallBack;
import com.lanvonix.shangxueyuan.logic.UploadAliyunManager;
import com.lanvonix.shangxueyuan.util.BrandUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

@YXCreatePresenter(
        presenter = {MeetingCreatePresenter_v3.class,
                MeetingSingleSelectCoverPresenter.class,
                MeetingTemplateListPresenter_v3.class})
public class MeetingCreateActivity_v3 extends YXBaseMvpActivity
        implements MeetingCreateContract_v3.IView<DiscussRespone>, ActiveDoTaskMaterialAdapter.OnDeleteListener,
        SelectCoverContract.IView<List<String>>, MeetingTemplateListContract_v3.IView {
    private static final String TAG = "MeetingCreateActivity_v3";
    // Intent extra keys that invokeToUpdate writes and onCreate reads. When they are present, the
    // screen is in edit mode.
    public static final String DETAIL_UPDATE_BEAN = "MeetingDetailBean";
    public static final String DETAIL_UPDATE_MATERAL_DATA = "mMaterialBeanList";
    // Request code for MeetingSingleSelectCoverActivity. The three RESULT_ keys below are read
    // from its result intent in onActivityResult.
    public static final int REQUEST_CODE_COVER = 1000;
    public static final String RESULT_COVER = "cover";
    public static final String RESULT_IS_CUSTOM = "cover_is_custom";
    public static final String RESULT_CUSTOM_COVER = "custom_cover";

    private ImageView iv_back;
    private TextView tv_title, tv_right;
    private NestedScrollView sv;
    private EditText et_title;
    private EditText ed_content;
    private View ll_start_time;
    private View ll_meeting_time;
    private View open_zhibo_comment_layout;
    protected RelativeLayout rl_active_cover;
    protected ImageView iv_active_cover;
    protected ImageView iv_active_arrow;
    // Becomes true only in initUpdateData, when an existing meeting was passed in. It switches
    // submit to updateMeeting, enables the leave confirmation every time, and allows start times
    // in the past.
    private boolean isUpdate = false;
    boolean isModify = false;
    private TextView tv_meeting_limit_hint;
    private TextView tv_start_time, tv_end_time;
    private ConfirmDialog confirmDialog;
    protected SwitchButton sBtn_talkYzb;

    protected SwitchButton sBtn_open_zhibo_comment;
    @YXPresenterVariable
    private MeetingCreatePresenter_v3 mPresenter;

    @YXPresenterVariable
    private MeetingTemplateListPresenter_v3 mTemplateListPresenter;

    @YXPresenterVariable
    protected SelectCoverContract.IPresenter mCoverPresenter;
    private RecyclerView rv_material;
    private View ll_add;

    private ActiveDoTaskMaterialAdapter mMaterialAdapter;
    // Upper limit on attached materials, checked in addMaterial. The click handler for ll_add and
    // the library config use the same value 50 as a literal.
    private final int maxMaterialCount = 50;
    private MeetingItemBean_v3 mMeetingDetailBean;
    // One request object reused across submits. Cover changes write into it as soon as they
    // happen, and getPublishTaskParameter overwrites the remaining fields just before serialising.
    private CreatMeetingBean_v3 mCreatMeetingBean = new CreatMeetingBean_v3();
    // Start time in epoch milliseconds. 0 means not chosen yet, and doCheckTask rejects any value
    // of 0 or less.
    private long mStartTime;
    // Duration in hours, stored as the picker's text, e.g. "1.5". It stays null until the user
    // picks a value or an existing meeting supplies one.
    private String mMeetingDuration;
    private List<MaterialBean> mMaterialBeanList;

    // The steps run in a fixed order: view lookup comes first because initListener and
    // initUpdateData dereference those views, and initUpdateData must run before the default-cover
    // request because it sets isUpdate.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_add_v3);
        YXScreenUtil.setStatusBarTransparentBlackText(this);
        RxBus.getDefault().register(this);
        // Both extras are null when the screen was opened through invokeToCreate. In that case
        // initUpdateData does nothing and the screen stays in create mode.
        mMeetingDetailBean = (MeetingItemBean_v3) getIntent().getSerializableExtra(DETAIL_UPDATE_BEAN);
        mMaterialBeanList = (List<MaterialBean>) getIntent().getSerializableExtra(DETAIL_UPDATE_MATERAL_DATA);
        initView();
        initListener();
        initUpdateData();
        // Loads the participant limit for the current brand and tenant. The result only changes
        // the hint text, in getMeetingTemplateListSuccess or getMeetingTemplateListFail.
        mTemplateListPresenter.getMeetingTemplateList(BrandUtils.getCurrentBrandKey(), BrandUtils.getCurrentTenantKey());
        // Only a new meeting asks for a default cover. An edited meeting keeps the cover copied
        // from its detail bean, and onRequestSuccess would otherwise overwrite it.
        if (!isUpdate) {
            mCoverPresenter.requestDefaultCover();
        }
    }

    // In edit mode leaving always needs confirmation. In create mode it does only when the title
    // or description contains text.
    @Override
    public void onBackPressed() {
        if (isUpdate || hasEdited()) {
            confirmDialog = ConfirmDialog.newInstance("确认离开", "离开后无法找回内容", "离开");
            confirmDialog.show(getFragmentManager(), "showTip");
            // Calls the superclass method directly, so confirming does not open this dialog a
            // second time.
            confirmDialog.setOnClickOkListener(() -> super.onBackPressed());
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers change nothing. Because of this early return, data is non-null in the
        // branches below only as long as the called activities put a result intent together with
        // RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Result of MaterialLibraryActivity.invokeForResult(258, ...) from the ll_add click.
            // The returned list replaces the current materials instead of being added to them.
            case 258:
                List<MaterialBean> materialBeanList = (List<MaterialBean>) data.getSerializableExtra("SELECTED_LIST");
                addMaterial(materialBeanList);
                break;
            case REQUEST_CODE_COVER:
                // A custom cover has to be uploaded before it has a URL. A stock cover already
                // comes back as a path string and is shown straight away.
                boolean isCustom = data.getBooleanExtra(RESULT_IS_CUSTOM, false);
                if (isCustom) {
                    List<LocalMedia> list = (List<LocalMedia>) data.getSerializableExtra(RESULT_CUSTOM_COVER);

                    // Clears the compress path on the picked image and appends a second entry that
                    // points at its cropped file. The upload list is then [original, cropped], and
                    // in onEvent the URL at index 1 is taken as the cover.
                    if (list != null && list.size() > 0) {
                        list.get(0).setCompressPath(null);
                        LocalMedia media = new LocalMedia();
                        media.setPath(list.get(0).getCutPath());
                        list.add(media);
                        updateCover(list);
                    }
                } else {
                    // The stock cover path is stored in the request bean at once, so the next
                    // getPublishTaskParameter call sends it.
                    mCreatMeetingBean.setCoverImagePath(data.getStringExtra(RESULT_COVER));
                    GlideApp.with(this)
                            .load(mCreatMeetingBean.getCoverImagePath())
                            .into(iv_active_cover);
                }
                isModify = true;

                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so upload events stop reaching a destroyed
        // activity.
        RxBus.getDefault().unregister(this);
    }


    // Binds the form views and sets the header texts. Edit mode later replaces the title text in
    // initUpdateData.
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        tv_right = findViewById(R.id.tv_right);
        sv = findViewById(R.id.sv);
        et_title = findViewById(R.id.et_title);
        ed_content = findViewById(R.id.ed_content);
        ll_start_time = findViewById(R.id.ll_start_time);
        ll_meeting_time = findViewById(R.id.ll_meeting_time);
        open_zhibo_comment_layout = findViewById(R.id.open_zhibo_comment_layout);
        tv_meeting_limit_hint = findViewById(R.id.tv_meeting_limit_hint);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);
        tv_title.setText("添加研会议");
        tv_right.setText("完成");
        initMaterialRecylerView();
        rl_active_cover = (RelativeLayout) findViewById(R.id.rl_active_cover);
        iv_active_cover = (ImageView) findViewById(R.id.iv_active_cover);
        iv_active_arrow = (ImageView) findViewById(R.id.iv_active_arrow);
        sBtn_talkYzb = (SwitchButton) findViewById(R.id.sBtn_talkYzb);
        sBtn_open_zhibo_comment = (SwitchButton) findViewById(R.id.sBtn_open_zhibo_comment);
    }

    // The materials list uses FullyLinearLayoutManager inside the NestedScrollView. The adapter is
    // created with this activity, and deletions come back through onMaterialDelete.
    private void initMaterialRecylerView() {
        ll_add = findViewById(R.id.ll_add);
        rv_material = findViewById(R.id.rv_material);
        FullyLinearLayoutManager manager = new FullyLinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_material.setLayoutManager(manager);
        mMaterialAdapter = new ActiveDoTaskMaterialAdapter(this);
        rv_material.setAdapter(mMaterialAdapter);
    }


    // Every clickable row goes to onClick. Clearing focus on both text fields stops either field
    // from taking focus here.
    public void initListener() {
        iv_back.setOnClickListener(this::onClick);
        tv_right.setOnClickListener(this::onClick);
        ll_start_time.setOnClickListener(this::onClick);
        ll_meeting_time.setOnClickListener(this::onClick);
        et_title.clearFocus();
        ed_content.clearFocus();
        rl_active_cover.setOnClickListener(this::onClick);
        ll_add.setOnClickListener(new ClickProxy(this::onClick));
        mMaterialAdapter.setOnDeleteListener(this);
        // The live-comment row is visible only while the live-stream switch is on. This matches
        // the rule in getPublishTaskParameter that sends no comment setting when live streaming is
        // off.
        sBtn_talkYzb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                open_zhibo_comment_layout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });
    }

    // Does nothing for a new meeting. For an existing one it fills the form, sets mStartTime and
    // mMeetingDuration through setTimeData, restores the switches and materials, and copies the
    // cover path into the request bean so that a resubmit keeps it.
    private void initUpdateData() {
        if (mMeetingDetailBean != null) {
            isUpdate = true;
            String title = mMeetingDetailBean.getMeetingName();
            String content = mMeetingDetailBean.getDescription();
            tv_title.setText("修改研会议");
            if (!TextUtils.isEmpty(title)) {
                et_title.setText(title);
            }
            if (!TextUtils.isEmpty(content)) {
                ed_content.setText(content);
            }
            setTimeData(true);
            // isUpdate is always true here. Only a meeting whose status is not 2 can still change
            // its live-stream switches; status 2 leaves both switches disabled.
            if (isUpdate && 2 != mMeetingDetailBean.getMeetingStatus()) {
                sBtn_talkYzb.setEnabled(true);
                sBtn_open_zhibo_comment.setEnabled(true);
            } else {
                sBtn_talkYzb.setEnabled(false);
                sBtn_open_zhibo_comment.setEnabled(false);
            }

            // talkYzb is 1 when live streaming is on. Any other value leaves the switch off.
            sBtn_talkYzb.setChecked(mMeetingDetailBean.getTalkYzb() == 1 ? true : false);
            // A zbImShow of "0" turns the comment switch on. getPublishTaskParameter writes "0"
            // back for the same state, so the mapping reads and writes the same way.
            sBtn_open_zhibo_comment.setChecked("0".equals(mMeetingDetailBean.getZbImShow()));
            if (sBtn_talkYzb.isChecked()) {
                open_zhibo_comment_layout.setVisibility(View.VISIBLE);
            } else {
                open_zhibo_comment_layout.setVisibility(View.GONE);
            }

            // A null or empty list hides the materials list. A list over the limit is refused with
            // a toast, and the list then stays empty.
            addMaterial(mMaterialBeanList);
            mCreatMeetingBean.setCoverImagePath(mMeetingDetailBean.getCoverImagePath());
            GlideApp.with(this)
                    .load(mMeetingDetailBean.getCoverImagePath())
                    .into(iv_active_cover);
        }

    }

    // Routes clicks for all rows bound in initListener, using the view id. IDs without a case are
    // ignored.
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_right:
                // Nothing is sent while validation fails; doCheckTask has already shown the
                // reason.
                if (doCheckTask()) {
                    // The presenter gets the JSON before either call. createMeeting takes no
                    // argument, so on the create path this parameter is the only data passed in;
                    // the update path builds the JSON again and passes it directly.
                    mPresenter.setParameter(getPublishTaskParameter());
                    if (isUpdate) {
                        mPresenter.updateMeeting(getPublishTaskParameter());
                    } else {
                        mPresenter.createMeeting();
                    }
                }
                break;
            case R.id.ll_add:
                // Blocks opening the library once 50 materials are attached. The current list is
                // passed in, which lets the library show what is already selected.
                if (mMaterialAdapter.getData().size() >= 50) {
                    ToastManager.showMsg("最多可以添加50个");
                    return;
                }
                MaterialConfigEntity entity = new MaterialConfigEntity();
                entity.setMaxSelectSize(50);
                MaterialLibraryActivity.invokeForResult(258, this, MaterialTabListDataUtil.getSelectFileTabList(mMaterialAdapter.getData()), entity);
                break;
            case R.id.ll_start_time:
                // For an existing meeting the start time can be edited only at status 0. Status 1
                // and every other status get a toast, with a different state word for 1.
                if (isUpdate && mMeetingDetailBean.getMeetingStatus() != 0) {
                    YXToastUtil.showToast(String.format("研会议%s, 开始时间不可编辑！",
                            mMeetingDetailBean.getMeetingStatus() == 1 ? "进行中" : "已结束"));
                } else {
                    showTimePicker();
                }
                break;
            case R.id.ll_meeting_time:
                if (isUpdate && mMeetingDetailBean.getMeetingStatus() != 0) {
                    YXToastUtil.showToast(String.format("研会议%s,结束时间不可编辑！",
                            mMeetingDetailBean.getMeetingStatus() == 1 ? "进行中" : "已结束"));
                } else {
                    showMeetingTimePicker();
                }
                break;
            case R.id.rl_active_cover:
                MeetingSingleSelectCoverActivity.invoke(this, REQUEST_CODE_COVER);
                break;
        }
    }

    //研会议发布前的检查
    public boolean doCheckTask() {
        // Title must have at least 2 characters, a start time must be chosen, and a duration must
        // be set. The description and the materials are optional.
        if (et_title.getText().toString().length() < 2) {
            ToastManager.showMsg("请填写会议标题，至少2个字");
            return false;
        }
        if (mStartTime <= 0) {
            ToastManager.showMsg("请设定开始时间");
            return false;
        }
        if (TextUtils.isEmpty(mMeetingDuration)) {
            ToastManager.showMsg("请设定预计会议时长");
            return false;
        }
        return true;
    }

    // Checks only the two text fields, so a new meeting that has only a time, cover or materials
    // set can be left without confirmation.
    private boolean hasEdited() {
        return !TextUtils.isEmpty(et_title.getText()) ||
                !TextUtils.isEmpty(ed_content.getText());
    }

    // Answer to requestDefaultCover, which is made only for new meetings. The first URL becomes
    // the cover, and a null or empty list leaves the cover unchanged.
    @Override
    public void onRequestSuccess(List<String> strings) {
        if (strings != null && strings.size() > 0) {
            mCreatMeetingBean.setCoverImagePath(strings.get(0));
            GlideApp.with(this)
                    .load(mCreatMeetingBean.getCoverImagePath())
                    .into(iv_active_cover);
        }
    }

    @Override
    public void onRequestFail(String msg) {
    }


    // Posts a refresh event on EventBus, not RxBus, so that meeting lists can reload, and then
    // closes the screen.
    @Override
    public void saveOrUpdateSuccess(DiscussRespone parameter) {
        ToastManager.showMsgSystem("发布成功");
        EventBus.getDefault().post(new MeetingRefreshEvent_v3());
        finish();
    }

    // Shows a loading dialog that stays open until onEvent sees a success or failure status. The
    // status value 4096 passed here is the success status that onEvent handles.
    private void updateCover(List<LocalMedia> list) {
        showLoadingDialog();
        UploadAliyunManager.getManager().uploadToAliyun(MeetingCreateActivity_v3.this, "activity", true, list, 4096);
    }

    // Receives upload progress from RxBus on the main thread. Only statuses 4104 and 4096 are
    // handled; any other status leaves the loading dialog as it is.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEvent event) {
        switch (event.status) {
            // Upload failure: closes the loader and asks the user to retry, and the old cover
            // stays.
            case 4104:
                dismissDialog();
                ToastManager.showMsg("添加图片失败，请重试");
                break;
            case 4096:

                // Turns the uploaded object keys into URLs. The loader is closed only in these
                // callbacks, so the dialog remains visible while this second request runs.
                UploadAliyunManager.getManager().getObjectKeysToUrls(this, "activity", true, event.list, new DealCallBack<List<String>>() {
                    @Override
                    public void onSuccess(List<String> objectKeys) {
                        dismissDialog();
                        // Needs at least two URLs because the cropped copy appended in
                        // onActivityResult is at index 1. A list of one or none counts as a failed
                        // cover upload.
                        if (objectKeys != null && objectKeys.size() > 1) {
                            mCreatMeetingBean.setCoverImagePath(objectKeys.get(1));
                            GlideApp.with(MeetingCreateActivity_v3.this)
                                    .load(mCreatMeetingBean.getCoverImagePath())
                                    .into(iv_active_cover);
                            isModify = true;
                        } else {
                            ToastManager.showMsg(MeetingCreateActivity_v3.this, "上传封面失败");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        dismissDialog();
                        ToastManager.showMsg(MeetingCreateActivity_v3.this, msg);
                    }
                });
                break;
        }
    }


    // Replaces the whole adapter list with the given one. A list longer than maxMaterialCount is
    // refused and leaves the current materials and visibility unchanged; a null or empty list
    // hides the list view.
    private void addMaterial(List<MaterialBean> materialBeanList) {
        if (materialBeanList != null && materialBeanList.size() > maxMaterialCount) {
            ToastManager.showMsg("最多可以添加50个");
            return;
        }
        if (materialBeanList != null && materialBeanList.size() != 0) {
            rv_material.setVisibility(View.VISIBLE);
        } else {
            rv_material.setVisibility(View.GONE);
        }
        // The adapter receives the given list itself, so onMaterialDelete later removes items from
        // that same list.
        mMaterialAdapter.setData(materialBeanList);
        mMaterialAdapter.notifyDataSetChanged();
        // Scrolls the form to its end so the updated material list can be seen.
        sv.fullScroll(View.FOCUS_DOWN);
    }

    // Removes the first item whose material id matches and refreshes the list. When nothing
    // matches, nothing is removed, but the visibility is still recalculated.
    @Override
    public void onMaterialDelete(MaterialBean bean) {
        if (mMaterialAdapter.getItemCount() != 0) {
            List<MaterialBean> list = mMaterialAdapter.getData();
            for (int i = 0; i < list.size(); i++) {
                // Ids are compared with ==, so two entries with equal ids count as the same item
                // and only the first one is removed.
                if (bean.getMaterialId() == list.get(i).getMaterialId()) {
                    list.remove(i);
                    mMaterialAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        if (mMaterialAdapter.getItemCount() != 0) {
            rv_material.setVisibility(View.VISIBLE);
        } else {
            rv_material.setVisibility(View.GONE);
        }
    }


    // Copies the form state into mCreatMeetingBean and returns it as JSON. It is called on every
    // submit, so the bean always reflects the latest edits, and the cover path set earlier is kept
    // because nothing here clears it.
    public String getPublishTaskParameter() {
        // These request fields are the same fixed values on every submit.
        mCreatMeetingBean.setTemplateId("5");
        mCreatMeetingBean.setMeetingSource(1);
        mCreatMeetingBean.setMeetingType("2");
        String title = TextUtils.isEmpty(et_title.getText()) ? "" : et_title.getText().toString();
        String content = TextUtils.isEmpty(ed_content.getText()) ? "" : ed_content.getText().toString();

        mCreatMeetingBean.setDescription(content);
        mCreatMeetingBean.setMeetingName(title);

        // Only an update carries the meeting id. For a new meeting the id field is left as the
        // bean already had it.
        if (isUpdate) {
            mCreatMeetingBean.setMeetingId(mMeetingDetailBean.getMeetingId());
        }
        mCreatMeetingBean.setStartTime(mStartTime);

        mCreatMeetingBean.setExpectDuration(mMeetingDuration);
        mCreatMeetingBean.setTalkYzb(sBtn_talkYzb.isChecked() ? 1 : 0);
        // The comment setting is sent only while live streaming is on: switch on gives "0", switch
        // off gives "1". When streaming is off the value is null, which Gson leaves out of the
        // JSON by default.
        if (sBtn_talkYzb.isChecked()) {
            mCreatMeetingBean.setZbImShow(sBtn_open_zhibo_comment.isChecked() ? "0" : "1");
        } else {
            mCreatMeetingBean.setZbImShow(null);
        }
        mCreatMeetingBean.setMaterials(mMaterialAdapter.getData());
        mCreatMeetingBean.setCreateType(2);
        // The JSON is also written to the error log on every call.
        String param = new Gson().toJson(mCreatMeetingBean);
        YXLogger.e(TAG, "getPublishTaskParameter=====" + param);
        return param;
    }

    // With no detail both time rows show a placeholder. With a detail bean the stored start time
    // and duration go through the same setters the pickers use, so mStartTime and mMeetingDuration
    // are filled as well.
    private void setTimeData(boolean hasDetail) {
        if (!hasDetail) {
            tv_start_time.setText("请设置");
            tv_end_time.setText("请设置");
        } else {
            setTimeToView(mMeetingDetailBean.getStartTime());
            // Strips a trailing ".0" so that whole hours match the picker entries; for example 2.0
            // becomes "2", while 1.5 stays "1.5". Without this, showMeetingTimePicker would not
            // find the current value and would start at position 0.
            String duration = "" + mMeetingDetailBean.getExpectDuration();
            setDurationToView(duration.endsWith(".0") ? duration.replace(".0", "") : duration);
        }
    }

    // The time picker shows year, month, day, hour and minute, without seconds. Its select
    // callback goes through setTimeToView, which still refuses past times for a new meeting.
    private void showTimePicker() {
        final Calendar selectedDate = Calendar.getInstance();
        // Starts at the chosen time if there is one. Otherwise it starts at the next half-hour
        // mark from getTimeLong.
        selectedDate.setTimeInMillis(mStartTime > 0 ? mStartTime : getTimeLong());
        Calendar lifeStartDate = Calendar.getInstance();
        // The earliest selectable date is the first day of the current month, with the current
        // time of day. Calendar months count from 0, so 11 in the next statement is December.
        lifeStartDate.set(Calendar.DAY_OF_MONTH, 1);
        Calendar lifeEndDate = Calendar.getInstance();
        lifeEndDate.set(2100, 11, 31);
        // The select listener fires only when returnData is called from the custom confirm button.
        // Cancel only dismisses the picker.
        pvTime = new TimePickerBuilder1(this, (date, v) -> {
            setTimeToView(date.getTime());
        })
                .setLayoutRes(R.layout.dialog_select_time_choose, v -> {
                    View tv_cancel = v.findViewById(R.id.tv_cancel);
                    tv_cancel.setOnClickListener(view -> pvTime.dismiss());
                    View tv_sure = v.findViewById(R.id.sure_btn);
                    tv_sure.setOnClickListener(view -> {
                        pvTime.returnData();
                        pvTime.dismiss();
                    });
                }).setType(new boolean[]{true, true, true, true, true, false})
                .setDate(selectedDate)
                .setGravity(Gravity.CENTER)
                .isDialog(true)
                .setRangDate(lifeStartDate, lifeEndDate)
                .build();
        // After show(), the picker's container is stretched to full width at the bottom and the
        // dialog window slides in from the bottom. Both steps are skipped when the picker has no
        // dialog.
        pvTime.show();
        final Dialog dialog = pvTime.getDialog();
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    // Assigned before the layout callback's buttons can be tapped, so the cancel and confirm
    // lambdas always see the current picker.
    private TimePickerView1 pvTime;

    // Formats the time as date and time joined with no space, by splitting the formatted pattern
    // on its single space. A new meeting rejects any time before now and keeps the previous value;
    // an edited meeting accepts any time, which lets the past start time be loaded from the detail
    // bean.
    private void setTimeToView(long time) {
        Timber.e(YXDateFormatUtil.timeStampToDate(time, "yyyy年MM月dd日 HH:mm"));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.CHINA);
        Date date = new Date(time);
        String timeString = sdf.format(date);
        String[] timeStrings = timeString.split(" ");

        if (!isUpdate && time < System.currentTimeMillis()) {
            ToastManager.showMsg("开始时间不得早于当前时间");
        } else {
            mStartTime = time;
            // Setting the value also darkens the text colour, which replaces the placeholder look
            // set in setTimeData.
            tv_start_time.setText(timeStrings[0] + timeStrings[1]);
            tv_start_time.setTextColor(Color.parseColor("#ff111a38"));
        }
    }

    //获取毫秒
    private long getTimeLong() {
        // Rounds up to the next half-hour mark counted in whole epoch minutes, always strictly
        // after the current minute. For example, minute 100 gives (100+30)/30 = 4, which is 120
        // minutes, and minute 120 gives 150/30 = 5, which is 150 minutes; the product then
        // converts this back to milliseconds.
        long time = System.currentTimeMillis();
        time = time / 1000;
        time = time / 60;
        time = (time + 30) / 30;
        time = time * 1000 * 30 * 60;
        return time;
    }

    public static String getWeekOfDate(Date date) {
        String[] weekDaysName = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array
        // from 0. Monday, for example, is 2, which gives index 1.
        int intWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDaysName[intWeek];
    }

    private OptionsPickerView pickerView;

    // Offers durations from 0.5 to 10 hours in half-hour steps, 20 entries, and preselects the
    // current value when it is one of them.
    private void showMeetingTimePicker() {
        List<String> data = new ArrayList<>(Arrays.asList("0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4", "4.5", "5", "5.5", "6", "6.5", "7", "7.5", "8", "8.5", "9", "9.5", "10"));
        int position = 0;
        // A value not in the list, such as one loaded from a meeting, leaves position at 0, so the
        // picker opens at "0.5".
        if (!TextUtils.isEmpty(mMeetingDuration) && !data.isEmpty() && data.contains(mMeetingDuration)) {
            for (int i = 0; i < data.size(); i++) {
                if (mMeetingDuration.equals(data.get(i))) {
                    position = i;
                    break;
                }
            }
        }

        // The bounds check keeps an out-of-range index from reaching data.get. A valid choice is
        // stored through setDurationToView.
        OnOptionsSelectListener listener = new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                if (0 <= options1 && options1 < data.size()) {
                    setDurationToView(data.get(options1));
                }
            }
        };

        pickerView = new OptionsPickerBuilder(this, listener).setLayoutRes(R.layout.dialog_select_single_choose, v -> {
            View tv_cancel = v.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(view -> pickerView.dismiss());

            View tv_sure = v.findViewById(R.id.tv_ok);
            tv_sure.setOnClickListener(view -> {

                // returnData triggers the select listener above; it is called before dismiss so
                // the selection is saved first.
                pickerView.returnData();
                pickerView.dismiss();

            });
        }).setLabels("小时", null, null)
                .setSelectOptions(position)
                .isCenterLabel(true)
                .isDialog(false)
                .build();
        // Only the first wheel gets data, which matches the single "小时" label set in the builder.
        pickerView.setPicker(data);

        pickerView.show();
        final Dialog dialog = pickerView.getDialog();
        // This picker is built with isDialog(false), so the full-width bottom styling runs only
        // when getDialog still returns a dialog.
        if (dialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
    }

    // Stores the duration as the picker's text and shows it with the hour unit. doCheckTask only
    // checks that the value is not empty.
    private void setDurationToView(String duration) {
        mMeetingDuration = duration;
        tv_end_time.setTextColor(Color.parseColor("#ff111a38"));
        tv_end_time.setText(mMeetingDuration + "小时");
    }

    @Override
    public void getMeetingTemplateListSuccess(MeetingTemplateBean bean) {
        // MeetingTemplateUtil gives the participant limit from the template list, with 10 passed
        // as its second argument. The failure callback below shows the same sentence with 10.
        tv_meeting_limit_hint.setText(String.format(
                "研会议上限人数为%d人，建议您生成直播链接，超出的人可以在线观看直播",
                MeetingTemplateUtil.getMeetingNumLimit(bean.getList(), 10)));
    }

    // Any template load failure falls back to a fixed limit of 10 in the hint, and the message is
    // ignored.
    @Override
    public void getMeetingTemplateListFail(String msg) {
        tv_meeting_limit_hint.setText(String.format("研会议上限人数为10人，建议您生成直播链接，超出的人可以在线观看直播"));
    }

    // Opens the screen with no extras, so it runs in create mode and requests a default cover.
    public static void invokeToCreate(Activity activity) {
        activity.startActivity(new Intent(activity, MeetingCreateActivity_v3.class));
    }


    // Opens the screen in edit mode. The bean and the ArrayList of materials travel as
    // Serializable extras under the keys that onCreate reads back.
    public static void invokeToUpdate(Activity activity, MeetingItemBean_v3 bean, ArrayList<MaterialBean> materialBeanList) {
        Intent intent = new Intent(activity, MeetingCreateActivity_v3.class);
        intent.putExtra(DETAIL_UPDATE_BEAN, bean);
        intent.putExtra(DETAIL_UPDATE_MATERAL_DATA, materialBeanList);
        activity.startActivity(intent);
    }
}
