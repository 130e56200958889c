/*
 * Holds and submits a teacher's edit of school, stage and subjects. requestRegisterInfoList loads
 * the option data into registerInfoLists. The getSelect* methods mark selection flags on those
 * lists from stageId and the cached teacher info, and the setters record the user's choices.
 * requestRegisterInfoSubmit builds a SaveTeacherInfoRequest from that state and posts the result
 * to statusLive after a token refresh. requestRegisterInfoAudit resends the request the last
 * submit stored, so it does nothing before a submit; on both LiveData a null value is the failure
 * signal.
 */
package com.lanvonix.shangxueyuan.business.me.updateschoolinfo;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.BaseStatusBean;
import com.lanvonix.shangxueyuan.bean.Stage;
import com.lanvonix.shangxueyuan.bean.StatusBean;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.request.SaveTeacherInfoRequest;
import com.lanvonix.shangxueyuan.business.me.bean.RegisterInfoBean;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.http.callback.RefreshTokenCallBack;
import com.lanvonix.shangxueyuan.util.HttpUtils;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class UpdateSchoolInfoViewModel extends BaseRxJavaViewModel {
    /**
     * Receives the submit response bean, or null on error, on an empty subject choice, or when the
     * disposal callback gets false.
     */
    private MutableLiveData<BaseStatusBean> statusLive = new MutableLiveData<>();
    /**
     * Receives the audit bean only when its status code is 200; every other outcome posts null.
     */
    private MutableLiveData<BaseStatusBean> auditLive = new MutableLiveData<>();

    /**
     * Option data from requestRegisterInfoList; while it is null, getSelectStages and
     * getSelectSubjects return null.
     */
    private RegisterInfoBean.DataBean registerInfoLists;
    /** 学校 */
    private int schoolId;
    /** 学段 */
    private int stageId;
    /** 学科 */
    private List<SubjectBean> selectSubjects;
    private TeacherInfo teacherInfo;
    /**
     * Built by requestRegisterInfoSubmit and reused unchanged by requestRegisterInfoAudit.
     */
    private SaveTeacherInfoRequest req;
    private boolean dataLoading;

    public UpdateSchoolInfoViewModel(Application application) {
        super(application);
    }

    LiveData<BaseStatusBean> getStatusLive() {
        return statusLive;
    }

    final void setStatusLive(BaseStatusBean statusBean) {
        statusLive.setValue(statusBean);
    }

    LiveData<BaseStatusBean> getAuditLive() {
        return auditLive;
    }

    private void setAuditLive(BaseStatusBean bean) {
        auditLive.setValue(bean);
    }

    /**
     * Reads LocalDataSource only on the first call; later calls return the cached object.
     */
    TeacherInfo getTeacherInfo() {
        if (teacherInfo == null) {
            teacherInfo = LocalDataSource.getInstance().getTeacherInfo();
        }
        return teacherInfo;
    }

    boolean isDataLoading() {
        return dataLoading;
    }

    /**
     * Any non-null selectSubjects counts as a change, even if it holds the same subjects, because
     * getSelectSubjects creates the list as soon as option data exists. With school and stage
     * unchanged and getSelectSubjects called once, this returns true.
     */
    boolean hasModify() {
        return schoolId != getTeacherInfo().getSchoolCode()
                || stageId != getTeacherInfo().getStageCode()
                || selectSubjects != null;
    }

    void setSchool(int code) {
        schoolId = code;
    }

    /**
     * Sets the flags in place on the lists held in registerInfoLists, so exactly the stages whose
     * code equals stageId end up selected; with stageId 0 and no stage coded 0, none is.
     */
    List<Stage> getSelectStages() {
        if (registerInfoLists == null) return null;

        List<Stage> stages = registerInfoLists.getStages();
        for (Stage stage : stages) {
            stage.selected = stage.code == stageId;
        }

        return stages;
    }

    void setSelectStage(int code) {
        stageId = code;
    }

    List<SubjectBean> getSelectSubjects() {
        if (registerInfoLists == null) return null;

        // 获取当前学段可选学科
        List<SubjectBean> subjects = null;
        // Takes the first entry whose stage matches stageId; if none matches, subjects stays null.
        for (RegisterInfoBean.DataBean.StageRefSubjectsBean bean : registerInfoLists.getStageRefSubjects()) {
            if (bean.getStage() == stageId) {
                subjects = bean.getSubjects();
                break;
            }
        }

        // From here on selectSubjects is never null, which is what makes hasModify report a
        // change.
        if (selectSubjects == null) {
            selectSubjects = new ArrayList<>();
        } else {
            selectSubjects.clear();
        }

        // 选项为空则不处理，否则更新选中状态
        if (subjects == null || subjects.isEmpty()) {
            // The list stays empty with nothing to choose. hasModify then reports a change,
            // and submitting an empty list is refused with the "at least one subject" toast.
            return null;
        }

        // 当前学段与老师选中同一学段，将老师原有学科设置为选中状态，其他情况不设置选中
        if (stageId == getTeacherInfo().getStageCode()) {
            List<SubjectBean> oldSubjects = getTeacherInfo().getSubjects();
            for (SubjectBean sub : subjects) {
                for (SubjectBean old : oldSubjects) {
                    if (old.getCode() == sub.getCode()) {
                        sub.setSelected(true);
                        break;
                    }
                }
            }
        }

        for (SubjectBean sub : subjects) {
            if (sub.isSelected()) {
                selectSubjects.add(sub);
            }
        }

        return subjects;
    }

    /**
     * A null or empty list is ignored and the previous selection is kept.
     */
    void setSelectSubjects(List<SubjectBean> list) {
        if (list == null || list.isEmpty()) return;

        if (selectSubjects == null) {
            selectSubjects = new ArrayList<>();
        } else {
            selectSubjects.clear();
        }
        for (SubjectBean sub : list) {
            if (sub.isSelected()) {
                selectSubjects.add(sub);
            }
        }
    }


    /**
     * dataLoading stops a second fetch while one is running. It is cleared on completion, on error,
     * or when the disposal callback gets false.
     */
    void requestRegisterInfoList() {
        if (dataLoading) return;
        dataLoading = true;
        addDisposable(
                remoteDataSource
                        .userCenterRegisterTeacherInfo()
                        .subscribe(bean -> registerInfoLists = bean.getData(),
                                e -> {
                                    dataLoading = false;
                                    Timber.e(e);
                                },
                                () -> dataLoading = false
                        ),
                finished -> {
                    if (finished) return;
                    dataLoading = false;
                });
    }

    void requestRegisterInfoSubmit(String token) {
        // A new request each time; realName is copied only if the teacherInfo field was already
        // filled by an earlier getTeacherInfo call.
        req = new SaveTeacherInfoRequest();
        if (teacherInfo != null) {
            req.realName = teacherInfo.getName();
        }
        req.schoolId = schoolId;
        req.stage = stageId;

        StringBuilder sb = new StringBuilder();
        // A null list means no subject selection was built, so the teacher's current subjects are
        // sent; an empty list is refused; otherwise the chosen codes are joined, e.g. codes 2 and
        // 5 give "2,5".
        if (selectSubjects != null) {
            if (selectSubjects.isEmpty()) {
                setStatusLive(null);
                ToastManager.showMsgSystem("最少选一门学科");
                return;
            } else {
                for (SubjectBean bean : selectSubjects) {
                    sb.append(bean.code);
                    sb.append(",");
                }
                // Drops the trailing comma: "2,5," becomes "2,5".
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
            }
        } else {
            for (SubjectBean bean : getTeacherInfo().getSubjects()) {
                sb.append(bean.code);
                sb.append(",");
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        req.subjectCodes = sb.toString();
        req.ynAuditAgain = 1;

        addDisposable(
                remoteDataSource
                        .userCenterRegisterInfo(req)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bean -> HttpUtils.refreshToken(token, new RefreshTokenCallBack() {
                                    @Override
                                    public void onError(Exception e, String s, String s1) {
                                    }

                                    @Override
                                    public void onRefreshFinish(boolean b) {
                                        setStatusLive(bean);
                                    }
                                })
                                ,
                                e -> {
                                    setStatusLive(null);
                                    Timber.e(e);
                                }),
                finished -> {
                    if (finished) return;
                    setStatusLive(null);
                });
    }

    void requestRegisterInfoAudit() {
        // Without a request from a previous submit there is nothing to send.
        if (req == null) return;
        addDisposable(
                remoteDataSource
                        .userCenterAudit(req)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(bean -> {
                                    StatusBean status = bean.getStatus();
                                    // Any code other than 200 posts null and shows the server's
                                    // description as a toast.
                                    if (status.getCode() != HttpURLConnection.HTTP_OK) {
                                        setAuditLive(null);
                                        ToastManager.showMsg(status.getDesc());
                                    } else {
                                        setAuditLive(bean);
                                    }
                                },
                                e -> {
                                    setAuditLive(null);
                                    Timber.e(e);
                                }),
                finished -> {
                    if (finished) return;
                    setAuditLive(null);
                });
    }
}
