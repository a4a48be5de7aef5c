/*
 * Runtime-retained method annotation read by Event only when that Event was built with
 * parseAnnotation. Its thread() value chooses where listener calls run, defaulting to the caller's
 * thread.
 */
package com.evlerex.tools.events;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface EventInfo {
    ThreadPolicy thread() default ThreadPolicy.CallingThread;
    boolean yieldAll() default false;
}
