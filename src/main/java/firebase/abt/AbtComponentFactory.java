/*
 * Component factory whose create() passes the container to AbtRegistrar's static a() and returns
 * its result as the component; the int constructor does nothing.
 */
package firebase.abt;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class AbtComponentFactory implements ComponentFactory {
    public AbtComponentFactory() {}

    public AbtComponentFactory(int i) {}

    @Override
    public final Object create(ComponentContainer container) {
        return AbtRegistrar.a(container);
    }
}
