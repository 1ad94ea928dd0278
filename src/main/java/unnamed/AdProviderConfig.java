package unnamed;

/**
 * One ad source of a touchpoint: the ad network and the unit id to request from it.
 */
public class AdProviderConfig {
    public final String network;
    public final String unitId;

    public AdProviderConfig(String network, String unitId) {
        this.network = network;
        this.unitId = unitId;
    }

    public String getNetwork() {
        return network;
    }

    public String getUnitId() {
        return unitId;
    }

    @Override
    public String toString() {
        return network + ":" + unitId;
    }
}
