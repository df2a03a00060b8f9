package ir.almelix.mpapp.models;

/**
 * The user's referral details. Only its factories are here: nothing in this project reads its
 * fields.
 */
public class ReferralData {

    /**
     * Throws JsonParseException when the text is not a ReferralData object, an empty text included.
     */
    public static ReferralData fromJson(String json) {
        return ModelJson.object(json, ReferralData.class);
    }
}
