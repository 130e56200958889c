/*
 * Defines what a heartbeat presenter offers: startReport begins a session with the app, business,
 * data and resource identifiers, updateReport swaps those identifiers without restarting,
 * stopReport ends it and isReporting tells whether a session is active. The annotations restrict
 * arguments to HeartBeatParamConfig constants.
 */
package com.lanvonix.shangxueyuan.heartbeat;

public class HeartBeatContract {

    public interface IPresenter {
        void startReport(@HeartBeatParamConfig.AppId int appId,
                         String bizId,
                         @HeartBeatParamConfig.BizType String bizType,
                         @HeartBeatParamConfig.DataType String dataType,
                         String resId,
                         @HeartBeatParamConfig.ResType String resType);

        void stopReport();

        boolean isReporting(); //心跳是否开始

        //修改部分信息上报
        void updateReport(@HeartBeatParamConfig.AppId int appId,
                          String bizId,
                          @HeartBeatParamConfig.BizType String bizType,
                          @HeartBeatParamConfig.DataType String dataType,
                          String resId,
                          @HeartBeatParamConfig.ResType String resType);
    }

}
