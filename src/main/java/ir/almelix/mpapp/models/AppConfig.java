/*
 * Stores the root config's look, layout and payment settings. Gson fills this class while
 * RootConfig.fromJson, through ModelJson, parses the whole config, and RootConfig.toJson writes it
 * back out. Gson builds the object with the implicit no-arg constructor, so every field
 * initializer runs before any key is read. Each JSON key is bound to the field with exactly the
 * same name. There are no setters, so only Gson's reflection writes the private fields, and each
 * getter returns its field unchanged.
 */
package ir.almelix.mpapp.models;

/**
 * Look and payment settings of the root config, read with Gson. Every value is a string and an
 * absent key reads as "", so callers can compare with equals() without null checks.
 */
public class AppConfig {

    /**
     * A key that is present with JSON null overwrites this "" with null, because Gson also sets
     * reference fields to null. The empty default therefore covers absent keys only. The default
     * Gson in ModelJson reads a JSON boolean into a String field as "true" or "false", and a
     * number as its literal text.
     */
    private String appDebugMode = "";
    /**
     * Every colour in this class is raw text, and nothing here checks or converts it. A malformed
     * value passes through unchanged until something uses it.
     */
    private String appEnvironmentBoxesBackgroundColor = "";
    /**
     * This holds a size as text, so a JSON value of 8 arrives as "8" and must be parsed before
     * use. A missing key leaves "", which a numeric parse rejects.
     */
    private String appEnvironmentCardRadius = "";
    private String appEnvironmentHeaderTextsColor = "";
    private String appEnvironmentMainBackgroundColor = "";
    private String appEnvironmentTextColor = "";
    private String appEnvironmentTransparentTextColor = "";
    /**
     * Comparisons against this field see "" when the key is missing, because this class supplies
     * no fallback direction.
     */
    private String appLayoutsDirection = "";
    private String appOnButtonTextColor = "";
    /**
     * This field, appDebugMode, preventScreenshot, paymentCouponActive and the bar modes are flags
     * held as strings rather than booleans, so a test must compare text. An absent key gives "",
     * which equals no non-empty value.
     */
    private String appStartWithDarkTheme = "";
    /**
     * Each gateway key is kept exactly as the text received, with no trimming or decoding in this
     * class.
     */
    private String bazaarGatewayRsaKey = "";
    private String buyBtnColor = "";
    private String buyBtnIcon = "";
    private String currencySymbol = "";
    private String dialogIconColor = "";
    private String dialogNeutralBtnColor = "";
    private String dialogTextColor = "";
    private String dialogType = "";
    private String editProfileFieldsBgColor = "";
    private String failureTextColor = "";
    private String fontOfAppEnvironment = "";
    private String gatewayBackgroundColor = "";
    private String loadingModel = "";
    private String mainAppElementsColor = "";
    private String myketGatewayRsaKey = "";
    private String navigationbarLightMode = "";
    /**
     * Icon codes, like the colours beside them, are opaque text to this class and are never looked
     * up or validated here.
     */
    private String nothingFoundIconCode = "";
    private String nothingFoundIconColor = "";
    private String nothingFoundTextColor = "";
    private String notificationbarLightMode = "";
    private String orientationLimit = "";
    private String paymentBillingHeaderIconCode = "";
    private String paymentBillingHeaderIconColor = "";
    private String paymentButtonIconCode = "";
    private String paymentCouponActive = "";
    private String paymentCouponHeaderIconCode = "";
    private String paymentCouponHeaderIconColor = "";
    private String paymentFailureIconCode = "";
    private String paymentFailureIconColor = "";
    private String paymentGatewayHeaderIconCode = "";
    private String paymentGatewayHeaderIconColor = "";
    /**
     * The four licence slots are fixed fields, not a list. Slot n is the triple
     * paymentLicencenImg, paymentLicencenIntentData and paymentLicencenIntentType, read from keys
     * with exactly those names. A slot whose keys are absent stays "" in all three, and a fifth
     * slot would need three new fields plus their getters.
     */
    private String paymentLicence1Img = "";
    private String paymentLicence1IntentData = "";
    private String paymentLicence1IntentType = "";
    private String paymentLicence2Img = "";
    private String paymentLicence2IntentData = "";
    private String paymentLicence2IntentType = "";
    private String paymentLicence3Img = "";
    private String paymentLicence3IntentData = "";
    private String paymentLicence3IntentType = "";
    private String paymentLicence4Img = "";
    private String paymentLicence4IntentData = "";
    private String paymentLicence4IntentType = "";
    private String paymentNoGatewayIconCode = "";
    private String paymentNoGatewayIconColor = "";
    private String paymentSuccessfulIconCode = "";
    private String paymentSuccessfulIconColor = "";
    /**
     * The four transfer slots follow the same pattern: each is a Data, Owner and Title triple read
     * from flat keys numbered 1 to 4. A slot left out of the JSON stays "" in all three fields.
     */
    private String paymentTransfer1Data = "";
    private String paymentTransfer1Owner = "";
    private String paymentTransfer1Title = "";
    private String paymentTransfer2Data = "";
    private String paymentTransfer2Owner = "";
    private String paymentTransfer2Title = "";
    private String paymentTransfer3Data = "";
    private String paymentTransfer3Owner = "";
    private String paymentTransfer3Title = "";
    private String paymentTransfer4Data = "";
    private String paymentTransfer4Owner = "";
    private String paymentTransfer4Title = "";
    private String paymentTrustIconCode = "";
    private String preventScreenshot = "";
    private String priceOldTextColor = "";
    private String priceTextColor = "";
    private String successfulTextColor = "";
    /**
     * This arrives in whatever textual form the JSON gives it, and nothing in this class splits or
     * validates it.
     */
    private String transferMoneyAttachmentFormats = "";
    /**
     * This is a size kept as text, so it must be parsed as a number before it is compared with a
     * file's size. It is "" when the key is absent, and this class fixes no unit for it.
     */
    private String transferMoneyAttachmentMaxSize = "";
    private String walletHeaderIcon = "";
    /**
     * Adding a key needs only a field here and a getter below. Older JSON that lacks the new key
     * still parses and gives "".
     */
    private String walletIcon = "";

