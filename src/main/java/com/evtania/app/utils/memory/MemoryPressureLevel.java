/*
 * Defines three int memory-pressure levels, 0 to 2, as constants on an annotation that is kept
 * only in source.
 */
package com.evtania.app.utils.memory;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MemoryPressureLevel {
  /**
   * 内存占用正常.
   */
  int LEVEL_LOW = 0;
  /**
   * 内存占用中等.
   */
  int LEVEL_MEDIUM = 1;
  /**
   * 内存占用偏高.
   */
  int LEVEL_HIGH = 2;
}
