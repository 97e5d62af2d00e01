// Stand-in for the hidden Android interface that ACRA 4.11 loads and Android 15 no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
