package p.haeg.mediation;

import android.util.Base64;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\u000e\n\u0002\b\u0007\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\u0007\u0010\bJ\u001a\u0010\u0005\u001a\u0004\u0018\u00010\u00022\b\u0010\u0003\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0004\u001a\u00020\u0002J\u0010\u0010\u0005\u001a\u00020\u00022\u0006\u0010\u0006\u001a\u00020\u0002H\u0002\u00a8\u0006\t", d2 = {"Lp/haeg/w/e6;", "", "", "codeType", "content", "a", "data", "<init>", "()V", "mibefen_release"}, k = 1, mv = {1, 8, 0})
public final class ContentDecoder {
    public static final ContentDecoder instance = new ContentDecoder();

    public final String decodeContent(String codeType, String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        if (Intrinsics.areEqual(codeType, "base64")) {
            return decodeBase64(content);
        }
        if (!Intrinsics.areEqual(codeType, "")) {
            return null;
        }
        return content;
    }

    public final String decodeBase64(String data) {
        byte[] decode = Base64.decode(data, 0);
        Intrinsics.checkNotNullExpressionValue(decode, "decode(data, Base64.DEFAULT)");
        Charset UTF_8 = StandardCharsets.UTF_8;
        Intrinsics.checkNotNullExpressionValue(UTF_8, "UTF_8");
        return new String(decode, UTF_8);
    }
}
