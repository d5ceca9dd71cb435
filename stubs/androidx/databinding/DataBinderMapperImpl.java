/*
 * Stand-in for the androidx data binding runtime: the top-level mapper that the build normally
 * generates for the application. It merges the application module's mapper, which the app holds
 * as com.vivo.Tips.DataBinderMapperImpl (found by name, as the generated class would name it).
 */
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {

    private static final String APP_MAPPER = "com.vivo.Tips.DataBinderMapperImpl";

    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName(APP_MAPPER).getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("data binding mapper " + APP_MAPPER + " is missing", e);
        }
    }
}
