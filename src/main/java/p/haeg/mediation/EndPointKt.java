package p.haeg.mediation;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0\u0016\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0002\u001a.\u0010\u0006\u001a\u00020\u0005\"\u0004\b\0\u0010\u00002\f\u0010\u0002\u001a\b\u0012\u0004\u0012\u00028\u00000\u00012\u0010\b\u0002\u0010\u0004\u001a\n\u0012\u0004\u0012\u00028\0\u0018\u00010\u0003H\0\u00a8\u0006\u0007", d2 = {"T",
        "Lp/haeg/w/a8;", "endPoint", "Lp/haeg/w/m8;", "callback", "", "a", "mibefen_release"}, k = 2, mv = {1, 8, 0})
public final class EndPointKt {
	public static void registerEndPoint(ConfigRequest endPoint, EndPointCallback callback, int mask, Object marker) throws Exception {
		if((mask & 2) != 0) {
			callback = null;
		}

		registerEndPoint(endPoint, callback);
	}

	public static final <T> void registerEndPoint(ConfigRequest<T> endPoint, EndPointCallback<T> callback) throws Exception {
		Intrinsics.checkNotNullParameter(endPoint, "endPoint");
		EndPointCallback resolvedCallback;
		if(callback == null) {
			resolvedCallback = endPoint.getCallback();
		} else {
			resolvedCallback = callback;
		}

		endPoint.setCallback((result, message, data) -> {
			dispatchResult(resolvedCallback, result, message, data);
		});
		EndPointRegistry.getInstance().register(endPoint);
	}

	public static final void dispatchResult(EndPointCallback callback, EndPointResult result, String message, Object data) {
		Intrinsics.checkNotNullParameter(result, "result");
		if(callback != null) {
			callback.onResult(result, message, data);
		}

	}
}
