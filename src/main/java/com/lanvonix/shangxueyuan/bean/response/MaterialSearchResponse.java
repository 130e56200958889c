package com.lanvonix.shangxueyuan.bean.response;

/**
 * Answer of /material-center/detail; only the status is read.
 */
public class MaterialSearchResponse extends BaseResponse {
}
