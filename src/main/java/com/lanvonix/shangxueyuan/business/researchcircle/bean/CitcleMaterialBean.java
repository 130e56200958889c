package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;

/**
 * Answer to publishing an uploaded file to the material center (/material-center/publish):
 * data is the new material's id.
 */
public class CitcleMaterialBean extends BaseResponse {

    public String data;

    public String getData() {
        return data;
    }
}
