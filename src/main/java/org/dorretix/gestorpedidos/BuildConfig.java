package org.dorretix.gestorpedidos;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
