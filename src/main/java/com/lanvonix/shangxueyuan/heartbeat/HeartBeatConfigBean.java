/*
 * Gson target for the data of the heartbeat policy response; the presenter reads interval, in
 * seconds, as its reporting period.
 */
package com.lanvonix.shangxueyuan.heartbeat;

class HeartBeatConfigBean {
    private int interval; //时间间隔 秒
    private long nextPullPolicyTime; //下次拉取策略时间 时间戳 毫秒


    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public long getNextPullPolicyTime() {
        return nextPullPolicyTime;
    }

    public void setNextPullPolicyTime(long nextPullPolicyTime) {
        this.nextPullPolicyTime = nextPullPolicyTime;
    }
}
