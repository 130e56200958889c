/*
 * Wraps a list of PublishBrandVO, stored by reference from the constructor and returned as is by
 * its getter.
 */
package com.lanvonix.shangxueyuan.business.homepage.bean;

import com.lanvonix.shangxueyuan.bean.PublishBrandVO;

import java.util.List;

public class BrandListEvent {

    private List<PublishBrandVO> brandList;

    public BrandListEvent(List<PublishBrandVO> brandList) {
        this.brandList = brandList;
    }

    public List<PublishBrandVO> getBrandList() {
        return brandList;
    }
}
