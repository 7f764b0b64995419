package com.renrovo.commons.ioc;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;

/**
 * Similar in concept to a Class&lt;?&gt; when {@link Class} doesn't support generics made of multiple parameters.
 * Conversely, Class&lt;?&gt; supports a specialized kind of generics (which has only one component but determines the raw type of the class represented), not supported by this class.
 * */
public abstract class TN<T> {
    private final String value;
    private final Class<?> rawType;

    /**
     * If you do not want to specify a generic type by extending TN, you can use this static method which returns a TN parametrized by the raw type of the Type parameter.
     */
    public static TN<?> of(Type type) {
        // TN is abstract, so this anonymous subclass only makes it instantiable. The described
        // type comes from the argument, not from the subclass's generic superclass.
        return new TN(type) {
            //anonymous extension
        };
    }

    /**
     * This constructor is for extenders.
     * You can use it to extend this class as follows: new TN(){}
     * */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public TN() {
        // Reads the type argument written in "new TN<Foo>(){}". A subclass that extends TN raw has
        // no ParameterizedType superclass, so this cast throws ClassCastException.
        ParameterizedType superClass = (ParameterizedType) getClass().getGenericSuperclass();
        // value is the only state used by equals and hashCode. Two TNs from different anonymous
        // subclasses are equal when they describe the same type.
        this.value = buildTypeName(superClass.getActualTypeArguments()[0], new StringBuilder()).toString();
        this.rawType = (Class) buildClass(superClass.getActualTypeArguments()[0]);
    }

    public TN(Type type) {
        this.value = buildTypeName(type, new StringBuilder()).toString();
        this.rawType = (Class) buildClass(type);
    }

    public Class<?> getRawType() {
        return rawType;
    }

    /**
     * Needs an accessible no-arg constructor on a concrete class. Any failure is printed and
     * yields null rather than an exception.
     */
    public Object createInstance() {
        try {
            return rawType.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String toString() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        // rawType is not compared. Equality rests solely on the built type name.
        if (o instanceof TN) {
            return ((TN) o).value.equals(value);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /*
     * The examples below refer to:
     * class A{
     *   class B{
     *   }
     *   void f(List<B> list){}
     * }
     */

    private StringBuilder buildTypeName(Type type, StringBuilder builder) {
        if (type instanceof Class) {
            builder.append(((Class) type).getName()); // example: java.util.List
        } else if (type instanceof TypeVariable) {
            builder.append(((TypeVariable) type).getName()); // example: T
        } else if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Type rawType = pt.getRawType();
            buildTypeName(rawType, builder); // example java.util.List
            Type[] actualTypeArguments = pt.getActualTypeArguments();
            // Each argument is wrapped on its own. Map<String, Integer> becomes
            // java.util.Map<java.lang.String><java.lang.Integer>.
            for (final Type actualTypeArgument : actualTypeArguments) { // example <A$B>
                builder.append("<");
                buildTypeName(actualTypeArgument, builder);
                builder.append(">");
            }
        } else if (type instanceof GenericArrayType) {
            GenericArrayType gat = (GenericArrayType) type; // both examples T[] and List<B>[]
            // A generic array becomes its component in brackets, so T[] is written "[T]".
            builder.append("[");
            buildTypeName(gat.getGenericComponentType(), builder);
            builder.append("]");
        } else if (type instanceof WildcardType) {
            WildcardType wt = (WildcardType) type;
            boolean first = true;
            for (final Type lbt : wt.getLowerBounds()) {
                if (!first) {
                    builder.append("/");
                }
                buildTypeName(lbt, builder);
                first = false;
            }
            // Wildcards are written as "lower - upper", with multiple bounds joined by "/". "?
            // extends Number" gives " - java.lang.Number", and a bare "?" gives " -
            // java.lang.Object".
            builder.append(" - ");
            first = true;
            for (final Type ubt : wt.getUpperBounds()) {
                if (!first) {
                    builder.append("/");
                }
                buildTypeName(ubt, builder);
                first = false;
            }
        } else {
            throw new RuntimeException("unhandled type not suited for dependency injection: " + type);
        }
        return builder;
    }

    private Class<?> buildClass(Type type) {
        Class<?> clazz;
        if (type instanceof Class) {
            clazz = (Class) type; // example: java.util.List
        } else if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            clazz = (Class<?>) pt.getRawType();
        } else if (type instanceof GenericArrayType) {
            // Every generic array maps to Array.class. Only the name keeps the element type.
            clazz = Array.class; // example T[]/List<B>[]
        } else {
            // Type variables and wildcards reach this branch. A TN built from them throws even
            // though buildTypeName can name them.
            throw new RuntimeException("unhandled type not suited for dependency injection: " + type);
        }
        return clazz;
    }

}
