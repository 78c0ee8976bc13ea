// Stand-in for the Bukkit API, which no registry here serves: only the members SEToggles and its host call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<Listener>();
    private final List<Method> handlers = new ArrayList<Method>();

    /** Records each of the listener's @EventHandler methods that takes one parameter. */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
                listeners.add(listener);
                handlers.add(method);
            }
        }
    }

    /** Calls each recorded method whose parameter is of the event's type. */
    public void callEvent(Object event) {
        for (int i = 0; i < handlers.size(); i++) {
            Method method = handlers.get(i);
            if (method.getParameterTypes()[0].isInstance(event)) {
                try {
                    method.invoke(listeners.get(i), event);
                } catch (IllegalAccessException | InvocationTargetException ex) {
                    throw new RuntimeException("Could not pass " + event.getClass().getSimpleName() + " to " + method, ex);
                }
            }
        }
    }
}
