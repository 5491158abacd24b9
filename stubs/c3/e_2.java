// Stand-in for kotlin.collections.CollectionsKt (shortened name c3.e_2): listOf and
// collectionSizeOrDefault.
package c3;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class e_2 {
    private e_2() {
    }

    // listOf(element)
    public static <T> List<T> a(T element) {
        return Collections.singletonList(element);
    }

    // listOf(elements)
    public static <T> List<T> c(T[] elements) {
        // An empty array gives an Arrays.asList view, not Kotlin's emptyList.
        return Arrays.asList(elements);
    }

    // collectionSizeOrDefault
    public static int d(Iterable<?> iterable, int defaultSize) {
        return iterable instanceof Collection ? ((Collection<?>) iterable).size() : defaultSize;
    }
}
