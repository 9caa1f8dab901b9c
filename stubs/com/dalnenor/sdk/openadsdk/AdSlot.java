package com.dalnenor.sdk.openadsdk;

/** Stand-in for the SDK's ad slot: the slot's code id and the bid response (adm) the host gives it. */
public class AdSlot {
    private final String codeId;
    private final String bidAdm;

    public AdSlot(String codeId, String bidAdm) {
        this.codeId = codeId;
        this.bidAdm = bidAdm;
    }

    public String getCodeId() {
        return codeId;
    }

    public String getBidAdm() {
        return bidAdm;
    }
}
