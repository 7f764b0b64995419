/*
 * Keeps, per key, a list of bindings in the order they were added: get uses the last, getAll uses
 * each, and an unbound concrete class is built on demand. Building means calling the no-argument
 * constructor, filling Inject fields, then running InjectCompleted methods, all under the
 * injector's monitor. Binding a class with to() also runs its static Provides methods, once per
 * class.
 */
package com.renrovo.commons.ioc;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Injector implements IInjector {

    private final Map<TN<?>, List<Binding>> bindings = new HashMap<TN<?>, List<Binding>>();
    /**
     * Classes whose Provides methods have run, so binding a class again does not run them twice.
     */
    private final Set<Class<?>> provided = new HashSet<Class<?>>();

    public Injector() {
        bind(IInjector.class).toInstance(this);
    }

    private final class Binding implements IScope {
        private final Class<?> type;
        private Object instance;
        private boolean singleton;

        Binding(Class<?> type, Object instance) {
            this.type = type;
            this.instance = instance;
            // An instance binding counts as a singleton, so resolve always returns that instance.
            this.singleton = instance != null;
        }

        @Override
        public void asSingleton() {
            singleton = true;
        }

        Object resolve() {
            synchronized (Injector.this) {
                if (instance != null)
                    return instance;
                Object created = construct(type);
                // The singleton is stored before its fields are filled, so a dependency cycle that
                // leads back to it gets this same object instead of building another.
                if (singleton)
                    instance = created;
                injectInto(created);
                return created;
            }
        }
    }

    private final class Binder<T> implements IBinder<T> {
        private final TN<?> key;

        Binder(TN<?> key) {
            this.key = key;
        }

        @Override
        public IScope to(Class<? extends T> type) {
            Binding binding = new Binding(type, null);
            // The binding is added before the providers run, so a provider that asks for the key
            // already finds it.
            add(key, binding);
            runProviders(type);
            return binding;
        }

        @Override
        public void toInstance(T instance) {
            add(key, new Binding(instance.getClass(), instance));
        }
    }

    @Override
    public <T> IBinder<T> bind(Class<T> key) {
        return new Binder<T>(TN.of(key));
    }

    @Override
    public <T> IBinder<T> bind(TN<T> key) {
        return new Binder<T>(key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> key) {
        return (T) resolve(TN.of(key), key);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(TN<T> key) {
        return (T) resolve(key, key.getRawType());
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> List<T> getAll(Class<T> key) {
        // Resolves every binding in order; with none the list is empty, since no instance is built
        // for an unbound class.
        List<T> all = new ArrayList<T>();
        for (Binding binding : bindingsOf(TN.of(key)))
            all.add((T) binding.resolve());
        return all;
    }

    @Override
    public <T> T inject(T target) {
        synchronized (this) {
            injectInto(target);
        }
        return target;
    }

    private synchronized void add(TN<?> key, Binding binding) {
        List<Binding> list = bindings.get(key);
        if (list == null) {
            list = new ArrayList<Binding>();
            bindings.put(key, list);
        }
        list.add(binding);
    }

    private synchronized List<Binding> bindingsOf(TN<?> key) {
        List<Binding> list = bindings.get(key);
        // A copy is returned so callers iterate without the lock while providers or nested
        // resolutions add bindings.
        return list == null ? new ArrayList<Binding>() : new ArrayList<Binding>(list);
    }

    /**
     * The exact (generic) key first, then the raw class, then a new instance of a concrete class.
     */
    private Object resolve(TN<?> key, Class<?> raw) {
        List<Binding> list = bindingsOf(key);
        if (list.isEmpty())
            list = bindingsOf(TN.of(raw));
        if (!list.isEmpty())
            return list.get(list.size() - 1).resolve();
        if (raw.isInterface() || Modifier.isAbstract(raw.getModifiers()) || raw.isPrimitive())
            throw new IllegalStateException("nothing is bound to " + key);
        synchronized (this) {
            Object created = construct(raw);
            injectInto(created);
            return created;
        }
    }

    private Object construct(Class<?> type) {
        try {
            // Any visibility is accepted, but the class must declare a no-argument constructor; an
            // exception thrown by it is rethrown as the cause.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("creating " + type.getName() + " failed", e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException("cannot create " + type.getName(), e);
        }
    }

    private void runProviders(Class<?> type) {
        synchronized (this) {
            // Set.add returns false for a class already in the set, so each class's providers run
            // once.
            if (!provided.add(type))
                return;
        }
        // Only methods declared by the class itself are scanned, not those of its superclasses,
        // and each gets this injector as its one argument.
        for (Method method : type.getDeclaredMethods()) {
            if (method.isAnnotationPresent(Provides.class) && Modifier.isStatic(method.getModifiers())) {
                method.setAccessible(true);
                invoke(method, null, this);
            }
        }
    }

    private void injectInto(Object target) {
        List<Class<?>> hierarchy = new ArrayList<Class<?>>();
        for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass())
            hierarchy.add(0, c);
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                Inject inject = field.getAnnotation(Inject.class);
                if (inject != null)
                    injectField(target, field, inject.listInjection());
            }
        }
        List<Method> completions = new ArrayList<Method>();
        for (Class<?> c : hierarchy) {
            for (Method method : c.getDeclaredMethods()) {
                // Method.invoke dispatches virtually, so running a superclass declaration that a
                // subclass overrides would call the override; the superclass one is skipped
                // instead.
                if (method.isAnnotationPresent(InjectCompleted.class) && !overridden(method, target.getClass()))
                    completions.add(method);
            }
        }
        for (Method method : completions) {
            method.setAccessible(true);
            invoke(method, target);
        }
    }

    private void injectField(Object target, Field field, boolean list) {
        Object value;
        if (list) {
            // The field must be declared with a type argument, as List<X>; every binding of X is
            // resolved, with no raw-class fallback.
            Type element = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            List<Object> all = new ArrayList<Object>();
            for (Binding binding : bindingsOf(TN.of(element)))
                all.add(binding.resolve());
            value = all;
        } else {
            value = resolve(TN.of(field.getGenericType()), field.getType());
        }
        try {
            field.setAccessible(true);
            field.set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot inject " + field, e);
        }
    }

    /**
     * A non-private method that a subclass declares again runs once, as the subclass's.
     */
    private static boolean overridden(Method method, Class<?> actual) {
        if (Modifier.isPrivate(method.getModifiers()))
            return false;
        // Walks from the object's class up to the declaring class: if A declares init and B
        // extends A declares init again, A.init is reported as overridden.
        for (Class<?> c = actual; c != method.getDeclaringClass(); c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod(method.getName(), method.getParameterTypes());
                return true;
            } catch (NoSuchMethodException e) {
                // not declared here
            }
        }
        return false;
    }

    private static void invoke(Method method, Object target, Object... arguments) {
        try {
            method.invoke(target, arguments);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // Runtime exceptions and errors from the called method pass through unchanged; checked
            // ones are wrapped.
            if (cause instanceof RuntimeException)
                throw (RuntimeException) cause;
            if (cause instanceof Error)
                throw (Error) cause;
            throw new IllegalStateException(method + " failed", cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("cannot call " + method + " " + Arrays.toString(arguments), e);
        }
    }
}
