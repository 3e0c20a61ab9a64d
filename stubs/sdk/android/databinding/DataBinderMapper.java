// Stand-in for the Android data binding runtime's DataBinderMapper (android.databinding:library,
// not served by Maven Central): the layout-to-binding lookup each module's generated mapper extends.
package android.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
