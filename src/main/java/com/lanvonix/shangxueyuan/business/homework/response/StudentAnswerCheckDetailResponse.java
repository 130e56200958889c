package com.lanvonix.shangxueyuan.business.homework.response;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;
import com.lanvonix.shangxueyuan.business.homework.bean.AnswerInfoBean;

import java.util.List;

/**
 * Reply of StudentAnswerCheckDetailRequest: one student's answers, one inner list per question.
 */
public class StudentAnswerCheckDetailResponse extends EXueELianBaseResponse {
    private List<List<AnswerInfoBean>> data;

    public List<List<AnswerInfoBean>> getData() {
        return data;
    }
}
