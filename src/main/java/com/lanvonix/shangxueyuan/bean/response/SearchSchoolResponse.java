/*
 * Holds the schools found and their city name, read from the envelope's data object.
 */
package com.lanvonix.shangxueyuan.bean.response;

import com.google.gson.annotations.SerializedName;
import com.lanvonix.shangxueyuan.bean.SchoolBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Answer of /user-center/school/search/v3: the schools found and the city they are in.
 */
public class SearchSchoolResponse extends BaseResponse {
    /**
     * Gson fills dataX from the JSON key "data"; the field can be renamed, but changing the
     * annotation's value breaks parsing.
     */
    @SerializedName("data")
    private DataX dataX;

    public DataX getDataX() {
        return dataX;
    }

    public void setDataX(DataX dataX) {
        this.dataX = dataX;
    }

    public static class DataX implements Serializable {
        private String cityName;
        /**
         * Public and null when the answer has no list; cityName has a getter only.
         */
        public ArrayList<SchoolBean> schools;

        public String getCityName() {
            return cityName;
        }
    }
}
