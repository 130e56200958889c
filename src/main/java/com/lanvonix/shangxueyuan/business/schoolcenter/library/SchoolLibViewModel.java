/*
 * Holds the library's filter request and loads the asset type tree that the filter panels are
 * built from. A filter is first seeded from the teacher's stage and subject, or overridden with
 * explicit values by requestInitDataByBoutique. requestInitData then fetches types for that stage
 * and subject, caches them, and setInitLive picks the parent type, adjusts turn and ordering, and
 * posts the filter to initLive. The cooperation group list and the flag for whether featured
 * resources exist are each fetched once and reused after that.
 */
package com.lanvonix.shangxueyuan.business.schoolcenter.library;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.Constants;
import com.lanvonix.shangxueyuan.R;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.cooperation.bean.UserRefCoopGroupBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetTypeBean;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.BoutiqueResourcesEvent;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;
import com.lanvonix.shangxueyuan.util.toast.ToastManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SchoolLibViewModel extends BaseRxJavaViewModel {

    /**
     * The shared filter that is edited in place, except that requestInitDataByStageSubject
     * replaces it with a new object.
     */
    private AssetPageRequest filterParams = new AssetPageRequest();
    private MutableLiveData<AssetPageRequest> initLive = new MutableLiveData<>();
    /**
     * The type tree from the last successful requestInitData. changeTypeList reuses it without
     * going back to the network.
     */
    private List<AssetTypeBean.DataBean> typesData;
    private MutableLiveData<List<UserRefCoopGroupBean.DataBean>> cooperationLive = new MutableLiveData<>();
    private List<UserRefCoopGroupBean.DataBean> mCooperationList;
    /**
     * Becomes true only after the featured-resource request returns non-null data. After that,
     * further requests are skipped.
     */
    private boolean shownBoutiqueResources;

    public SchoolLibViewModel(Application application) {
        super(application);
    }

    /**
     * Sets only the parent type, scope, stage and subject fields. Any other filter fields are left
     * as they are.
     */
    void setRequestParams(String parentAssetType, String scope) {
        TeacherInfo teacherInfo = LocalDataSource.getInstance().getTeacherInfo();
        int stageId = teacherInfo.getStageCode();
        String stageName = teacherInfo.getStageName();
        // A stage code of 0 means the teacher has none, so the first entry of Constants.StageId
        // and its matching label are used instead.
        if (stageId == 0) {
            stageId = Constants.StageId[0];
            stageName = getApplication().getString(Constants.StageTxtId[0]);
        }
        String subjectName = null;
        int subjectId = 0;
        List<SubjectBean> subjects = teacherInfo.getSubjects();
        // Only the teacher's first subject is used. If there is none, or its code is 0, the fixed
        // default code and name below are used.
        if (!subjects.isEmpty()) {
            subjectName = subjects.get(0).getName();
            subjectId = subjects.get(0).getCode();
        }
        if (subjectId == 0) {
            subjectId = 1103;
            subjectName = "数学";
        }
        filterParams.setParentAssetType(parentAssetType);
        filterParams.setScope(scope);
        filterParams.setStageId(stageId);
        filterParams.setStageName(stageName);
        filterParams.setSubjectId(subjectId);
        filterParams.setSubjectName(subjectName);
    }

    AssetPageRequest getFilterParams() {
        return filterParams;
    }

    void changeTypeList(String parentAssetType) {
        // The cached typesData is reused here, so no network call is made. If no types have loaded
        // yet, nothing is posted to initLive.
        filterParams.resetByFilter();
        setRequestParams(parentAssetType, "all");
        setInitLive(typesData);
    }

    List<AssetTypeBean.DataBean> getTypesData() {
        return typesData;
    }

    LiveData<AssetPageRequest> getInitLive() {
        return initLive;
    }

    private void setInitLive(List<AssetTypeBean.DataBean> typesBeans) {
        // With no types loaded, only the college-exam turn default is applied, and nothing is
        // posted.
        if (typesBeans == null || typesBeans.isEmpty()) {
            if (isCollegeExamType() && filterParams.getTurn() == null) {
                filterParams.setTurn(0);
                filterParams.setTurnName(getApplication().getString(R.string.unlimited));
            }
            return;
        }
        String parentAssetType = filterParams.getParentAssetType();
        // An empty parent type falls back to the key of the first type in the list.
        if (TextUtils.isEmpty(parentAssetType)) {
            parentAssetType = typesBeans.get(0).getKey();
        }
        filterParams.setParentAssetType(parentAssetType);
        // A college-exam filter with no turn gets turn 0, labelled with the "unlimited" string. A
        // turn that is already set is kept.
        if (isCollegeExamType() && filterParams.getTurn() == null) {
            filterParams.setTurn(0);
            filterParams.setTurnName(getApplication().getString(R.string.unlimited));
        }
        // Activity achievements are ordered by "hotNum". For any other type, an ordering of
        // "gmtCreate" has its order list cleared.
        if ("activity-achievements".equals(parentAssetType)) {
            filterParams.setOrderBy("hotNum");
        } else if ("gmtCreate".equals(filterParams.getOrderBy())) {
            filterParams.setOrderByList(null);
        }
        AssetTypeBean.DataBean targetType = null;
        for (AssetTypeBean.DataBean dataBean : typesBeans) {
            if (parentAssetType.equals(dataBean.getKey())) {
                targetType = dataBean;
                break;
            }
        }
        // initLive is posted only when the chosen parent type exists in the list and has child
        // types. Otherwise observers get no update.
        if (targetType == null) {
            return;
        }
        List<AssetTypeBean.DataBean.ChildTypesBean> childTypes = targetType.getChildTypes();
        if (childTypes == null || childTypes.isEmpty()) {
            return;
        }
        filterParams.setTypes(targetType);
        // postValue is used because the subscription in requestInitData applies no observeOn, so
        // this may run off the main thread.
        initLive.postValue(filterParams);
    }

    void requestInitDataByBoutique(String parentAssetType, String assetType, int stageId, String stageName, int subjectId, String subjectName) {
        // With no parent type the call stops after a toast. The filter and the type list are left
        // unchanged.
        if (TextUtils.isEmpty(parentAssetType)) {
            ToastManager.showMsg("为获取到类别。");
            return;
        }
        filterParams.setParentAssetType(parentAssetType);
        filterParams.setAssetType(assetType);
        requestInitDataByStageSubject(stageId, stageName, subjectId, subjectName);
    }

    private void requestInitDataByStageSubject(int stageId, String stageName, int subjectId, String subjectName) {
        // All four stage and subject values must be non-zero or non-empty. If any is missing, a
        // toast is shown and nothing is requested.
        if (stageId == 0 || TextUtils.isEmpty(stageName) || subjectId == 0 || TextUtils.isEmpty(subjectName)) {
            ToastManager.showMsg("数据异常。");
            return;
        }
        // Only parent type, asset type, scope and types are carried over from the old filter.
        // Turn, ordering and any other fields are dropped when filterParams is replaced.
        AssetPageRequest request = new AssetPageRequest();
        request.setStageId(stageId);
        request.setStageName(stageName);
        request.setSubjectId(subjectId);
        request.setSubjectName(subjectName);

        request.setParentAssetType(filterParams.getParentAssetType());
        request.setAssetType(filterParams.getAssetType());
        request.setScope(filterParams.getScope());
        request.setTypes(filterParams.getTypes());
        filterParams = request;
        requestInitData();
    }

    void requestInitData() {
        // Fetches the type tree for the current stage and subject IDs. A failure inside
        // setInitLive is caught and logged, so it does not reach the error handler.
        addDisposable(remoteDataSource.assetCenterTypeList(
                true,
                filterParams.getStageId(),
                filterParams.getSubjectId())
                .subscribe(assetTypeBean -> {
                    try {
                        typesData = assetTypeBean.getData();
                        setInitLive(typesData);
                    } catch (Exception e) {
                        YXLogger.e(e);
                    }
                }, YXLogger::e));
    }

    public LiveData<List<UserRefCoopGroupBean.DataBean>> getCooperationLive() {
        return cooperationLive;
    }

    private void setCooperationLive(List<UserRefCoopGroupBean.DataBean> coopList) {
        // The cache is set even when the response data is null, so a null result leads to another
        // fetch on the next requestCoopList call.
        this.mCooperationList = coopList;
        cooperationLive.postValue(coopList);
    }

    public void requestCoopList() {
        // Only the first call, or a call after a null result, goes to the network. Other calls
        // re-post the cached list.
        if(this.mCooperationList == null) {
            addDisposable(remoteDataSource.userHubUserRefCoopGroups()
                    .subscribe(userRefCoopGroups -> setCooperationLive(userRefCoopGroups.getData()), YXLogger::e));
        }else{
            cooperationLive.postValue(this.mCooperationList);
        }
    }

    private boolean isCollegeExamType() {
        return "college-exam".equals(filterParams.getParentAssetType());
    }

    /**
     * 请求是否有精品资源数据
     */
    void requestBoutiqueResources() {
        if (shownBoutiqueResources) {
            return;
        }
        addDisposable(remoteDataSource.assetCenterIntroduceList().subscribe(response -> {
            // When the response data is null, the flag stays false and later calls ask again. An
            // event carrying the result is posted after every completed request.
            shownBoutiqueResources = response.getData() != null;
            EventBus.getDefault().post(new BoutiqueResourcesEvent(shownBoutiqueResources));
        }, YXLogger::e));
    }

    boolean isShownBoutiqueResources() {
        return shownBoutiqueResources;
    }
}
