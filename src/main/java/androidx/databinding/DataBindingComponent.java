package androidx.databinding;

/**
 * The app's binding component, which the bindings and mappers take: the app binds through no
 * instance adapters, so it declares none.
 */
public interface DataBindingComponent {
}
