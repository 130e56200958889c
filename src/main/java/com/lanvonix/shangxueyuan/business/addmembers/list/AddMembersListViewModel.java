/*
 * Holds the state behind a paged, filterable member list: page counters, the stage, subject, area
 * and group filters, and LiveData streams the list screen observes. Subclasses implement
 * requestMembersList and report back through setNetValue on success or requestMembersListFailure
 * on error. A failure on page 1 posts null to the refresh stream; a failure on any later page
 * posts null to the load-more stream. initParams should run first, because it seeds the stage and
 * subject choices and stores the source and host that setChooseAllProxy needs. Area choices are
 * fetched once from the remote source, then served from a cache as deep copies.
 */
package com.lanvonix.shangxueyuan.business.addmembers.list;

import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvonix.lib.yx_basic_library.util.logger.YXLogger;
import com.lanvonix.shangxueyuan.base.BaseRxJavaViewModel;
import com.lanvonix.shangxueyuan.bean.BrandSubCollection;
import com.lanvonix.shangxueyuan.bean.PublishBrandVO;
import com.lanvonix.shangxueyuan.bean.SubjectBean;
import com.lanvonix.shangxueyuan.bean.TeacherInfo;
import com.lanvonix.shangxueyuan.bean.UserInfoCardHelpBean;
import com.lanvonix.shangxueyuan.business.addmembers.IAddMembers;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersSource;
import com.lanvonix.shangxueyuan.business.addmembers.data.AddMembersType;
import com.lanvonix.shangxueyuan.business.addmembers.data.AreaVO;
import com.lanvonix.shangxueyuan.business.addmembers.data.FilterParamsBean;
import com.lanvonix.shangxueyuan.data.source.local.LocalDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AddMembersListViewModel extends BaseRxJavaViewModel
{
    /**
     * Starts at 1 while mNetTotalPage starts at 0, so isNoMoreMember is true until a subclass
     * records a total through setNetValue.
     */
    private int mNetPageIndex = 1;
    private int mNetTotalPage;

    protected MutableLiveData<List<UserInfoCardHelpBean>> membersListRefreshLive = new MutableLiveData<>();
    protected MutableLiveData<List<UserInfoCardHelpBean>> membersListLoadMoreLive = new MutableLiveData<>();

    protected boolean isUserSearch;
    protected String searchKeyword;


    protected IAddMembers mHost;
    protected AddMembersSource mSource;

    private List<TeacherInfo.StageRefSubjectsBean> allStages;
    private List<SubjectBean> allSubjects;
    private List<AreaVO> allAreas;
    /**
     * Each filter holds the chosen codes and display text. The getXFilter methods replace these
     * objects wholesale rather than editing them, and setChooseAllProxy reads their codes.
     */
    protected FilterParamsBean<Integer> stageFilter = new FilterParamsBean<>();
    protected FilterParamsBean<Integer> subjectFilter = new FilterParamsBean<>();
    protected FilterParamsBean<Long> areaFilter = new FilterParamsBean<>();
    protected FilterParamsBean<Long> groupFilter = new FilterParamsBean<>();


    public AddMembersListViewModel( Application application )
    {
        super( application );
    }


    /**
     * Calls initStageAndSubject first so the stage and subject lists already have their select-all
     * entries picked. A code of 0 clears the group filter by setting its codes to null; any other
     * code becomes a one-element list, so 42 gives [42].
     */
    void initParams( AddMembersSource source, IAddMembers host, long code, boolean isSearch )
    {
        initStageAndSubject();
        this.mSource = source;
        this.mHost = host;
        if ( code == 0 )
        {
            groupFilter.setCodes( null );
        }
        else
        {
            List<Long> codes = new ArrayList<>();
            codes.add( code );
            groupFilter.setCodes( codes );
        }
        isUserSearch = isSearch;
    }

    /**
     * Does nothing without a host or when the host reports no type. Each type forwards a different
     * set of filter codes: MANAGER sends stage and subject, COOP puts area before them, and ACT
     * sends area, stage and subject, then group.
     */
    void setChooseAllProxy( boolean chooseAll )
    {
        if ( null == mHost )
        {
            return;
        }
        AddMembersType type = mHost.getAddMembersType();
        if (type!=null){
            switch ( type )
            {
                case MANAGER:
                    mHost.setChooseAll( chooseAll, mSource, stageFilter.getCodes(), subjectFilter.getCodes() );
                    break;
                case COOP:
                    mHost.setChooseAll( chooseAll, mSource, areaFilter.getCodes(), stageFilter.getCodes(), subjectFilter.getCodes() );
                    break;
                case ACT:
                    mHost.setChooseAll( chooseAll, mSource, areaFilter.getCodes(), stageFilter.getCodes(), subjectFilter.getCodes(), groupFilter.getCodes() );
                    break;
                default:
            }
        }
    }

    /**
     * Takes the local stage list and finds the first entry whose stage equals ALL_STAGE_ID. That
     * entry is marked selected and renamed, and its subject list becomes allSubjects; in that list
     * the entry with code ALL_SUBJECT_ID is selected and renamed in the same way. If no stage
     * matches, allSubjects keeps its earlier value.
     */
    private void initStageAndSubject()
    {
        allStages = LocalDataSource.getInstance().getStageRefSubjects( true, true, true );
        for ( TeacherInfo.StageRefSubjectsBean stageRefSubjectsBean : allStages )
        {
            if ( stageRefSubjectsBean.getStage() != TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID )
            {
                continue;
            }
            stageRefSubjectsBean.setSelected( true );
            stageRefSubjectsBean.setStageName( "不限学段" );
            allSubjects = stageRefSubjectsBean.getSubjects();
            if ( allSubjects != null )
            {
                for ( SubjectBean subjectBean : allSubjects )
                {
                    if ( subjectBean.getCode() != TeacherInfo.StageRefSubjectsBean.ALL_SUBJECT_ID )
                    {
                        continue;
                    }
                    subjectBean.setSelected( true );
                    subjectBean.setName( "不限学科" );
                    break;
                }
            }
            break;
        }
    }

    List<TeacherInfo.StageRefSubjectsBean> getStageList()
    {
        return allStages;
    }

    void setAllStages( List<TeacherInfo.StageRefSubjectsBean> stageBeans )
    {
        allStages = stageBeans;
    }

    List<SubjectBean> getSubjectList()
    {
        return allSubjects;
    }

    void setSubjectList( List<SubjectBean> beans )
    {
        allSubjects = beans;
    }

    AddMembersSource getAddMembersSource()
    {
        return mSource;
    }


    LiveData<List<UserInfoCardHelpBean>> getMembersListRefreshLive()
    {
        return membersListRefreshLive;
    }

    LiveData<List<UserInfoCardHelpBean>> getMembersListLoadMoreLive()
    {
        return membersListLoadMoreLive;
    }

    /**
     * Always restarts at page 1; the subclass decides how page 1 results are published.
     */
    void refreshMembersList()
    {
        requestMembersList( 1 );
    }

    void loadMoreMembersList()
    {
        //到底啦。
        if ( isNoMoreMember() )
        {
            YXLogger.d( "到底啦。" );
            membersListLoadMoreLive.postValue( null );
        }
        else
        {
            requestMembersList( mNetPageIndex + 1 );
        }
    }

    public abstract void requestMembersList( int pageIndex );

    /**
     * Page 1 counts as a refresh, so its failure goes to the refresh stream, and any later page
     * fails on the load-more stream. In both cases observers get null.
     */
    protected void requestMembersListFailure( int pageIndex )
    {
        if ( pageIndex == 1 )
        {
            membersListRefreshLive.postValue( null );
        }
        else
        {
            membersListLoadMoreLive.postValue( null );
        }
    }

    protected void setNetValue( int pageIndex, int totalPage )
    {
        mNetPageIndex = pageIndex;
        mNetTotalPage = totalPage;
    }


    /**
     * Because the test is >=, both a total of 0 and a page index past the total count as the end.
     */
    boolean isNoMoreMember()
    {
        return mNetPageIndex >= mNetTotalPage;
    }


    private MutableLiveData<List<AreaVO>> areaLive = new MutableLiveData<>();

    LiveData<List<AreaVO>> getAreaLive()
    {
        return areaLive;
    }

    /**
     * Null or empty input posts null. Otherwise the copy is taken from allAreas, which is what
     * every caller here passes, so observers can change selection flags without touching the
     * cache.
     */
    private void setAreaLive( List<AreaVO> data )
    {
        if ( data == null || data.isEmpty() )
        {
            areaLive.postValue( null );
            return;
        }
        // posts a deep copy of the cached areas
        Gson gson = new Gson();
        List<AreaVO> areasCopy = gson.fromJson( gson.toJson( allAreas ), new TypeToken<List<AreaVO>>()
        {
        }.getType() );
        areaLive.postValue( areasCopy );
    }

    /**
     * Reuses a non-empty cache, which keeps any selection stored by getAreaFilter. Otherwise it
     * requests areas for the city from getCityId, which is 0 when none is configured.
     */
    void requestAreaList()
    {
        if ( allAreas != null && !allAreas.isEmpty() )
        {
            setAreaLive( allAreas );
            return;
        }
        long cityId = getCityId();
        addDisposable( remoteDataSource.userHubSearchAreaList( cityId ).subscribe( response ->
        {
            allAreas = response.getData();
            if ( allAreas != null && !allAreas.isEmpty() )
            {
                // The filter treats area id 9999 as select-all, so that entry starts selected and
                // gets a fixed label. Every entry copies its area name into name.
                for ( AreaVO areaVO : allAreas )
                {
                    if ( areaVO.getAreaId() == 9999 )
                    {
                        areaVO.setSelected( true );
                        areaVO.setAreaName( "不限区县" );
                    }
                    areaVO.setName( areaVO.getAreaName() );
                }
            }
            setAreaLive( allAreas );
        }, ( throwable -> {
            // On error the cache is left as it was, and observers get null.
            YXLogger.e( throwable );
            setAreaLive( null );
        } ) ), v -> setAreaLive( null ) );
    }

    /**
     * Walks the brand config from the COMMON_MODULE collection to its MEMBER_COMPONENT component,
     * then to the first rule config keyed AREA_SCOPE and its first rule keyed cityArea. It takes
     * the first checked sub-rule and parses that sub-rule's rule key as the city id. Any missing
     * or empty level returns 0. For example, a checked sub-rule keyed "310100" gives 310100, while
     * a key that is not a number is logged and gives 0.
     */
    private long getCityId()
    {
        Map<String, BrandSubCollection> collectionMap = LocalDataSource.getInstance().getBrandCollection();
        if ( null == collectionMap )
        {
            return 0;
        }
        if ( collectionMap.isEmpty() )
        {
            return 0;
        }
        BrandSubCollection config = collectionMap.get( "COMMON_MODULE" );
        if ( null == config )
        {
            return 0;
        }
        Map<String, PublishBrandVO.BrandModulesBean.SubModuleConfigListBean> subConfigs = config.getComponents();
        if ( null == subConfigs )
        {
            return 0;
        }
        if ( subConfigs.isEmpty() )
        {
            return 0;
        }
        PublishBrandVO.BrandModulesBean.SubModuleConfigListBean subConfig = subConfigs.get( "MEMBER_COMPONENT" );
        if ( null == subConfig )
        {
            return 0;
        }
        List<PublishBrandVO.BrandModulesBean.ModuleRuleConfigListBean> ruleConfigList = subConfig.getModuleRuleConfigList();
        if ( null == ruleConfigList )
        {
            return 0;
        }
        if ( ruleConfigList.isEmpty() )
        {
            return 0;
        }
        PublishBrandVO.BrandModulesBean.ModuleRuleConfigListBean ruleConfig = null;
        for ( PublishBrandVO.BrandModulesBean.ModuleRuleConfigListBean rb : ruleConfigList )
        {
            if ( "AREA_SCOPE".equals( rb.getModuleRuleKey() ) )
            {
                ruleConfig = rb;
                break;
            }
        }
        if ( null == ruleConfig )
        {
            return 0;
        }
        List<PublishBrandVO.BrandModulesBean.ModuleRuleConfigListBean.RuleListBean> ruleListBeans = ruleConfig.getRuleList();
        if ( null == ruleListBeans )
        {
            return 0;
        }
        if ( ruleListBeans.isEmpty() )
        {
            return 0;
        }
        PublishBrandVO.BrandModulesBean.ModuleRuleConfigListBean.RuleListBean cityRule = null;
        for ( PublishBrandVO.BrandModulesBean.ModuleRuleConfigListBean.RuleListBean rl : ruleListBeans )
        {
            if ( "cityArea".equals( rl.getRuleKey() ) )
            {
                cityRule = rl;
                break;
            }
        }
        if ( null == cityRule )
        {
            return 0;
        }
        List<PublishBrandVO.BrandModulesBean.ModuleRuleConfigListBean.RuleListBean.SubRulesBean> sub = cityRule.getSubRules();
        if ( null == sub )
        {
            return 0;
        }
        if ( sub.isEmpty() )
        {
            return 0;
        }

        String cityId = null;
        for ( PublishBrandVO.BrandModulesBean.ModuleRuleConfigListBean.RuleListBean.SubRulesBean r : sub )
        {
            if ( r.isChecked() )
            {
                cityId = r.getRuleKey();
                break;
            }
        }
        if ( cityId == null )
        {
            return 0;
        }
        try
        {
            return Long.parseLong( cityId );
        }
        catch ( Exception e )
        {
            YXLogger.e( "异常城市。" );
            return 0;
        }
    }

    /**
     * Only a non-empty list replaces the cache, so a null or empty list keeps the earlier areas
     * but still resets areaFilter to an empty bean.
     */
    FilterParamsBean<Long> getAreaFilter( List<AreaVO> list )
    {
        if ( list != null && !list.isEmpty() )
        {
            allAreas = list;
        }
        areaFilter = getStaticAreaFilter( list );
        return areaFilter;
    }

    /**
     * Collects the selected areas in list order. A selected id 9999 returns at once with all set,
     * that single code and its name, dropping any codes gathered before it. Otherwise codes are
     * collected and names joined with 、, so areas 11 and 12 named A and B give codes [11, 12] and
     * text A、B. Unlike the stage and subject versions, no selection still returns all false with
     * an empty code list and empty text.
     */
    private static FilterParamsBean<Long> getStaticAreaFilter( List<AreaVO> list )
    {
        FilterParamsBean<Long> areaParams = new FilterParamsBean<>();
        if ( null == list )
        {
            return areaParams;
        }
        if ( list.isEmpty() )
        {
            return areaParams;
        }
        List<Long> codes = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for ( AreaVO a : list )
        {
            if ( !a.isSelected() )
            {
                continue;
            }
            long code = a.getAreaId();
            String name = a.getAreaName();
            if ( 9999 == code )
            {
                areaParams.setAll( true );
                codes.add( code );
                areaParams.setCodes( codes );
                areaParams.setText( name );
                return areaParams;
            }
            codes.add( code );
            sb.append( name ).append( "、" );
        }
        // Drops the trailing separator, which is a single character.
        if ( sb.length() > 0 )
        {
            sb.deleteCharAt( sb.length() - 1 );
        }
        areaParams.setAll( false );
        areaParams.setCodes( codes );
        areaParams.setText( sb.toString() );
        return areaParams;
    }

    FilterParamsBean<Integer> getStageFilter( List<TeacherInfo.StageRefSubjectsBean> list )
    {
        stageFilter = getStaticStageFilter( list );
        return stageFilter;
    }

    /**
     * Follows the same selection rules as the area version, keyed on ALL_STAGE_ID. When nothing is
     * selected, the bean comes back exactly as its constructor left it.
     */
    public static FilterParamsBean<Integer> getStaticStageFilter( List<TeacherInfo.StageRefSubjectsBean> list )
    {
        FilterParamsBean<Integer> stageParams = new FilterParamsBean<>();
        if ( null == list )
        {
            return stageParams;
        }
        if ( list.isEmpty() )
        {
            return stageParams;
        }
        List<Integer> codes = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for ( TeacherInfo.StageRefSubjectsBean s : list )
        {
            if ( !s.isSelected() )
            {
                continue;
            }
            int code = s.getStage();
            String name = s.getStageName();
            if ( TeacherInfo.StageRefSubjectsBean.ALL_STAGE_ID == code )
            {
                stageParams.setAll( true );
                codes.add( code );
                stageParams.setCodes( codes );
                stageParams.setText( name );
                return stageParams;
            }
            codes.add( code );
            sb.append( name ).append( "、" );
        }
        if ( sb.length() > 0 )
        {
            sb.deleteCharAt( sb.length() - 1 );
        }
        if ( codes.isEmpty() )
        {
            return stageParams;
        }
        stageParams.setAll( false );
        stageParams.setCodes( codes );
        stageParams.setText( sb.toString() );
        return stageParams;
    }

    FilterParamsBean<Integer> getSubjectFilter( List<SubjectBean> list )
    {
        subjectFilter = getStaticSubjectFilter( list );
        return subjectFilter;
    }

    /**
     * Works like the stage version, keyed on ALL_SUBJECT_ID, and also stores each selected name in
     * texts. The select-all path leaves texts unset.
     */
    public static FilterParamsBean<Integer> getStaticSubjectFilter( List<SubjectBean> list )
    {
        FilterParamsBean<Integer> subjectParams = new FilterParamsBean<>();
        if ( null == list )
        {
            return subjectParams;
        }
        if ( list.isEmpty() )
        {
            return subjectParams;
        }
        List<Integer> codes = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for ( SubjectBean s : list )
        {
            if ( !s.isSelected() )
            {
                continue;
            }
            int code = s.getCode();
            String name = s.getName();
            if ( TeacherInfo.StageRefSubjectsBean.ALL_SUBJECT_ID == code )
            {
                subjectParams.setAll( true );
                codes.add( s.getCode() );
                subjectParams.setCodes( codes );
                subjectParams.setText( s.getName() );
                return subjectParams;
            }
            codes.add( code );
            sb.append( name );
            nameList.add( name );
            sb.append( "、" );
        }
        if ( sb.length() > 0 )
        {
            sb.deleteCharAt( sb.length() - 1 );
        }
        if ( codes.isEmpty() )
        {
            return subjectParams;
        }
        subjectParams.setAll( false );
        subjectParams.setCodes( codes );
        subjectParams.setText( sb.toString() );
        subjectParams.setTexts( nameList );
        return subjectParams;
    }


    boolean isUserSearch()
    {
        return isUserSearch;
    }

    /**
     * Only stores the keyword for subclasses to read; it starts no request.
     */
    public void setSearchKeyword( String keyword )
    {
        searchKeyword = keyword;
    }
}
