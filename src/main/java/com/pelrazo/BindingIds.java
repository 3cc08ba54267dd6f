/*
 * Binding variable ids, named "_all" and "viewModel" in DataBinderMapperImpl's BrKeyTable.
 */
package com.pelrazo;

public class BindingIds {

  public static final int ALL = 0;

  public static final int viewModel = 1;
}
