package android.databinding;

/**
 * The component handed to the generated bindings (normally written by the data-binding
 * compiler). The app declares no instance binding adapters, so it has no getters.
 */
public interface DataBindingComponent {
}
