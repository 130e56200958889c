/*
 * Lists the allowed values for heartbeat report fields as constants inside source-retention
 * annotations, which mark presenter parameters for tooling and are dropped from compiled classes;
 * nothing checks the values at runtime.
 */
package com.lanvonix.shangxueyuan.heartbeat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class HeartBeatParamConfig {
    @Retention(RetentionPolicy.SOURCE) public @interface ResType{
        String Live = "live";
        String Rec = "rec";
        String Link = "link";
    }

    @Retention(RetentionPolicy.SOURCE) public @interface DataType{
        String Push = "push";
        String Pull1 = "pull1";
        String Pull2 = "pull2";
        String Interact = "interact";
    }

    @Retention(RetentionPolicy.SOURCE) public @interface BizType{
        String Meeting = "meeting";
    }

    @Retention(RetentionPolicy.SOURCE) public @interface AppId{
        int MeetingAppId = 100002;
    }
}
