package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Ad settings of one touchpoint (a place in the app where an ad may appear): its ad unit id, the
 * network serving it and whether it is enabled.
 */
public class AdTouchPointConfig {
    public String name;
    public String adUnitId;
    public String network;
    public boolean enabled = true;

    public AdTouchPointConfig() {
    }

    public AdTouchPointConfig(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * The sources to try, in order; empty when no unit id or network is set.
     */
    public List<AdProviderConfig> getProviderConfigs() {
        List<AdProviderConfig> configs = new ArrayList<>();
        if (adUnitId != null && network != null) {
            configs.add(new AdProviderConfig(network, adUnitId));
        }
        return configs;
    }

    @Override
    public String toString() {
        return "AdTouchPointConfig{name=" + name + ", network=" + network + ", adUnitId=" + adUnitId + ", enabled=" + enabled + "}";
    }
}
