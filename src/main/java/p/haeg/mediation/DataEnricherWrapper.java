/*
 * Gives the DataEnricher interface a single fixed delegate, a CoroutineDataEnricher on the Default
 * dispatcher, and forwards every enrich call to it.
 */
package p.haeg.mediation;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class DataEnricherWrapper implements DataEnricher {

    /**
     * Created once per wrapper and reused for all calls.
     */
    public final CoroutineDataEnricher coroutineEnricher = new CoroutineDataEnricher();

    @Override
    public void enrich(@NotNull AdParams params, @NotNull DataEnricherCallback dataEnricherCallback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(dataEnricherCallback, "dataEnricherCallback");

        coroutineEnricher.enrich(params, dataEnricherCallback);
    }

}
