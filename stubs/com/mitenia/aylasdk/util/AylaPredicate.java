// Stand-in for the Ayla SDK's AylaPredicate: a filter over scan results.
package com.mitenia.aylasdk.util;

public interface AylaPredicate<T> {
    boolean test(T item);
}
