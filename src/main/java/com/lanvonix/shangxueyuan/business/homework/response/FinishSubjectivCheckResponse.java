package com.lanvonix.shangxueyuan.business.homework.response;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;

/**
 * Reply to finishing a student's correction: the status only.
 */
public class FinishSubjectivCheckResponse extends EXueELianBaseResponse {
}
