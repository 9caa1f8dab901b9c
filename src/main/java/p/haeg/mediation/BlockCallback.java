/*
 * A Kotlin function reference bound to an ExoplayerBlocker. Invoking it with one argument calls
 * the blocker's attachPlayerListener and returns Unit, even though the reference metadata names
 * the target "block".
 */
package p.haeg.mediation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class BlockCallback extends FunctionReferenceImpl implements Function1 {
    public BlockCallback(Object obj) {
        super(1, obj, ExoplayerBlocker.class, "block", "block(Ljava/lang/Object;)V", 0);
    }

    @Override // kotlin.jvm.functions.Function1
    public Unit invoke(Object obj) {
        block(obj);
        return Unit.INSTANCE;
    }

    public final void block(Object obj) {
        ((ExoplayerBlocker) this.receiver).attachPlayerListener(obj);
    }
}
