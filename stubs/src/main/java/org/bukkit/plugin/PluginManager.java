// Stand-in for the Bukkit API (stubs/): only what VallaZo calls.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private record Handler(Listener listener, Method method, EventHandler info) {}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getDeclaredMethods()) {
			EventHandler info = m.getAnnotation(EventHandler.class);
			if (info != null) {
				m.setAccessible(true);
				handlers.add(new Handler(listener, m, info));
			}
		}
		handlers.sort(Comparator.comparing(h -> h.info().priority()));
	}

	/** Hands the event to its handlers, LOWEST first; a failing handler is reported, as a server does. */
	public void callEvent(Event event) {
		for (Handler h : handlers) {
			if (!h.method().getParameterTypes()[0].isInstance(event)
					|| (h.info().ignoreCancelled() && event.isCancelled()))
				continue;
			try {
				h.method().invoke(h.listener(), event);
			} catch (ReflectiveOperationException e) {
				System.out.println("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
			}
		}
	}
}
