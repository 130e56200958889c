/*
 * Drives a screen that lists cooperation groups filtered by stage, subject and group range, paged
 * through a remote search. initParams seeds the stage and subject options from local data, and
 * requestCoopTypeList fetches and caches the range options. Whenever the get...Filter methods are
 * called, they rebuild the three filter fields from the options the user marked selected.
 * refreshCoopList and loadMoreCoopList then send those filters with a page index and post each
 * result to a separate LiveData. lastResp, the last page kept by either path, decides the next
 * page index and when paging stops.
 */
package com.lanvonix.shangxueyuan.business.cooperation.square;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.acommon.bean.ABaseResponse;
import com.lanvonix.shangxueyuan.base.BaseCallViewModel;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.business.addmembers.data.FilterParamsBean;
import com.lanvonix.shangxueyuan.business.addmembers.list.AddMembersListViewModel;
import com.lanvonix.shangxueyuan.business.cooperation.bean.CooperationListBean;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CoopSquareViewModel extends BaseCallViewModel {

    /**
     * Each option list is paired with a filter; requestCoopsList reads only the filter fields, so
     * a new selection takes effect only after the matching get...Filter method has stored a new
     * filter.
     */
    private List<TeacherInfo.StageRefSubjectsBean> allStages;
    private FilterParamsBean<Integer> stageFilter = new FilterParamsBean<>();

    private List<SubjectBean> allSubjects;
    private FilterParamsBean<Integer> subjectFilter = new FilterParamsBean<>();

    private List<SubjectBean> allGroupRanges;
    private FilterParamsBean<Integer> groupRangesFilter = new FilterParamsBean<>();

    private MutableLiveData<List<CooperationListBean>> refreshLive = new MutableLiveData<>();
    /**
     * Set by both setRefreshLive and setLoadMoreLive, so a refresh resets paging: the next load
     * more continues from the refreshed page.
     */
    protected LoadMoreDataBean.DataBean<CooperationListBean> lastResp;
    private MutableLiveData<List<CooperationListBean>> loadMoreLive = new MutableLiveData<>();
    private MutableLiveData<List<SubjectBean>> allGroupRangesLive = new MutableLiveData<>();


    public CoopSquareViewModel(Application application) {
        super(application);
    }

    /**
     * Must run before getStageList or getSubjectList, which otherwise return null.
     */
    void initParams() {
        initStageAndSubject();
    }

    /**
     * Drops all selections, so the next request sends whatever codes an unset filter holds;
     * requestCoopsList null-checks each list before clearing it.
     */
    void resetParams() {
        stageFilter = new FilterParamsBean<>();
        subjectFilter = new FilterParamsBean<>();
        groupRangesFilter = new FilterParamsBean<>();
    }

    /**
     * Marks the first stage with code 9999 as selected and renames it. Its subjects become the
     * subject options, and within them the first 9999 subject is selected and renamed. If no stage
     * has that code, allSubjects keeps its earlier value.
     */
    private void initStageAndSubject() {
        allStages = LocalDataSource.getInstance().getStageRefSubjects(true, true, true);
        for (TeacherInfo.StageRefSubjectsBean stage : allStages) {
            int stageCode = stage.getStage();
            if (stageCode == 9999) {
                stage.setSelected(true);
                stage.setStageName("不限学段");
                allSubjects = stage.getSubjects();
                if (allSubjects != null) {
                    for (SubjectBean subject : allSubjects) {
                        int subjectCode = subject.getCode();
                        if (subjectCode == 9999) {
                            subject.setSelected(true);
                            subject.setName("不限学科");
                            break;
                        }
                    }
                }
                // Only the first matching stage is used; later stages are not visited.
                break;
            }
        }
    }

    List<TeacherInfo.StageRefSubjectsBean> getStageList() {
        return allStages;
    }

    /**
     * Stores the filter it returns, so the list the caller passes becomes the filter for the next
     * request.
     */
    FilterParamsBean<Integer> getStageFilter(List<TeacherInfo.StageRefSubjectsBean> stageList) {
        return stageFilter = AddMembersListViewModel.getStaticStageFilter(stageList);
    }

    List<SubjectBean> getSubjectList() {
        return allSubjects;
    }

    FilterParamsBean<Integer> getSubjectFilter(List<SubjectBean> subjects) {
        return subjectFilter = AddMembersListViewModel.getStaticSubjectFilter(subjects);
    }


    LiveData<List<SubjectBean>> getCoopTypeListLive() {
        return allGroupRangesLive;
    }

    /**
     * Results arrive only through getCoopTypeListLive; on failure, or when the body or its data is
     * null or empty, null is posted.
     */
    void requestCoopTypeList() {
        // A list cached by an earlier success is reposted without another network call.
        if (allGroupRanges != null && !allGroupRanges.isEmpty()) {
            allGroupRangesLive.postValue(allGroupRanges);
            return;

        }

        Call<ABaseResponse<List<SubjectBean>>> call = remoteDataSource.userHubListGroupRange();
        addCall(call);
        call.enqueue(new Callback<ABaseResponse<List<SubjectBean>>>() {
            @Override
            public void onResponse(Call<ABaseResponse<List<SubjectBean>>> call, Response<ABaseResponse<List<SubjectBean>>> response) {
                ABaseResponse<List<SubjectBean>> abase = response.body();
                if (abase == null) {
                    allGroupRangesLive.postValue(null);
                    return;
                }
                List<SubjectBean> list = abase.getData();
                // Empty results are not cached, so the next call asks the server again.
                if (list == null || list.isEmpty()) {
                    allGroupRangesLive.postValue(null);
                    return;
                }
                CoopSquareViewModel.this.allGroupRanges = list;
                // Puts a selected code-0 entry first in the returned list; getStaticCoopTypeFilter
                // treats code 0 as "all" and requestCoopsList sends no range codes for it.
                SubjectBean bean = new SubjectBean();
                bean.setSelected(true);
                bean.setCode(0);
                bean.setName("不限");
                CoopSquareViewModel.this.allGroupRanges.add(0, bean);
                allGroupRangesLive.postValue(allGroupRanges);
            }

            @Override
            public void onFailure(Call<ABaseResponse<List<SubjectBean>>> call, Throwable t) {
                allGroupRangesLive.postValue(null);
            }
        });
    }

    FilterParamsBean<Integer> getCoopTypeFilter(List<SubjectBean> list) {
        return groupRangesFilter = getStaticCoopTypeFilter(list);
    }

    /**
     * Builds a filter from the selected beans in list order. Example: beans 3 "A" and 5 "B"
     * selected give codes [3, 5], text "A、B" and texts [A, B]. A null or empty list, or one with
     * nothing selected, gives an untouched new filter.
     */
    private static FilterParamsBean<Integer> getStaticCoopTypeFilter(List<SubjectBean> list) {
        FilterParamsBean<Integer> filter = new FilterParamsBean<>();
        if (list == null || list.isEmpty()) {
            return filter;
        }

        Integer code;
        String name;

        List<Integer> codeList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        StringBuilder nameSb = new StringBuilder();
        for (SubjectBean bean : list) {

            if (bean.isSelected()) {
                code = bean.getCode();
                name = bean.getName();
                // A selected code-0 entry ends the scan with all set to true. Codes of selected
                // beans met before it stay in the list, but its name alone becomes the text.
                if (code == 0) {
                    filter.setAll(true);
                    codeList.add(bean.getCode());
                    filter.setCodes(codeList);
                    filter.setText(bean.getName());
                    return filter;
                }
                codeList.add(code);
                nameSb.append(name);
                nameList.add(name);
                nameSb.append("、");
            }
        }
        // Removes the single trailing separator appended after the last name.
        if (nameSb.length() > 0) {
            nameSb.deleteCharAt(nameSb.length() - 1);
        }
        if (codeList.isEmpty()) {
            return filter;
        }
        filter.setAll(false);
        filter.setCodes(codeList);
        filter.setText(nameSb.toString());
        filter.setTexts(nameList);
        return filter;
    }

    /**
     * Posts null when there is no data, no rows, or an empty first page. An empty later page still
     * posts its empty list and becomes lastResp.
     */
    private void setRefreshLive(LoadMoreDataBean.DataBean<CooperationListBean> dataBean) {
        if (dataBean == null
                || dataBean.getRows() == null
                || (dataBean.getRows().isEmpty() && dataBean.getPageIndex() == 1)) {
            refreshLive.postValue(null);
            return;
        }
        this.lastResp = dataBean;
        refreshLive.postValue(dataBean.getRows());
    }

    LiveData<List<CooperationListBean>> getMembersListRefreshLive() {
        return refreshLive;
    }

    /**
     * Always starts again at page 1.
     */
    void refreshCoopList() {
        requestCoopsList(1, true);
    }

    private void setLoadMoreLive(LoadMoreDataBean.DataBean<CooperationListBean> dataBean) {
        if (dataBean == null
                || dataBean.getRows() == null
                || (dataBean.getRows().isEmpty() && dataBean.getPageIndex() == 1)) {
            loadMoreLive.postValue(null);
            return;
        }
        this.lastResp = dataBean;
        loadMoreLive.postValue(dataBean.getRows());
    }

    LiveData<List<CooperationListBean>> getMembersListLoadMoreLive() {
        return loadMoreLive;
    }

    /**
     * With no earlier page it asks for page 1; otherwise it asks for the page after lastResp.
     */
    void loadMoreCoopList() {
        int pageIndex = 1;
        if (lastResp != null) {
            // Example: pageIndex 3 of totalPage 3 posts null and sends no request, while page 2 of
            // 3 asks for page 3.
            if (lastResp.getPageIndex() >= lastResp.getTotalPage()) {
                YXLogger.d("到底啦。");
                setLoadMoreLive(null);
                return;
            }
            pageIndex = lastResp.getPageIndex() + 1;
        }
        requestCoopsList(pageIndex, false);
    }

    /**
     * isRefresh picks which LiveData gets the result, so refresh and load-more observers never see
     * each other's pages.
     */
    private void requestCoopsList(int pageIndex, boolean isRefresh) {
        List<Integer> stagesArray = stageFilter.getCodes();
        List<Integer> subjectArray = subjectFilter.getCodes();
        List<Integer> groupRangesArray = groupRangesFilter.getCodes();

        // A list holding the 9999 code, or 0 for ranges, is emptied in place before sending, so
        // the request carries no codes for that filter instead of the marker code.
        if (stagesArray != null && stagesArray.contains(9999)) {
            stagesArray.clear();
        }
        if (subjectArray != null && subjectArray.contains(9999)) {
            subjectArray.clear();
        }
        if (groupRangesArray != null && groupRangesArray.contains(0)) {
            groupRangesArray.clear();
        }

        Call<LoadMoreDataBean<CooperationListBean>> call =
                remoteDataSource.userHubCoopGroupSearchAll(
                        pageIndex, stagesArray, subjectArray, groupRangesArray);
        addCall(call);
        call.enqueue(new Callback<LoadMoreDataBean<CooperationListBean>>() {
            @Override
            public void onResponse(Call<LoadMoreDataBean<CooperationListBean>> call, Response<LoadMoreDataBean<CooperationListBean>> response) {
                LoadMoreDataBean<CooperationListBean> body = response.body();
                // A null body, null data or a failure each post null to the same LiveData that
                // success would use, so the observer always gets an answer.
                if (body == null) {
                    if (isRefresh) {
                        CoopSquareViewModel.this.setRefreshLive(null);
                    } else {
                        CoopSquareViewModel.this.setLoadMoreLive(null);
                    }
                    return;
                }
                LoadMoreDataBean.DataBean<CooperationListBean> bean = body.getData();
                if (bean == null) {
                    if (isRefresh) {
                        CoopSquareViewModel.this.setRefreshLive(null);
                    } else {
                        CoopSquareViewModel.this.setLoadMoreLive(null);
                    }
                    return;
                }
                if (isRefresh) {
                    CoopSquareViewModel.this.setRefreshLive(bean);
                } else {
                    CoopSquareViewModel.this.setLoadMoreLive(bean);
                }
            }

            @Override
            public void onFailure(Call<LoadMoreDataBean<CooperationListBean>> call, Throwable t) {
                if (isRefresh) {
                    CoopSquareViewModel.this.setRefreshLive(null);
                } else {
                    CoopSquareViewModel.this.setLoadMoreLive(null);
                }
                // The error is logged only after the null has been posted.
                YXLogger.e(t);
            }
        });
    }
}
