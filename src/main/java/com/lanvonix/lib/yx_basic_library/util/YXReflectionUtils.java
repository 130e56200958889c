package com.lanvonix.lib.yx_basic_library.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflection over an object's class and all its superclasses, private members included.
 */
public final class YXReflectionUtils {

    private YXReflectionUtils() {
    }

    /**
     * The method with that name and parameter types, searched from the object's class upwards.
     */
    public static Method findMethodStepup(Object obj, String name, Class<?>... parameterTypes) throws NoSuchMethodException {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // keep looking in the superclass
            }
        }
        throw new NoSuchMethodException(name);
    }

    private static Field findField(Object obj, String name) throws NoSuchFieldException {
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // keep looking in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static Object getFieldAll(Object obj, String name) throws NoSuchFieldException, IllegalAccessException {
        return findField(obj, name).get(obj);
    }

    public static void setFieldAll(Object obj, String name, Object value) throws NoSuchFieldException, IllegalAccessException {
        findField(obj, name).set(obj, value);
    }

    /**
     * Calls the method with that name and the given arguments (matched by their classes).
     */
    public static Object invokeMethodAll(Object obj, String name, Object... args)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        Class<?>[] types = new Class<?>[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = args[i].getClass();
        }
        return findMethodStepup(obj, name, types).invoke(obj, args);
    }
}
