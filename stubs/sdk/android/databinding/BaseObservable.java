// Stand-in for the data binding runtime's BaseObservable (android.databinding:library, not served
// by Maven Central). The app binds no layouts, so a change has no bound views to tell.
package android.databinding;

public class BaseObservable {

    public void notifyChange() {
    }
}
