package ru.torvonex.caralarmtrinketunlock;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
