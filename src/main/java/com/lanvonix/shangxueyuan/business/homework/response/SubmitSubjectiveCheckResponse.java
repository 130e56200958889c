package com.lanvonix.shangxueyuan.business.homework.response;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;

/**
 * Reply to a score submission: the status only.
 */
public class SubmitSubjectiveCheckResponse extends EXueELianBaseResponse {
}
