/*
 * Static helpers for null fallbacks, iterating a list under its own lock, and bit-flag arithmetic
 * on ints.
 */
package com.bravivia.adsdk.video;

import com.bravivia.adsdk.core.interfaces.Consumer;
import com.bravivia.adsdk.core.interfaces.Supplier;

import java.util.List;

public class AdUtils {
  /**
   * elseValue is invoked only when obj is null, so the supplier's work is skipped when a value is
   * already present.
   */
  public static <T> T getOrElseGet(T obj, Supplier<T> elseValue){
    if(obj == null){
      return elseValue.apply();
    }
    return obj;
  }

  public static <T> T getOrElse(T obj, T elseValue){
    if(obj == null){
      return elseValue;
    }
    return obj;
  }

  /**
   * Holds the list's own monitor for the whole loop, so writers that lock the same list wait until
   * it ends; a null list does nothing.
   */
  public static <T> void forEachItem(List<T> data, Consumer<T> consumer){
    if(data == null) return;
    synchronized (data){
      for(T t:data){
        consumer.apply(t);
      }
    }
  }

  /**
   * True only if every bit of flag is set in value: value 0b110 with flag 0b010 gives true, with
   * flag 0b011 false.
   */
  public static boolean hasFlag(int value, int flag){
    return (value & flag) == flag;
  }

  public static int addFlags(int flags, int flag){
    return flags | flag;
  }

  public static int clearFlags(int flags, int flag){
    return flags & (~flag);
  }
}
