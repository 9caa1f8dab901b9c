package p.haeg.mediation;

import kotlin.Metadata;

@Metadata(d1 = "\0\u001c\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\b`\u0018\u00002\u00020\u0001J\u0018\u0010\u0007\u001a\u00020\u00062\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u0004H&\u00a8\u0006\b", d2 = {"Lp/haeg/w/q7;",
        "", "Lp/haeg/w/hk;", "params", "Lp/haeg/w/r7;", "dataEnricherCallback", "", "a", "mibefen_release"}, k = 1, mv = {1,
        8, 0})
public interface DataEnricher {
    void enrich(AdParams params, DataEnricherCallback callback);
}
