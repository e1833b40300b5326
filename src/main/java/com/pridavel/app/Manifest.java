/*
 * Exposes the app's push-message permission name as one string constant.
 */
package com.pridavel.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.pridavel.app.permission.JPUSH_MESSAGE";
  }
}
