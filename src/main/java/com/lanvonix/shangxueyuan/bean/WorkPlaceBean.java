package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

/**
 * A work unit (工作单位) with the region it is searched in; id is null for a unit typed in by hand.
 */
public class WorkPlaceBean implements Serializable {
    private String id;
    private String name;
    /** Region ids of the search, -1 when not chosen. */
    public long provinceId = -1;
    public long cityId = -1;
    public long countyId = -1;
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
