package com.lanvonix.shangxueyuan.business.homework.response;

import com.lanvonix.shangxueyuan.base.EXueELianBaseResponse;

/**
 * Reply to a comment submission: the status only.
 */
public class SubmitCommentsResponse extends EXueELianBaseResponse {
}
