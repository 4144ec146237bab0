package androidx.databinding;

/**
 * Stands for androidx.databinding.DataBindingComponent of the data-binding runtime (not served).
 * The app declares no instance binding adapters, so the component has no members: it is only the
 * type the generated bindings pass around (null by default).
 */
public interface DataBindingComponent {
}
