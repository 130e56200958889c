/*
 * Holds a school's id, name, address, coordinates, code and region ids as public fields, built
 * through one of two constructors.
 */
package com.lanvonix.shangxueyuan.bean;

import java.io.Serializable;

public class SchoolBean implements Serializable {
    private static final long serialVersionUID = 7271141414607968751L;

    public int id; // 学校编号
    public String schoolName; // 学校名称

    public String address; // 学校地址
    public double lat; // 学校所在纬度
    public double lng; // 学校所在经度
    public String schoolCode; // 学校代码
    public long provId; // 所在省份
    public long cityId; // 所在地区
    public long areaId; // 所在县第级城乡

    /**
     * Copies only id and schoolName. Address, coordinates, schoolCode and the three region ids
     * stay at their defaults, null or 0. A null sb throws NullPointerException.
     */
    public SchoolBean(SchoolBean sb) {
        id = sb.id;
        schoolName = sb.schoolName;
    }

    /**
     * Sets the same two fields as the copy constructor; the others start null or 0. No no-argument
     * constructor is declared.
     */
    public SchoolBean(int id, String schoolName) {
        this.id = id;
        this.schoolName = schoolName;
    }
}
