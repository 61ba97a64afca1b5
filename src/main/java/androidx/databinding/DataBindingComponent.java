package androidx.databinding;

/**
 * The app's binding component type, which the data-binding runtime refers to. No binding adapters
 * need a component here, so it declares nothing.
 */
public interface DataBindingComponent {
}
