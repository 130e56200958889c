/*
 * Serializable base of the envelope. status is public and also has accessors, so both paths reach
 * the same field.
 */
package com.lanvonix.shangxueyuan.bean.response;

import java.io.Serializable;

/**
 * Server envelope {"status":{"code":..,"desc":..},"data":..}; subclasses declare data.
 */
public class BaseResponse implements Serializable {
    /**
     * A fixed id keeps serialized objects readable after rebuilds, as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Null until it is set, so check it before reading the code.
     */
    public Status status;

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    /**
     * Result code (200 = success) and its message.
     */
    public static class Status implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Defaults to 0 when it is not set, which is not the success value 200.
         */
        public int code;
        public String desc;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
