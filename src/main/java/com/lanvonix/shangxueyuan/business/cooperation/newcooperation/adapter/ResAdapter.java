/*
 * Declares an empty class with no fields or methods.
 */
package com.lanvonix.shangxueyuan.business.cooperation.newcooperation.adapter;

public class ResAdapter {
}
