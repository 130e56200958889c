/*
 * Turns an ActiveCreateParamsBean into the JSON body for the activity update endpoint and reports
 * the outcome to the edit view. It builds the same fields and runs the same group checks as the
 * create flow, adding the courseId of the activity being changed. A loading dialog is shown only
 * once the body is built, and both result callbacks dismiss it while the view is attached.
 */
package com.lanvonix.shangxueyuan.business.active.presenter;

import android.text.TextUtils;

import com.lzy.okgo.callback.StringCallback;
import com.lanvonix.shangxueyuan.abeijing.basemvp.YXBasePresenter;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveCreateParamsBean;
import com.lanvonix.shangxueyuan.business.active.interfaces.ActiveEditContract;
import com.lanvonix.shangxueyuan.http.UrlConstant;
import com.lanvonix.shangxueyuan.util.HttpUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class ActiveEditPresenter extends YXBasePresenter<ActiveEditContract.IView> implements ActiveEditContract.IPresenter {
    private final String TAG = this.getClass().getSimpleName();

    @Override
    public void doModifyActive(ActiveCreateParamsBean mBean) {
        JSONObject obj =new JSONObject();
        try {
            // courseId is the only field that the create body lacks; every field after it follows
            // the create request.
            obj.put("courseId",mBean.getCourseId());
            obj.put("allViewSegment",mBean.isAllViewSegment());
            obj.put("applyAuditRequired",mBean.isApplyAuditRequired());
            obj.put("memberScope",mBean.getMemberScope());
            // With member scope "groups", a null or empty group id list sends the fixed prompt
            // string to onModifyFail and returns before the dialog is shown or any request is
            // made.
            if("groups".equals(mBean.getMemberScope())){
                if(mBean.getMemberGroupIds()!=null&&mBean.getMemberGroupIds().size()>0){
                    JSONArray array = new JSONArray();
                    for (Long ids:mBean.getMemberGroupIds()){
                        array.put(ids);
                    }
                    obj.put("memberGroupIds",array);
                }else{
                    mView.onModifyFail("请选择协作组");
                    return;
                }
            }
            obj.put("plan",mBean.getPlan());
            obj.put("researchForm",mBean.getResearchForm());
            // Each stage is written as {stage, stageName, subjects:[{code, name}]}. The key is
            // omitted when the list is null or empty.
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
            // Location and description are sent only when non-empty; null or "" leaves the key
            // out.
            if(!TextUtils.isEmpty(mBean.getLocationName()))
                obj.put("locationName",mBean.getLocationName());
            if(!TextUtils.isEmpty(mBean.getDescription()))
                obj.put("description",mBean.getDescription());
            obj.put("coverImageCropPath",mBean.getCoverImageCropPath());
            obj.put("coverImagePath",mBean.getCoverImagePath());
            // The four school-research keys are added together, and only when the project id is
            // above 0.
            if(mBean.getSchoolResearchProjectId()>0){
                obj.put("schoolResearchPeriodId",mBean.getSchoolResearchPeriodId());
                obj.put("schoolResearchPeriodName",mBean.getSchoolResearchPeriodName());
                obj.put("schoolResearchProjectId",mBean.getSchoolResearchProjectId());
                obj.put("schoolResearchProjectName",mBean.getSchoolResearchProjectName());
            }
            obj.put("authorType",mBean.getAuthorType());
            // Author type "group" requires an author group id above 0. Otherwise the update is
            // dropped with the same prompt as the member-group check.
            if("group".equals(mBean.getAuthorType())){
                if(mBean.getAuthorGroupId()>0){
                    obj.put("authorGroupId",mBean.getAuthorGroupId());
                }else{
                    mView.onModifyFail("请选择协作组");
                    return;
                }
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
        // The dialog is shown only after every check has passed, so the early returns above never
        // leave a dialog on screen.
        mView.showLoadingDialog();
        HttpUtils.post(UrlConstant.getUrl("/course-center/activity/update"))
                .tag(TAG)
                .upJson(obj)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Success needs no response parsing; the view learns only that the update
                        // went through.
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onModifySuccess();
                        }
                    }

                    @Override
                    public void onAfter(String s, Exception e) {
                        super.onAfter(s, e);
                    }

                    @Override
                    public void onError(Exception error, String errorMessage, String errorCode) {
                        super.onError(error, errorMessage, errorCode);
                        // The dialog is dismissed here as well, so it closes on either outcome
                        // while the view is attached. errorCode is passed as the failure text.
                        if (isAttachView()) {
                            mView.dismissDialog();
                            mView.onModifyFail(errorCode);
                        }
                    }
                });
    }

    @Override
    public void clear() {
        HttpUtils.cancelTag(TAG);
    }
}
