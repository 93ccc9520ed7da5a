// Stand-in for Forge 47: only what the soldavia mod calls.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.eventbus.api.*;
import net.minecraftforge.fml.loading.HeadlessHost;

/** Small own bus: listeners by event class (subclasses reach superclass listeners), priority order, cancellation obeyed. */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call, long order) {}
    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private long counter;

    public EventBus(String name) { this.name = name; }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : isClass ? Arrays.asList(cls.getDeclaredMethods()) : allMethods(cls)) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || Modifier.isStatic(m.getModifiers()) != isClass) continue;
            OnlyIn only = m.getAnnotation(OnlyIn.class);
            // Members marked @OnlyIn for the other dist are skipped here when the class is
            // registered, whereas Forge's loader strips them from the class before it loads.
            if (only != null && only.value() != HeadlessHost.DIST) continue; // stripped in this dist
            Class<?>[] ps = m.getParameterTypes();
            if (ps.length != 1 || !Event.class.isAssignableFrom(ps[0]))
                throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires one argument of an Event subtype");
            m.setAccessible(true);
            Object self = isClass ? null : target;
            add(ps[0], sub.priority(), sub.receiveCanceled(), e -> invoke(m, self, e));
        }
    }

    private static List<Method> allMethods(Class<?> c) {
        List<Method> out = new ArrayList<>();
        for (; c != null && c != Object.class; c = c.getSuperclass()) out.addAll(Arrays.asList(c.getDeclaredMethods()));
        return out;
    }

    private static void invoke(Method m, Object self, Event e) {
        try { m.invoke(self, e); }
        catch (InvocationTargetException ex) { sneaky(ex.getCause()); }
        catch (IllegalAccessException ex) { throw new IllegalStateException(ex); }
    }

    @SuppressWarnings("unchecked")
    private static <X extends Throwable> void sneaky(Throwable t) throws X { throw (X) t; }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        Class<?> type = typeOf(consumer);
        if (type != null) { addTyped(type, EventPriority.NORMAL, false, consumer); return; }
        // lambda / method reference: the type is erased, so find it at the first dispatch by the lambda's own cast
        add(Event.class, EventPriority.NORMAL, false, new Probe(consumer));
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        addTyped(eventType, priority, receiveCancelled, consumer);
    }

    @SuppressWarnings("unchecked")
    private void addTyped(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<?> consumer) { add(type, priority, receiveCanceled, (Consumer<Event>) consumer); }

    private synchronized void add(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {
        listeners.add(new Listener(type, priority, receiveCanceled, call, counter++));
        listeners.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
    }

    /** Event type from Consumer<X> when the consumer is a class that states it. */
    private static Class<?> typeOf(Consumer<?> consumer) {
        for (Type t : consumer.getClass().getGenericInterfaces())
            if (t instanceof ParameterizedType pt && pt.getRawType() == Consumer.class && pt.getActualTypeArguments()[0] instanceof Class<?> c) return c;
        return null;
    }

    /** Calls a lambda whose event type is unknown; a ClassCastException thrown by the lambda's own argument cast means "not for me". */
    private static final class Probe implements Consumer<Event> {
        private final Consumer<Event> target;
        private final Map<Class<?>, Boolean> fits = new HashMap<>();
        @SuppressWarnings("unchecked") Probe(Consumer<?> target) { this.target = (Consumer<Event>) target; }
        public void accept(Event e) {
            Boolean known = fits.get(e.getClass());
            if (Boolean.FALSE.equals(known)) return;
            try { target.accept(e); fits.put(e.getClass(), true); }
            catch (ClassCastException ex) {
                StackTraceElement[] st = ex.getStackTrace();
                if (known == null && st.length > 0 && (st[0].getClassName().equals(Probe.class.getName()) || st[0].getClassName().contains("$$Lambda"))) fits.put(e.getClass(), false);
                else throw ex;
            }
        }
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : listeners) {
            if (!l.type.isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled) continue;
            l.call.accept(event);
        }
        return event.isCancelable() && event.isCanceled();
    }

    @Override
    public String toString() { return "EventBus[" + name + "]"; }
}
