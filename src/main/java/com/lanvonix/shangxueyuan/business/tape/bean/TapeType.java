/*
 * Three tape tab kinds that the adapter and fragment switch on.
 */
package com.lanvonix.shangxueyuan.business.tape.bean;

public enum TapeType {
    NOTICE, HOMEWORK, TASK
}
