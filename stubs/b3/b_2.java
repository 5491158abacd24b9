// Stand-in for kotlin.LazyKt (shortened name b3.b_2): a(initializer) is lazy { }, computed once,
// under a lock.
package b3;

public final class b_2 {
    private b_2() {
    }

    public static <T> a_2<T> a(final d3.a_2<? extends T> initializer) {
        return new a_2<T>() {
            private boolean computed;
            private T value;

            @Override
            public synchronized T getValue() {
                if (!computed) {
                    value = initializer.a();
                    // The initializer is kept after the value is computed; Kotlin's synchronized
                    // lazy drops it.
                    computed = true;
                }
                return value;
            }
        };
    }
}
