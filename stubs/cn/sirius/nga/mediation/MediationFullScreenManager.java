/* Stand-in for UC's ad SDK: a full-screen video's mediation manager. */
package cn.sirius.nga.mediation;

import cn.sirius.nga.config.AdPlacement;

public class MediationFullScreenManager extends MediationBaseManager {
    public MediationFullScreenManager(AdPlacement placement) {
        super(placement);
    }
}
