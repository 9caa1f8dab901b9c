package p.haeg.mediation;

import kotlin.Metadata;

@Metadata(
        mv = {1, 8, 0},
        k = 1,
        d1 = {"\0\u0016\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0010\b\n\0\n\u0002\u0010\u000b\n\u0002\b\u0004\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002¢\u0006\u0004\b\u0006\u0010\u0007J\u000e\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002¨\u0006\b"},
        d2 = {"Lp/haeg/w/gk;", "", "", "imageMode", "", "a", "<init>", "()V", "mibefen_release"}
)
public final class PangleImageModeChecker {
    public static final PangleImageModeChecker INSTANCE = new PangleImageModeChecker();

    private PangleImageModeChecker() {
    }

    public final boolean isSupportedImageMode(int imageMode) {
        return ClassUtils.isClassAvailable("com.dalnenor.sdk.openadsdk.TTAdConstant") && (imageMode == 5 || imageMode == 15 || imageMode == 50);
    }
}
