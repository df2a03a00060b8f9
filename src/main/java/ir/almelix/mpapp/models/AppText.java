/*
 * Stores every user-facing text that the root config carries, as flat strings. Gson fills them
 * when RootConfig.fromJson parses the whole config, and RootConfig.toJson writes them back. Each
 * key must equal a field name exactly, so a text the JSON omits keeps its "" and shows up blank
 * instead of failing the parse. There are no setters, and the getters hand back the stored strings
 * with no formatting or substitution applied here.
 */
package ir.almelix.mpapp.models;

/**
 * The app's user-facing texts from the root config, read with Gson; an absent key reads as "".
 */
public class AppText {

    /**
     * Only an absent key gives ""; a key sent as JSON null sets the field to null. Calling a
     * String method on that value would then throw NullPointerException.
     */
    private String amountOfWalletBalance = "";
    private String amountWithCoupon = "";
    private String amountWithDiscount = "";
    private String amountWithDiscountAndCoupon = "";
    /**
     * This is stored as one string with no formatting arguments, so any amount shown with it must
     * be joined or substituted wherever the text is used.
     */
    private String amountXIsDecreasedFromYourBilling = "";
    private String areYouSureUWantToPayThisBillByWallet = "";
    private String areYouSureYouWantToDeleteCoupon = "";
    private String billing = "";
    private String billingAmount = "";
    private String cancel = "";
    private String cancelPaymentWillRemoveCouponNote = "";
    private String changeCoupon = "";
    private String checking = "";
    private String confirmAtdes = "";
    private String confirmAtdesExplain = "";
    private String confirmPayment = "";
    private String connectingToMarketGateway = "";
    private String coupon = "";
    private String couponCantBeEmpty = "";
    private String couponSuccessfullySubmitted = "";
    private String currency = "";
    private String delete = "";
    private String deleteCoupon = "";
    private String dontCloseThisPageUntilGetResponse = "";
    private String enter = "";
    private String enterCoupon = "";
    private String enteredInputIsWrong = "";
    private String error = "";
    /**
     * The error texts are plain strings like the rest. A missing key yields an empty message,
     * because this class offers no built-in fallback wording.
     */
    private String errorInReceiveWalletBalance = "";
    private String errorNoInternet = "";
    private String errorServerOrInternetDown = "";
    private String errorWhileConnectingToMarketGateway = "";
    private String fieldsCantBeEmpty = "";
    private String finalPaymentAmount = "";
    private String gatewayIsOfflineAndYouCantPurchase = "";
    private String gatewaySettingsIsNotCorrect = "";
    private String increaseBalance = "";
    private String increaseWalletBalance = "";
    /**
     * The JSON key is jsonMemberReturn exactly, since Gson binds by field name. A key spelled any
     * other way leaves this field "".
     */
    private String jsonMemberReturn = "";
    private String login = "";
    private String noGatewayFoundForThisPaymentMethod = "";
    private String noGatewayIsSelected = "";
    private String noGatewaySelectedForThisPaymentMethod = "";
    private String noItemFound = "";
    private String noPaymentMethod = "";
    private String payAndCharge = "";
    /**
     * The key must match this field's spelling exactly. Changing the spelling here stops the field
     * matching both the incoming JSON and config text already written by RootConfig.toJson, which
     * would then read back as "".
     */
    private String payWithBankTrasnfer = "";
    private String payment = "";
    private String paymentDataSaved = "";
    private String paymentDataSavingFailed = "";
    private String paymentFinishedWithFailure = "";
    private String paymentFinishedWithUserCanceled = "";
    private String paymentFormOrderWithNumber = "";
    private String paymentMethod = "";
    private String paymentOrderWithNumber = "";
    private String paymentSuccessfullyDone = "";
    private String pleaseCheckIfBazaarInNotInstalled = "";
    private String pleaseCheckIfMyketInNotInstalled = "";
    private String pleaseRetry = "";
    private String pleaseTransferMoneyToCardExplain = "";
    private String pleaseWait = "";
    private String returnToTrackFormOrder = "";
    private String savingPaymentData = "";
    private String selectFile = "";
    private String selectedGatewayIsNotSupportedInThisVersion = "";
    private String submit = "";
    private String thankYouForYourShopping = "";
    private String thankYouForYourSupport = "";
    private String theUploadedFileSizeIsMoreThanLimit = "";
    /**
     * This field and the next follow the same exact-spelling rule, and each reads its own key
     * independently of the other.
     */
    private String transferTranckingCodeAndDescription = "";
    private String transferTranckingCodeImg = "";
    private String tryAgain = "";
    private String walletBalanceNotReceived = "";
    private String withButtonBelowYouWillRedirectToGateway = "";
    /**
     * A new text needs only a field here and a getter below. Stored configs that lack the key
     * still parse and give "".
     */
    private String youNeedLoginToAccessThis = "";

