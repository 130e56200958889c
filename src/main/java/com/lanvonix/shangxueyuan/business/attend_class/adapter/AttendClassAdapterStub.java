/*
 * Empty public class that declares no fields, constructors or methods.
 */
package com.lanvonix.shangxueyuan.business.attend_class.adapter;

public class AttendClassAdapterStub {
}
