package com.lanvonix.shangxueyuan.business.researchcircle.bean;

import com.lanvonix.shangxueyuan.bean.response.BaseResponse;
import com.lanvonix.shangxueyuan.common.bean.MaterialBean;

/**
 * One material's detail (/material-center/detail); a video may be posted once its
 * materialStatus is "usable" (transcoded).
 */
public class MaterialDeatilBean extends BaseResponse {

    public MaterialBean data;

    public MaterialBean getData() {
        return data;
    }
}
