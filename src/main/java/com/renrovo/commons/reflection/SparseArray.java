package com.renrovo.commons.reflection;

/**
 * Integer keys to values, ordered by key.
 */
public class SparseArray<E> extends android.util.SparseArray<E> {

}
