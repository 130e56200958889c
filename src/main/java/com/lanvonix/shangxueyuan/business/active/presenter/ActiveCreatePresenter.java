/*
 * Turns an ActiveCreateParamsBean into the JSON body for the activity create endpoint, and loads
 * the project and research-form lists that the create screen offers. Creating first checks the
 * group choices and reports a failure without any network call when they are missing. The project
 * list needs two chained GETs: the school's current project period, then every project in that
 * period. All requests share the class-name tag so that clear() cancels them together. Callbacks
 * reach the view only while isAttachView() is true; research-form parsing is the exception and
 * runs before that check.
 */
package com.lanvonix.shangxueyuan.business.active.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.lib.yx_basic_library.util.YXStringUtil;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveCreateParamsBean;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveProjectBean;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveProjectPeriodBean;
import com.lanvonix.shangxueyuan.business.active.bean.TeachingFormsBean;
import com.lanvonix.shangxueyuan.business.active.interfaces.ActiveCreateContract;
import com.lanvonix.shangxueyuan.business.active_step.bean.ActiveBaseResponse;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.db.UserInfoManager;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveCreatePresenter extends YXBasePresenter<ActiveCreateContract.IView> implements ActiveCreateContract.IPresenter {
    private final String TAG = this.getClass().getSimpleName();

    /**
     * Checks are made while the body is built, so a failed check returns before any request is
     * sent, and the view sees only onCreateActiveFail.
     */
    @Override
    public void doCreateActive(ActiveCreateParamsBean mBean) {
        JSONObject obj =new JSONObject();
        try {
            obj.put("allViewSegment",mBean.isAllViewSegment());
            obj.put("applyAuditRequired",mBean.isApplyAuditRequired());
            obj.put("memberScope",mBean.getMemberScope());
            // The "groups" member scope needs at least one group id. A null or empty list sends
            // the fixed prompt string to onCreateActiveFail and stops here; otherwise the ids are
            // copied in list order, for example [12, 30].
            if("groups".equals(mBean.getMemberScope())){
                if(mBean.getMemberGroupIds()!=null&&mBean.getMemberGroupIds().size()>0){
                    JSONArray array = new JSONArray();
                    for (Long ids:mBean.getMemberGroupIds()){
                        array.put(ids);
                    }
                    obj.put("memberGroupIds",array);
                }else{
                    mView.onCreateActiveFail("请选择协作组");
                    return;
                }
            }
            obj.put("plan",mBean.getPlan());
            obj.put("researchForm",mBean.getResearchForm());
            // Stage subjects are optional, and a null or empty list leaves the key out. Each stage
            // becomes {stage, stageName, subjects:[{code, name}, ...]} in the bean's order.
            if (mBean.getStageSubjects()!=null&&mBean.getStageSubjects().size()>0){
                JSONArray array = new JSONArray();
                for (TeacherInfo.StageRefSubjectsBean bean:mBean.getStageSubjects()){
                    JSONObject object = new JSONObject();
                    object.put("stage",bean.getStage());
                    object.put("stageName",bean.getStageName());
                    JSONArray subjectArray = new JSONArray();
                    for(SubjectBean subject :bean.getSubjects()){
                        JSONObject subjectObject = new JSONObject();
                        subjectObject.put("code",subject.getCode());
                        subjectObject.put("name",subject.getName());
                        subjectArray.put(subjectObject);
                    }
                    object.put("subjects",subjectArray);
                    array.put(object);
                }
                obj.put("stageSubjects",array);
            }
            // Tags go out as a plain string array and are omitted when the list is null or empty.
            if (mBean.getTag()!=null&&mBean.getTag().size()>0){
                JSONArray array = new JSONArray();
                for (String tag:mBean.getTag()){
                    array.put(tag);
                }
                obj.put("tag",array);
            }
            obj.put("title",mBean.getTitle());
            obj.put("startTime",mBean.getStartTime());
            obj.put("endTime",mBean.getEndTime());
            // TextUtils.isEmpty is true for both null and "", so the location and description keys
            // appear only when they hold text.
            if(!TextUtils.isEmpty(mBean.getLocationName()))
                obj.put("locationName",mBean.getLocationName());
            if(!TextUtils.isEmpty(mBean.getDescription()))
                obj.put("description",mBean.getDescription());
            obj.put("coverImageCropPath",mBean.getCoverImageCropPath());
            obj.put("coverImagePath",mBean.getCoverImagePath());
            // The four school-research fields are sent together and only when the project id is
            // above zero. A project id of 0 leaves all four out, even if a period id is set.
            if(mBean.getSchoolResearchProjectId()>0){
                obj.put("schoolResearchPeriodId",mBean.getSchoolResearchPeriodId());
                obj.put("schoolResearchPeriodName",mBean.getSchoolResearchPeriodName());
                obj.put("schoolResearchProjectId",mBean.getSchoolResearchProjectId());
                obj.put("schoolResearchProjectName",mBean.getSchoolResearchProjectName());
            }
            obj.put("authorType",mBean.getAuthorType());
            // The author type is compared with "group", while the member scope above is compared
            // with "groups". With author type "group", an author group id of 0 or less fails in
            // the same way as a missing member group.
            if("group".equals(mBean.getAuthorType())){
                if(mBean.getAuthorGroupId()>0){
                    obj.put("authorGroupId",mBean.getAuthorGroupId());
                }else{
                    mView.onCreateActiveFail("请选择协作组");
                    return;
                }
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
        // Posts the built object. On success, the response's data string is passed to
        // onCreateActiveSuccess as the new activity id.
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/create"))
                .tag(TAG)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            ActiveBaseResponse<String> resp = new Gson().fromJson(s, new TypeToken<ActiveBaseResponse<String>>(){}.getType());
                            mView.onCreateActiveSuccess(resp.getData());
                        }
                    }

                    @Override
                    public void onError(Exception error, String errorMessage, String errorCode) {
                        // Runs the base callback's error handling first, then passes errorCode to
                        // the view as the failure text.
                        super.onError(error, errorMessage, errorCode);
                        if (isAttachView()) {
                            mView.onCreateActiveFail(errorCode);
                        }
                    }
                });
    }

    /**
     * First step of the project-list chain: fetches the current project period for the logged-in
     * teacher's school, then hands its id and name to getProjectList. A failure in either step
     * reaches onGetProjectListFail.
     */
    @Override
    public void doGetProjectList() {
        HttpUtils.get(UrlConstant.getUrl("/school-plan-center/project/period/current"))
                .tag(TAG)
                .params("schoolId", UserInfoManager.getManager().getTeacherInfo().getSchool().getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            ABaseResponse<ActiveProjectPeriodBean> resp = new Gson().fromJson(s, new TypeToken<ABaseResponse<ActiveProjectPeriodBean>>(){}.getType());
                            // Chains into the second request without telling the view anything, so
                            // the screen sees only the final list or an error.
                            getProjectList(resp.getData().getProjectPeriodId(), resp.getData().getProjectPeriodName());
                        }
                    }

                    @Override
                    public void onError(Exception error, String errorMessage, String errorCode) {
                        super.onError(error, errorMessage, errorCode);
                        if (isAttachView()) {
                            mView.onGetProjectListFail(errorCode);
                        }
                    }
                });
    }

    @Override
    public void doGetResearchFormList() {
        // Posts with no body and forwards the list of form strings in TeachingFormsBean to the
        // view.
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/research/form")).tag(TAG).execute(new StringCallback() {
            @Override
            public void onError(Exception error, String errorMessage, String errorCode) {
                super.onError(error, errorMessage, errorCode);
                if (isAttachView()){
                    mView.onGetResearchFormFail(errorCode);
                }
            }

            @Override
            public void onSuccess(String s) {
                // Parsing uses the shared HttpUtils.gson and, unlike the other success callbacks
                // here, runs before the attach check.
                TeachingFormsBean resp = HttpUtils.gson.fromJson(s,TeachingFormsBean.class);
                if (isAttachView()){
                    mView.onGetResearchFormSuccess(resp.getData());
                }
            }
        });
    }


    /**
     * Second step of the chain: loads every project of the given period in one page by asking for
     * Integer.MAX_VALUE rows from row 0, then fills in missing period names before handing the
     * list over. periodName is final because the anonymous callback reads it.
     */
    private void getProjectList(String periodId, final String periodName) {
        HttpUtils.get(UrlConstant.getUrl("/school-plan-center/project/passespage"))
                .tag(TAG)
                .params("pageSize", Integer.MAX_VALUE)
                .params("rowStart", 0)
                .params("periodId", periodId)
                .params("schoolId", UserInfoManager.getManager().getTeacherInfo().getSchool().getId())
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        if (isAttachView()) {
                            LoadMoreDataBean<ActiveProjectBean> resp = new Gson().fromJson(s, new TypeToken<LoadMoreDataBean<ActiveProjectBean>>(){}.getType());
                            List<ActiveProjectBean> datas = resp.getData().getRows();
                            if (datas != null) {
                                for (ActiveProjectBean data:datas) {
                                    // Rows whose projectPeriodName is empty take the name from the
                                    // first request; for example, an unnamed row under period
                                    // "Term 2" becomes "Term 2". Rows that already have a name
                                    // keep it.
                                    if (YXStringUtil.isEmpty(data.getProjectPeriodName())) {
                                        data.setProjectPeriodName(periodName);
                                    }
                                }
                            }
                            // The rows are changed in place, so the view gets the same objects the
                            // loop just updated. A null row list is passed on as null.
                            mView.onGetProjectListSuccess(resp.getData().getRows());
                        }
                    }

                    @Override
                    public void onError(Exception error, String errorMessage, String errorCode) {
                        super.onError(error, errorMessage, errorCode);
                        if (isAttachView()) {
                            mView.onGetProjectListFail(errorCode);
                        }
                    }
                });
    }

    /**
     * Cancels every request carrying this class's tag, including a project-list chain that is
     * midway, because both of its steps use the same tag.
     */
    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