    /**
     * Gson binds fields, not these getters, so renaming a getter leaves the JSON key alone.
     * Renaming a field changes the key that fromJson reads and toJson writes, and config text
     * saved under the old name would then read back as "".
     */
    public String getAppDebugMode() { return appDebugMode; }
    public String getAppEnvironmentBoxesBackgroundColor() { return appEnvironmentBoxesBackgroundColor; }
    public String getAppEnvironmentCardRadius() { return appEnvironmentCardRadius; }
    public String getAppEnvironmentHeaderTextsColor() { return appEnvironmentHeaderTextsColor; }
    public String getAppEnvironmentMainBackgroundColor() { return appEnvironmentMainBackgroundColor; }
    public String getAppEnvironmentTextColor() { return appEnvironmentTextColor; }
    public String getAppEnvironmentTransparentTextColor() { return appEnvironmentTransparentTextColor; }
    public String getAppLayoutsDirection() { return appLayoutsDirection; }
    public String getAppOnButtonTextColor() { return appOnButtonTextColor; }
    public String getAppStartWithDarkTheme() { return appStartWithDarkTheme; }
    public String getBazaarGatewayRsaKey() { return bazaarGatewayRsaKey; }
    public String getBuyBtnColor() { return buyBtnColor; }
    public String getBuyBtnIcon() { return buyBtnIcon; }
    public String getCurrencySymbol() { return currencySymbol; }
    public String getDialogIconColor() { return dialogIconColor; }
    public String getDialogNeutralBtnColor() { return dialogNeutralBtnColor; }
    public String getDialogTextColor() { return dialogTextColor; }
    public String getDialogType() { return dialogType; }
    public String getEditProfileFieldsBgColor() { return editProfileFieldsBgColor; }
    public String getFailureTextColor() { return failureTextColor; }
    public String getFontOfAppEnvironment() { return fontOfAppEnvironment; }
    public String getGatewayBackgroundColor() { return gatewayBackgroundColor; }
    public String getLoadingModel() { return loadingModel; }
    public String getMainAppElementsColor() { return mainAppElementsColor; }
    public String getMyketGatewayRsaKey() { return myketGatewayRsaKey; }
    public String getNavigationbarLightMode() { return navigationbarLightMode; }
    public String getNothingFoundIconCode() { return nothingFoundIconCode; }
    public String getNothingFoundIconColor() { return nothingFoundIconColor; }
    public String getNothingFoundTextColor() { return nothingFoundTextColor; }
    public String getNotificationbarLightMode() { return notificationbarLightMode; }
    public String getOrientationLimit() { return orientationLimit; }
    public String getPaymentBillingHeaderIconCode() { return paymentBillingHeaderIconCode; }
    public String getPaymentBillingHeaderIconColor() { return paymentBillingHeaderIconColor; }
    public String getPaymentButtonIconCode() { return paymentButtonIconCode; }
    public String getPaymentCouponActive() { return paymentCouponActive; }
    public String getPaymentCouponHeaderIconCode() { return paymentCouponHeaderIconCode; }
    public String getPaymentCouponHeaderIconColor() { return paymentCouponHeaderIconColor; }
    public String getPaymentFailureIconCode() { return paymentFailureIconCode; }
    public String getPaymentFailureIconColor() { return paymentFailureIconColor; }
    public String getPaymentGatewayHeaderIconCode() { return paymentGatewayHeaderIconCode; }
    public String getPaymentGatewayHeaderIconColor() { return paymentGatewayHeaderIconColor; }
    /**
     * The licence getters come in threes per slot. Read a slot's image, intent data and intent
     * type by the same number, because only the names tie each triple together.
     */
    public String getPaymentLicence1Img() { return paymentLicence1Img; }
    public String getPaymentLicence1IntentData() { return paymentLicence1IntentData; }
    public String getPaymentLicence1IntentType() { return paymentLicence1IntentType; }
    public String getPaymentLicence2Img() { return paymentLicence2Img; }
    public String getPaymentLicence2IntentData() { return paymentLicence2IntentData; }
    public String getPaymentLicence2IntentType() { return paymentLicence2IntentType; }
    public String getPaymentLicence3Img() { return paymentLicence3Img; }
    public String getPaymentLicence3IntentData() { return paymentLicence3IntentData; }
    public String getPaymentLicence3IntentType() { return paymentLicence3IntentType; }
    public String getPaymentLicence4Img() { return paymentLicence4Img; }
    public String getPaymentLicence4IntentData() { return paymentLicence4IntentData; }
    public String getPaymentLicence4IntentType() { return paymentLicence4IntentType; }
    public String getPaymentNoGatewayIconCode() { return paymentNoGatewayIconCode; }
    public String getPaymentNoGatewayIconColor() { return paymentNoGatewayIconColor; }
    public String getPaymentSuccessfulIconCode() { return paymentSuccessfulIconCode; }
    public String getPaymentSuccessfulIconColor() { return paymentSuccessfulIconColor; }
    /**
     * The transfer getters pair up the same way: Data, Owner and Title with the same number belong
     * to one transfer slot.
     */
    public String getPaymentTransfer1Data() { return paymentTransfer1Data; }
    public String getPaymentTransfer1Owner() { return paymentTransfer1Owner; }
    public String getPaymentTransfer1Title() { return paymentTransfer1Title; }
    public String getPaymentTransfer2Data() { return paymentTransfer2Data; }
    public String getPaymentTransfer2Owner() { return paymentTransfer2Owner; }
    public String getPaymentTransfer2Title() { return paymentTransfer2Title; }
    public String getPaymentTransfer3Data() { return paymentTransfer3Data; }
    public String getPaymentTransfer3Owner() { return paymentTransfer3Owner; }
    public String getPaymentTransfer3Title() { return paymentTransfer3Title; }
    public String getPaymentTransfer4Data() { return paymentTransfer4Data; }
    public String getPaymentTransfer4Owner() { return paymentTransfer4Owner; }
    public String getPaymentTransfer4Title() { return paymentTransfer4Title; }
    public String getPaymentTrustIconCode() { return paymentTrustIconCode; }
    public String getPreventScreenshot() { return preventScreenshot; }
    public String getPriceOldTextColor() { return priceOldTextColor; }
    public String getPriceTextColor() { return priceTextColor; }
    public String getSuccessfulTextColor() { return successfulTextColor; }
    public String getTransferMoneyAttachmentFormats() { return transferMoneyAttachmentFormats; }
    /**
     * This returns the text as stored, so a caller that needs a number must parse it and handle
     * the "" left by an absent key.
     */
    public String getTransferMoneyAttachmentMaxSize() { return transferMoneyAttachmentMaxSize; }
    public String getWalletHeaderIcon() { return walletHeaderIcon; }
    public String getWalletIcon() { return walletIcon; }
}
