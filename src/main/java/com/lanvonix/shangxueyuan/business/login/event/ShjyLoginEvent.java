/*
 * Event holding one public url string, left null by its constructor.
 */
package com.lanvonix.shangxueyuan.business.login.event;

public class ShjyLoginEvent {

    public String url;

    public ShjyLoginEvent() {

    }
}
