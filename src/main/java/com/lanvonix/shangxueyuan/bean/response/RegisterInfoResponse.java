/*
 * Response whose data holds a teacher's register details: name, school, current stage, the stages
 * and subjects offered, the chosen subject codes and the ynSchoolList flag. The sample has more
 * keys than the class declares, such as phone and the province, city and area values.
 */
package com.lanvonix.shangxueyuan.bean.response;

import com.lanvonix.shangxueyuan.bean.SchoolBean;
import com.lanvonix.shangxueyuan.bean.Stage;
import com.lanvonix.shangxueyuan.bean.SubjectBean;

import java.util.ArrayList;

public class RegisterInfoResponse extends BaseResponse {
    /**
     * data : {"areaBack":1,"areaDefault":3227,"cityBack":1,"cityDefault":64,"name":"ear","phone":"0","provinceBack":1,"provinceDefault":1,"school":{"areaId":3227,"cityId":64,"id":493,"name":"zook","provinceId":1},"stage":3,"stages":[{"editable":true,"stage":1},{"editable":true,"stage":2},{"editable":true,"stage":3}],"subjectCodes":[151,152,155],"subjects":[{"name":"历史","subject":151},{"name":"地理","subject":152},{"name":"政治","subject":153},{"name":"信息技术","subject":154},{"name":"通用技术","subject":155}],"ynSchoolList":0}
     */
    private static final long serialVersionUID = -1632605291819213778L;

    public TeacherRegisterInfo data;

    /**
     * Inner and non-static, so creating one needs an enclosing RegisterInfoResponse instance.
     * subjectCodes is an Integer list, unlike the single String in SaveTeacherInfoRequest.
     */
    public class TeacherRegisterInfo {
        public String name;
        public SchoolBean school;
        public int stage;
        public ArrayList<Stage> stages;
        public ArrayList<Integer> subjectCodes;
        public ArrayList<SubjectBean> subjects;
        public int ynSchoolList;
    }

}
