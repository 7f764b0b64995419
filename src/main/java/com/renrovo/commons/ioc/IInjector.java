package com.renrovo.commons.ioc;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

/**
 * Dependency injection: a key (a class, or a {@link TN} for a generic type) is bound to a class or
 * to an instance; objects get their {@link Inject} fields filled and then their
 * {@link InjectCompleted} methods run.
 */
public interface IInjector {

    /**
     * A field to fill. With listInjection the field is a List&lt;X&gt; and gets an instance of
     * every binding of X.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    @interface Inject {
        boolean listInjection() default false;
    }

    /**
     * A method, of any visibility and without parameters, run once the fields are filled.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface InjectCompleted {
    }

    /**
     * A static method taking the injector, run when its class is bound, to add the bindings the
     * class brings.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    @interface Provides {
    }

    interface IBinder<T> {

        IScope to(Class<? extends T> type);

        void toInstance(T instance);

    }

    interface IScope {

        /**
         * One instance for every request of the key, made at the first one.
         */
        void asSingleton();

    }

    /**
     * Adds a binding for the key; a key may have several, the last one answers {@link #get}.
     */
    <T> IBinder<T> bind(Class<T> key);

    <T> IBinder<T> bind(TN<T> key);

    /**
     * An instance for the key: from its last binding, or, for a concrete class bound to nothing,
     * a new injected one.
     */
    <T> T get(Class<T> key);

    <T> T get(TN<T> key);

    /**
     * An instance for every binding of the key.
     */
    <T> List<T> getAll(Class<T> key);

    /**
     * Fills the fields of an object made elsewhere and runs its completion methods.
     */
    <T> T inject(T target);

}
