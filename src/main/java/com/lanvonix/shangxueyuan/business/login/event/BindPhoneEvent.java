/*
 * Carries no data; only its type tells subscribers apart.
 */
package com.lanvonix.shangxueyuan.business.login.event;

public class BindPhoneEvent {

    public BindPhoneEvent( ) {
    }


}
