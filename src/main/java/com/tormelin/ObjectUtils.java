/*
 * Copies field values between objects of unrelated classes by reflection, matching fields by name.
 */
package com.tormelin;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ObjectUtils {

    /**
     * Copies each instance field of src to the field of the same name and a compatible type in
     * dest.
     */
    public static void copyProperties(Object src, Object dest) {
        // Walks src from its own class up to but not including Object; a superclass field sharing
        // a name with a subclass field is visited later and overwrites the value copied first.
        for (Class<?> c = src.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                Field target = findField(dest.getClass(), field.getName());
                // Types must match or widen by reference: an Integer field is not copied into an
                // int one, nor int into long.
                if (target == null || Modifier.isFinal(target.getModifiers())
                        || !target.getType().isAssignableFrom(field.getType())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    target.setAccessible(true);
                    // Values are copied by reference, so mutable objects end up shared.
                    target.set(dest, field.get(src));
                } catch (IllegalAccessException e) {
                    // skipped
                }
            }
        }
    }

    public static Field findField(Class<?> cls, String name) {
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                // Returns the nearest declaration of any visibility, not yet made accessible.
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // try the superclass
            }
        }
        return null;
    }

    /**
     * A new cls object per item, filled by copyProperties.
     */
    public static <T> List<T> convertList(List<?> items, Class<T> cls) {
        List<T> result = new ArrayList<>();
        if (items == null) {
            return result;
        }
        for (Object item : items) {
            try {
                // Needs an accessible no-arg constructor; any failure, including a null item,
                // aborts the whole list with IllegalStateException.
                T t = cls.newInstance();
                copyProperties(item, t);
                result.add(t);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }
}
