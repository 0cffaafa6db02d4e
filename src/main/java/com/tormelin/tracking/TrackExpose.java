/*
 * Runtime-retained annotation for classes, carrying a page id that code can read by reflection.
 */
package com.tormelin.tracking;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面埋点 id，页面类上标注
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TrackExpose {
    String pageId();
}
