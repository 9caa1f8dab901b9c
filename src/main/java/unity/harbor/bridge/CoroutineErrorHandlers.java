/*
 * Provides one shared coroutine exception handler that silently swallows every exception it is
 * given, so a coroutine context that uses it neither logs nor rethrows those failures.
 */
package unity.harbor.bridge;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandlers {
    public static final SilentExceptionHandler exceptionHandler = new SilentExceptionHandler(CoroutineExceptionHandler.Key);

    public static final class SilentExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        /**
         * The handler registers under the standard handler key, which is how a coroutine context
         * finds it as its exception handler.
         */
        public SilentExceptionHandler(CoroutineExceptionHandler.Key key) {
            super(key);
        }

        @Override
        public final void handleException(CoroutineContext context, Throwable exception) {
            // No need for exception logs here
        }
    }
}
