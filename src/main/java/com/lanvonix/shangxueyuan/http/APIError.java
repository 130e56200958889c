package com.lanvonix.shangxueyuan.http;

/**
 * Description:用于处理appserver报错
 * <p>
 * {"message":"NULL_CODE:The given data failed to pass validation.","code":5308}
 */

public class APIError {
 
    /**
     * Taken from the error body's "message" field. It is null when the body has none or cannot be
     * converted.
     */
    public String message;
	 
}
