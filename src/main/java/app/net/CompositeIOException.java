/*
 * Collects the IOExceptions from repeated attempts into an unchecked exception whose cause is the
 * first one. Each added exception receives the previous latest one as a suppressed exception, so
 * the latest exception links back through all earlier ones.
 */
package app.net;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class CompositeIOException extends RuntimeException {
    private static final Method addSuppressedMethod;
    private IOException lastException;

    static {
        // addSuppressed is looked up by reflection once; if the lookup fails the field stays null
        // and suppression is silently skipped.
        Method method;
        try {
            method = Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class});
        } catch (Exception e) {
            method = null;
        }
        addSuppressedMethod = method;
    }

    public CompositeIOException(IOException firstException) {
        super(firstException);
        lastException = firstException;
    }

    private void addSuppressedSafely(IOException exception, IOException suppressed) {
        Method method = addSuppressedMethod;
        if (method != null) {
            try {
                method.invoke(exception, suppressed);
            } catch (InvocationTargetException | IllegalAccessException ignored) {
            }
        }
    }

    public void addException(IOException exception) {
        addSuppressedSafely(exception, lastException);
        lastException = exception;
    }

    public IOException getLastException() {
        return lastException;
    }
}