    /**
     * Each getter returns its field exactly as stored. Gson ignores these methods, so renaming a
     * getter leaves the JSON key unchanged, while renaming a field changes it.
     */
    public String getAmountOfWalletBalance() { return amountOfWalletBalance; }
    public String getAmountWithCoupon() { return amountWithCoupon; }
    public String getAmountWithDiscount() { return amountWithDiscount; }
    public String getAmountWithDiscountAndCoupon() { return amountWithDiscountAndCoupon; }
    public String getAmountXIsDecreasedFromYourBilling() { return amountXIsDecreasedFromYourBilling; }
    public String getAreYouSureUWantToPayThisBillByWallet() { return areYouSureUWantToPayThisBillByWallet; }
    public String getAreYouSureYouWantToDeleteCoupon() { return areYouSureYouWantToDeleteCoupon; }
    public String getBilling() { return billing; }
    public String getBillingAmount() { return billingAmount; }
    public String getCancel() { return cancel; }
    public String getCancelPaymentWillRemoveCouponNote() { return cancelPaymentWillRemoveCouponNote; }
    public String getChangeCoupon() { return changeCoupon; }
    public String getChecking() { return checking; }
    public String getConfirmAtdes() { return confirmAtdes; }
    public String getConfirmAtdesExplain() { return confirmAtdesExplain; }
    public String getConfirmPayment() { return confirmPayment; }
    public String getConnectingToMarketGateway() { return connectingToMarketGateway; }
    public String getCoupon() { return coupon; }
    public String getCouponCantBeEmpty() { return couponCantBeEmpty; }
    public String getCouponSuccessfullySubmitted() { return couponSuccessfullySubmitted; }
    public String getCurrency() { return currency; }
    public String getDelete() { return delete; }
    public String getDeleteCoupon() { return deleteCoupon; }
    public String getDontCloseThisPageUntilGetResponse() { return dontCloseThisPageUntilGetResponse; }
    public String getEnter() { return enter; }
    public String getEnterCoupon() { return enterCoupon; }
    public String getEnteredInputIsWrong() { return enteredInputIsWrong; }
    public String getError() { return error; }
    public String getErrorInReceiveWalletBalance() { return errorInReceiveWalletBalance; }
    public String getErrorNoInternet() { return errorNoInternet; }
    public String getErrorServerOrInternetDown() { return errorServerOrInternetDown; }
    public String getErrorWhileConnectingToMarketGateway() { return errorWhileConnectingToMarketGateway; }
    public String getFieldsCantBeEmpty() { return fieldsCantBeEmpty; }
    public String getFinalPaymentAmount() { return finalPaymentAmount; }
    public String getGatewayIsOfflineAndYouCantPurchase() { return gatewayIsOfflineAndYouCantPurchase; }
    public String getGatewaySettingsIsNotCorrect() { return gatewaySettingsIsNotCorrect; }
    public String getIncreaseBalance() { return increaseBalance; }
    public String getIncreaseWalletBalance() { return increaseWalletBalance; }
    public String getJsonMemberReturn() { return jsonMemberReturn; }
    public String getLogin() { return login; }
    public String getNoGatewayFoundForThisPaymentMethod() { return noGatewayFoundForThisPaymentMethod; }
    public String getNoGatewayIsSelected() { return noGatewayIsSelected; }
    public String getNoGatewaySelectedForThisPaymentMethod() { return noGatewaySelectedForThisPaymentMethod; }
    public String getNoItemFound() { return noItemFound; }
    public String getNoPaymentMethod() { return noPaymentMethod; }
    public String getPayAndCharge() { return payAndCharge; }
    /**
     * Renaming this getter alone does not affect parsing, because only the field name decides
     * which key is read.
     */
    public String getPayWithBankTrasnfer() { return payWithBankTrasnfer; }
    public String getPayment() { return payment; }
    public String getPaymentDataSaved() { return paymentDataSaved; }
    public String getPaymentDataSavingFailed() { return paymentDataSavingFailed; }
    public String getPaymentFinishedWithFailure() { return paymentFinishedWithFailure; }
    public String getPaymentFinishedWithUserCanceled() { return paymentFinishedWithUserCanceled; }
    public String getPaymentFormOrderWithNumber() { return paymentFormOrderWithNumber; }
    public String getPaymentMethod() { return paymentMethod; }
    public String getPaymentOrderWithNumber() { return paymentOrderWithNumber; }
    public String getPaymentSuccessfullyDone() { return paymentSuccessfullyDone; }
    public String getPleaseCheckIfBazaarInNotInstalled() { return pleaseCheckIfBazaarInNotInstalled; }
    public String getPleaseCheckIfMyketInNotInstalled() { return pleaseCheckIfMyketInNotInstalled; }
    public String getPleaseRetry() { return pleaseRetry; }
    public String getPleaseTransferMoneyToCardExplain() { return pleaseTransferMoneyToCardExplain; }
    public String getPleaseWait() { return pleaseWait; }
    public String getReturnToTrackFormOrder() { return returnToTrackFormOrder; }
    public String getSavingPaymentData() { return savingPaymentData; }
    public String getSelectFile() { return selectFile; }
    public String getSelectedGatewayIsNotSupportedInThisVersion() { return selectedGatewayIsNotSupportedInThisVersion; }
    public String getSubmit() { return submit; }
    public String getThankYouForYourShopping() { return thankYouForYourShopping; }
    public String getThankYouForYourSupport() { return thankYouForYourSupport; }
    public String getTheUploadedFileSizeIsMoreThanLimit() { return theUploadedFileSizeIsMoreThanLimit; }
    public String getTransferTranckingCodeAndDescription() { return transferTranckingCodeAndDescription; }
    public String getTransferTranckingCodeImg() { return transferTranckingCodeImg; }
    public String getTryAgain() { return tryAgain; }
    public String getWalletBalanceNotReceived() { return walletBalanceNotReceived; }
    public String getWithButtonBelowYouWillRedirectToGateway() { return withButtonBelowYouWillRedirectToGateway; }
    public String getYouNeedLoginToAccessThis() { return youNeedLoginToAccessThis; }
}
