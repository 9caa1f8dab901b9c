package p.haeg.mediation;

import kotlin.Metadata;

@Metadata(d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\b\0\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\b\u0010\tJ\u0019\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H\u0096\u0001\u00a8\u0006\n", d2 = {"Lp/haeg/w/mg;",
        "Lp/haeg/w/q7;", "Lp/haeg/w/hk;", "params", "Lp/haeg/w/r7;", "dataEnricherCallback", "", "a", "<init>", "()V",
        "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class DataEnricherWrapper2 implements p.haeg.mediation.DataEnricher {
    @org.jetbrains.annotations.NotNull()
    public final p.haeg.mediation.CoroutineDataEnricher enricher = new p.haeg.mediation.CoroutineDataEnricher(null, 1, null);
    
    public DataEnricherWrapper2() {
        super();
    }
    
    @java.lang.Override()
    public void enrich(@org.jetbrains.annotations.NotNull()
    p.haeg.mediation.AdParams params, @org.jetbrains.annotations.NotNull()
    p.haeg.mediation.DataEnricherCallback dataEnricherCallback) {
        enricher.enrich(params, dataEnricherCallback);
    }
}
