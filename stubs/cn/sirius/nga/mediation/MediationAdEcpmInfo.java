/*
 * Stand-in for UC's ad SDK: what an ad was sold for. No bidding happens here, so only the
 * network and the placement are known; the rest is null.
 */
package cn.sirius.nga.mediation;

public class MediationAdEcpmInfo {
    private final String placementId;

    MediationAdEcpmInfo(String placementId) {
        this.placementId = placementId;
    }

    public String getSdkName() {
        return "uc";
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getCustomSdkName() {
        return null;
    }

    public String getEcpm() {
        return null;
    }

    public String getReqBiddingType() {
        return null;
    }

    public String getLevelTag() {
        return null;
    }

    public String getErrorMsg() {
        return null;
    }

    public String getRequestId() {
        return null;
    }

    public String getRitType() {
        return null;
    }

    public String getAbTestId() {
        return null;
    }

    public String getScenarioId() {
        return null;
    }

    public String getSegmentId() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getSubChannel() {
        return null;
    }

    public String getCustomData() {
        return null;
    }
}
