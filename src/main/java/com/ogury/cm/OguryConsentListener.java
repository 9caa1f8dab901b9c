package com.ogury.cm;

import com.ogury.core.OguryError;

import kotlin.Metadata;

@Deprecated
@kotlin.Deprecated(message = "The Ogury Choice Manager is no longer maintained. It is strongly advised to stop using it, as it will be removed from the Ogury SDK API in a future release.")
@Metadata(d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\bg\u0018\u00002\u00020\u0001J\u0010\u0010\u0002\u001a\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H'J\u0010\u0010\u0006\u001a\u00020\u00032\u0006\u0010\u0007\u001a\u00020\bH'\u00a8\u0006\t", d2 = {"Lcom/ogury/cm/OguryConsentListener;",
        "", "onComplete", "", "answer", "Lcom/ogury/cm/OguryChoiceManager$Answer;", "onError", "error",
        "Lcom/ogury/core/OguryError;", "consent-manager_prodRelease"}, k = 1, mv = {1, 8, 0}, xi = 48)
public interface OguryConsentListener {
    @Deprecated
    @kotlin.Deprecated(message = "The Ogury Choice Manager is no longer maintained. It is strongly advised to stop using it, as it will be removed from the Ogury SDK API in a future release.")
    void onComplete(OguryChoiceManager.Answer answer);

    @Deprecated
    @kotlin.Deprecated(message = "The Ogury Choice Manager is no longer maintained. It is strongly advised to stop using it, as it will be removed from the Ogury SDK API in a future release.")
    void onError(OguryError oguryError);
}
