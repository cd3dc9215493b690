package androidx.databinding;

/**
 * Stands in for the interface a Gradle build generates (one getter per binding-adapter class); the
 * data-binding runtime refers to it but does not ship it. Empty: the app has no binding adapters.
 */
public interface DataBindingComponent {
}
