/*
 * Reads fields and finds or calls methods by reflection, making private members accessible.
 * getStaticField, getField, invokeMethod, clearField and setField hand the work to ReflectFiled
 * and ReflectMethod and let their exceptions through. findMethod and getObjectField instead catch
 * every failure, log it and return null or the given default. Those two look only at members
 * declared by the object's own class, found either directly or by invoking Class.getDeclaredMethod
 * or Class.getDeclaredField through reflection.
 */
package com.cd.hacker.util;

import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    public static final String TAG = "Matrix.ReflectUtils";

    public static <T> T getStaticField(Class<?> clazz, String fieldName) throws Exception {
        return new ReflectFiled<T>(clazz, fieldName).getStatic();
    }

    public static <T> T getField(Class<?> clazz, String fieldName, Object target) throws Exception {
        return new ReflectFiled<T>(clazz, fieldName).get(target);
    }

    public static <T> T invokeMethod(Class<?> clazz, String methodName, Object target, Object... args) throws Exception {
        return new ReflectMethod(clazz, methodName).invoke(target, args);
    }

    /**
     * On API level Q (29) and below the lookup takes the reflective route; newer levels call
     * getDeclaredMethod directly.
     */
    public static Method findMethod(Object object, String name, Class<?>... parameterTypes) {
        int api = Build.VERSION.SDK_INT;
        boolean useGetDeclaredMethod = api <= Build.VERSION_CODES.Q;
        return findMethodWithStrategy(object, useGetDeclaredMethod, name, parameterTypes);
    }

    public static Method findMethodWithStrategy(Object object, boolean useGetDeclaredMethod, String name, Class<?>... parameterTypes) {
        Method methodSource;
        try {
            if (useGetDeclaredMethod) {
                // Calls Class.getDeclaredMethod on the object's class through Method.invoke, so a
                // missing method arrives wrapped in an InvocationTargetException; the catch below
                // handles both forms.
                methodSource = (Method) Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class)
                        .invoke(object.getClass(), name, parameterTypes);
                methodSource.setAccessible(true);
                return methodSource;
            } else {
                methodSource = object.getClass().getDeclaredMethod(name, parameterTypes);
                methodSource.setAccessible(true);
                return methodSource;
            }
        } catch (Exception exception) {
            StringBuilder exceptionInfo = new StringBuilder();
            exceptionInfo.append(useGetDeclaredMethod ? "reflectMethod --> " : "reflectMethod2 --> ").append(name).append(", error : ");
            exceptionInfo.append(exception.toString());
            LogUtil.printError("Matrix.ReflectUtils", exceptionInfo.toString());
            return null;
        }
    }

    public static <T> T getObjectField(Object object, String name, T defaultValue) {
        // Always takes the reflective route, whatever the API level.
        return getObjectFieldWithStrategy(object, name, defaultValue, true);
    }

    public static <T> T getObjectFieldWithStrategy(Object object, String name, T defaultValue, boolean useClassGetDeclared) {
        StringBuilder exceptionInfo;
        if (object == null) {
            return defaultValue;
        }
        try {
            if (useClassGetDeclared) {
                Field fieldSource = (Field) Class.class.getDeclaredMethod("getDeclaredField", String.class).invoke(object.getClass(), name);
                fieldSource.setAccessible(true);
                // The cast is unchecked: a field of another type passes here and fails with
                // ClassCastException where the caller uses the result.
                return (T) fieldSource.get(object);
            }
            Field fieldSource = object.getClass().getDeclaredField(name);
            fieldSource.setAccessible(true);
            return (T) fieldSource.get(object);
        } catch (Exception exception) {
            exceptionInfo = new StringBuilder();
            // The suffix 2 in the log marks the direct route.
            exceptionInfo.append(useClassGetDeclared ? "reflectObject --> " : "reflectObject2 --> ").append(name).append(", error : ");
            exceptionInfo.append(exception.toString());
            LogUtil.printError("Matrix.ReflectUtils", exceptionInfo.toString());
            return defaultValue;
        }
    }

    public static boolean clearField(Class<?> clazz, String fieldName, Object target) throws Exception {
        return new ReflectFiled<>(clazz, fieldName).clear(target);
    }

    public static boolean setField(Class<?> clazz, String fieldName, Object target, Object value) throws Exception {
        return new ReflectFiled<>(clazz, fieldName).set(target, value);
    }
}
