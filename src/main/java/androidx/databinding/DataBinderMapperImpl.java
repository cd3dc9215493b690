package androidx.databinding;

/**
 * Stands in for the mapper a Gradle build generates: DataBindingUtil creates it to find the binding
 * class of a layout. It hands every lookup to the app's own mapper (which adds its dependencies).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.pelnemex.eventapp.DataBinderMapperImpl());
    }
}
