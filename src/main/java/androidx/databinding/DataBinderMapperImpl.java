package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads by this name: the app's mapper, which brings in the
 * library mappers through collectDependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.weltalia.one.DataBinderMapperImpl());
  }
}
