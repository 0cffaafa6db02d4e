/*
 * ComponentFactory that builds its component by passing the container to TransportRegistrar.a and
 * returning the result; TransportFactoryB and TransportFactoryC differ only in calling b and c.
 */
package firebase.transport;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.datatransport.TransportRegistrar;

public final class TransportFactoryA implements ComponentFactory {
    public TransportFactoryA() {}

    public TransportFactoryA(int i) {}

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return TransportRegistrar.a(componentContainer);
    }
}
