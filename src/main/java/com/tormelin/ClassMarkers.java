package com.tormelin;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public final class ClassMarkers {

    /**
     * Marks the root activity of a home tab; Changdu keeps its view when switching tabs.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface TopActivity {
    }
}
