package p.haeg.mediation;

import com.mibefen.sdk.engine.AdBlockReason;

import kotlin.Metadata;

@Metadata(
	mv = {1, 8, 0},
	k = 1,
	d1 = {"\u0000\u001a\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\u0010\u0011\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000b\n\u0002\b\u0005\b\u00c0\u0002\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\b\u0010\tJ\u001d\u0010\u0006\u001a\u00020\u00052\u000e\u0010\u0004\u001a\n\u0012\u0004\u0012\u00020\u0003\u0018\u00010\u0002\u00a2\u0006\u0004\b\u0006\u0010\u0007\u00a8\u0006\n"},
	d2 = {"Lp/haeg/w/b0;", "", "", "Lcom/mibefen/sdk/engine/AdBlockReason;", "blockReasons", "", "a", "([Lcom/mibefen/sdk/engine/AdBlockReason;)Z", "<init>", "()V", "mibefen_release"}
)
public final class AppExperienceBlockChecker {
	public static final AppExperienceBlockChecker INSTANCE = new AppExperienceBlockChecker();

	// True only when the sole block reason is a forced close of the ad
	public final boolean containsForceCloseReason(AdBlockReason[] blockReasons) {
		return blockReasons != null && blockReasons.length == 1
				&& blockReasons[0] == AdBlockReason.APP_EXPERIENCE_FORCE_CLOSE_AD;
	}
}
