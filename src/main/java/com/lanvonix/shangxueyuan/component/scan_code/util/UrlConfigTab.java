/*
 * Routes a scanned URL to an IScanCodeProcess handler and pulls named values out of it.
 * initUrlConfigTab fills the shared static map once, keyed by URL fragments, and
 * getScanCodeProcess finds nothing until that has run. getParams turns a template into a regular
 * expression by replacing each {name} placeholder with a lazy capture group, then matches it
 * against the real URL to pair names with values.
 */
package com.lanvonix.shangxueyuan.component.scan_code.util;

import com.lanvonix.shangxueyuan.component.scan_code.bean.UrlConfigMachBean;
import com.lanvonix.shangxueyuan.component.scan_code.interfaces.IScanCodeProcess;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.ActiviteSignProcess;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.BriefReportProcess;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.CourseDetailProcess;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.MeetingV3DetailProcess;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.ReviewLessonDetailProcess;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.SchoolResourceDetailProcess;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.YanHuiYiDetailProcess;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.YanLiveDetailProcess;
import com.lanvonix.shangxueyuan.component.scan_code.presenters.LanvonixActivityDetailProcess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlConfigTab {

    /**
     * Templates meant as the srcUrl of getParams: text outside the braces must appear in the
     * scanned URL, and each placeholder becomes a captured value.
     */
    public  static String[] urlFormats = {"#/wx/resourceWx?assetId={assetId}&dtBrandId={dtBrandId}&dtBrandName={dtBrandName}",
            "#/share/activity/{activityId}/detail?dtBrandId={dtBrandId}&dtBrandName={dtBrandName}",
            "#/share/briefReport/{courseId}/detail?dtBrandId={dtBrandId}&dtBrandName={dtBrandName}",
            "qrcode=sign&segmentId={segmentId}&dtBrandId={dtBrandId}&dtBrandName={dtBrandName}",
            "#/share/course/{courseId}/detail?dtBrandId={dtBrandId}&dtBrandName={dtBrandName}",
            "#/share/meeting/{meetingId}/detail?dtBrandId={dtBrandId}&dtBrandName={dtBrandName}",
            "um/tpk/{reviewLessonId}/detail.do?dtBrandId={dtBrandId}&dtBrandName={dtBrandName}",
            "applive/{yanLiveId}/liveDetail",
            "agora/meeting/{meetingId}/detail?dtBrandId={dtBrandId}&dtBrandName={dtBrandName}"};
    public static HashMap<String, IScanCodeProcess> mUrlConfigTab = new HashMap<String, IScanCodeProcess>();
    /**
     * Guards initUrlConfigTab so that repeated calls do not replace the handler instances.
     */
    private static boolean inited = false;
    /**
     * '?' is a regex quantifier, so the first '?' of both the template and the URL is swapped for
     * '!' to keep the query separator literal in the built pattern.
     */
    private static final String SRC_SPLIT="\\?";
    private static final String DES_SPLIT="!";
    /**
     * The pattern is lazy, so each {...} is matched separately instead of one match spanning from
     * the first '{' to the last '}'.
     */
    private static final String SEARCH_PATTERN="(\\{.*?\\})";
    private static final String REPLACE_PATTERN = "(.*?)";
    private static final String SCHOOL_RESOURCE_DETAIL = "#/wx/resourceWx";
    private static final String LANVONIX_ACTIVITY_DETAIL = "#/share/activity";
    private static final String LANVONIX_BRIEFREPORT_DETAIL = "#/share/briefReport";
    public static final String ACTIVITE_SIGN = "qrcode=sign";
    public static final String COURSE_DETAIL = "#/share/course";
    public static final String MEETING_DETAIL = "#/share/meeting/";
    public static final String REVIEW_LESSON_DETAIL = "um/tpk/";
    public static final String YAN_LIVE_DETAIL = "applive/";
    public static final String AGORA_DETAIL = "agora/meeting/";

    public static final String BRAND_ID_KEY = "dtBrandId";
    public static final String BRAND_NAME_KEY = "dtBrandName";

    //放入MAP url对应的处理类
    public static void initUrlConfigTab(){
        if(!inited) {
            inited = true;
            mUrlConfigTab.put(SCHOOL_RESOURCE_DETAIL, new SchoolResourceDetailProcess());
            mUrlConfigTab.put(LANVONIX_ACTIVITY_DETAIL, new LanvonixActivityDetailProcess());
            mUrlConfigTab.put(LANVONIX_BRIEFREPORT_DETAIL, new BriefReportProcess());
            mUrlConfigTab.put(ACTIVITE_SIGN, new ActiviteSignProcess());
            mUrlConfigTab.put(COURSE_DETAIL, new CourseDetailProcess());
            mUrlConfigTab.put(MEETING_DETAIL, new YanHuiYiDetailProcess());
            mUrlConfigTab.put(REVIEW_LESSON_DETAIL, new ReviewLessonDetailProcess());
            mUrlConfigTab.put(YAN_LIVE_DETAIL, new YanLiveDetailProcess());
            mUrlConfigTab.put(AGORA_DETAIL, new MeetingV3DetailProcess());
        }
    }
    //根据url取对应的处理类
    public static IScanCodeProcess getScanCodeProcess(String url){
        Iterator iter = mUrlConfigTab.entrySet().iterator();
        while(iter.hasNext()){
            Map.Entry entry = (Map.Entry) iter.next();
            // Uses a plain substring test against each key and returns the first hit in HashMap
            // iteration order, or null when none matches; url must not be null.
            if(url.indexOf((String) entry.getKey())!=-1){
                return (IScanCodeProcess)entry.getValue();
            }
        }
        return null;
    }
    public static UrlConfigMachBean getParams(String srcUrl, String desUrl){
        UrlConfigMachBean configMachBean = new UrlConfigMachBean();
        Pattern pattern = Pattern.compile(SEARCH_PATTERN);
        Matcher matcher = pattern.matcher(srcUrl);
        // Each placeholder is kept with its braces so it can be replaced verbatim below, and
        // srcUrl and desUrl are stored only when at least one placeholder is found.
        while(matcher.find()){
            configMachBean.getKeys().add(matcher.group());
            configMachBean.setSrcUrl(srcUrl);
            configMachBean.setDesUrl(desUrl);
        }
        // Example: the template applive/{yanLiveId}/liveDetail has no '?', and replacing its key
        // gives applive/(.*?)/liveDetail.
        String srcRegx=configMachBean.getSrcUrl().replaceFirst(SRC_SPLIT,DES_SPLIT);
        for(int i=0;i<configMachBean.getKeys().size();i++){
            srcRegx=srcRegx.replace(configMachBean.getKeys().get(i),REPLACE_PATTERN);
        }
        String desRegx=desUrl.replaceFirst(SRC_SPLIT,DES_SPLIT);
        pattern=Pattern.compile(srcRegx+"/");// 直接在url后面增加了“/”防止在末尾的的{}读取不到,不影响别的参数读取
        // Against .../applive/42/liveDetail plus the added '/', group 1 is 42. Without that slash,
        // a final lazy group such as {dtBrandName} would capture an empty string.
        matcher=pattern.matcher(desRegx+"/");
        if(matcher.find()){
            // Groups appear in template order, so values line up index by index with keys. When
            // nothing matches, values stays empty while keys is still filled.
            for(int i=0;i<matcher.groupCount();i++){
                configMachBean.getValues().add(matcher.group(i+1));
            }
        }
        ArrayList<String> matchKeys=new ArrayList<String>();
        for(int i=0;i<configMachBean.getKeys().size();i++){
            // Braces are stripped only after they have served as literal replace targets, so
            // callers get names such as yanLiveId.
            matchKeys.add(configMachBean.getKeys().get(i).replace("{","").replace("}",""));
        }
        configMachBean.setKeys(matchKeys);

        return configMachBean;
    }
}
