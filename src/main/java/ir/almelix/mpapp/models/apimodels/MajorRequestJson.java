package ir.almelix.mpapp.models.apimodels;

import java.util.Map;

/**
 * Body of every api/major request: the app token, the controller and action to run and the
 * action's fields.
 */
public class MajorRequestJson {

    private final String token;
    private final String controller;
    private final String action;
    private final Map<String, String> data;

    public MajorRequestJson(String token, String controller, String action, Map<String, String> data) {
        this.token = token;
        this.controller = controller;
        this.action = action;
        this.data = data;
    }
}
