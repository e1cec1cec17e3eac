/*
 * Small working replacement for the JPTabBar library (com.jpeng.jptabbar), written from the app's
 * callers: marks the selected-state icon resource ids (a static int[] field of the hosting Activity).
 */
package com.jpeng.jptabbar.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SeleIcons {
}
