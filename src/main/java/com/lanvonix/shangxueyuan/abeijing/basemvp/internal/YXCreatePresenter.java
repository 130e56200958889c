/*
 * Declares a runtime-visible annotation for types, whose presenter element lists classes and
 * defaults to an empty array when omitted.
 */
package com.lanvonix.shangxueyuan.abeijing.basemvp.internal;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <br/>
 * 功能简述: 注解类型的注解, 声明需要创建的Presenter.<br/>
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface YXCreatePresenter {
    Class<?>[] presenter() default {};
}
