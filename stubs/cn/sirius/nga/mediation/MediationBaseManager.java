/* Stand-in for UC's ad SDK: an ad's mediation manager, ready until destroyed. */
package cn.sirius.nga.mediation;

import cn.sirius.nga.config.AdPlacement;

public class MediationBaseManager {
    private final AdPlacement placement;
    private boolean destroyed;

    public MediationBaseManager(AdPlacement placement) {
        this.placement = placement;
    }

    public boolean isReady() {
        return !destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    /** What was shown: the placement the ad was loaded for. */
    public MediationAdEcpmInfo getShowEcpm() {
        return new MediationAdEcpmInfo(placement.getCodeId());
    }
}
