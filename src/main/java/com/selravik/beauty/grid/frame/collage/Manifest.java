/*
 * Holds the package-scoped C2D_MESSAGE permission name as a compile-time constant.
 */
package com.selravik.beauty.grid.frame.collage;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.selravik.beauty.grid.frame.collage.permission.C2D_MESSAGE";
  }
}
