package com.pelrazo.data.local.db;

import b.l.g_2;

import d.a.c_2;

/**
 * Each get() builds a new LocalDataSourceImpl from whatever database the provider returns at that
 * moment; nothing is cached here.
 */
public final class RoomDaoFactory implements g_2<LocalDataSourceImpl> {
  private final c_2<AppDatabase> databaseProvider;

  public RoomDaoFactory(c_2<AppDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public LocalDataSourceImpl get() {
    return newInstance(databaseProvider.get());
  }

  public static RoomDaoFactory create(c_2<AppDatabase> databaseProvider) {
    return new RoomDaoFactory(databaseProvider);
  }

  public static LocalDataSourceImpl newInstance(AppDatabase database) {
    return new LocalDataSourceImpl(database);
  }
}
