/*
 * Produces the Room AppDatabase by fetching a name String and a Context from their providers and
 * passing them to AppModule.provideDatabase, which builds the database with destructive fallback
 * migration.
 */
package com.pelrazo.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import com.pelrazo.data.local.db.AppDatabase;

public final class ProvideDatabaseFactory implements Factory<AppDatabase> {
  private final AppModule module;

  private final Provider<String> databaseNameProvider;

  private final Provider<Context> contextProvider;

  public ProvideDatabaseFactory(AppModule module, Provider<String> databaseNameProvider,
      Provider<Context> contextProvider) {
    this.module = module;
    this.databaseNameProvider = databaseNameProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDatabase get() {
    // The name is fetched before the context. Since this factory keeps no instance, a direct get()
    // runs Room's builder again and returns a new database object.
    return proxyProvideDatabase(module, databaseNameProvider.get(), contextProvider.get());
  }

  public static ProvideDatabaseFactory create(AppModule module,
      Provider<String> databaseNameProvider, Provider<Context> contextProvider) {
    return new ProvideDatabaseFactory(module, databaseNameProvider, contextProvider);
  }

  public static AppDatabase proxyProvideDatabase(AppModule instance, String databaseName,
      Context context) {
    return Preconditions.checkNotNull(instance.provideDatabase(databaseName, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
