package androidx.databinding;

/**
 * DataBindingUtil instantiates androidx.databinding.DataBinderMapperImpl; the databinding-runtime
 * AAR does not ship it (the data binding compiler writes it into the app), so the app provides it.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.pelrazo.DataBinderMapperImpl());
  }
}
