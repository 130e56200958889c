/*
 * Runs the search behind the results screen. setRequestParams stores the type, keyword, UUID,
 * category and association flag, and requestResultSearch then builds first-page requests from
 * those fields, so the params must be set first. For SEARCH_ALL the seven responses are zipped
 * into a single result; for a single type, only that one request is subscribed. Responses are
 * folded into a SparseArray keyed by the ResultActivity SEARCH_* constants, each entry holding
 * whether its rows are non-empty plus the data as JSON. The array is posted to resultSearchLive,
 * and a failed request posts null instead.
 */
package com.lanvonix.shangxueyuan.business.search;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.active.bean.ActiveBean;
import com.lanvonix.shangxueyuan.business.attend_class.bean.AttendClassPageBean;
import com.lanvonix.shangxueyuan.business.meeting_3.bean.MeetingItemBean_v3;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetPageRequest;
import com.lanvonix.shangxueyuan.business.schoolcenter.bean.AssetSearchBean;
import com.lanvonix.shangxueyuan.business.search.bean.CoopBean;
import com.lanvonix.shangxueyuan.business.search.bean.CourseBean;
import com.lanvonix.shangxueyuan.business.search.bean.ResultListBean;
import com.lanvonix.shangxueyuan.business.userlist.bean.CoopGroupUserV2VO;
import com.lanvonix.shangxueyuan.common.bean.LoadMoreDataBean;
import com.lanvonix.shangxueyuan.util.BrandUtils;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class ResultViewModel extends BaseRxJavaViewModel {
    /**
     * 搜索类型：之后不一定要用来区分 Request 接口
     */
    private int searchType;
    /**
     * 是否是搜索联想下需要的直接跳转搜索
     */
    private boolean searchAssociation;
    /**
     * 筛选类别：资源搜索时使用，可以指定搜索的资源类型
     */
    private String searchCategory;
    /**
     * 搜索的关键字
     */
    private String keyWord;
    /**
     * 搜索的 UUID
     */
    private String uuid;

    /**
     * 搜索结果列表
     */
    private MutableLiveData<SparseArray<ResultListBean>> resultSearchLive = new MutableLiveData<>();

    public ResultViewModel(Application application) {
        super(application);
    }

    /**
     * 设置请求参数
     */
    void setRequestParams(int searchType, String keyWord, String uuid, String searchCategory,
        boolean searchAssociation) {
        // Only stores values; nothing is requested until requestResultSearch reads these fields.
        this.searchType = searchType;
        this.keyWord = keyWord;

        this.uuid = uuid;
        this.searchCategory = searchCategory;
        this.searchAssociation = searchAssociation;
    }

    int getSearchType() { return searchType; }

    public String getKeyWord() { return keyWord; }

    public String getUuid() { return uuid; }

    String getSearchCategory() { return searchCategory; }

    boolean isSearchAssociation() { return searchAssociation; }

    LiveData<SparseArray<ResultListBean>> getResultSearchLive() { return resultSearchLive; }

    private void setResultSearchLive(SparseArray<ResultListBean> data) {
        // postValue may be called from any thread, so the Rx callbacks can deliver here whatever
        // thread they run on; if several posts land before the main thread runs, observers only
        // see the last one.
        resultSearchLive.postValue(data);
    }

    /**
     * 请求搜索结果列表数据
     */
    void requestResultSearch() {
        // All seven Flowables are built here, each for the first page with the current keyword and
        // uuid fields; the switch below decides which of them are subscribed.
        Flowable<LoadMoreDataBean<ActiveBean>> activityFlow = remoteDataSource.courseCenterActivitySearch(1, keyWord,
            uuid);
        Flowable<LoadMoreDataBean<CourseBean>> courseFlow = remoteDataSource.courseCenterCourseSearch(1, keyWord,
            uuid);
        // Resources use the request from getGlobalSearchParams: page 1, 20 items, sorted by hotNum
        // then gmtCreate.
        Flowable<LoadMoreDataBean<AssetSearchBean>> assetFlow = remoteDataSource.assetCenterSearch(
            getGlobalSearchParams(1, keyWord, uuid));
        Flowable<LoadMoreDataBean<CoopGroupUserV2VO>> userFlow = remoteDataSource.userHubSearchTeacherByNameOrMobile(
            keyWord, 1, uuid);
        Flowable<LoadMoreDataBean<CoopBean>> coopFlow = remoteDataSource.userHubSearchCoopGroupByNameOrInviteCode(
            keyWord, 1, uuid);
        // The listen-and-review query passes the literal "fuzzySearch" and no uuid, and the
        // meeting query below takes only the keyword.
        Flowable<LoadMoreDataBean<AttendClassPageBean>> attendClassFlow = remoteDataSource.lessonCenterSelecteviewlessonlist(
            1, "fuzzySearch", null, keyWord, null);
        Flowable<LoadMoreDataBean<MeetingItemBean_v3>> meetingFlow = remoteDataSource.imCenterSearchMeeting_v3(keyWord);

        // 根据当前的搜索类型来决定同时搜索的列表
        switch (searchType) {
            case ResultActivity.SEARCH_ALL:
                // Flowable.zip waits for one item from every source and hands them, in this order,
                // to the seven-argument setResultSearchList. An error from any source fails the
                // whole zip, so one failing kind posts null for all of them.
                addDisposable(Flowable.zip(activityFlow, courseFlow, assetFlow, userFlow,
                                coopFlow, meetingFlow, attendClassFlow,
                                this::setResultSearchList)
                                .subscribe(this::setResultSearchLive,
                                        throwable -> {
                                            // A null value tells the observer the search failed;
                                            // the error itself is only logged.
                                            setResultSearchLive(null);
                                            YXLogger.e(throwable);
                                        }),
                        disposable -> {
                            setResultSearchLive(null);
                            // TODO 设置不请求数据时页面显示状态
                        });
                break;
            case ResultActivity.SEARCH_ACT:
                // Single-kind searches use the five-argument overload with nulls for the other
                // kinds. The array then holds at most this one entry, or none when the BrandUtils
                // check fails or getData() is null.
                addDisposable(
                        activityFlow.subscribe(activities -> setResultSearchLive(setResultSearchList(activities,
                                            null, null, null, null)),
                                        throwable -> {
                                            setResultSearchLive(null);
                                            YXLogger.e(throwable);
                                        }),
                                disposable -> {
                                    setResultSearchLive(null);
                                    // TODO 设置不请求数据时页面显示状态
                                });
                break;
            case ResultActivity.SEARCH_COURSE:
                addDisposable(
                        courseFlow.subscribe(courses -> setResultSearchLive(setResultSearchList(null, courses,
                                                    null, null, null)),
                                        throwable -> {
                                            setResultSearchLive(null);
                                            YXLogger.e(throwable);
                                        }),
                                disposable -> {
                                    setResultSearchLive(null);
                                    // TODO 设置不请求数据时页面显示状态
                                });
                break;
            case ResultActivity.SEARCH_RES:
                addDisposable(
                        assetFlow.subscribe(assets -> setResultSearchLive(setResultSearchList(null, null,
                                                    assets, null, null)),
                                        throwable -> {
                                            setResultSearchLive(null);
                                            YXLogger.e(throwable);
                                        }),
                                disposable -> {
                                    setResultSearchLive(null);
                                    // TODO 设置不请求数据时页面显示状态
                                });
                break;
            case ResultActivity.SEARCH_MEETING_V3:
                // Meeting and listen-and-review results are handled only by the seven-argument
                // overload, so those two cases pass seven arguments.
                addDisposable(meetingFlow.subscribe(meeting -> setResultSearchLive(setResultSearchList(null, null,
                                null,
                                null, null, meeting, null)),
                                throwable -> {
                                    setResultSearchLive(null);
                                    YXLogger.e(throwable);
                                }),
                        disposable -> {
                            setResultSearchLive(null);
                            // TODO 设置不请求数据时页面显示状态
                        });
                break;
            case ResultActivity.SEARCH_GROUP:
                addDisposable(coopFlow.subscribe(coops -> setResultSearchLive(setResultSearchList(null, null,
                                                    null, null, coops)),
                                        throwable -> {
                                            setResultSearchLive(null);
                                            YXLogger.e(throwable);
                                        }),
                                disposable -> {
                                    setResultSearchLive(null);
                                    // TODO 设置不请求数据时页面显示状态
                                });
                break;
            case ResultActivity.SEARCH_REVIEW_LESSON:
                addDisposable(
                        attendClassFlow.subscribe(attends -> setResultSearchLive(setResultSearchList(null, null,
                                                    null, null, null, null, attends)),
                                        throwable -> {
                                            setResultSearchLive(null);
                                            YXLogger.e(throwable);
                                        }),
                                disposable -> {
                                    setResultSearchLive(null);
                                    // TODO 设置不请求数据时页面显示状态
                                });
                break;
            // SEARCH_USER has no case here, so user results only ever arrive through SEARCH_ALL;
            // any unmatched type starts no request and posts nothing.
            default:
                break;
        }
    }

    /**
     * 根据显示出来的组件做结果的数据封装整合
     *
     * @param activities 活动数据
     * @param courses    课程数据
     * @param assets     资源数据
     * @param users      人员数据
     * @param coops      协作组数据
     * @return 最后显示出来的搜索列表数据
     */
    private SparseArray<ResultListBean> setResultSearchList(LoadMoreDataBean<ActiveBean> activities,
                                                            LoadMoreDataBean<CourseBean> courses,
                                                            LoadMoreDataBean<AssetSearchBean> assets,
                                                            LoadMoreDataBean<CoopGroupUserV2VO> users,
                                                            LoadMoreDataBean<CoopBean> coops
    ) {
        SparseArray<ResultListBean> searchList = new SparseArray<>();
        // Each section is added only when its response is non-null, its BrandUtils check passes
        // and getData() is non-null. An empty rows list still yields an entry with hasVisibility
        // false, while a skipped section yields no entry at all.
        if (activities != null && BrandUtils.isExistsModule("ACTIVITY_MODULE")) {
            LoadMoreDataBean.DataBean<ActiveBean> data = activities.getData();
            if (data != null) {
                boolean hasVisibility = data.getRows() != null && !data.getRows().isEmpty();
                // The whole DataBean, not just its rows, is stored as JSON under the kind's
                // SEARCH_* key.
                searchList.put(ResultActivity.SEARCH_ACT, new ResultListBean(hasVisibility, new Gson().toJson(data)));
            }
        }

        if (courses != null && BrandUtils.isExistsModule("COURSE_MODULE")) {
            LoadMoreDataBean.DataBean<CourseBean> data = courses.getData();
            if (data != null) {
                boolean hasVisibility = data.getRows() != null && !data.getRows().isEmpty();
                searchList.put(ResultActivity.SEARCH_COURSE, new ResultListBean(hasVisibility, new Gson().toJson(data)));
            }
        }

        if (assets != null && BrandUtils.isExistsModule("RESOURCE_MODULE")) {
            LoadMoreDataBean.DataBean<AssetSearchBean> data = assets.getData();
            if (data != null) {
                boolean hasVisibility = data.getRows() != null && !data.getRows().isEmpty();
                searchList.put(ResultActivity.SEARCH_RES, new ResultListBean(hasVisibility, new Gson().toJson(data)));
            }
        }

        // Users have no BrandUtils check, and getData() goes to convertModel without a null check.
        // The SEARCH_USER entry is added whenever users is non-null, with an empty string in place
        // of JSON when the converted data is null.
        if (users != null) {
            LoadMoreDataBean.DataBean<CoopGroupUserV2VO> data = users.getData();
            LoadMoreDataBean.DataBean<UserInfoCardHelpBean> cardData = CoopGroupUserV2VO.convertModel(getApplication
                    (), data);
            boolean hasVisibility = cardData != null && cardData.getRows() != null && !cardData.getRows().isEmpty(); // 数据见可显示的项
            searchList.put(ResultActivity.SEARCH_USER, new ResultListBean(hasVisibility, cardData != null ? new Gson()
                    .toJson(cardData) : ""));
        }

        // Collaboration groups are gated by isExistsComponent with both a module and a component
        // name rather than by isExistsModule.
        if (coops != null && BrandUtils.isExistsComponent("CLUB_MODULE", "GROUP_LOGIN_COMPONENT")) {
            LoadMoreDataBean.DataBean<CoopBean> data = coops.getData();
            if (data != null) {
                boolean hasVisibility = data.getRows() != null && !data.getRows().isEmpty();
                searchList.put(ResultActivity.SEARCH_GROUP, new ResultListBean(hasVisibility, new Gson().toJson(data)));
            }
        }

        return searchList;
    }

    /**
     * 根据显示出来的组件做结果的数据封装整合
     *
     * @param activities 活动数据
     * @param courses    课程数据
     * @param assets     资源数据
     * @param users      人员数据
     * @param coops      协作组数据
     * @param meetProjects 研会议数据
     * @param attendClass 听评课数据
     * @return 最后显示出来的搜索列表数据
     */
    private SparseArray<ResultListBean> setResultSearchList(LoadMoreDataBean<ActiveBean> activities,
                                                            LoadMoreDataBean<CourseBean> courses,
                                                            LoadMoreDataBean<AssetSearchBean> assets,
                                                            LoadMoreDataBean<CoopGroupUserV2VO> users,
                                                            LoadMoreDataBean<CoopBean> coops,
                                                            LoadMoreDataBean<MeetingItemBean_v3> meetProjects,
                                                            LoadMoreDataBean<AttendClassPageBean> attendClass
                                                            ) {

        // Starts from the five-kind array and adds the two extra kinds, so a SEARCH_ALL result can
        // hold up to seven entries.
        SparseArray<ResultListBean> searchList = setResultSearchList(activities, courses, assets, users, coops);
        if (meetProjects != null && BrandUtils.isExistsComponent("YANHUIYI_MODULE", "YANHUIYI_COMPONENT_3")) {
            // Unlike the other sections, rows are read from the response bean itself and the whole
            // bean is serialized. The SEARCH_MEETING_V3 JSON therefore has the response's shape,
            // not a DataBean's.
            boolean hasVisibility = meetProjects.getRows() != null && !meetProjects.getRows().isEmpty(); // 数据见可显示的项
            searchList.put(ResultActivity.SEARCH_MEETING_V3, new ResultListBean(hasVisibility, new Gson().toJson(meetProjects)));
        }

        // Listen-and-review results have no BrandUtils check and are added whenever their data is
        // non-null.
        if (attendClass != null) {
            LoadMoreDataBean.DataBean<AttendClassPageBean> data = attendClass.getData();
            if (data != null) {
                boolean hasVisibility = data.getRows() != null && !data.getRows().isEmpty();
                searchList.put(
                        ResultActivity.SEARCH_REVIEW_LESSON, new ResultListBean(hasVisibility, new Gson().toJson(data)));
            }
        }

        return searchList;
    }

    /**
     * 全局资源的搜索
     */
    public static AssetPageRequest getGlobalSearchParams(int pageIndex, String keyword, String uuid) {
        // Builds page pageIndex of 20 items tagged with the "search-global" source and the
        // caller's uuid. The sort list holds hotNum first and gmtCreate second, in that order. It
        // is static, so it reads no instance state.
        AssetPageRequest request = new AssetPageRequest();
        request.setPageIndex(pageIndex);
        request.setPageSize(20);
        request.setKeyWord(keyword);
        request.setSearchSource("search-global");
        request.setUuid(uuid);
        List<AssetPageRequest.OrderByListBean> beans = new ArrayList<>();
        AssetPageRequest.OrderByListBean bean = new AssetPageRequest.OrderByListBean();
        bean.setOrderBy("hotNum");
        beans.add(bean);
        bean = new AssetPageRequest.OrderByListBean();
        bean.setOrderBy("gmtCreate");
        beans.add(bean);
        request.setOrderByList(beans);
        return request;
    }
}
