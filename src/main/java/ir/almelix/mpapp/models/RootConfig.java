package ir.almelix.mpapp.models;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's root config as the server sends it and the offline DAO keeps it: settings, texts,
 * the purchasable items, the gateways and the signed-in user.
 */
public class RootConfig {

    private AppConfig appConfig = new AppConfig();
    private AppText appText = new AppText();
    private List<WalletItem> wallet = new ArrayList<>();
    private List<SubscribesItem> subscribes = new ArrayList<>();
    private List<DonatesItem> donates = new ArrayList<>();
    private List<GatewaysItem> gateways = new ArrayList<>();
    // Left null when the config has no map, which GatewayActivity reports as a settings error.
    private List<GatewaysMapItem> gatewaysMap;
    private UserObject userObject = new UserObject();
    private String userShowName = "";

    /**
     * Throws JsonParseException when the text is not a root config object.
     */
    public static RootConfig fromJson(String json) {
        return ModelJson.object(json, RootConfig.class);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    public AppConfig getAppConfig() { return appConfig; }

    public AppText getAppText() { return appText; }

    public List<WalletItem> getWallet() { return wallet; }

    public List<SubscribesItem> getSubscribes() { return subscribes; }

    public List<DonatesItem> getDonates() { return donates; }

    public List<GatewaysItem> getGateways() { return gateways; }

    public List<GatewaysMapItem> getGatewaysMap() { return gatewaysMap; }

    public UserObject getUserObject() { return userObject; }

    public String getUserShowName() { return userShowName; }
}
