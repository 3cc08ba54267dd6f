/*
 * Hands out the database file name by calling AppModule.provideDatabaseName through a null check.
 */
package com.pelrazo.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideDatabaseNameFactory implements Factory<String> {
  private final AppModule module;

  public ProvideDatabaseNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    // Returns the literal "pelrazo_db", and nothing is cached between calls.
    return proxyProvideDatabaseName(module);
  }

  public static ProvideDatabaseNameFactory create(AppModule module) {
    return new ProvideDatabaseNameFactory(module);
  }

  /**
   * A null name would surface here as NullPointerException rather than reaching the Room builder.
   */
  public static String proxyProvideDatabaseName(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideDatabaseName(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
