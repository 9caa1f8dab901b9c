/*
 * A Kotlin suspend lambda, written as a class, that calls bridge.onEvent(eventName) once when the
 * coroutine runs and then returns Unit. invoke builds a fresh instance through create, carrying
 * the same bridge and event name, and runs its body at once. The body has no suspension points, so
 * the coroutine completes in that single step.
 */
package unity.harbor.bridge;

import com.mibefen.unity.mediation.NativeToUnityBridge;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.mibefen.unity.mediation.NativeToUnityBridgeUtils$sendDataToUnityInBackgroundThread$1", f = "NativeToUnityBridge.kt", i = {}, l = {}, m = "invokeSuspend", n = {}, s = {})
public final class SendDataToUnityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NativeToUnityBridge bridge;
    public final String eventName;

    @Override
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the coroutine was resumed with a failure result, this rethrows it before onEvent is
        // reached.
        ResultKt.throwOnFailure(result);
        this.bridge.onEvent(this.eventName);
        return Unit.INSTANCE;
    }

    public SendDataToUnityCoroutine(NativeToUnityBridge bridge, String eventName, Continuation<? super SendDataToUnityCoroutine> continuation) {
        // The arity of 2 matches the two arguments invoke receives: the scope and the
        // continuation.
        super(2, (Continuation) continuation);
        this.bridge = bridge;
        this.eventName = eventName;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SendDataToUnityCoroutine(this.bridge, this.eventName, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((SendDataToUnityCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
