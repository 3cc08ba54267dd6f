/*
 * Builds LocalDataSourceImpl objects for dependency injection. get() pulls an AppDatabase from the
 * held provider and passes it to newInstance, so every call constructs a new LocalDataSourceImpl.
 */
package com.pelrazo.data.local.db;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomDaoFactory implements Factory<LocalDataSourceImpl> {
  private final Provider<AppDatabase> databaseProvider;

  public RoomDaoFactory(Provider<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalDataSourceImpl get() {
    return newInstance(databaseProvider.get());
  }

  public static RoomDaoFactory create(Provider<AppDatabase> databaseProvider) {
    return new RoomDaoFactory(databaseProvider);
  }

  public static LocalDataSourceImpl newInstance(AppDatabase database) {
    return new LocalDataSourceImpl(database);
  }
}
