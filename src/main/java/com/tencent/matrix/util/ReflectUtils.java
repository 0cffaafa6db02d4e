package com.tencent.matrix.util;

import java.lang.reflect.Field;

public class ReflectUtils {

    /**
     * Searches the class and its superclasses; the field found is made accessible. Null when none
     * declares it.
     */
    public static Field getField(Class<?> clazz, String name) {
        for (Class<?> cls = clazz; cls != null; cls = cls.getSuperclass()) {
            try {
                Field field = cls.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
