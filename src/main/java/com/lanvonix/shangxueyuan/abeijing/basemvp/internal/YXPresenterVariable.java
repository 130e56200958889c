package com.lanvonix.shangxueyuan.abeijing.basemvp.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <br/>
 * 功能简述: 成员变量的注解, 标记持有Presenter的变量
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface YXPresenterVariable {
}
