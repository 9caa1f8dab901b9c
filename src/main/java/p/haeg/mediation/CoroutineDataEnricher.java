/*
 * Decodes an ad's tag and HTML from Base64 to UTF-8 text on a coroutine-backed enricher, leaving
 * values that are not Base64 as they are. The enrich override pairs each DataEnricherKey with a
 * Function0 that inspects the raw value and then returns its decoded form. The base class receives
 * the dispatcher and those pairs, and it decides when and where each function runs.
 */
package p.haeg.mediation;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import kotlin.TuplesKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Data enricher implementation that performs data transformation using Kotlin Coroutines.
 *
 * @param coroutineDispatcher a dispatcher to execute the task (default: {@link Dispatchers#getDefault()})
 */
public final class CoroutineDataEnricher extends DataEnricherTask implements DataEnricher {

    public CoroutineDataEnricher() {
        // With no dispatcher given, work goes to the shared Default dispatcher.
        this(Dispatchers.getDefault());
    }


    public CoroutineDataEnricher(@NotNull CoroutineDispatcher coroutineDispatcher) {
        // Java requires the super call to come first, so the null check runs after the dispatcher
        // has already been handed to the base class.
        super(coroutineDispatcher);
        Intrinsics.checkNotNullParameter(coroutineDispatcher, "coroutineDispatcher");
    }

    @Override
    public void enrich(@NotNull AdParams params, @NotNull DataEnricherCallback dataEnricherCallback) {
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(dataEnricherCallback, "dataEnricherCallback");
        super.enrich(params, dataEnricherCallback,
                TuplesKt.to(DataEnricherKey.TAG, new Function0<String>() {
                    @Override
                    public final String invoke() {
                        // DataInspector sees the raw, still-encoded tag, not the decoded result.
                        String tag = params.getTag();
                        DataInspector.INSTANCE.inspect(tag);
                        // The tag is read from params again here, not reused from the local above.
                        return decodeBase64(params.getTag());
                    }
                }),
                TuplesKt.to(DataEnricherKey.HTML, new Function0<String>() {
                    @Override
                    public final String invoke() {
                        String html = params.getHtml();
                        DataInspector.INSTANCE.inspect(html);
                        return decodeBase64(params.getHtml());
                    }
                })
        );
    }

    // Returns the UTF-8 text of Base64 input, otherwise the input unchanged
    @Nullable
    public final String decodeBase64(@Nullable String data) {
        // Null, empty, and strings that isBase64 rejects skip decoding and fall through to return
        // the input unchanged.
        if (data != null && !data.isEmpty() && AppUtilsKt.isBase64(data)) {
            try {
                // Flag 0 is Android's Base64.DEFAULT; the decoded bytes are read as UTF-8.
                return new String(Base64.decode(data, 0), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // A decode failure is only logged, and the original string is returned below.
                Logger.logException(e);
            }
        }
        return data;
    }
}
