package com.lanvonix.shangxueyuan.business.active_signin.event;

/**
 * Posted after a sign-in segment was edited; the organiser's detail screen reloads on it.
 */
public class ActiveSigninDetailInitiatorEvent {
}
