// Stand-in for com.google.android.gms.common.api.OptionalPendingResult.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> extends PendingResult<R> {

    public OptionalPendingResult(R result) {
        super(result);
    }

    /**
     * The local answer is always ready.
     */
    public boolean isDone() {
        return true;
    }

    public R get() {
        return await(0, null);
    }
}
