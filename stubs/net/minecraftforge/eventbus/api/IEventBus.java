// Stand-in for Forge's event bus: listeners by event type, HIGHEST priority first.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;

/**
 * Listeners are re-sorted by priority after each add, which keeps equal priorities in adding
 * order; post runs every listener whose event type matches, over a copy of the list.
 */
public class IEventBus {
    private record Listener(Class<?> type, EventPriority priority, Consumer<Object> call) {
    }

    private final List<Listener> listeners = new ArrayList<>();

    // An object's @SubscribeEvent methods, or a class's static ones
    public void register(Object target) {
        boolean isClass = target instanceof Class;
        Class<?> type = isClass ? (Class<?>) target : target.getClass();
        for (Method method : type.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            add(method.getParameterTypes()[0], subscribe.priority(), event -> {
                try {
                    method.invoke(isClass ? null : target, event);
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException(e);
                }
            });
        }
    }

    // One listener whose event type is its parameter's
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        add(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), EventPriority.NORMAL, (Consumer<Object>) (Consumer<?>) listener);
    }

    private void add(Class<?> type, EventPriority priority, Consumer<Object> call) {
        listeners.add(new Listener(type, priority, call));
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    public void post(Event event) {
        for (Listener listener : List.copyOf(listeners)) {
            if (listener.type.isInstance(event)) listener.call.accept(event);
        }
    }
}
