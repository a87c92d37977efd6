// Stand-in for Forge's event bus: posts an event to every @SubscribeEvent method that takes it.
package net.minecraftforge.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class EventBus {
    private final List<Object[]> handlers = new ArrayList<>();

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(SubscribeEvent.class) && method.getParameterCount() == 1) {
                // Registering an object twice doubles its handlers; Forge ignores repeats.
                handlers.add(new Object[]{target, method});
            }
        }
    }

    /**
     * Returns whether a handler cancelled the event.
     */
    public boolean post(Event event) {
        for (Object[] handler : handlers) {
            Method method = (Method) handler[1];
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    // Runs even once cancelled; Forge skips these unless receiveCanceled.
                    method.invoke(handler[0], event);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new IllegalStateException("handler " + method + " failed", e.getCause() == null ? e : e.getCause());
                }
            }
        }
        return event.isCanceled();
    }
}
