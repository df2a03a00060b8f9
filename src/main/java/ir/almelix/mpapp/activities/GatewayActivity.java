package ir.almelix.mpapp.activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.transition.TransitionManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.almelix.mpapp.R;
import ir.almelix.mpapp.databinding.ActivityGatewayBinding;
import ir.almelix.mpapp.databinding.ItemGatewayBinding;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.dataproviders.CouponResponseCallback;
import ir.almelix.mpapp.libraries.ActionDispatcher;
import ir.almelix.mpapp.libraries.AppUtil;
import ir.almelix.mpapp.libraries.CancelAtdesClickListener;
import ir.almelix.mpapp.libraries.CancelWalletClickListener;
import ir.almelix.mpapp.libraries.ConfirmAtdesClickListener;
import ir.almelix.mpapp.libraries.ConfirmWalletClickListener;
import ir.almelix.mpapp.libraries.DialogMaker;
import ir.almelix.mpapp.libraries.NativeStringParser;
import ir.almelix.mpapp.models.AppConfig;
import ir.almelix.mpapp.models.AppText;
import ir.almelix.mpapp.models.Bs5Response;
import ir.almelix.mpapp.models.DonatesItem;
import ir.almelix.mpapp.models.GatewaysItem;
import ir.almelix.mpapp.models.GatewaysMapItem;
import ir.almelix.mpapp.models.RootConfig;
import ir.almelix.mpapp.models.SimpleError;
import ir.almelix.mpapp.models.SubscribesItem;
import ir.almelix.mpapp.models.WalletItem;
import ir.almelix.mpapp.models.apimodels.MajorRequestJson;
import ir.myket.billingclient.util.IAB;
import ir.tapsell.plus.BillingClient;
import ir.tapsell.plus.BillingResult;
import ir.tapsell.plus.BuildConstants;
import ir.tapsell.plus.CallbackDispatcher;
import ir.tapsell.plus.ConfirmTransferClickListener;
import ir.tapsell.plus.ConsumeTask;
import ir.tapsell.plus.DeleteTransferFileClickListener;
import ir.tapsell.plus.FontHelper;
import ir.tapsell.plus.FontHolder;
import ir.tapsell.plus.MarketPurchase;
import ir.tapsell.plus.OfflineDAO;
import ir.tapsell.plus.PickTransferFileClickListener;
import ir.tapsell.plus.QueryInventoryTask;
import ir.tapsell.plus.RequestHandler;
import ir.tapsell.plus.S;
import ir.tapsell.plus.SharedPrefDAO;
import ir.tapsell.plus.SimpleClickListener;
import ir.tapsell.plus.StyleHelper;
import ir.tapsell.plus.UiHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class GatewayActivity extends AppCompatActivity {

    /**
     * View binding for the whole page, assigned inside setContentView in onCreate; every UI helper
     * below goes through it, so none of them may run before that assignment.
     */
    ActivityGatewayBinding bind;
    OfflineDAO offlineDAO;
    RootConfig rootConfig;
    SharedPrefDAO sharedPrefDAO;
    AppConfig appConfig;
    AppText appTexts;
    OnlineDAO onlineDAO;
    NativeStringParser stringParser;

    AppCompatActivity activity;
    Context context;
    /**
     * While true, HandleBackPress shows a "don't close" snackbar instead of finishing. Each
     * request or billing setup sets it true, and every callback and error handler that ends the
     * wait sets it back to false.
     */
    boolean disableBackPress;
    FontHolder fontHolder;
    boolean isDark;
    /**
     * Set true by handleGateway's preselection of the first row and by each row click that changes
     * the selection.
     */
    boolean isGatewaySelected;
    DialogMaker dialogMaker;
    LayoutInflater inflater;

    /**
     * Read for its targetMarket and customChargeMarket fields: targetMarket picks the gateway map
     * entry and is sent with custom wallet charges, and custom charges are refused unless the two
     * are equal.
     */
    BuildConstants vals;
    /**
     * In-app billing client created by InitializeInAppPurchases and used by the purchase, consume
     * and inventory steps; onDestroy disposes its session and sets it to null.
     */
    BillingClient mHelper;

    /**
     * Set true just before the browser is opened for a payment; onResume reads it once, clears it
     * and runs the purchase check, so the check happens only on the return from that browser
     * visit.
     */
    boolean weAreGoingToBrowserToDoPayment = false;

    /**
     * Taken from the intent by GetIntentData with "" as the default; customAmount is only
     * meaningful for a custom wallet charge and is rewritten to plain digits by
     * ValidateCustomWalletIntent.
     */
    String purchaseType, typeId, customAmount;

    /**
     * The title and prices come from intent extras only for singlepost, order and form_order.
     * gateway holds the selected gateway code, and "" means nothing is selected.
     */
    String purchaseTitle, purchasePrice, purchasePriceOff, gateway = "";

    /**
     * Keeps the listener of the most recently launched market purchase flow.
     */
    BillingClient.OnPurchaseFinishedListener mPurchaseFinishedListener;

    /**
     * True only after the billing setup callback has reported BillingResult.OK; reset to false at
     * the start of every initialization and by ErrorHandlerCantInitMarketsInAppBilling.
     */
    boolean inAppPurchasesInitialized = false;

    /**
     * hasDiscount is set when the item has a positive price-off and only chooses the label of the
     * coupon row. isCouponUsed is true while an accepted coupon is applied to the bill.
     */
    boolean hasDiscount = false, isCouponUsed = false;
    /**
     * The coupon accepted by the API; it is set in turnOnCoupon, cleared in turnOffCoupon, and
     * sent only for gateways that are not market gateways.
     */
    String couponCode = "";

    /**
     * billingAmount is the price before any coupon: the price-off when one exists, otherwise the
     * price. forPaymentFinalAmountAfterAllDiscounts is the amount the gateways charge. For
     * example, price 100000, price-off 80000 and a coupon result of 70000 give billingAmount 80000
     * and a final amount of 70000; turnOffCoupon sets the final amount back to 80000.
     */
    int billingAmount = 0,forPaymentFinalAmountAfterAllDiscounts=0;

    /**
     * Read only by StartPayment's wallet branch, which refuses to pay until isWalletLoaded is true
     * and compares walletBalance with the final amount.
     */
    boolean isWalletLoaded = false;
    int walletBalance = 0;

    /**
     * Fixed texts for the insufficient-balance dialog. The description is followed by a blank line
     * and the formatted missing amount.
     */
    private static final String WALLET_BALANCE_INSUFFICIENT_TITLE = "موجودی کیف پول کافی نیست";
    private static final String WALLET_BALANCE_INSUFFICIENT_DESC =
            "برای تکمیل پرداخت، کیف پول خود را حداقل به مبلغ زیر شارژ کنید:";
    private static final String WALLET_CHARGE_BUTTON = "شارژ کیف پول";

    /**
     * The lint warning is suppressed because super is never called; the system back key goes
     * through HandleBackPress, so the lock and the coupon confirmation apply to it as they do to
     * the toolbar back icon.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        HandleBackPress();
    }

    /**
     * Setup order matters here: theme preferences are settled before isDark is read, the binding
     * exists before any view work, the intent is validated before the UI is built, and the steps
     * that need OnlineDAO wait for its init callback.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activity = this;
        context = this;

        offlineDAO = new OfflineDAO(this);
        sharedPrefDAO = new SharedPrefDAO(context);
        fontHolder = new FontHolder(context);

        rootConfig = offlineDAO.getRootConfig();
        appConfig = rootConfig.getAppConfig();
        appTexts = rootConfig.getAppText();

        inflater = this.activity.getLayoutInflater();
        vals = new BuildConstants();

        disableBackPress = false;
        weAreGoingToBrowserToDoPayment = false;

        // Initial dark theme preference, unless the user changed it
        SharedPrefDAO themePreferences = UiHelper.getThemePrefs(activity, activity);
        // An empty or "0" value means the user never chose a theme, so the app config default
        // applies. For example, "depend_on_device_but_yes" follows the system mode on API 29 and
        // later and turns dark on for older versions, "depend_on_device_but_no" turns it off for
        // older versions, "yes" always turns it on, and any other value turns it off.
        String darkThemeChangedByUser = themePreferences.get("DarkThemeChangedByUser");
        if (darkThemeChangedByUser.equals("") || darkThemeChangedByUser.equals("0")) {
            String appStartWithDarkTheme = appConfig.getAppStartWithDarkTheme();
            if (appStartWithDarkTheme.equals("depend_on_device_but_yes")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    themePreferences.turnOnDarkThemeByOS();
                    // The night_mode string resource is how the current system mode is read: a
                    // value of "night" turns dark on, anything else stores "0".
                    if (activity.getResources().getString(R.string.night_mode).equals("night")) {
                        themePreferences.turnOnDarkTheme();
                    } else {
                        themePreferences.set("DarkTheme", "0");
                    }
                } else {
                    themePreferences.set("DarkThemeByOS", "0");
                    themePreferences.turnOnDarkTheme();
                }
            } else if (appStartWithDarkTheme.equals("depend_on_device_but_no")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    themePreferences.turnOnDarkThemeByOS();
                    if (activity.getResources().getString(R.string.night_mode).equals("night")) {
                        themePreferences.turnOnDarkTheme();
                    } else {
                        themePreferences.set("DarkTheme", "0");
                    }
                } else {
                    themePreferences.set("DarkThemeByOS", "0");
                    themePreferences.set("DarkTheme", "0");
                }
            } else if (appStartWithDarkTheme.equals("yes")) {
                themePreferences.set("DarkThemeByOS", "0");
                themePreferences.turnOnDarkTheme();
            } else {
                themePreferences.set("DarkThemeByOS", "0");
                themePreferences.set("DarkTheme", "0");
            }
        }
        // This is only a first value; the block below can override it on API 29 and later.
        isDark = sharedPrefDAO.isDarkTheme();

        // Follow the system night mode when the theme depends on the device
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String darkThemeByOS = defaultSharedPreferences.getString("DarkThemeByOS", "");
            // When theme-by-OS is stored as on, each launch re-syncs DarkTheme with the current
            // night_mode resource, so a system mode change made since the last visit takes effect.
            // isDark follows it directly.
            if (!darkThemeByOS.equals("") && !darkThemeByOS.equals("0")) {
                if (activity.getResources().getString(R.string.night_mode).equals("night")) {
                    S.l(defaultSharedPreferences, "DarkTheme", "1");
                    isDark = true;
                } else {
                    S.l(defaultSharedPreferences, "DarkTheme", "0");
                    isDark = false;
                }
            }
        }

        // Status bar and navigation bar appearance
        SharedPrefDAO windowPreferences = new SharedPrefDAO(activity);
        Window window = activity.getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // Status bar: the dark theme wins. Otherwise, when light mode is configured as "1", the
        // bar is white with dark icons, and any other setting uses the main color helper.
        if (windowPreferences.isDarkTheme()) {
            S.v(insetsController, false, appConfig, window);
        } else if (appConfig.getNotificationbarLightMode().equals("1")) {
            insetsController.setAppearanceLightStatusBars(true);
            window.setStatusBarColor(Color.WHITE);
        } else {
            UiHelper.setMainColorStatusBar(insetsController, false, appConfig, window);
        }
        // From API 27 a light navigation bar uses white with the light-appearance flag. Older
        // versions take a fixed grey bar color instead, with no appearance flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            if (windowPreferences.isDarkTheme()) {
                S.m(insetsController, false, appConfig, window);
            } else if (appConfig.getNavigationbarLightMode().equals("1")) {
                insetsController.setAppearanceLightNavigationBars(true);
                window.setNavigationBarColor(Color.WHITE);
            } else {
                UiHelper.setBlackNavigationBar(insetsController, false, appConfig, window);
            }
        } else if (windowPreferences.isDarkTheme()) {
            S.o(appConfig, window);
        } else if (appConfig.getNavigationbarLightMode().equals("1")) {
            window.setNavigationBarColor(AppUtil.parseColor("#E3E3E3"));
        } else {
            UiHelper.setBlackNavigationBarColor(appConfig, window);
        }
        // When S.u returns true the window gets FLAG_SECURE, which keeps the page out of
        // screenshots and screen recordings. Otherwise the flag is cleared explicitly.
        if (S.u(appConfig, "1")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (windowPreferences.isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Any value other than the three named ones, "full_user" included, falls through to
        // SCREEN_ORIENTATION_FULL_USER.
        switch (appConfig.getOrientationLimit()) {
            case "full_sensor":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                break;
            case "portrait":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case "landscape":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case "full_user":
            default:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                break;
        }

        // Only the exact value "rtl" gives direction 1; any other value gives 0.
        if (appConfig.getAppLayoutsDirection().equals("rtl")) {
            UiHelper.setLayoutDirection(activity, 1);
        } else {
            UiHelper.setLayoutDirection(activity, 0);
        }

        // The binding must be assigned here, before any helper below touches bind.
        setContentView((bind = ActivityGatewayBinding.inflate(getLayoutInflater())).getRoot());

        GetIntentData();

        // An invalid custom wallet charge finishes the page before any other UI work or the
        // OnlineDAO setup runs; ValidateCustomWalletIntent has already shown the toast.
        if(!ValidateCustomWalletIntent()){
            finish();
            return;
        }

        CreateActionBar();
        CheckForLogin();
        ColorsAndBackgroundsHandler();
        couponCheckHandler();
        // The bottom pay bar stays hidden until StartPaymentClickListener shows it, so nothing can
        // be paid before the init callback has built the bill and the gateway rows.
        bind.bottomLayoutBackground.setVisibility(View.GONE);

        // The four steps in onComplete keep their order: the price sets billingAmount,
        // handleGateway adds the rows that findMarketsGatewayCodeIfExist scans, billing setup
        // needs stringParser created just before it, and only then is the pay button armed.
        onlineDAO = new OnlineDAO(appTexts,appConfig, context, new OnlineDAO.InitCallback() {
            @Override
            public void onComplete() {
                stringParser = new NativeStringParser(activity,onlineDAO);
                SetTitleAndPriceByPurchaseType();
                handleGateway();
                InitializeInAppPurchasesIfNeeded();
                StartPaymentClickListener();
            }

            @Override
            public void onError(String error) {
                // On init failure only a message is shown; the pay bar stays hidden and no gateway
                // rows are built.
                S.t("Error: ", error, context);}
        });

    }

    /**
     * The toolbar back icon routes through HandleBackPress so it obeys the same lock and coupon
     * confirmation as the system back key.
     */
    private void CreateActionBar() {
        bind.actionbarTitle.setText(appTexts.getPayment());
        AppUtil.setupActionBar(context, appConfig, fontHolder, isDark, bind.backIcon, bind.actionbarTitle, bind.actionbar);
        bind.backIcon.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClicked() {
                HandleBackPress();
            }
        });
    }

    private void CheckForLogin() {
        // When offlineDAO.isUserLoggedIn() is false the page cannot be used, and both dialog
        // buttons finish the activity. The positive one dispatches action "105" before finishing;
        // the neutral callback does nothing.
        if (!offlineDAO.isUserLoggedIn()) {
            // onCreate carries on after this call, so the page and the OnlineDAO setup are still
            // built behind the dialog.
            new DialogMaker(bind.root, activity, rootConfig, offlineDAO)
                    .showConfirmDialog(false, appTexts.getError(), appTexts.getYouNeedLoginToAccessThis(), appTexts.getLogin(), appTexts.getCancel(), "", new DialogMaker.DialogCallback() {
                @Override
                public void onNegative() {
                    finish();
                }

                @Override
                public void onPositive() {
                    ActionDispatcher actionDispatcher = new ActionDispatcher(bind.root, activity, rootConfig, offlineDAO);
                    actionDispatcher.dispatch("105", "");
                    finish();
                }

                @Override
                public void onNeutral() {

                }
            });
        }
    }

    /**
     * Posts a finish 600 ms later on a Handler for the current thread's looper. The isDestroyed
     * check skips the finish when the activity is already gone. It is used after WalletActivity is
     * started from the insufficient-balance dialog, so this page closes behind it.
     */
    private void finishGatewayActivityAfterDelay() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    activity.finish();
                }
            }
        }, 600);
    }

    /**
     * Type id "0" for a wallet purchase marks a user-entered amount rather than a wallet package
     * from rootConfig.getWallet(). The literal-first equals calls return false for null fields.
     */
    private boolean isCustomWalletCharge(){
        return "wallet".equals(purchaseType)
                && "0".equals(typeId);
    }

    /**
     * Returns true at once for any purchase that is not a custom wallet charge. For a custom
     * charge the amount is normalized, validated and then rewritten through Long.parseLong, so
     * "000500" becomes "500" and "+500" also becomes "500".
     */
    private boolean ValidateCustomWalletIntent(){
        if(!isCustomWalletCharge()){return true;}

        // A custom wallet charge is only accepted when vals.customChargeMarket equals
        // vals.targetMarket. Otherwise the user gets the unsupported-gateway toast and the activity
        // finishes.
        if(!vals.customChargeMarket.equals(vals.targetMarket)){
            AppUtil.showToast(context, appTexts.getSelectedGatewayIsNotSupportedInThisVersion());
            return false;
        }

        // This reassignment is needed before validation, because separators or spaces would make
        // Long.parseLong throw.
        customAmount = normalizeCustomWalletAmount(customAmount);
        if(!isValidCustomWalletAmount()){
            AppUtil.showToast(context, appTexts.getEnteredInputIsWrong());
            return false;
        }

        customAmount = String.valueOf(Long.parseLong(customAmount));
        return true;
    }

    /**
     * Accepts only 1 through Integer.MAX_VALUE, so the later AppUtil.toInt calls receive a value
     * that fits an int. Parsing as long makes "2147483648" fail the range test instead of
     * throwing, while "0", "-5" and any non-digit text return false.
     */
    private boolean isValidCustomWalletAmount(){
        if(!isCustomWalletCharge()){return false;}
        if(customAmount == null || customAmount.isEmpty()){return false;}
        try{
            long amount = Long.parseLong(customAmount);
            return amount > 0 && amount <= Integer.MAX_VALUE;
        }catch(NumberFormatException ex){
            return false;
        }
    }

    /**
     * Null becomes "", which the validity check rejects. After digit normalization every ASCII
     * comma, Arabic thousands separator, Arabic comma and whitespace character is removed, so
     * "12,500 " becomes "12500".
     */
    private String normalizeCustomWalletAmount(String amount){
        if(amount == null){return "";}
        return AppUtil.normalizeDigits(amount).replaceAll("[,٬،\\s]", "").trim();
    }

    /**
     * Returns "" for any purchase other than a custom wallet charge.
     */
    private String getCustomAmountForRequest(){
        return isCustomWalletCharge() ? customAmount : "";
    }

    /**
     * A custom charge may use neither of the two market gateways, nor the code after them, nor the
     * wallet itself. handleGateway uses this check to drop such rows, and StartPayment uses it
     * again as a guard.
     */
    private boolean isUnsupportedGatewayForCustomWallet(String code){
        return isCustomWalletCharge()
                && ("cafebazaar".equals(code)
                || "myket".equals(code)
                || "googleplay".equals(code)
                || "wallet".equals(code));
    }

    /**
     * These two codes pay through in-app billing: they are sent without a coupon field, share one
     * create and check action, and are skipped by the browser return check in onResume.
     */
    private boolean isMarketGateway(String code){
        return "cafebazaar".equals(code)
                || "myket".equals(code);
    }

    /**
     * Only these two codes may turn response code 26201 into the "checking" screen in
     * CheckPurchaseAfterUserReturn.
     */
    private boolean isOfflineGateway(String code){
        return "offline_atdes".equals(code)
                || "offline_transfer".equals(code);
    }

    /**
     * Whitelist used only by CheckPurchaseAfterUserReturn. A saved code outside it, including the
     * fourth code blocked for custom charges, ends the check with the not-supported message.
     */
    private boolean isSupportedPurchaseGateway(String code){
        return "cafebazaar".equals(code)
                || "myket".equals(code)
                || "zarinpal".equals(code)
                || "payping".equals(code)
                || "mellat".equals(code)
                || "zibal".equals(code)
                || "sep".equals(code)
                || "wallet".equals(code)
                || "offline_atdes".equals(code)
                || "offline_transfer".equals(code);
    }

    /**
     * Called once from the init callback; it shows the bottom bar and binds the pay card to
     * StartPayment.
     */
    private void StartPaymentClickListener() {
        bind.bottomLayoutBackground.setVisibility(View.VISIBLE);
        bind.gotoNextCard.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClicked() {
                StartPayment();
            }
        });
    }

    /**
     * Validation runs again here before the gateway branch, because the amount and the selected
     * gateway are fields that can change after onCreate.
     */
    private void StartPayment() {

        if(isCustomWalletCharge() && !isValidCustomWalletAmount()){
            ErrorHandlerTransferToGateway(appTexts.getEnteredInputIsWrong());
            return;
        }

        if(isUnsupportedGatewayForCustomWallet(gateway)){
            ErrorHandlerTransferToGateway(appTexts.getSelectedGatewayIsNotSupportedInThisVersion());
            return;
        }

        // "" means handleGateway built no rows or selected none, and "off" is a code a configured
        // gateway can carry; both end with an error message and no request.
        switch (gateway) {

            case "":
                disableBackPress = false;
                bind.overlay.setVisibility(View.GONE);
                ErrorHandlerTransferToGateway(appTexts.getNoGatewayIsSelected());
                break;

            case "off":
                disableBackPress = false;
                bind.overlay.setVisibility(View.GONE);
                ErrorHandlerTransferToGateway(appTexts.getGatewayIsOfflineAndYouCantPurchase());
                break;

            // These codes go straight to the pending-purchase request, with no confirmation
            // dialog.
            case "cafebazaar":
            case "myket":
            case "zarinpal":
            case "payping":
            case "mellat":
            case "zibal":
            case "sep":
                requestToPay(gateway);
                break;

            case "wallet": {
                // The balance request may still be running or may have failed; paying is refused
                // and the button and back key are released instead.
                if(!isWalletLoaded){
                    AppUtil.showWarningSnackbar(appConfig, activity, bind.root, appTexts.getWalletBalanceNotReceived());
                    setGotoNextButtonActive(true);
                    bind.overlay.setVisibility(View.GONE);
                    disableBackPress = false;
                    return;
                }
                // When the balance is short, the dialog offers to charge the difference. For
                // example, a balance of 30000 against a final amount of 45000 passes 15000.
                if(walletBalance < forPaymentFinalAmountAfterAllDiscounts){
                    setGotoNextButtonActive(true);
                    bind.overlay.setVisibility(View.GONE);
                    disableBackPress = false;
                    ShowWalletBalanceInsufficientDialog(forPaymentFinalAmountAfterAllDiscounts - walletBalance);
                    return;
                }

                // Confirm paying the bill from the wallet balance
                String darkTheme = PreferenceManager.getDefaultSharedPreferences(activity).getString("DarkTheme", "");
                boolean dialogIsDark = !darkTheme.equals("") && !darkTheme.equals("0");
                FontHolder dialogFontHolder = new FontHolder(activity);
                String balanceValue = String.valueOf(walletBalance);
                String toPayValue = String.valueOf(forPaymentFinalAmountAfterAllDiscounts);
                // Only the confirm button sends the wallet payment request; cancel and neutral do
                // nothing.
                DialogMaker.DialogCallback walletCallback = new DialogMaker.DialogCallback() {
                    @Override
                    public void onNegative() {
                    }
                    @Override
                    public void onPositive() {
                        requestToPay(gateway);
                    }
                    @Override
                    public void onNeutral() {
                    }
                };
                AppConfig dialogConfig = rootConfig.getAppConfig();
                AppText dialogTexts = rootConfig.getAppText();
                String dialogType = dialogConfig.getDialogType();
                int dialogTheme = AppUtil.getDialogTheme(dialogType, dialogIsDark);
                View dialogView = View.inflate(activity, R.layout.dialog_confirm_wallet_pay, null);
                Dialog dialog;
                // A "bottom" dialog type gives a bottom sheet. Any other type gives a plain dialog
                // stretched to full width with wrapped height.
                if (dialogType.equals("bottom")) {
                    dialog = new BottomSheetDialog(activity, dialogTheme);
                } else {
                    dialog = new Dialog(activity, dialogTheme);
                }
                dialog.setContentView(dialogView);
                dialog.setCancelable(true);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                if (!dialogType.equals("bottom")) {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                LinearLayout dialogBackground = dialogView.findViewById(R.id.dialog_background);
                IconicsImageView walletIcon = dialogView.findViewById(R.id.wallet_icon);
                TextView okText = dialogView.findViewById(R.id.ok_btn_text);
                TextView cancelText = dialogView.findViewById(R.id.cancel_btn_text);
                CardView okButton = dialogView.findViewById(R.id.ok_btn);
                CardView cancelButton = dialogView.findViewById(R.id.cancel_btn);
                TextView descText = dialogView.findViewById(R.id.desc);
                TextView walletText = dialogView.findViewById(R.id.wallet_text);
                TextView walletBalanceText = dialogView.findViewById(R.id.wallet_balance);
                ImageView amountCurrencySymbol = dialogView.findViewById(R.id.amount_currency_symbol);
                TextView toPayText = dialogView.findViewById(R.id.to_pay_text);
                TextView toPayAmountText = dialogView.findViewById(R.id.to_pay_amount);
                ImageView toPayCurrencySymbol = dialogView.findViewById(R.id.to_pay_currency_symbol);

                dialogBackground.setBackground(AppUtil.getDialogBackground(dialogConfig, activity, dialogIsDark));
                walletIcon.setIcon(AppUtil.getIconFromCode(dialogConfig.getWalletHeaderIcon()));
                walletIcon.setColorFilter(AppUtil.parseColor(dialogConfig.getDialogIconColor()), PorterDuff.Mode.SRC_IN);
                okText.setTypeface(dialogFontHolder.getTypeface(dialogConfig.getFontOfAppEnvironment(), true));
                // The nested calls run innermost first: cancelText is styled with the regular
                // environment typeface, then descText, walletText, walletBalanceText and toPayText
                // in turn, each call handing its result to the next, and toPayAmountText receives
                // the last result.
                toPayAmountText.setTypeface(StyleHelper.setTypefaceAndGetNext(toPayText,
                        StyleHelper.setTypefaceAndGetNext(walletBalanceText,
                        StyleHelper.setTypefaceAndGetNext(walletText,
                        StyleHelper.setTypefaceAndGetNext(descText,
                        StyleHelper.setTypefaceAndGetNext(cancelText, dialogFontHolder.getTypeface(dialogConfig.getFontOfAppEnvironment(), false), dialogConfig, dialogFontHolder, false),
                        dialogConfig, dialogFontHolder, false), dialogConfig, dialogFontHolder, true), dialogConfig, dialogFontHolder, false), dialogConfig, dialogFontHolder, true));
                amountCurrencySymbol.setImageResource(AppUtil.getCurrencySymbolRes(dialogConfig.getCurrencySymbol()));
                amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 5), PorterDuff.Mode.SRC_IN);
                toPayCurrencySymbol.setImageResource(AppUtil.getCurrencySymbolRes(dialogConfig.getCurrencySymbol()));
                toPayCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 5), PorterDuff.Mode.SRC_IN);
                walletText.setText(dialogTexts.getAmountOfWalletBalance());
                toPayText.setText(dialogTexts.getFinalPaymentAmount());
                walletBalanceText.setText(AppUtil.formatPriceText(dialogConfig, balanceValue));
                toPayAmountText.setText(AppUtil.formatPriceText(dialogConfig, toPayValue));
                descText.setText(dialogTexts.getAreYouSureUWantToPayThisBillByWallet());
                descText.setTextColor(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 4));
                walletText.setTextColor(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 5));
                walletBalanceText.setTextColor(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 5));
                toPayText.setTextColor(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 5));
                toPayAmountText.setTextColor(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 5));
                okButton.setCardBackgroundColor(AppUtil.parseColor(dialogConfig.getBuyBtnColor()));
                cancelButton.setCardBackgroundColor(AppUtil.parseColor(dialogConfig.getDialogNeutralBtnColor()));
                okButton.setRadius(AppUtil.dpToPx(AppUtil.toInt(dialogConfig.getAppEnvironmentCardRadius())));
                cancelButton.setRadius(AppUtil.dpToPx(AppUtil.toInt(dialogConfig.getAppEnvironmentCardRadius())));
                okText.setTextColor(AppUtil.parseColor(dialogConfig.getAppOnButtonTextColor()));
                cancelText.setTextColor(AppUtil.parseColor(dialogConfig.getAppOnButtonTextColor()));
                okText.setText(dialogTexts.getPayment());
                cancelText.setText(dialogTexts.getCancel());
                // The confirm and cancel click listeners receive both the dialog and the callback.
                okText.setOnClickListener(new ConfirmWalletClickListener(dialog, walletCallback));
                cancelText.setOnClickListener(new CancelWalletClickListener(dialog, walletCallback));
                // Direction 1 is passed for "rtl" configs and 0 otherwise, and only when the
                // dialog has a window.
                if (dialog.getWindow() != null) {
                    if (dialogConfig.getAppLayoutsDirection().equals("rtl")) {
                        S.k(dialog, 1);
                    } else {
                        S.k(dialog, 0);
                    }
                }
                dialog.show();
                break;
            }

            // Pay-at-delivery works like the wallet dialog but needs no balance; confirming sends
            // the request with no transfer proof.
            case "offline_atdes": {
                // Confirm paying the bill at delivery
                String darkTheme = PreferenceManager.getDefaultSharedPreferences(activity).getString("DarkTheme", "");
                boolean dialogIsDark = !darkTheme.equals("") && !darkTheme.equals("0");
                FontHolder dialogFontHolder = new FontHolder(activity);
                String toPayValue = String.valueOf(forPaymentFinalAmountAfterAllDiscounts);
                DialogMaker.DialogCallback atdesCallback = new DialogMaker.DialogCallback() {
                    @Override
                    public void onNegative() {}
                    @Override
                    public void onPositive() {
                        requestToPay(gateway);
                    }
                    @Override
                    public void onNeutral() {}
                };
                AppConfig dialogConfig = rootConfig.getAppConfig();
                AppText dialogTexts = rootConfig.getAppText();
                String dialogType = dialogConfig.getDialogType();
                int dialogTheme = AppUtil.getDialogTheme(dialogType, dialogIsDark);
                View dialogView = View.inflate(activity, R.layout.dialog_confirm_atdes_pay, null);
                Dialog dialog;
                if (dialogType.equals("bottom")) {
                    dialog = new BottomSheetDialog(activity, dialogTheme);
                } else {
                    dialog = new Dialog(activity, dialogTheme);
                }
                dialog.setContentView(dialogView);
                dialog.setCancelable(true);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                if (!dialogType.equals("bottom")) {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                LinearLayout dialogBackground = dialogView.findViewById(R.id.dialog_background);
                TextView okText = dialogView.findViewById(R.id.ok_btn_text);
                TextView cancelText = dialogView.findViewById(R.id.cancel_btn_text);
                CardView okButton = dialogView.findViewById(R.id.ok_btn);
                CardView cancelButton = dialogView.findViewById(R.id.cancel_btn);
                TextView titleText = dialogView.findViewById(R.id.title);
                TextView descText = dialogView.findViewById(R.id.desc);
                TextView toPayText = dialogView.findViewById(R.id.to_pay_text);
                TextView toPayAmountText = dialogView.findViewById(R.id.to_pay_amount);
                ImageView toPayCurrencySymbol = dialogView.findViewById(R.id.to_pay_currency_symbol);

                dialogBackground.setBackground(AppUtil.getDialogBackground(dialogConfig, activity, dialogIsDark));
                // The nested calls run innermost first: okText gets the environment font, then
                // cancelText, descText, titleText and toPayText in turn; the final result is
                // turned into a typeface for toPayAmountText.
                toPayAmountText.setTypeface(dialogFontHolder.getTypeface(FontHelper.setFontAndGetNext(dialogFontHolder,
                        FontHelper.setFontAndGetNext(dialogFontHolder,
                        FontHelper.setFontAndGetNext(dialogFontHolder,
                        FontHelper.setFontAndGetNext(dialogFontHolder, FontHelper.setFontAndGetNext(dialogFontHolder, dialogConfig.getFontOfAppEnvironment(), true, okText, dialogConfig), false,
                        cancelText, dialogConfig), false, descText, dialogConfig), true, titleText, dialogConfig), false, toPayText,
                        dialogConfig), true));
                toPayCurrencySymbol.setImageResource(AppUtil.getCurrencySymbolRes(dialogConfig.getCurrencySymbol()));
                toPayCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 5),
                        PorterDuff.Mode.SRC_IN);
                toPayText.setText(dialogTexts.getFinalPaymentAmount());
                toPayAmountText.setText(AppUtil.formatPriceText(dialogConfig, toPayValue));
                descText.setText(dialogTexts.getConfirmAtdesExplain());
                titleText.setText(dialogTexts.getConfirmAtdes());
                titleText.setTextColor(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 5));
                descText.setTextColor(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 4));
                toPayText.setTextColor(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 5));
                toPayAmountText.setTextColor(AppUtil.getDarkModeColor(activity, dialogIsDark, dialogConfig.getDialogTextColor(), 5));
                okButton.setCardBackgroundColor(AppUtil.parseColor(dialogConfig.getBuyBtnColor()));
                cancelButton.setCardBackgroundColor(AppUtil.parseColor(dialogConfig.getDialogNeutralBtnColor()));
                okButton.setRadius(AppUtil.dpToPx(AppUtil.toInt(dialogConfig.getAppEnvironmentCardRadius())));
                cancelButton.setRadius(AppUtil.dpToPx(AppUtil.toInt(dialogConfig.getAppEnvironmentCardRadius())));
                okText.setTextColor(AppUtil.parseColor(dialogConfig.getAppOnButtonTextColor()));
                cancelText.setTextColor(AppUtil.parseColor(dialogConfig.getAppOnButtonTextColor()));
                okText.setText(dialogTexts.getConfirmPayment());
                cancelText.setText(dialogTexts.getCancel());
                okText.setOnClickListener(new ConfirmAtdesClickListener(dialog, atdesCallback));
                cancelText.setOnClickListener(new CancelAtdesClickListener(dialog, atdesCallback));
                if (dialog.getWindow() != null) {
                    if (dialogConfig.getAppLayoutsDirection().equals("rtl")) {
                        S.k(dialog, 1);
                    } else {
                        S.k(dialog, 0);
                    }
                }
                dialog.show();
                break;
            }

            case "offline_transfer": {
                // dialogMaker is stored in the field rather than a local, because onActivityResult
                // later searches dialogMaker.dialogView for the file input; it must be assigned
                // before the file picker returns.
                dialogMaker = new DialogMaker(bind.root, activity, rootConfig, offlineDAO);
                String toPayValue = String.valueOf(forPaymentFinalAmountAfterAllDiscounts);
                // ConfirmTransferClickListener supplies the entered tracking text and the uploaded
                // image URL, which requestToPay sends as transfer_proof and transfer_proof_img.
                OnConfirmTransferOfflineGateway confirmCallback = new OnConfirmTransferOfflineGateway() {
                    @Override
                    public void onConfirm(String data, String imgUrl) {
                        requestToPay(gateway, data, imgUrl);
                    }
                };
                RootConfig dialogRootConfig = dialogMaker.rootConfig;
                AppConfig dialogConfig = dialogRootConfig.getAppConfig();
                AppText dialogTexts = dialogRootConfig.getAppText();
                String dialogType = dialogConfig.getDialogType();
                boolean dialogIsDark = dialogMaker.isDark;
                int dialogTheme = AppUtil.getDialogTheme(dialogType, dialogIsDark);
                AppCompatActivity dialogActivity = dialogMaker.activity;
                View dialogView = View.inflate(dialogActivity, R.layout.dialog_confirm_transfer_pay, null);
                Dialog dialog = dialogType.equals("bottom") ? new BottomSheetDialog(dialogActivity, dialogTheme) : new Dialog(dialogActivity, dialogTheme);
                // Stored so that the tag lookup in onActivityResult searches this dialog's view
                // tree.
                dialogMaker.dialogView = dialogView;
                dialog.setContentView(dialogView);
                dialog.setCancelable(true);
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                if (!dialogType.equals("bottom")) {
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                LinearLayout dialogBackground = dialogView.findViewById(R.id.dialog_background);
                TextView okText = dialogView.findViewById(R.id.ok_btn_text);
                CardView okButton = dialogView.findViewById(R.id.ok_btn);
                TextView titleText = dialogView.findViewById(R.id.title);
                TextView descText = dialogView.findViewById(R.id.desc);
                TextView detailLabel = dialogView.findViewById(R.id.transfer_detail_label);
                TextView detailImgLabel = dialogView.findViewById(R.id.transfer_detail_img_label);
                EditText detailEt = dialogView.findViewById(R.id.transfer_detail_et);
                LinearLayout cardNumbersRoot = dialogView.findViewById(R.id.credit_card_numbers_root);
                IconicsImageView fileIcon = dialogView.findViewById(R.id.file_ic);
                IconicsImageView fileUploadCheck = dialogView.findViewById(R.id.file_upload_check);
                IconicsImageView fileDelete = dialogView.findViewById(R.id.file_delete);
                TextView fileText = dialogView.findViewById(R.id.file_text);
                LinearLayout fileInputParent = dialogView.findViewById(R.id.file_input_parent);
                LinearLayout fileWrapper = dialogView.findViewById(R.id.file_wrapper);
                LinearLayout fileTextWrapper = dialogView.findViewById(R.id.file_text_wrapper);
                AVLoadingIndicatorView fileLoading = dialogView.findViewById(R.id.file_loading);
                TextView fileLimits = dialogView.findViewById(R.id.file_limits);
                TextView fileVal = dialogView.findViewById(R.id.file_val);

                dialogBackground.setBackground(AppUtil.getDialogBackground(dialogConfig, dialogActivity, dialogIsDark));
                GradientDrawable detailBackground = new GradientDrawable();
                detailBackground.setCornerRadius(UiHelper.getCardRadius(dialogConfig));
                detailBackground.setColor(AppUtil.getThemedBackgroundColor(dialogConfig, dialogActivity, dialogIsDark, "#ebebeb4f", 4));
                detailBackground.setStroke(AppUtil.dpToPx(2), AppUtil.getDarkModeColor(dialogActivity, dialogIsDark, "#81818178", 1));
                String fontOfAppEnvironment = dialogConfig.getFontOfAppEnvironment();
                FontHolder dialogFontHolder = dialogMaker.fontHolder;
                detailEt.setTypeface(dialogFontHolder.getTypeface(fontOfAppEnvironment, false));
                detailEt.setTextColor(AppUtil.getDarkModeColor(dialogActivity, dialogIsDark, dialogConfig.getAppEnvironmentTextColor(), 4));
                detailEt.setBackground(detailBackground);
                GradientDrawable fileBackground = new GradientDrawable();
                fileBackground.setCornerRadius(UiHelper.getCardRadius(dialogConfig));
                fileBackground.setColor(AppUtil.getThemedBackgroundColor(dialogConfig, dialogActivity, dialogIsDark, "#ebebeb4f", 4));
                fileBackground.setStroke(AppUtil.dpToPx(2), AppUtil.getThemedBackgroundColor(dialogConfig, dialogActivity, dialogIsDark, "#81818178", 1));
                fileIcon.setColorFilter(AppUtil.getDarkModeColor(dialogActivity, dialogIsDark, dialogConfig.getAppEnvironmentTextColor(), 5), PorterDuff.Mode.SRC_IN);
                fileUploadCheck.setColorFilter(AppUtil.parseColor("#00d004"), PorterDuff.Mode.SRC_IN);
                fileDelete.setColorFilter(AppUtil.parseColor("#e60000"), PorterDuff.Mode.SRC_IN);
                fileText.setTypeface(dialogFontHolder.getTypeface(dialogConfig.getFontOfAppEnvironment(), false));
                fileText.setTextColor(AppUtil.getDarkModeColor(dialogActivity, dialogIsDark, dialogConfig.getAppEnvironmentTextColor(), 4));
                fileWrapper.setBackground(fileBackground);
                fileLoading.setIndicator(dialogConfig.getLoadingModel());
                fileLoading.setIndicatorColor(AppUtil.getDarkModeColor(dialogActivity, dialogIsDark, dialogConfig.getAppEnvironmentTextColor(), 5));
                fileLimits.setTypeface(dialogFontHolder.getTypeface(dialogConfig.getFontOfAppEnvironment(), false));
                fileLimits.setTextColor(AppUtil.getDarkModeColor(dialogActivity, dialogIsDark, dialogConfig.getAppEnvironmentTransparentTextColor(), 1));
                fileText.setText(dialogTexts.getSelectFile());
                // The size limit is shown in megabytes from config, and the allowed formats are
                // appended only when the formats setting is not empty.
                String limitsText = "حداکثر حجم مجاز "
                        + dialogConfig.getTransferMoneyAttachmentMaxSize()
                        + " مگابایت";
                fileLimits.setText(!dialogConfig.getTransferMoneyAttachmentFormats().equals("")
                        ? limitsText + " و فرمت مجاز " + dialogConfig.getTransferMoneyAttachmentFormats()
                        : limitsText);
                // The tag lets onActivityResult find this file input again
                String layoutTag = UUID.randomUUID().toString();
                fileInputParent.setTag(layoutTag);
                // The picker listener receives the tag, and onActivityResult reads a "layoutTag"
                // extra from this activity's intent to find the input again.
                fileWrapper.setOnClickListener(new PickTransferFileClickListener(dialogMaker, dialogConfig, layoutTag));
                // The delete listener receives every view it must reset, fileVal included, so
                // removing a file also clears the URL the confirm listener reads.
                fileDelete.setOnClickListener(new DeleteTransferFileClickListener(fileVal, fileUploadCheck, fileIcon, fileText, dialogTexts, fileDelete, fileWrapper, fileTextWrapper));
                titleText.setTypeface(StyleHelper.setTypefaceAndGetNext(detailImgLabel,
                        StyleHelper.setTypefaceAndGetNext(detailLabel,
                        StyleHelper.setTypefaceAndGetNext(descText,
                        StyleHelper.setTypefaceAndGetNext(okText, dialogFontHolder.getTypeface(dialogConfig.getFontOfAppEnvironment(), true), dialogConfig, dialogFontHolder, false),
                        dialogConfig, dialogFontHolder, false), dialogConfig, dialogFontHolder, false), dialogConfig, dialogFontHolder, true));
                // The formatted amount and the currency name fill the explain text's single format
                // slot; for example a final amount of 45000 is formatted with formatPriceText,
                // followed by a space and the currency text.
                Object[] formatArgs = {AppUtil.formatPriceText(dialogConfig, toPayValue) + " " + dialogTexts.getCurrency()};
                descText.setText(String.format(dialogTexts.getPleaseTransferMoneyToCardExplain(), formatArgs));
                titleText.setText(dialogTexts.getPayWithBankTrasnfer());
                detailLabel.setText(dialogTexts.getTransferTranckingCodeAndDescription());
                detailImgLabel.setText(dialogTexts.getTransferTranckingCodeImg());
                titleText.setTextColor(AppUtil.getDarkModeColor(dialogActivity, dialogIsDark, dialogConfig.getDialogTextColor(), 5));
                descText.setTextColor(AppUtil.getDarkModeColor(dialogActivity, dialogIsDark, dialogConfig.getDialogTextColor(), 4));
                detailLabel.setTextColor(AppUtil.getDarkModeColor(dialogActivity, dialogIsDark, dialogConfig.getDialogTextColor(), 4));
                detailImgLabel.setTextColor(AppUtil.getDarkModeColor(dialogActivity, dialogIsDark, dialogConfig.getDialogTextColor(), 4));
                okButton.setCardBackgroundColor(AppUtil.parseColor(dialogConfig.getBuyBtnColor()));
                okButton.setRadius(AppUtil.dpToPx(AppUtil.toInt(dialogConfig.getAppEnvironmentCardRadius())));
                okText.setTextColor(AppUtil.parseColor(dialogConfig.getAppOnButtonTextColor()));
                // Up to four bank cards are listed, and each is added only when its data string is
                // not empty.
                if (!dialogConfig.getPaymentTransfer1Data().equals("")) {
                    dialogMaker.addTransferCard(dialogConfig.getPaymentTransfer1Data(), dialogConfig.getPaymentTransfer1Title(),
                            dialogConfig.getPaymentTransfer1Owner(), cardNumbersRoot, dialogConfig, dialogTexts);
                }
                if (!dialogConfig.getPaymentTransfer2Data().equals("")) {
                    dialogMaker.addTransferCard(dialogConfig.getPaymentTransfer2Data(), dialogConfig.getPaymentTransfer2Title(),
                            dialogConfig.getPaymentTransfer2Owner(), cardNumbersRoot, dialogConfig, dialogTexts);
                }
                if (!dialogConfig.getPaymentTransfer3Data().equals("")) {
                    dialogMaker.addTransferCard(dialogConfig.getPaymentTransfer3Data(), dialogConfig.getPaymentTransfer3Title(),
                            dialogConfig.getPaymentTransfer3Owner(), cardNumbersRoot, dialogConfig, dialogTexts);
                }
                if (!dialogConfig.getPaymentTransfer4Data().equals("")) {
                    dialogMaker.addTransferCard(dialogConfig.getPaymentTransfer4Data(), dialogConfig.getPaymentTransfer4Title(),
                            dialogConfig.getPaymentTransfer4Owner(), cardNumbersRoot, dialogConfig, dialogTexts);
                }
                okText.setText(dialogTexts.getConfirmPayment());
                // The confirm listener gets the tracking text field, fileVal holding the uploaded
                // URL, the dialog and the callback that sends the payment request.
                okText.setOnClickListener(new ConfirmTransferClickListener(dialogMaker, detailEt, fileVal, dialogConfig, dialog, dialogTexts, confirmCallback));
                if (dialog.getWindow() != null) {
                    if (dialogConfig.getAppLayoutsDirection().equals("rtl")) {
                        S.k(dialog, 1);
                    } else {
                        S.k(dialog, 0);
                    }
                }
                dialog.show();
                break;
            }

            // Any other code, for example one missing from every case label, ends with the
            // not-supported message.
            default:
                disableBackPress = false;
                bind.overlay.setVisibility(View.GONE);
                ErrorHandlerTransferToGateway(appTexts.getSelectedGatewayIsNotSupportedInThisVersion());
                break;

        }

    }

    /**
     * Locks the back key, shows the overlay and the button spinner, and clears every earlier
     * status or error view. The create-purchase callbacks or ErrorHandlerTransferToGateway undo
     * the lock.
     */
    private void showLoadingsForCreatePurchase() {

        disableBackPress = true;
        bind.overlay.setVisibility(View.VISIBLE);
        setGotoNextButtonActive(false);
        bind.paymentStatusIcon.setVisibility(View.GONE);
        bind.paymentStatusText.setVisibility(View.GONE);
        bind.paymentStatusSecondText.setVisibility(View.GONE);
        bind.checkingFailedIcon.setVisibility(View.GONE);
        bind.checkingFailedText.setVisibility(View.GONE);
        bind.checkingFailedExplain.setVisibility(View.GONE);
        bind.checkingFailedExplain.setVisibility(View.GONE);
        bind.checkingRetry.setVisibility(View.GONE);
        bind.gatewayInfoLayout.setVisibility(View.GONE);

    }

    /**
     * Activating also forces the bottom bar visible, while deactivating leaves its visibility
     * alone and swaps text and icon for a spinner at 0.8 alpha.
     */
    private void setGotoNextButtonActive(boolean active) {
        if (active) {
            bind.bottomLayoutBackground.setVisibility(View.VISIBLE);
            bind.gotoNextCard.setEnabled(true);
            bind.gotoNextCard.setAlpha(1);
            bind.gotoNextLoading.setVisibility(View.GONE);
            bind.gotoNextText.setVisibility(View.VISIBLE);
            bind.gotoNextIcon.setVisibility(View.VISIBLE);
        } else {
            bind.gotoNextCard.setEnabled(false);
            bind.gotoNextCard.setAlpha(0.8f);
            bind.gotoNextLoading.setVisibility(View.VISIBLE);
            bind.gotoNextText.setVisibility(View.GONE);
            bind.gotoNextIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one row per gateway allowed for this purchase type and vals.targetMarket, then
     * preselects the first. Each failure case shows a toast plus an info text and leaves no rows.
     */
    private void handleGateway() {

        List<GatewaysMapItem> gatewaysMapItems = rootConfig.getGatewaysMap();

        // A null map means no gateway can be chosen; the info box explains it and gateway stays
        // "".
        if (gatewaysMapItems == null) {
            AppUtil.showToast(context, "GatewaysMapItem is NULL!");
            bind.infoGateway.setVisibility(View.VISIBLE);
            bind.infoGatewayText.setText(appTexts.getGatewaySettingsIsNotCorrect());
            return;
        }

        // Stays "" unless a map entry matches both the purchase type and the target market.
        String gatewayIdsToShow = "";

        for (int i = 0; i < gatewaysMapItems.size(); i++) {
            if (gatewaysMapItems.get(i).getPurchaseType().equals(purchaseType) && gatewaysMapItems.get(i).getMarket().equals(vals.targetMarket)) {
                // There is no break, so when several map entries match the purchase type and
                // vals.targetMarket, the last one in the list wins.
                gatewayIdsToShow = gatewaysMapItems.get(i).getGateways();
            }
        }

        if (gatewayIdsToShow.equals("")) {
            AppUtil.showToast(context, "gatewayIdsToShow is EMPTY!");
            bind.infoGateway.setVisibility(View.VISIBLE);
            bind.infoGatewayText.setText(appTexts.getNoGatewayFoundForThisPaymentMethod());
            return;
        }

        // Put all ids in linked list
        List<String> gatewayIds = new LinkedList<>(Arrays.asList(gatewayIdsToShow.split(",")));

        List<GatewaysItem> gatewaysItems = new ArrayList<>();

        // Get gateway items base on ids
        List<GatewaysItem> allGateways = rootConfig.getGateways();
        // Rows follow the order of rootConfig.getGateways(), not the order of the id list.
        for (int i = 0; i < allGateways.size(); i++) {
            // Ids are compared as strings through String.valueOf; gateways unsupported for a
            // custom wallet charge are dropped here, so they never become rows.
            if (gatewayIds.contains(String.valueOf(allGateways.get(i).getId())) && !isUnsupportedGatewayForCustomWallet(allGateways.get(i).getCode())) {
                gatewaysItems.add(allGateways.get(i));
            }
        }

        if (gatewaysItems.size() <= 0) {
            AppUtil.showToast(context, "gatewaysItems List Size is ZERO!");
            bind.infoGateway.setVisibility(View.VISIBLE);
            bind.infoGatewayText.setText(appTexts.getNoGatewaySelectedForThisPaymentMethod());
            return;
        }

        bind.infoGateway.setVisibility(View.GONE);
        bind.gatewayRoot.setVisibility(View.VISIBLE);

        // The checkboxes form a single-choice group by hand; each row's listener finds its own box
        // by its captured index.
        ArrayList<AppCompatCheckBox> checkBoxes = new ArrayList<>();

        for (int i = 0; i < gatewaysItems.size(); i++) {

            int itemIndex = i;
            GatewaysItem gatewaysItem = gatewaysItems.get(itemIndex);
            ItemGatewayBinding binding = ItemGatewayBinding.inflate(inflater);

            SimpleClickListener onClick = new SimpleClickListener() {
                @Override
                public void onClicked() {
                    // Clicking the row that is already checked does nothing, so the selection can
                    // never be cleared. A new choice unchecks all, stores the code in gateway and
                    // in the "gateway" preference read later by the purchase check, and updates
                    // the coupon row.
                    if (!checkBoxes.get(itemIndex).isChecked()) {
                        AppUtil.uncheckAll(checkBoxes);
                        checkBoxes.get(itemIndex).setChecked(true);
                        gateway = gatewaysItems.get(itemIndex).getCode();
                        TransitionManager.beginDelayedTransition(bind.root);
                        handleHidingCouponRowWhenAnyGatewaySelect(gateway);
                        sharedPrefDAO.set("gateway",gateway);
                        isGatewaySelected=true;
                    }
                }
            };

            binding.root.setOnClickListener(onClick);

            // A logo wins over an icon, and with neither both views are hidden.
            if (gatewaysItem.getLogo().equals("")) {
                binding.gatewayLogo.setVisibility(View.GONE);
                if (gatewaysItem.getIcon().equals("")) { // NoIcon,NoLogo
                    binding.gatewayIcon.setVisibility(View.GONE);
                } else { // HasIcon
                    binding.gatewayIcon.setIcon(AppUtil.getIconFromCode(gatewaysItem.getIcon()));
                    binding.gatewayIcon.setColorFilter(AppUtil.parseColor(gatewaysItem.getIconColor()), PorterDuff.Mode.SRC_IN);
                }
            } else {
                binding.gatewayLogo.setVisibility(View.VISIBLE);
                binding.gatewayIcon.setVisibility(View.GONE);
                AppUtil.loadImage(activity, gatewaysItem.getLogo(), binding.gatewayLogo, appConfig, isDark);
            }

            CompoundButtonCompat.setButtonTintList(binding.checkbox, ColorStateList.valueOf(AppUtil.parseColor(appConfig.getMainAppElementsColor())));
            checkBoxes.add(binding.checkbox);
            binding.checkbox.setChecked(false);

            // The hidden code text is read back by findMarketsGatewayCodeIfExist to detect a
            // market gateway among the rows.
            binding.gatewayCode.setText(gatewaysItem.getCode());

            S.n(appConfig, context, isDark, 5, binding.gatewayTitle);
            S.s(appConfig, fontHolder, true, binding.gatewayTitle);
            StyleHelper.setSecondaryTextColor(appConfig, context, isDark, 2, binding.gatewayDescription);
            S.s(appConfig, fontHolder, false, binding.gatewayDescription);

            binding.gatewayTitle.setText(gatewaysItem.getTitle());
            binding.gatewayDescription.setText(gatewaysItem.getDesc());

            if (gatewaysItem.getDesc().trim().equals("")) {
                binding.gatewayDescription.setVisibility(View.GONE);
            }

            // The last row gets no divider.
            if (gatewaysItems.size() - 1 == i) {
                binding.divider.setVisibility(View.GONE);
            }
            // Only the wallet row shows a balance area and a button for increasing the balance.
            if(gatewaysItem.getCode().equals("wallet")){
                binding.walletBalanceRoot.setVisibility(View.VISIBLE);
                StyleHelper.setSecondaryTextColor(appConfig, context,isDark,2,binding.walletBalance);
                S.s(appConfig,fontHolder,false,binding.walletBalance);
                binding.walletBalanceLoading.setIndicator(appConfig.getLoadingModel());
                binding.walletBalanceLoading.setIndicatorColor(
                        AppUtil.getDarkModeColor(context,isDark,appConfig.getAppEnvironmentTransparentTextColor(),3));
                S.p(appConfig,binding.walletBalanceCurrencySymbol);
                binding.walletBalanceCurrencySymbol.setColorFilter(
                        AppUtil.getDarkModeColor(context,isDark,appConfig.getAppEnvironmentTransparentTextColor(),3),
                        PorterDuff.Mode.SRC_IN);
                binding.walletBalanceLoading.setVisibility(View.GONE);
                // The balance is only requested when offlineDAO.isUserLoggedIn() is true, the same
                // check CheckForLogin uses. Otherwise the balance views stay hidden.
                if(offlineDAO.isUserLoggedIn()){
                    RequestToLoadWalletBalance(binding);
                }else{
                    binding.walletBalanceLoading.setVisibility(View.GONE);
                    binding.walletBalanceCurrencySymbol.setVisibility(View.GONE);
                    binding.walletBalance.setVisibility(View.GONE);
                }
                binding.gotoWallet.setText(appTexts.getIncreaseBalance());
                S.q(appConfig,binding.gotoWallet);
                binding.gotoWallet.setTypeface(fontHolder.getTypeface(appConfig.getFontOfAppEnvironment(),false));

                GradientDrawable backgroundShape = new GradientDrawable();
                backgroundShape.setCornerRadius(UiHelper.getCardRadius(appConfig));
                StyleHelper.fillWithMainColor(appConfig,backgroundShape);
                binding.gotoWallet.setBackground(backgroundShape);
            }else{
                binding.walletBalanceRoot.setVisibility(View.GONE);
            }
            bind.gatewayRoot.addView(binding.getRoot());
        }

        // Always true here, since an empty gatewaysItems list returned earlier. The first row is
        // preselected, stored in the "gateway" preference and hides the coupon row when it is a
        // market gateway.
        if(checkBoxes.size()>0){
            gateway = gatewaysItems.get(0).getCode();
            if(gateway.equals("cafebazaar") || gateway.equals("myket")){
                bind.couponRow.setVisibility(View.GONE);
            }
            sharedPrefDAO.set("gateway",gateway);
            checkBoxes.get(0).setChecked(true);
            isGatewaySelected=true;
        }

    }

    /**
     * Shows only the spinner while the balance loads; the callback receives the activity and this
     * row's binding to fill the balance views.
     */
    private void RequestToLoadWalletBalance(ItemGatewayBinding binding) {

        binding.walletBalanceLoading.setVisibility(View.VISIBLE);
        binding.walletBalanceCurrencySymbol.setVisibility(View.GONE);
        binding.walletBalance.setVisibility(View.GONE);
        binding.gotoWallet.setVisibility(View.GONE);

        onlineDAO.getWalletBalance(offlineDAO.getUserId(), new GatewayActivity$WalletBalanceCallback(this, binding));
    }

    /**
     * Used for every gateway except offline transfer, which sends proof text and an image URL.
     */
    private void requestToPay(String market) {
        requestToPay(market, "", "");
    }

    /**
     * For example, a custom wallet charge sends purchase_type "wallet", type_id "0", coupon_code
     * "", custom_amount such as "500" and target_market. Market gateways never send coupon_code.
     */
    private void requestToPay(String market, String data, String imgUrl) {

        HashMap<String, String> fields = new HashMap<>();
        fields.put("purchase_type", purchaseType);
        fields.put("type_id", typeId);

        if (!isMarketGateway(market)) {
            fields.put("coupon_code", couponCode);
        }

        if (isCustomWalletCharge()) {
            fields.put("custom_amount", getCustomAmountForRequest());
            fields.put("target_market", vals.targetMarket);
        }

        if ("offline_transfer".equals(market)) {
            fields.put("transfer_proof", data);
            fields.put("transfer_proof_img", imgUrl);
        }

        // The loading state stays until one of the two callbacks below runs.
        showLoadingsForCreatePurchase();

        String userId = offlineDAO.getUserId();
        OnlineDAO.CreatePurchaseCallback callback = new OnlineDAO.CreatePurchaseCallback() {
            @Override
            public void onSuccess(Bs5Response response) {
                // The response can arrive after the activity is destroyed, and then it is ignored.
                if (activity.isDestroyed()) {
                    return;
                }
                disableBackPress = false;
                bind.overlay.setVisibility(View.GONE);
                bind.loading.setVisibility(View.GONE);
                bind.loadingText.setVisibility(View.GONE);
                bind.loadingSecondText.setVisibility(View.GONE);
                // The market path keeps the coupon UI; the browser path first clears the coupon
                // and resets the shown final amount before opening the browser.
                if (isMarketGateway(market)) {
                    handleMarketPendingPurchaseResponse(market, response);
                } else {
                    isCouponUsed = false;
                    turnOffCoupon(true);
                    handleBrowserPendingPurchaseResponse(market, response);
                }
            }

            @Override
            public void onError(SimpleError error) {
                if (activity.isDestroyed()) {
                    return;
                }
                disableBackPress = false;
                bind.overlay.setVisibility(View.GONE);
                showTransferGatewayError(GatewayActivity.this, error.getErrorMessage());
            }

        };

        // A copy of the purchase fields, with the package name, user, device name and device id
        // added.
        HashMap<String, String> requestFields = new HashMap<>();
        requestFields.putAll(fields);
        requestFields.put("packagename", "com.example.app");
        requestFields.put("user_id", userId);
        requestFields.put("device_name", AppUtil.getDeviceName());
        requestFields.put("device_id", AppUtil.getDeviceId(onlineDAO.context));
        String action;
        // A browser gateway uses "create_pending_purchase_" followed by its code; both market
        // codes share one action and add a market field to tell them apart.
        if (!"cafebazaar".equals(market) && !"myket".equals(market)) {
            action = "create_pending_purchase_" + market;
        } else {
            requestFields.put("market", market);
            action = "create_pending_purchase_bazaar_myket";
        }
        MajorRequestJson json = new MajorRequestJson(onlineDAO.appToken, "Purchase", action, requestFields);
        onlineDAO.apiService.majorRequest(json).enqueue(new CallbackDispatcher(onlineDAO, callback, 6));
    }

    private void handleBrowserPendingPurchaseResponse(String market, Bs5Response response) {

        // A null response or null data is treated the same as a malformed body.
        String responseData = response == null ? null : response.getData();
        if (responseData == null) {
            ErrorHandlerTransferToGateway(market + " response data is not correct");
            return;
        }

        // The body must be "<purchase id>_##_<payment url>". The limit of 2 keeps any later "_##_"
        // inside the URL, so "123_##_host/pay" gives id "123" and "host/pay".
        String[] data = responseData.split("_##_", 2);
        if (data.length < 2 || data[0].isEmpty() || data[1].isEmpty()) {
            ErrorHandlerTransferToGateway(market + " response data is not correct");
            return;
        }

        // These two values, together with the "gateway" preference saved at selection, are what
        // CheckPurchaseAfterUserReturn reads after the browser returns.
        sharedPrefDAO.set("purchase_id", data[0]);
        sharedPrefDAO.set("purchase_type", purchaseType);
        // Set before the browser starts, so the onResume that follows the user's return runs the
        // check exactly once.
        weAreGoingToBrowserToDoPayment = true;

        // Open the payment page in the browser
        String paymentUrl = data[1].trim();
        if (!paymentUrl.startsWith("http://") && !paymentUrl.startsWith("https://")) {
            paymentUrl = "http://" + paymentUrl;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(paymentUrl));
        activity.startActivity(intent);

    }

    private void handleMarketPendingPurchaseResponse(String marketType, Bs5Response response) {

        String responseData = response == null ? null : response.getData();
        if (responseData == null) {
            ErrorHandlerTransferToGateway(marketType + " response data is not correct");
            return;
        }

        // The -1 limit keeps trailing empty parts: "123_##_" gives "123" and "", which fails the
        // SKU test. The endsWith check then separates an undefined SKU from a body with no
        // separator at all, which gets the raw-body message.
        String[] data = responseData.split("_##_", -1);
        if (data.length < 2 || data[1].isEmpty()) {
            // The error text uses one display name when the code is the first market code and the
            // other for anything else.
            String marketName = "cafebazaar".equals(marketType)
                    ? "Bazaar"
                    : "Myket";
            if(responseData.endsWith("_##_")) {
                ErrorHandlerTransferToGateway(marketName + " SKU is not defined for this " + purchaseType);
            }else{
                ErrorHandlerTransferToGateway(marketType + " response data is not correct: " + responseData);
            }
            return;
        }

        sharedPrefDAO.set("purchase_id", data[0]);
        sharedPrefDAO.set("purchase_type", purchaseType);

        // The second part is the SKU; "123_##_sku1" stores purchase id "123" and launches the
        // purchase flow for "sku1".
        StartMarketPaymentAndResultCallBack(data[1]);

    }

    /**
     * needToShowEverything is true after a browser return: the bill and an active pay button stay,
     * so the user can retry at once. Otherwise the bill and bottom bar are hidden. A non-blank fa
     * line is shown above the retry hint.
     */
    private void ShowUnHappyFaceForUnSuccessfulPayment(boolean IsCanceled, boolean needToShowEverything, String fa) {

        if (needToShowEverything) {
            bind.gatewayPrePayLayout.setVisibility(View.VISIBLE);
            setGotoNextButtonActive(true);
            bind.bottomLayoutBackground.setVisibility(View.VISIBLE);
        } else {
            bind.gatewayPrePayLayout.setVisibility(View.GONE);
            bind.bottomLayoutBackground.setVisibility(View.GONE);
        }

        bind.gatewayInfoLayout.setVisibility(View.VISIBLE);

        disableBackPress = false;

        bind.paymentStatusIcon.setVisibility(View.VISIBLE);
        bind.paymentStatusText.setVisibility(View.VISIBLE);
        bind.paymentStatusSecondText.setVisibility(View.VISIBLE);

        bind.paymentStatusIcon.setIcon(AppUtil.getIconFromCode(appConfig.getPaymentFailureIconCode()));
        bind.paymentStatusIcon.setColorFilter(AppUtil.parseColor(appConfig.getPaymentFailureIconColor()), PorterDuff.Mode.SRC_IN);
        if (IsCanceled) {
            bind.paymentStatusText.setText(appTexts.getPaymentFinishedWithUserCanceled());
        } else {
            bind.paymentStatusText.setText(appTexts.getPaymentFinishedWithFailure());
        }

        if (fa.trim().equals("")) {
            bind.paymentStatusSecondText.setText(appTexts.getPleaseRetry());
        } else {
            bind.paymentStatusSecondText.setText(fa + "\n" + appTexts.getPleaseRetry());
        }
        bind.paymentStatusText.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getFailureTextColor(), 5));
        StyleHelper.setSecondaryTextColor(appConfig, context,isDark, 3, bind.paymentStatusSecondText);

    }

    /**
     * The amount uses Locale.US grouping and then localizeDigits, so 15000 first becomes "15,000"
     * followed by the currency word. The charge button opens WalletActivity with custom_amount
     * "15000" and closes this page 600 ms later.
     */
    private void ShowWalletBalanceInsufficientDialog(int missingAmount) {
        String message = WALLET_BALANCE_INSUFFICIENT_DESC
                + "\n\n"
                + AppUtil.localizeDigits(String.format(Locale.US, "%,d تومان", missingAmount));

        new DialogMaker(bind.root, activity, rootConfig, offlineDAO)
                .showConfirmDialog(
                        true,
                        WALLET_BALANCE_INSUFFICIENT_TITLE,
                        message,
                        WALLET_CHARGE_BUTTON,
                        appTexts.getCancel(),
                        "",
                        new DialogMaker.DialogCallback() {
                            @Override
                            public void onNegative() {
                            }

                            @Override
                            public void onPositive() {
                                Intent intent = new Intent(activity, WalletActivity.class);
                                intent.putExtra("custom_amount", String.valueOf(missingAmount));
                                startActivity(intent);
                                finishGatewayActivityAfterDelay();
                            }

                            @Override
                            public void onNeutral() {
                            }
                        }
                );
    }

    /**
     * Donate swaps the pay button for a back button. form_order swaps it for a button that returns
     * RESULT_OK and skips the reload. Every other type, donate included, reloads the root config,
     * which locks back press again until that request ends.
     */
    private void ShowHappyFaceForSuccessfulPayment(String type) {

        bind.gatewayPrePayLayout.setVisibility(View.GONE);
        bind.gatewayInfoLayout.setVisibility(View.VISIBLE);

        bind.paymentStatusIcon.setVisibility(View.VISIBLE);
        bind.paymentStatusText.setVisibility(View.VISIBLE);
        bind.paymentStatusSecondText.setVisibility(View.VISIBLE);

        bind.paymentStatusIcon.setIcon(AppUtil.getIconFromCode(appConfig.getPaymentSuccessfulIconCode()));
        bind.paymentStatusIcon.setColorFilter(AppUtil.parseColor(appConfig.getPaymentSuccessfulIconColor()), PorterDuff.Mode.SRC_IN);
        bind.paymentStatusText.setText(appTexts.getPaymentSuccessfullyDone());
        bind.paymentStatusText.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getSuccessfulTextColor(), 5));
        bind.paymentStatusSecondText.setText(appTexts.getThankYouForYourShopping());
        StyleHelper.setSecondaryTextColor(appConfig, context,isDark, 3, bind.paymentStatusSecondText);

        if(type.equals("donate")){
            bind.paymentStatusSecondText.setText(appTexts.getThankYouForYourSupport());
            S.n(appConfig, context, isDark, 5, bind.paymentStatusSecondText);
            disableBackPress = false;
            switchPayButtonWithBackButton();
        }

        if(type.equals("form_order")) {
            disableBackPress = false;
            switchPayButtonWithGoToFormOrdersButton();
        }else{
            getRootConfigAgainToSaveNewPurchases();
        }

    }

    /**
     * The pay card becomes a back button that goes through HandleBackPress, and the final amount
     * row is hidden.
     */
    public void switchPayButtonWithBackButton() {

        bind.gotoNextCard.setAlpha(1);
        bind.gotoNextCard.setEnabled(true);
        UiHelper.styleAsReturnButton(appConfig, bind.gotoNextCard);
        bind.gotoNextText.setText(appTexts.getJsonMemberReturn());
        bind.gotoNextIcon.setVisibility(View.GONE);
        bind.gotoNextLoading.setVisibility(View.GONE);
        bind.gotoNextText.setVisibility(View.VISIBLE);
        bind.bottomLayoutBackground.setVisibility(View.VISIBLE);
        bind.finalAmountRoot.setVisibility(View.GONE);


        bind.gotoNextCard.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClicked() {
                HandleBackPress();
            }
        });

    }

    /**
     * The pay card becomes a button that returns RESULT_OK to the caller and closes this page.
     */
    public void switchPayButtonWithGoToFormOrdersButton() {

        bind.gotoNextCard.setAlpha(1);
        bind.gotoNextCard.setEnabled(true);
        UiHelper.styleAsReturnButton(appConfig, bind.gotoNextCard);
        bind.gotoNextText.setText(appTexts.getReturnToTrackFormOrder());
        bind.gotoNextIcon.setVisibility(View.GONE);
        bind.gotoNextLoading.setVisibility(View.GONE);
        bind.gotoNextText.setVisibility(View.VISIBLE);
        bind.bottomLayoutBackground.setVisibility(View.VISIBLE);
        bind.finalAmountRoot.setVisibility(View.GONE);

        bind.gotoNextCard.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClicked() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Uses the success icon with the "checking" text; it is shown when an offline gateway answers
     * 26201, so the page waits for the payment rather than reporting it settled.
     */
    private void ShowHappyFaceForCheckingPayment() {

        bind.gatewayPrePayLayout.setVisibility(View.GONE);
        bind.gatewayInfoLayout.setVisibility(View.VISIBLE);

        bind.paymentStatusIcon.setVisibility(View.VISIBLE);
        bind.paymentStatusText.setVisibility(View.VISIBLE);
        bind.paymentStatusSecondText.setVisibility(View.VISIBLE);

        bind.paymentStatusIcon.setIcon(AppUtil.getIconFromCode(appConfig.getPaymentSuccessfulIconCode()));
        bind.paymentStatusIcon.setColorFilter(AppUtil.parseColor(appConfig.getPaymentSuccessfulIconColor()), PorterDuff.Mode.SRC_IN);
        bind.paymentStatusText.setText(appTexts.getChecking());
        bind.paymentStatusText.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getSuccessfulTextColor(), 5));
        bind.paymentStatusSecondText.setText(appTexts.getThankYouForYourShopping());
        StyleHelper.setSecondaryTextColor(appConfig, context,isDark, 3, bind.paymentStatusSecondText);

    }

    /**
     * Subscribe, donate and non-custom wallet items are looked up by numeric id in rootConfig,
     * while singlepost, order and form_order use intent prices. When a lookup fails, the toast is
     * shown and the method returns with billingAmount unchanged from 0.
     */
    private void SetTitleAndPriceByPurchaseType() {

        bind.billingName.setVisibility(View.VISIBLE);
        bind.billingAmountsItemsHolder.setVisibility(View.VISIBLE);

        if (purchaseType.equals("subscribe")) {

            SubscribesItem subscribesItem = null;
            List<SubscribesItem> items = rootConfig.getSubscribes();
            int typeIdToSearch = AppUtil.toInt(typeId);
            for (int z = 0; z < items.size(); z++) {
                if (items.get(z).getId() == typeIdToSearch) {
                    subscribesItem = items.get(z);
                    break;
                }
            }

            if (subscribesItem == null) {
                AppUtil.showToast(context, "Subscribe Item Not Exist");
                return;
            }

            bind.billingName.setText(subscribesItem.getName());
            int price = subscribesItem.getPrice();
            int priceOff = subscribesItem.getPriceOff();

            // A positive price-off is what gets billed: price 100000 with price-off 80000 shows
            // 100000 struck through, 80000 as the discounted amount and 80000 as the final amount.
            if (priceOff > 0) {

                hasDiscount = true;
                billingAmount = priceOff;
                forPaymentFinalAmountAfterAllDiscounts = priceOff;
                bind.amountRow.setVisibility(View.VISIBLE);
                bind.amountWithDiscountRow.setVisibility(View.VISIBLE);
                bind.amountText.setText(appTexts.getBillingAmount());
                bind.amountWithDiscountText.setText(appTexts.getAmountWithDiscount());

                S.s(appConfig, fontHolder, false, bind.amountWithDiscountText);
                S.n(appConfig, context, isDark, 4, bind.amountWithDiscountText);
                S.s(appConfig, fontHolder, false, bind.amountText);
                S.n(appConfig, context, isDark, 4, bind.amountText);
                S.s(appConfig, fontHolder, false, bind.amountWithDiscountPrice);
                bind.amountWithDiscountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
                S.s(appConfig, fontHolder, false, bind.amountPrice);
                bind.amountPrice.setPaintFlags(bind.amountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                bind.amountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceOldTextColor(), 3));

                bind.amountWithDiscountPrice.setText(AppUtil.formatPrice(appConfig,priceOff));
                bind.amountPrice.setText(AppUtil.formatPrice(appConfig,price));

                S.p(appConfig, bind.amountWithDiscountCurrencySymbol);
                bind.amountWithDiscountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);
                S.p(appConfig, bind.amountCurrencySymbol);
                bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceOldTextColor(), 3), PorterDuff.Mode.SRC_IN);

                bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,priceOff));

            } else {
                billingAmount = price;
                forPaymentFinalAmountAfterAllDiscounts = price;
                bind.amountWithDiscountRow.setVisibility(View.GONE);
                bind.amountRow.setVisibility(View.VISIBLE);
                bind.amountText.setText(appTexts.getBillingAmount());
                S.s(appConfig, fontHolder, false, bind.amountText);
                S.n(appConfig, context, isDark, 4, bind.amountText);
                S.s(appConfig, fontHolder, false, bind.amountPrice);
                bind.amountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
                bind.amountPrice.setText(AppUtil.formatPrice(appConfig,price));
                S.p(appConfig, bind.amountCurrencySymbol);
                bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);
                bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,price));
            }

            // With both values 0 both amount rows are hidden, while the final amount still shows
            // 0.
            if (price == 0 && priceOff == 0) {
                bind.amountWithDiscountRow.setVisibility(View.GONE);
                bind.amountRow.setVisibility(View.GONE);
            }

        }else if(purchaseType.equals("donate")) {

            DonatesItem donatesItem = null;
            List<DonatesItem> items = rootConfig.getDonates();
            int typeIdToSearch = AppUtil.toInt(typeId);
            for (int z = 0; z < items.size(); z++) {
                if (items.get(z).getId() == typeIdToSearch) {
                    donatesItem = items.get(z);
                    break;
                }
            }

            if (donatesItem == null) {
                AppUtil.showToast(context, "Donate Item Not Exist");
                return;
            }

            bind.billingName.setText(AppUtil.formatTitle(appConfig,donatesItem.getName()));

            // Donate amounts are strings and go through AppUtil.toInt.
            int price = AppUtil.toInt(donatesItem.getPrice());
            billingAmount = price;
            forPaymentFinalAmountAfterAllDiscounts = price;
            bind.amountWithDiscountRow.setVisibility(View.GONE);
            bind.amountRow.setVisibility(View.VISIBLE);
            bind.amountText.setText(appTexts.getBillingAmount());
            S.s(appConfig, fontHolder, false, bind.amountText);
            S.n(appConfig, context, isDark, 4, bind.amountText);
            S.s(appConfig, fontHolder, false, bind.amountPrice);
            bind.amountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
            bind.amountPrice.setText(AppUtil.formatPrice(appConfig,price));
            S.p(appConfig, bind.amountCurrencySymbol);
            bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);
            bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,price));

            if (price == 0) {
                bind.amountRow.setVisibility(View.GONE);
            }

        }else if(purchaseType.equals("singlepost")) {

            // The title and both prices come from the single_post_* intent extras.
            bind.billingName.setText(purchaseTitle);
            int price = AppUtil.toInt(purchasePrice);
            int priceOff = AppUtil.toInt(purchasePriceOff);

            if (priceOff > 0) {

                hasDiscount = true;
                billingAmount = priceOff;
                forPaymentFinalAmountAfterAllDiscounts = priceOff;
                bind.amountRow.setVisibility(View.VISIBLE);
                bind.amountWithDiscountRow.setVisibility(View.VISIBLE);
                bind.amountText.setText(appTexts.getBillingAmount());
                bind.amountWithDiscountText.setText(appTexts.getAmountWithDiscount());

                S.s(appConfig, fontHolder, false, bind.amountWithDiscountText);
                S.n(appConfig, context, isDark, 4, bind.amountWithDiscountText);
                S.s(appConfig, fontHolder, false, bind.amountText);
                S.n(appConfig, context, isDark, 4, bind.amountText);
                S.s(appConfig, fontHolder, false, bind.amountWithDiscountPrice);
                bind.amountWithDiscountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
                S.s(appConfig, fontHolder, false, bind.amountPrice);
                bind.amountPrice.setPaintFlags(bind.amountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                bind.amountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceOldTextColor(), 3));

                bind.amountWithDiscountPrice.setText(AppUtil.formatPrice(appConfig,priceOff));
                bind.amountPrice.setText(AppUtil.formatPrice(appConfig,price));

                S.p(appConfig, bind.amountWithDiscountCurrencySymbol);
                bind.amountWithDiscountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);
                S.p(appConfig, bind.amountCurrencySymbol);
                bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceOldTextColor(), 3), PorterDuff.Mode.SRC_IN);

                bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,priceOff));

            } else {
                billingAmount = price;
                forPaymentFinalAmountAfterAllDiscounts = price;
                bind.amountWithDiscountRow.setVisibility(View.GONE);
                bind.amountRow.setVisibility(View.VISIBLE);
                bind.amountText.setText(appTexts.getBillingAmount());
                S.s(appConfig, fontHolder, false, bind.amountText);
                S.n(appConfig, context, isDark, 4, bind.amountText);
                S.s(appConfig, fontHolder, false, bind.amountPrice);
                bind.amountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
                bind.amountPrice.setText(AppUtil.formatPrice(appConfig,price));
                S.p(appConfig, bind.amountCurrencySymbol);
                bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);
                bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,price));
            }

            if (price == 0 && priceOff == 0) {
                bind.amountWithDiscountRow.setVisibility(View.GONE);
                bind.amountRow.setVisibility(View.GONE);
            }

        }else if(purchaseType.equals("wallet")) {

            WalletItem walletItem = null;
            int price ;
            // The amount is checked again here; a failure finishes the page, since there is no
            // item to fall back on.
            if(isCustomWalletCharge()){
                if(!isValidCustomWalletAmount()){
                    AppUtil.showToast(context, appTexts.getEnteredInputIsWrong());
                    finish();
                    return;
                }
                // A fixed label replaces an item title for custom amounts.
                bind.billingName.setText("شارژ کیف پول با مبلغ دلخواه");
                price = AppUtil.toInt(customAmount);
            }else{
                List<WalletItem> items = rootConfig.getWallet();
                int typeIdToSearch = AppUtil.toInt(typeId);
                for (int z = 0; z < items.size(); z++) {
                    if (items.get(z).getId() == typeIdToSearch) {
                        walletItem = items.get(z);
                        break;
                    }
                }

                if (walletItem == null) {
                    AppUtil.showToast(context, "Wallet Item Not Exist");
                    return;
                }

                bind.billingName.setText(AppUtil.formatTitle(appConfig,walletItem.getTitle()));
                price = AppUtil.toInt(walletItem.getPrice());
            }
            billingAmount = price;
            forPaymentFinalAmountAfterAllDiscounts = price;
            bind.amountWithDiscountRow.setVisibility(View.GONE);
            bind.amountRow.setVisibility(View.VISIBLE);
            bind.amountText.setText(appTexts.getBillingAmount());
            S.s(appConfig, fontHolder, false, bind.amountText);
            S.n(appConfig, context, isDark, 4, bind.amountText);
            S.s(appConfig, fontHolder, false, bind.amountPrice);
            bind.amountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
            bind.amountPrice.setText(AppUtil.formatPrice(appConfig,price));
            S.p(appConfig, bind.amountCurrencySymbol);
            bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);
            bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,price));

            if (price == 0) {
                bind.amountRow.setVisibility(View.GONE);
            }

        }else if(purchaseType.equals("order")) {

            // The title is the configured order label followed by " #" and the order id from the
            // intent.
            bind.billingName.setText(appTexts.getPaymentOrderWithNumber() + " #" + typeId);
            int price = AppUtil.toInt(purchasePrice);
            int priceOff = AppUtil.toInt(purchasePriceOff);

            if (priceOff > 0) {

                hasDiscount = true;
                billingAmount = priceOff;
                forPaymentFinalAmountAfterAllDiscounts = priceOff;
                bind.amountRow.setVisibility(View.VISIBLE);
                bind.amountWithDiscountRow.setVisibility(View.VISIBLE);
                bind.amountText.setText(appTexts.getBillingAmount());
                bind.amountWithDiscountText.setText(appTexts.getAmountWithDiscount());

                S.s(appConfig, fontHolder, false, bind.amountWithDiscountText);
                S.n(appConfig, context, isDark, 4, bind.amountWithDiscountText);
                S.s(appConfig, fontHolder, false, bind.amountText);
                S.n(appConfig, context, isDark, 4, bind.amountText);
                S.s(appConfig, fontHolder, false, bind.amountWithDiscountPrice);
                bind.amountWithDiscountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
                S.s(appConfig, fontHolder, false, bind.amountPrice);
                bind.amountPrice.setPaintFlags(bind.amountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                bind.amountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceOldTextColor(), 3));

                bind.amountWithDiscountPrice.setText(AppUtil.formatPrice(appConfig,priceOff));
                bind.amountPrice.setText(AppUtil.formatPrice(appConfig,price));

                S.p(appConfig, bind.amountWithDiscountCurrencySymbol);
                bind.amountWithDiscountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);
                S.p(appConfig, bind.amountCurrencySymbol);
                bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceOldTextColor(), 3), PorterDuff.Mode.SRC_IN);

                bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,priceOff));

            } else {
                billingAmount = price;
                forPaymentFinalAmountAfterAllDiscounts = price;
                bind.amountWithDiscountRow.setVisibility(View.GONE);
                bind.amountRow.setVisibility(View.VISIBLE);
                bind.amountText.setText(appTexts.getBillingAmount());
                S.s(appConfig, fontHolder, false, bind.amountText);
                S.n(appConfig, context, isDark, 4, bind.amountText);
                S.s(appConfig, fontHolder, false, bind.amountPrice);
                bind.amountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
                bind.amountPrice.setText(AppUtil.formatPrice(appConfig,price));
                S.p(appConfig, bind.amountCurrencySymbol);
                bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);
                bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,price));
            }

            if (price == 0 && priceOff == 0) {
                bind.amountWithDiscountRow.setVisibility(View.GONE);
                bind.amountRow.setVisibility(View.GONE);
            }

        }else if(purchaseType.equals("form_order")) {

            // GetIntentData reads no discount extra for form_order, only form_order_final_price,
            // so the price-off here is whatever purchasePriceOff already holds.
            bind.billingName.setText(appTexts.getPaymentFormOrderWithNumber() + " #" + typeId);
            int price = AppUtil.toInt(purchasePrice);
            int priceOff = AppUtil.toInt(purchasePriceOff);

            if (priceOff > 0) {

                hasDiscount = true;
                billingAmount = priceOff;
                forPaymentFinalAmountAfterAllDiscounts = priceOff;
                bind.amountRow.setVisibility(View.VISIBLE);
                bind.amountWithDiscountRow.setVisibility(View.VISIBLE);
                bind.amountText.setText(appTexts.getBillingAmount());
                bind.amountWithDiscountText.setText(appTexts.getAmountWithDiscount());

                S.s(appConfig, fontHolder, false, bind.amountWithDiscountText);
                S.n(appConfig, context, isDark, 4, bind.amountWithDiscountText);
                S.s(appConfig, fontHolder, false, bind.amountText);
                S.n(appConfig, context, isDark, 4, bind.amountText);
                S.s(appConfig, fontHolder, false, bind.amountWithDiscountPrice);
                bind.amountWithDiscountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
                S.s(appConfig, fontHolder, false, bind.amountPrice);
                bind.amountPrice.setPaintFlags(bind.amountPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                bind.amountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceOldTextColor(), 3));

                bind.amountWithDiscountPrice.setText(AppUtil.formatPrice(appConfig,priceOff));
                bind.amountPrice.setText(AppUtil.formatPrice(appConfig,price));

                S.p(appConfig, bind.amountWithDiscountCurrencySymbol);
                bind.amountWithDiscountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);
                S.p(appConfig, bind.amountCurrencySymbol);
                bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceOldTextColor(), 3), PorterDuff.Mode.SRC_IN);

                bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,priceOff));

            } else {
                billingAmount = price;
                forPaymentFinalAmountAfterAllDiscounts = price;
                bind.amountWithDiscountRow.setVisibility(View.GONE);
                bind.amountRow.setVisibility(View.VISIBLE);
                bind.amountText.setText(appTexts.getBillingAmount());
                S.s(appConfig, fontHolder, false, bind.amountText);
                S.n(appConfig, context, isDark, 4, bind.amountText);
                S.s(appConfig, fontHolder, false, bind.amountPrice);
                bind.amountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
                bind.amountPrice.setText(AppUtil.formatPrice(appConfig,price));
                S.p(appConfig, bind.amountCurrencySymbol);
                bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);
                bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,price));
            }

            if (price == 0 && priceOff == 0) {
                bind.amountWithDiscountRow.setVisibility(View.GONE);
                bind.amountRow.setVisibility(View.GONE);
            }

        }else {
            // An unknown or empty purchase type is treated as a return to check a saved purchase:
            // the check runs on the values stored in preferences, and the bill shows 0 with both
            // amount rows hidden.
            CheckPurchaseAfterUserReturn(false);

            int price = 0;
            billingAmount = price;
            forPaymentFinalAmountAfterAllDiscounts = price;
            bind.amountWithDiscountRow.setVisibility(View.GONE);
            bind.amountRow.setVisibility(View.VISIBLE);
            bind.amountText.setText(appTexts.getBillingAmount());
            S.s(appConfig, fontHolder, false, bind.amountText);
            S.n(appConfig, context, isDark, 4, bind.amountText);
            S.s(appConfig, fontHolder, false, bind.amountPrice);
            bind.amountPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
            bind.amountPrice.setText(AppUtil.formatPrice(appConfig,price));
            S.p(appConfig, bind.amountCurrencySymbol);
            bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);
            bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,price));

            bind.amountWithDiscountRow.setVisibility(View.GONE);
            bind.amountRow.setVisibility(View.GONE);
        }
    }

    /**
     * Every value defaults to "", and the type-specific price extras are read only for their own
     * purchase type.
     */
    private void GetIntentData() {

        Intent intent = getIntent();
        purchaseType = "";
        typeId = "";
        customAmount = "";
        if (intent.hasExtra("purchase_type")) {
            purchaseType = intent.getStringExtra("purchase_type");
        }
        if (intent.hasExtra("type_id")) {
            typeId = intent.getStringExtra("type_id");
        }
        if (intent.hasExtra("custom_amount")) {
            customAmount = intent.getStringExtra("custom_amount");
        }

        if (purchaseType.equals("singlepost")) {
            if (intent.hasExtra("single_post_title")) {
                purchaseTitle = intent.getStringExtra("single_post_title");
            }
            if (intent.hasExtra("single_post_price")) {
                purchasePrice = intent.getStringExtra("single_post_price");
            }
            if (intent.hasExtra("single_post_price_off")) {
                purchasePriceOff = intent.getStringExtra("single_post_price_off");
            }
        }

        if (purchaseType.equals("order")) {
            if (intent.hasExtra("order_price")) {
                purchasePrice = intent.getStringExtra("order_price");
            }
            if (intent.hasExtra("order_price_off")) {
                purchasePriceOff = intent.getStringExtra("order_price_off");
            }
        }

        if(purchaseType.equals("form_order")) {
            if(intent.hasExtra("form_order_final_price")) {
                purchasePrice = intent.getStringExtra("form_order_final_price");
            }
        }

    }

    /**
     * The flag is passed only to the failure screen, where a browser return keeps the bill and pay
     * button for a retry. Back press stays locked until a callback or an early error below
     * releases it.
     */
    private void CheckPurchaseAfterUserReturn(boolean IsReturnedFromBrowserPayment) {

        bind.gatewayPrePayLayout.setVisibility(View.GONE);
        bind.gatewayInfoLayout.setVisibility(View.VISIBLE);
        disableBackPress = true;

        bind.paymentStatusIcon.setVisibility(View.GONE);
        bind.paymentStatusText.setVisibility(View.GONE);
        bind.paymentStatusSecondText.setVisibility(View.GONE);

        bind.loading.setVisibility(View.VISIBLE);
        bind.loadingText.setVisibility(View.VISIBLE);
        bind.loadingSecondText.setVisibility(View.VISIBLE);
        bind.loadingText.setText(appTexts.getChecking());

        bind.bottomLayoutBackground.setVisibility(View.GONE);
        bind.checkingFailedIcon.setVisibility(View.GONE);
        bind.checkingFailedText.setVisibility(View.GONE);
        bind.checkingFailedExplain.setVisibility(View.GONE);
        bind.checkingRetry.setVisibility(View.GONE);

        // gateway and purchaseType are reloaded from preferences, replacing the fields. The check
        // uses the values saved when the gateway was chosen and the pending purchase was created,
        // not whatever the intent carried. handleGateway's preselection may overwrite both gateway
        // stores before the answer comes, so the answer and the retry put the saved one back.
        gateway = sharedPrefDAO.get("gateway");
        String savedGateway = gateway;
        purchaseType = sharedPrefDAO.get("purchase_type");

        String purchase_id = sharedPrefDAO.get("purchase_id");
        // The token is sent only for the market gateways.
        String purchase_token = sharedPrefDAO.get("purchase_token");

        // The saved gateway is validated before any request, and each failure shows the error with
        // a retry button.
        if ("".equals(gateway)) {
            ErrorHandlerCheckPurchase(appTexts.getNoGatewayIsSelected());
            return;
        }
        if ("off".equals(gateway)) {
            ErrorHandlerCheckPurchase(appTexts.getGatewayIsOfflineAndYouCantPurchase());
            return;
        }
        if (!isSupportedPurchaseGateway(gateway)) {
            ErrorHandlerCheckPurchase(appTexts.getSelectedGatewayIsNotSupportedInThisVersion());
            return;
        }

        String userId = offlineDAO.getUserId();
        OnlineDAO.CheckPurchaseCallback callback = new OnlineDAO.CheckPurchaseCallback() {

            @Override
            public void onSuccess(Bs5Response response) {

                if (activity.isDestroyed()) {
                    return;
                }

                disableBackPress = false;
                gateway = savedGateway;
                sharedPrefDAO.set("gateway", savedGateway);
                bind.loading.setVisibility(View.GONE);
                bind.loadingText.setVisibility(View.GONE);
                bind.loadingSecondText.setVisibility(View.GONE);

                // A null response gives a null code and an empty fa, which leads to the failure
                // screen.
                Integer code = response == null ? null : response.getCode();
                String fa = response == null ? "" : response.getFa();

                // 26200 means success for any gateway. 26201 shows the checking screen only for
                // the two offline gateways. Every other code, and 26201 from any other gateway,
                // shows the failure screen with the server text.
                if (Integer.valueOf(26200).equals(code)) {
                    ShowHappyFaceForSuccessfulPayment(purchaseType);
                } else if(Integer.valueOf(26201).equals(code) && isOfflineGateway(gateway)) {
                    ShowHappyFaceForCheckingPayment();
                }else {
                    ShowUnHappyFaceForUnSuccessfulPayment(false, IsReturnedFromBrowserPayment, fa);
                }

            }

            @Override
            public void onError(SimpleError error) {

                if (activity.isDestroyed()) {
                    return;
                }

                // Only the stored preference is put back here before the error and retry are
                // shown.
                sharedPrefDAO.set("gateway", savedGateway);
                String explain = error.getErrorMessage();
                ErrorHandlerCheckPurchase(explain);

            }
        };

        // The API action is "check_purchase_" followed by the gateway code, except that both
        // market codes share one action and add the market and token fields.
        HashMap fields = UiHelper.mapOf("packagename", "com.example.app", "user_id", userId);
        fields.put("purchaseid", purchase_id);
        String action;
        if (!"cafebazaar".equals(gateway) && !"myket".equals(gateway)) {
            action = "check_purchase_" + gateway;
        } else {
            fields.put("market", gateway);
            fields.put("token", purchase_token);
            action = "check_purchase_bazaar_myket";
        }
        MajorRequestJson json = new MajorRequestJson(onlineDAO.appToken, "Purchase", action, fields);
        onlineDAO.apiService.majorRequest(json).enqueue(new RequestHandler(onlineDAO, callback, 6));

    }

    /**
     * Styles every static view once and sets the starting visibility: the bill is shown, the
     * status, loading and saving views are hidden, and the billing name and amounts stay hidden
     * until SetTitleAndPriceByPurchaseType shows them.
     */
    private void ColorsAndBackgroundsHandler() {

        bind.root.setBackgroundColor(AppUtil.getThemedBackgroundColor(appConfig, context, isDark, appConfig.getGatewayBackgroundColor(), 4));
        bind.bottomLayoutBackground.setBackgroundColor(AppUtil.getThemedBackgroundColor(appConfig, context, isDark, appConfig.getGatewayBackgroundColor(), 4));

        bind.gatewayInfoLayout.setVisibility(View.GONE);
        bind.gatewayPrePayLayout.setVisibility(View.VISIBLE);

        bind.billingHeaderIcon.setIcon(AppUtil.getIconFromCode(appConfig.getPaymentBillingHeaderIconCode()));
        bind.billingHeaderIcon.setColorFilter(AppUtil.parseColor(appConfig.getPaymentBillingHeaderIconColor()), PorterDuff.Mode.SRC_IN);
        bind.billingHeader.setText(appTexts.getBilling());
        S.n(appConfig, context,isDark, 5, bind.billingHeader);
        S.s(appConfig, fontHolder, true, bind.billingHeader);

        bind.loading.setIndicator(appConfig.getLoadingModel());UiHelper.setLoadingColor(appConfig, bind.loading);
        bind.savingRootconfigLoading.setIndicator(appConfig.getLoadingModel());UiHelper.setLoadingColor(appConfig, bind.savingRootconfigLoading);

        loadLicenceImages();

        S.s(appConfig, fontHolder, true, bind.billingName);
        bind.billingName.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getAppEnvironmentHeaderTextsColor(), 5));

        // Passing true also collapses the coupon form, so it opens only when the toggle is
        // switched on.
        handleIfCouponRowMustBeVisibleOrNot(true);

        bind.couponIcon.setIcon(AppUtil.getIconFromCode(appConfig.getPaymentCouponHeaderIconCode()));
        bind.couponIcon.setColorFilter(AppUtil.parseColor(appConfig.getPaymentCouponHeaderIconColor()), PorterDuff.Mode.SRC_IN);
        bind.couponTitle.setText(appTexts.getCoupon());
        S.n(appConfig, context,isDark, 5, bind.couponTitle);
        S.s(appConfig, fontHolder, true, bind.couponTitle);

        AppUtil.styleToggle(context, bind.couponToggle, false, appConfig.getMainAppElementsColor());
        // Switching off with an applied coupon asks for confirmation first; switching off without
        // one resets at once; switching on only opens the form. Inside the lambda, this is the
        // activity.
        bind.couponToggle.setOnCheckedChangeListener((buttonView, isChecked) -> {
            AppUtil.styleToggle(context, bind.couponToggle, isChecked, appConfig.getMainAppElementsColor());
            TransitionManager.beginDelayedTransition(bind.root);
            if (!isChecked) {
                if (isCouponUsed) {
                    confirmTurnOffCouponFor(this,true);
                } else {
                    turnOffCouponFor(this,true);
                }
            } else {
                bind.couponFullDataLayout.setVisibility(View.VISIBLE);
            }
        });
        bind.doneCouponLayout.setVisibility(View.GONE);
        bind.couponEnterLayout.setVisibility(View.VISIBLE);
        bind.couponLoading.setVisibility(View.GONE);
        UiHelper.setLoadingColor(appConfig, bind.couponLoading);
        bind.couponLoading.setIndicator(appConfig.getLoadingModel());
        S.q(appConfig, bind.couponSubmit);
        S.s(appConfig, fontHolder, true, bind.couponSubmit);

        bind.couponSubmit.setText(appTexts.getSubmit());
        GradientDrawable g = new GradientDrawable();
        g.setCornerRadius(UiHelper.getCardRadius(appConfig));
        StyleHelper.fillWithMainColor(appConfig,g);
        bind.couponSubmit.setBackground(g);

        g = new GradientDrawable();
        g.setCornerRadius(UiHelper.getCardRadius(appConfig));
        g.setStroke(AppUtil.dpToPx(2), AppUtil.getThemedBackgroundColor(appConfig,
                context, isDark, appConfig.getEditProfileFieldsBgColor(), 3));

        S.s(appConfig, fontHolder, false, bind.couponEt);
        bind.couponEt.setTextColor(AppUtil.getDarkModeColor(activity, isDark, appConfig.getAppEnvironmentTextColor(), 5));
        bind.couponEt.setBackground(g);
        bind.couponEt.setHint(appTexts.getEnterCoupon());
        bind.couponEt.setHintTextColor(AppUtil.getDarkModeColor(activity, isDark, appConfig.getAppEnvironmentTransparentTextColor(), 1));

        bind.couponStatusIcon.setIcon(AppUtil.getIconFromCode("mdi-check-all"));
        bind.couponStatusIcon.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getSuccessfulTextColor(), 5), PorterDuff.Mode.SRC_IN);
        bind.couponStatusText.setTextColor(AppUtil.getDarkModeColor(activity, isDark, appConfig.getSuccessfulTextColor(), 5));
        S.s(appConfig, fontHolder, false, bind.couponStatusText);

        S.q(appConfig, bind.couponChange);
        S.s(appConfig, fontHolder, true, bind.couponChange);

        bind.couponChange.setText(appTexts.getChangeCoupon());
        g = new GradientDrawable();
        g.setCornerRadius(UiHelper.getCardRadius(appConfig));
        StyleHelper.fillWithMainColor(appConfig,g);
        bind.couponChange.setBackground(g);

        // Changing a coupon asks for confirmation and passes false, so the form stays open for a
        // new code after removal.
        bind.couponChange.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClicked() {
                confirmTurnOffCouponFor(GatewayActivity.this,false);
            }
        });

        bind.couponDiscountValue.setTextColor(AppUtil.getDarkModeColor(activity, isDark, appConfig.getSuccessfulTextColor(), 5));
        S.s(appConfig, fontHolder, false, bind.couponDiscountValue);

        bind.amountWithCouponRow.setVisibility(View.GONE);
        S.s(appConfig, fontHolder, false, bind.amountWithCouponText);
        S.n(appConfig, context, isDark, 4, bind.amountWithCouponText);
        S.s(appConfig, fontHolder, false, bind.amountWithCouponPrice);
        bind.amountWithCouponPrice.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
        S.p(appConfig, bind.amountWithCouponCurrencySymbol);
        bind.amountWithCouponCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 4), PorterDuff.Mode.SRC_IN);

        bind.gatewayIcon.setIcon(AppUtil.getIconFromCode(appConfig.getPaymentGatewayHeaderIconCode()));
        bind.gatewayIcon.setColorFilter(AppUtil.parseColor(appConfig.getPaymentGatewayHeaderIconColor()), PorterDuff.Mode.SRC_IN);
        bind.gatewayTitle.setText(appTexts.getPaymentMethod());
        S.n(appConfig, context,isDark, 5, bind.gatewayTitle);
        S.s(appConfig, fontHolder, true, bind.gatewayTitle);

        bind.infoGatewayIcon.setIcon(AppUtil.getIconFromCode(appConfig.getPaymentNoGatewayIconCode()));
        bind.infoGatewayIcon.setColorFilter(AppUtil.parseColor(appConfig.getPaymentNoGatewayIconColor()), PorterDuff.Mode.SRC_IN);
        S.n(appConfig, context,isDark, 5, bind.infoGatewayText);
        S.s(appConfig, fontHolder, false, bind.infoGatewayText);
        bind.infoGatewayText.setText(appTexts.getNoPaymentMethod());

        S.s(appConfig, fontHolder, false, bind.loadingText);
        S.n(appConfig, context,isDark, 5, bind.loadingText);
        S.s(appConfig, fontHolder, false, bind.loadingSecondText);
        StyleHelper.setSecondaryTextColor(appConfig, context,isDark, 3, bind.loadingSecondText);
        bind.loadingSecondText.setText(appTexts.getPleaseWait());

        bind.checkingFailedIcon.setIcon(AppUtil.getIconFromCode(appConfig.getPaymentFailureIconCode()));
        bind.checkingFailedIcon.setColorFilter(AppUtil.parseColor(appConfig.getPaymentFailureIconColor()), PorterDuff.Mode.SRC_IN);
        S.s(appConfig, fontHolder, false, bind.checkingFailedText);
        S.n(appConfig, context,isDark, 5, bind.checkingFailedText);
        S.s(appConfig, fontHolder, false, bind.checkingFailedExplain);
        bind.checkingFailedExplain.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getAppEnvironmentTransparentTextColor(), 3));

        g = new GradientDrawable();
        g.setCornerRadius(UiHelper.getCardRadius(appConfig));
        StyleHelper.fillWithMainColor(appConfig,g);
        bind.checkingRetry.setBackground(g);
        bind.checkingRetry.setText(appTexts.getTryAgain());
        S.s(appConfig, fontHolder, false, bind.checkingRetry);

        S.s(appConfig, fontHolder, true, bind.paymentStatusText);
        S.s(appConfig, fontHolder, false, bind.paymentStatusSecondText);
        StyleHelper.setSecondaryTextColor(appConfig, context,isDark, 4, bind.paymentStatusSecondText);

        S.s(appConfig, fontHolder, false, bind.savingRootconfigText);
        S.n(appConfig, context,isDark, 5, bind.savingRootconfigText);
        bind.savingRootconfigText.setText(appTexts.getSavingPaymentData());

        S.s(appConfig, fontHolder, false, bind.savingRootconfigPleaseWait);
        StyleHelper.setSecondaryTextColor(appConfig, context,isDark, 3, bind.savingRootconfigPleaseWait);
        bind.savingRootconfigPleaseWait.setText(appTexts.getPleaseWait());

        S.s(appConfig, fontHolder, false, bind.savingRootconfigSuccessText);
        S.n(appConfig, context,isDark, 5, bind.savingRootconfigSuccessText);
        bind.savingRootconfigSuccessText.setText(appTexts.getPaymentDataSaved());
        bind.savingRootconfigSuccessIcon.setIcon(AppUtil.getIconFromCode("mdi-check-all"));
        bind.savingRootconfigSuccessIcon.setColorFilter(AppUtil.parseColor(appConfig.getPaymentSuccessfulIconColor()), PorterDuff.Mode.SRC_IN);

        S.s(appConfig, fontHolder, false, bind.savingRootconfigFailedText);
        S.n(appConfig, context,isDark, 5, bind.savingRootconfigFailedText);
        bind.savingRootconfigFailedText.setText(appTexts.getPaymentDataSavingFailed());
        bind.savingRootconfigFailedIcon.setColorFilter(AppUtil.parseColor(appConfig.getPaymentFailureIconColor()), PorterDuff.Mode.SRC_IN);
        S.s(appConfig, fontHolder, false, bind.savingRootconfigExplain);
        StyleHelper.setSecondaryTextColor(appConfig, context,isDark, 3, bind.savingRootconfigExplain);

        // Shares the coupon submit button's background drawable
        bind.savingRootconfigRetry.setBackground(bind.couponSubmit.getBackground());
        bind.savingRootconfigRetry.setText(appTexts.getTryAgain());
        S.s(appConfig, fontHolder, false, bind.savingRootconfigRetry);

        S.s(appConfig, fontHolder, false, bind.trustText);
        StyleHelper.setSecondaryTextColor(appConfig, context,isDark, 1, bind.trustText);
        bind.trustText.setText(appTexts.getWithButtonBelowYouWillRedirectToGateway());

        bind.gotoNextCard.setRadius(UiHelper.getCardRadius(appConfig));
        bind.gotoNextCard.setCardBackgroundColor(AppUtil.parseColor(appConfig.getBuyBtnColor()));
        S.s(appConfig, fontHolder, true, bind.gotoNextText);
        S.q(appConfig, bind.gotoNextText);

        bind.gotoNextText.setText(appTexts.getPayment());
        bind.gotoNextLoading.setIndicator(appConfig.getLoadingModel());
        bind.gotoNextLoading.setIndicatorColor(AppUtil.parseColor(appConfig.getAppOnButtonTextColor()));
        bind.gotoNextLoading.setVisibility(View.GONE);

        bind.gotoNextIcon.setIcon(AppUtil.getIconFromCode(appConfig.getPaymentButtonIconCode()));
        bind.gotoNextIcon.setColorFilter(AppUtil.parseColor(appConfig.getAppOnButtonTextColor()), PorterDuff.Mode.SRC_IN);

        bind.trustIcon.setIcon(AppUtil.getIconFromCode(appConfig.getPaymentTrustIconCode()));
        bind.trustIcon.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getAppEnvironmentTransparentTextColor(), 1), PorterDuff.Mode.SRC_IN);

        bind.savingRootconfigRetry.setVisibility(View.GONE);
        bind.checkingRetry.setVisibility(View.GONE);
        bind.savingRootconfigExplain.setVisibility(View.GONE);
        bind.savingRootconfigFailedIcon.setVisibility(View.GONE);
        bind.savingRootconfigFailedText.setVisibility(View.GONE);
        bind.savingRootconfigSuccessIcon.setVisibility(View.GONE);
        bind.savingRootconfigSuccessText.setVisibility(View.GONE);
        bind.savingRootconfigPleaseWait.setVisibility(View.GONE);
        bind.savingRootconfigLoading.setVisibility(View.GONE);
        bind.savingRootconfigText.setVisibility(View.GONE);

        bind.paymentStatusText.setVisibility(View.GONE);
        bind.paymentStatusSecondText.setVisibility(View.GONE);
        bind.paymentStatusIcon.setVisibility(View.GONE);

        bind.loading.setVisibility(View.GONE);
        bind.loadingText.setVisibility(View.GONE);
        bind.loadingSecondText.setVisibility(View.GONE);
        bind.checkingFailedExplain.setVisibility(View.GONE);
        bind.checkingFailedIcon.setVisibility(View.GONE);
        bind.checkingFailedText.setVisibility(View.GONE);

        S.s(appConfig, fontHolder, false, bind.finalAmountText);
        StyleHelper.setSecondaryTextColor(appConfig,activity, isDark, 2, bind.finalAmountText);
        bind.finalAmountText.setText(appTexts.getFinalPaymentAmount());

        S.s(appConfig, fontHolder, true, bind.finalAmountPrice);
        bind.finalAmountPrice.setTextColor(AppUtil.getDarkModeColor(activity, isDark, appConfig.getPriceTextColor(), 5));
        S.p(appConfig, bind.finalAmountCurrencySymbol);
        bind.finalAmountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(activity, isDark, appConfig.getPriceTextColor(), 5), PorterDuff.Mode.SRC_IN);

        bind.billingName.setVisibility(View.GONE);
        bind.billingAmountsItemsHolder.setVisibility(View.GONE);

    }

    /**
     * Four fixed slots: a blank image URL hides its slot, and a tap on a shown image dispatches
     * that slot's configured action type and data.
     */
    private void loadLicenceImages() {
        if (appConfig.getPaymentLicence1Img().trim().equals("")) {
            bind.licence1.setVisibility(View.GONE);
        } else {
            AppUtil.loadImage(context, appConfig.getPaymentLicence1Img().trim(), bind.licence1, appConfig, isDark);
            bind.licence1.setOnClickListener(new SimpleClickListener() {
                @Override
                public void onClicked() {
                    new ActionDispatcher(bind.root, activity, rootConfig, offlineDAO)
                            .dispatch(appConfig.getPaymentLicence1IntentType(), appConfig.getPaymentLicence1IntentData());
                }
            });
        }
        if (appConfig.getPaymentLicence2Img().trim().equals("")) {
            bind.licence2.setVisibility(View.GONE);
        } else {
            AppUtil.loadImage(context, appConfig.getPaymentLicence2Img().trim(), bind.licence2, appConfig, isDark);
            bind.licence2.setOnClickListener(new SimpleClickListener() {
                @Override
                public void onClicked() {
                    new ActionDispatcher(bind.root, activity, rootConfig, offlineDAO)
                            .dispatch(appConfig.getPaymentLicence2IntentType(), appConfig.getPaymentLicence2IntentData());
                }
            });
        }
        if (appConfig.getPaymentLicence3Img().trim().equals("")) {
            bind.licence3.setVisibility(View.GONE);
        } else {
            AppUtil.loadImage(context, appConfig.getPaymentLicence3Img().trim(), bind.licence3, appConfig, isDark);
            bind.licence3.setOnClickListener(new SimpleClickListener() {
                @Override
                public void onClicked() {
                    new ActionDispatcher(bind.root, activity, rootConfig, offlineDAO)
                            .dispatch(appConfig.getPaymentLicence3IntentType(), appConfig.getPaymentLicence3IntentData());
                }
            });
        }
        if (appConfig.getPaymentLicence4Img().trim().equals("")) {
            bind.licence4.setVisibility(View.GONE);
        } else {
            AppUtil.loadImage(context, appConfig.getPaymentLicence4Img().trim(), bind.licence4, appConfig, isDark);
            bind.licence4.setOnClickListener(new SimpleClickListener() {
                @Override
                public void onClicked() {
                    new ActionDispatcher(bind.root, activity, rootConfig, offlineDAO)
                            .dispatch(appConfig.getPaymentLicence4IntentType(), appConfig.getPaymentLicence4IntentData());
                }
            });
        }
    }

    private void couponCheckHandler() {

        bind.couponSubmit.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClicked() {

                // This local shadows the couponCode field. The field is only set in turnOnCoupon
                // after the server accepts the code.
                String couponCode = UiHelper.getTrimmedText(bind.couponEt);
                if (couponCode.length() < 1) {
                    AppUtil.showWarningSnackbar(appConfig, activity, bind.root, appTexts.getCouponCantBeEmpty());
                    return;
                }

                // The submit button is hidden and the spinner shown until the coupon response
                // arrives.
                bind.couponSubmit.setVisibility(View.GONE);
                bind.couponLoading.setVisibility(View.VISIBLE);
                // Input and toggle stay disabled while the request runs; turnOnCoupon re-enables
                // them on success.
                bind.couponEt.setEnabled(false);
                bind.couponToggle.setEnabled(false);
                AppUtil.hideKeyboard(activity);

                String userId = offlineDAO.getUserId();
                CouponCheckCallback callback = new CouponCheckCallback(GatewayActivity.this, couponCode);

                HashMap fields = UiHelper.mapOf("packagename", "com.example.app", "coupon_code", couponCode);
                fields.put("purchase_type", purchaseType);
                fields.put("type_id", typeId);
                // The coupon is checked against billingAmount, the price after the item's own
                // discount: a 100000 item with price-off 80000 sends 80000.
                fields.put("amount", String.valueOf(billingAmount));
                fields.put("user_id", userId);
                MajorRequestJson json = new MajorRequestJson(onlineDAO.appToken, "Purchase", "check_coupon", fields);
                onlineDAO.apiService.majorRequest(json).enqueue(new CouponResponseCallback(onlineDAO, callback));

            }
        });

    }

    /**
     * The reduction shown is billingAmount minus the server's final amount: 80000 and "70000" show
     * 10000. The submit button is made visible again while its enter layout stays hidden, so it is
     * ready when the coupon is removed.
     */
    private void turnOnCoupon(String couponCodeA, String finalAmount) {

        int amountAfterCoupon = AppUtil.toInt(finalAmount);

        isCouponUsed = true;
        couponCode = couponCodeA;
        bind.couponEnterLayout.setVisibility(View.GONE);
        bind.doneCouponLayout.setVisibility(View.VISIBLE);
        bind.couponLoading.setVisibility(View.GONE);
        bind.couponSubmit.setVisibility(View.VISIBLE);
        int decreasedAmount = (billingAmount - amountAfterCoupon);

        bind.couponDiscountValue.setText(String.format(appTexts.getAmountXIsDecreasedFromYourBilling(),AppUtil.formatPrice(appConfig,decreasedAmount)));
        bind.couponStatusText.setText(appTexts.getCouponSuccessfullySubmitted() + " [" + this.couponCode + "]");
        bind.couponEt.setText("");

        bind.couponToggle.setEnabled(true);
        bind.couponEt.setEnabled(true);

        TransitionManager.beginDelayedTransition(bind.root);
        bind.amountWithCouponRow.setVisibility(View.VISIBLE);

        if(hasDiscount){
            bind.amountWithCouponText.setText(appTexts.getAmountWithDiscountAndCoupon());
        }else{
            bind.amountWithCouponText.setText(appTexts.getAmountWithCoupon());
        }
        // From here on, the wallet balance check and the dialogs use the amount after the coupon.
        forPaymentFinalAmountAfterAllDiscounts = amountAfterCoupon;

        bind.amountWithCouponPrice.setText(AppUtil.formatPrice(appConfig,amountAfterCoupon));
        bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,amountAfterCoupon));

    }

    /**
     * Clears the coupon and resets the final amount to billingAmount. removeFullData true hides
     * the form (toggle switched off), and false keeps it open for a new code.
     */
    private void turnOffCoupon(boolean removeFullData) {

        couponCode = "";
        bind.doneCouponLayout.setVisibility(View.GONE);
        bind.couponEnterLayout.setVisibility(View.VISIBLE);
        bind.couponLoading.setVisibility(View.GONE);
        bind.couponSubmit.setVisibility(View.VISIBLE);

        if (removeFullData) {
            bind.couponFullDataLayout.setVisibility(View.GONE);
        } else {
            bind.couponFullDataLayout.setVisibility(View.VISIBLE);
        }

        isCouponUsed = false;
        bind.couponToggle.setEnabled(true);
        bind.couponEt.setEnabled(true);

        TransitionManager.beginDelayedTransition(bind.root);
        bind.amountWithCouponRow.setVisibility(View.GONE);

        forPaymentFinalAmountAfterAllDiscounts = billingAmount;
        bind.finalAmountPrice.setText(AppUtil.formatPrice(appConfig,forPaymentFinalAmountAfterAllDiscounts));

    }

    private void turnOffCouponWithUserConfirm(boolean removeFullData) {

        // The positive label is empty. The negative button carries the delete text and removes the
        // coupon, and the neutral button carries the cancel text and re-checks the toggle, undoing
        // the uncheck that opened this dialog.
        new DialogMaker(bind.root, activity, rootConfig, offlineDAO)
                .showConfirmDialog(false,
                        appTexts.getDeleteCoupon(),
                        appTexts.getAreYouSureYouWantToDeleteCoupon(),
                        "",
                        appTexts.getDelete(),
                        appTexts.getCancel(), new DialogMaker.DialogCallback() {
                            @Override
                            public void onNegative() {
                                turnOffCoupon(removeFullData);
                            }

                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNeutral() {
                                bind.couponToggle.setChecked(true);
                            }
                        }
                );

    }

    /**
     * Market gateways take no coupon.
     */
    private void handleHidingCouponRowWhenAnyGatewaySelect(String gateway) {

        if (gateway.equals("cafebazaar") || gateway.equals("myket")) {
            // Clearing the flag first means the toggle listener fired by setChecked(false) resets
            // without the confirmation dialog, which clears couponCode and the final amount. When
            // the toggle is already off, no listener runs.
            isCouponUsed = false;
            bind.couponToggle.setChecked(false);
            bind.couponRow.setVisibility(View.GONE);
        } else {
            handleIfCouponRowMustBeVisibleOrNot(false);
        }

    }

    /**
     * The row shows only when coupons are enabled with "1" in the config and the purchase is
     * neither a donation nor a wallet charge.
     */
    private void handleIfCouponRowMustBeVisibleOrNot(boolean needOverwriteFullData) {

        if (appConfig.getPaymentCouponActive().equals("1")) {

            if (purchaseType.equals("donate") || purchaseType.equals("wallet")) {
                bind.couponRow.setVisibility(View.GONE);
            } else {
                bind.couponRow.setVisibility(View.VISIBLE);
            }

        } else {
            bind.couponRow.setVisibility(View.GONE);
        }

        if (needOverwriteFullData) {
            bind.couponFullDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only a market gateway among the rows needs billing setup. Its key comes from that market's
     * config and is decoded by stringParser before the client is created; without a market row the
     * method returns and the button stays as it is.
     */
    private void InitializeInAppPurchasesIfNeeded() {

        inAppPurchasesInitialized = false;

        String foundMarketGateway = findMarketsGatewayCodeIfExist();
        String getKeyFrom;
        if(foundMarketGateway.equals("cafebazaar")){
            getKeyFrom = appConfig.getBazaarGatewayRsaKey();
        }else if(foundMarketGateway.equals("myket")){
            getKeyFrom = appConfig.getMyketGatewayRsaKey();
        }else {
            return;
        }

        // Firstly Loading Icon Going to Appear and Then Init InApp Purchases
        bind.loading.setVisibility(View.VISIBLE);
        bind.loadingText.setVisibility(View.VISIBLE);
        bind.loadingText.setText(appTexts.getPleaseWait());
        bind.loadingSecondText.setVisibility(View.VISIBLE);
        bind.loadingSecondText.setText(appTexts.getConnectingToMarketGateway());
        setGotoNextButtonActive(false);
        // The payment button and back press stay locked until the billing setup callback runs, or
        // until the key cannot be parsed.
        disableBackPress = true;

        stringParser.parse(getKeyFrom, new NativeStringParser.ParseCallback() {
            @Override
            public void onError(String errors) {
                ErrorHandlerCantInitMarketsInAppBilling(appTexts.getErrorWhileConnectingToMarketGateway(), errors);
            }

            @Override
            public void onParsed(String parsed) {
                InitializeInAppPurchases(parsed);
            }

        });

    }

    /**
     * Scans the rows built by handleGateway through their hidden code text, so it returns ""
     * before they exist. The first market code found wins.
     */
    private String findMarketsGatewayCodeIfExist(){
        if(bind.gatewayRoot.getChildCount()<=0){return "";}
        for(int i=0;i<bind.gatewayRoot.getChildCount();i++){
            View childAt = bind.gatewayRoot.getChildAt(i);
            TextView gatewayCodeTextView = childAt.findViewById(R.id.gateway_code);
            String code = gatewayCodeTextView.getText().toString().trim();
            if(code.equals("cafebazaar") || code.equals("myket")){
                return code;
            }
        }
        return "";
    }

    /**
     * An empty key, a constructor failure and a setup failure each go to the billing error screen.
     * The field mHelper and the local variable point to the same client.
     */
    private void InitializeInAppPurchases(String key) {

        if(key.trim().equals("")){
            ErrorHandlerCantInitMarketsInAppBilling(appTexts.getErrorWhileConnectingToMarketGateway(),
                    "RSA public key is empty for this market");
            return;
        }

        BillingClient iabHelper;
        try {
            iabHelper = mHelper = new BillingClient(context, key);
        } catch (Exception e) {
            ErrorHandlerCantInitMarketsInAppBilling(appTexts.getErrorWhileConnectingToMarketGateway(),
                    "Can't init IabHelper\nAre you sure RSA PublicKey is Correct?");
            return;
        }

        try {
            iabHelper.startSetup(new GatewayActivity$BillingSetupListener() {
                @Override
                public void onSetupFinished(BillingResult result) {

                    // onDestroy sets mHelper to null, so a setup callback that arrives after
                    // destruction goes to the error path.
                    if (mHelper == null) {
                        showMarketInitError(GatewayActivity.this,
                                "Error", "mHelper == null");
                        return;
                    }

                    disableBackPress = false;
                    bind.loading.setVisibility(View.GONE);
                    bind.loadingText.setVisibility(View.GONE);
                    bind.loadingSecondText.setVisibility(View.GONE);

                    // Only BillingResult.OK enables payment. Any other code shows the
                    // market-not-installed and no-internet texts.
                    if (result.code == BillingResult.OK) {
                        enableGotoNextButton(GatewayActivity.this);
                        inAppPurchasesInitialized = true;
                    } else {
                        String finalError = getErrorTextMarketIsNotInstalled() + "\n" + appTexts.getErrorNoInternet();
                        ErrorHandlerCantInitMarketsInAppBilling(appTexts.getErrorWhileConnectingToMarketGateway(), finalError);
                    }
                }
            });
        } catch (Exception e) {
            String finalError = getErrorTextMarketIsNotInstalled() + "\n" + appTexts.getErrorNoInternet();
            ErrorHandlerCantInitMarketsInAppBilling(appTexts.getErrorWhileConnectingToMarketGateway(), finalError);
        }
    }

    /**
     * Used for failures before any gateway is reached: the lock is released, the pay button is
     * re-enabled and the error views are shown, with no retry button because the pay button itself
     * retries.
     */
    private void ErrorHandlerTransferToGateway(String error) {

        disableBackPress = false;
        setGotoNextButtonActive(true);
        AppUtil.showTypedSnackbar(0, appConfig,activity, bind.root, error);

        bind.loading.setVisibility(View.GONE);
        bind.loadingText.setVisibility(View.GONE);
        bind.loadingSecondText.setVisibility(View.GONE);
        bind.checkingRetry.setVisibility(View.GONE);

        bind.checkingFailedIcon.setVisibility(View.VISIBLE);
        bind.checkingFailedText.setVisibility(View.VISIBLE);
        bind.checkingFailedExplain.setVisibility(View.VISIBLE);
        bind.checkingFailedExplain.setVisibility(View.VISIBLE);

        bind.checkingFailedText.setText(appTexts.getError());
        bind.checkingFailedExplain.setText(error);

    }

    /**
     * Shows the error with a retry that reruns the check with false, so a later failure after a
     * retry hides the bill instead of keeping it.
     */
    private void ErrorHandlerCheckPurchase(String error) {

        disableBackPress = false;
        bind.loading.setVisibility(View.GONE);
        bind.loadingText.setVisibility(View.GONE);
        bind.loadingSecondText.setVisibility(View.GONE);
        bind.checkingRetry.setVisibility(View.VISIBLE);

        bind.checkingFailedIcon.setVisibility(View.VISIBLE);
        bind.checkingFailedText.setVisibility(View.VISIBLE);
        bind.checkingFailedExplain.setVisibility(View.VISIBLE);
        bind.checkingRetry.setVisibility(View.VISIBLE);

        bind.checkingFailedText.setText(appTexts.getError());
        bind.checkingFailedExplain.setText(error);

        bind.checkingRetry.setOnClickListener(new SimpleClickListener() {
            @Override
            public void onClicked() {
                CheckPurchaseAfterUserReturn(false);
            }
        });
    }

    /**
     * Hides the bill and the bottom bar, so the page cannot pay at all; no retry is offered.
     */
    private void ErrorHandlerCantInitMarketsInAppBilling(String title, String explain) {

        disableBackPress = false;
        inAppPurchasesInitialized=false;
        AppUtil.showTypedSnackbar(0, appConfig,activity, bind.root, explain);
        bind.gatewayPrePayLayout.setVisibility(View.GONE);
        bind.gatewayInfoLayout.setVisibility(View.VISIBLE);
        bind.bottomLayoutBackground.setVisibility(View.GONE);

        bind.loading.setVisibility(View.GONE);
        bind.loadingText.setVisibility(View.GONE);
        bind.loadingSecondText.setVisibility(View.GONE);
        bind.checkingRetry.setVisibility(View.GONE);

        bind.checkingFailedIcon.setVisibility(View.VISIBLE);
        bind.checkingFailedText.setVisibility(View.VISIBLE);
        bind.checkingFailedExplain.setVisibility(View.VISIBLE);
        bind.checkingFailedExplain.setVisibility(View.VISIBLE);

        bind.checkingFailedText.setText(title);
        bind.checkingFailedExplain.setText(explain);

    }

    /**
     * Returns "" when no market row exists, leaving only the no-internet line in the combined
     * message.
     */
    public String getErrorTextMarketIsNotInstalled() {
        String foundMarketGateway = findMarketsGatewayCodeIfExist();
        if(foundMarketGateway.equals("cafebazaar")){
            return appTexts.getPleaseCheckIfBazaarInNotInstalled();
        }else if(foundMarketGateway.equals("myket")){
            return appTexts.getPleaseCheckIfMyketInNotInstalled();
        }
        return "";
    }

    /**
     * Requires mHelper from a successful setup. The listener is kept in mPurchaseFinishedListener,
     * and the two checks run before launchPurchaseFlow.
     */
    private void StartMarketPaymentAndResultCallBack(String SKU) {
        GatewayActivity$PurchaseFinishedListener purchaseFinishedListener = new GatewayActivity$PurchaseFinishedListener(this);
        mPurchaseFinishedListener = purchaseFinishedListener;
        BillingClient helper = mHelper;
        helper.checkNotDisposed();
        helper.checkSetupDone("launchPurchaseFlow");
        helper.session.launchPurchaseFlow(helper.context, activity, SKU, purchaseFinishedListener);

    }

    /**
     * Locks back press and shows only the spinner while the purchase is consumed. The Handler is
     * created on the calling thread so ConsumeTask, running on a new thread, can post its result
     * back to the listener.
     */
    private void ConsumeMarketPurchase(MarketPurchase purchase, boolean IsReturnedFromBrowserPayment) {

        disableBackPress = true;
        bind.paymentStatusIcon.setVisibility(View.GONE);
        bind.paymentStatusText.setVisibility(View.GONE);
        bind.paymentStatusSecondText.setVisibility(View.GONE);
        bind.loading.setVisibility(View.VISIBLE);
        bind.loadingText.setVisibility(View.GONE);
        bind.loadingSecondText.setVisibility(View.GONE);
        bind.bottomLayoutBackground.setVisibility(View.GONE);
        bind.checkingFailedIcon.setVisibility(View.GONE);
        bind.checkingFailedText.setVisibility(View.GONE);
        bind.checkingFailedExplain.setVisibility(View.GONE);
        bind.checkingRetry.setVisibility(View.GONE);

        BillingClient helper = mHelper;
        GatewayActivity$ConsumeFinishedListener mConsumeFinishedListener = new GatewayActivity$ConsumeFinishedListener(this, IsReturnedFromBrowserPayment);

        helper.checkNotDisposed();
        helper.checkSetupDone("consume");
        ArrayList<MarketPurchase> purchases = new ArrayList<>();
        purchases.add(purchase);
        Handler handler = new Handler();
        helper.session.startAsync("consume");
        new Thread(new ConsumeTask(helper, purchases, mConsumeFinishedListener, handler)).start();
    }

    /**
     * Starts the session's "refresh inventory" operation and queries inventory on a worker thread.
     * The listener receives the SKU, and the Handler created here posts its result back to the
     * calling thread.
     */
    private void CheckIfAnyConsumablePurchaseIsAvailableAndConsumeIt(String SKU) {

        BillingClient helper = mHelper;
        GatewayActivity$InventoryListener mGotInventoryListener = new GatewayActivity$InventoryListener(this, SKU);

        Handler handler = new Handler();
        helper.checkNotDisposed();
        helper.checkSetupDone("queryInventory");
        helper.session.startAsync("refresh inventory");
        new Thread(new QueryInventoryTask(helper, mGotInventoryListener, handler)).start();

    }

    /**
     * Reloads the root config after a payment so the new purchase is saved locally. Back press
     * stays locked until the result arrives, and a failure offers a retry that calls this method
     * again.
     */
    private void getRootConfigAgainToSaveNewPurchases() {

        disableBackPress = true;
        bind.savingRootconfigLoading.setVisibility(View.VISIBLE);
        bind.savingRootconfigText.setVisibility(View.VISIBLE);
        bind.savingRootconfigPleaseWait.setVisibility(View.VISIBLE);
        bind.savingRootconfigSuccessText.setVisibility(View.GONE);
        bind.savingRootconfigSuccessIcon.setVisibility(View.GONE);
        bind.savingRootconfigFailedText.setVisibility(View.GONE);
        bind.savingRootconfigFailedIcon.setVisibility(View.GONE);
        bind.savingRootconfigExplain.setVisibility(View.GONE);
        bind.savingRootconfigRetry.setVisibility(View.GONE);

        OnlineDAO.RootConfigCallback callback = new OnlineDAO.RootConfigCallback() {

            @Override
            public void onSuccess(RootConfig item) {

                if (activity.isDestroyed()) {
                    return;
                }

                disableBackPress = false;
                // On success the config and the user's show name are saved before the page sets
                // RESULT_OK for its caller.
                offlineDAO.saveRootConfig(item);
                offlineDAO.saveUserShowName(item.getUserShowName());
                bind.savingRootconfigLoading.setVisibility(View.GONE);
                bind.savingRootconfigText.setVisibility(View.GONE);
                bind.savingRootconfigPleaseWait.setVisibility(View.GONE);
                bind.savingRootconfigSuccessText.setVisibility(View.VISIBLE);
                bind.savingRootconfigSuccessIcon.setVisibility(View.VISIBLE);
                activity.setResult(RESULT_OK);
                switchPayButtonWithBackButton();
            }

            @Override
            public void onError(SimpleError error) {

                if (activity.isDestroyed()) {
                    return;
                }

                disableBackPress = false;
                bind.savingRootconfigLoading.setVisibility(View.GONE);
                bind.savingRootconfigText.setVisibility(View.GONE);
                bind.savingRootconfigPleaseWait.setVisibility(View.GONE);
                bind.savingRootconfigFailedText.setVisibility(View.VISIBLE);
                bind.savingRootconfigFailedIcon.setVisibility(View.VISIBLE);
                bind.savingRootconfigExplain.setVisibility(View.VISIBLE);
                bind.savingRootconfigRetry.setVisibility(View.VISIBLE);
                bind.savingRootconfigExplain.setText(error.getErrorMessage());

                bind.savingRootconfigRetry.setOnClickListener(new SimpleClickListener() {
                    @Override
                    public void onClicked() {
                        getRootConfigAgainToSaveNewPurchases();
                    }
                });

            }
        };

        onlineDAO.getRootConfig(offlineDAO.getUserId(), callback);

    }

    /**
     * Locked: only a warning. With a coupon applied: a confirmation, because leaving drops the
     * coupon. Otherwise the page finishes at once.
     */
    private void HandleBackPress() {

        if (disableBackPress) {
            AppUtil.showWarningSnackbar(appConfig,activity, bind.root, appTexts.getDontCloseThisPageUntilGetResponse());
        } else {
            if (isCouponUsed) {
                // The positive label is empty. The negative button carries the return text and
                // finishes the page, and the neutral cancel keeps the user here.
                new DialogMaker(bind.root, activity, rootConfig, offlineDAO)
                        .showConfirmDialog(true,
                        appTexts.getJsonMemberReturn(),
                        appTexts.getCancelPaymentWillRemoveCouponNote(),
                        "",
                        appTexts.getJsonMemberReturn(),
                        appTexts.getCancel(), new DialogMaker.DialogCallback() {
                            @Override
                            public void onNegative() {
                                finish();
                            }

                            @Override
                            public void onPositive() {

                            }

                            @Override
                            public void onNeutral() {

                            }
                        }
                );
            } else {
                finish();
            }
        }

    }

    /**
     * The static methods from here on let the package's listener classes call private members;
     * each passes its arguments straight through.
     */
    public static void enableGotoNextButton(GatewayActivity a) {
        a.setGotoNextButtonActive(true);
    }

    public static void setTitleAndPriceFor(GatewayActivity a) {
        a.SetTitleAndPriceByPurchaseType();
    }

    public static void handleGatewayFor(GatewayActivity a) {
        a.handleGateway();
    }

    public static void initInAppPurchasesIfNeededFor(GatewayActivity a) {
        a.InitializeInAppPurchasesIfNeeded();
    }

    public static void startPaymentClickListenerFor(GatewayActivity a) {
        a.StartPaymentClickListener();
    }

    /**
     * The binding identifies which gateway row's balance views to fill.
     */
    public static void requestWalletBalanceFor(GatewayActivity a, ItemGatewayBinding binding) {
        a.RequestToLoadWalletBalance(binding);
    }

    public static void finishAfterDelayFor(GatewayActivity a) {
        a.finishGatewayActivityAfterDelay();
    }

    public static void hideCouponRowForGateway(GatewayActivity a, String gw) {
        a.handleHidingCouponRowWhenAnyGatewaySelect(gw);
    }

    public static void showCheckingPaymentFor(GatewayActivity a) {
        a.ShowHappyFaceForCheckingPayment();
    }

    public static void showSuccessfulPaymentFor(GatewayActivity a, String type) {
        a.ShowHappyFaceForSuccessfulPayment(type);
    }

    public static void showUnsuccessfulPaymentFor(GatewayActivity a, boolean IsCanceled, boolean needToShowEverything, String fa) {
        a.ShowUnHappyFaceForUnSuccessfulPayment(IsCanceled,needToShowEverything,fa);
    }

    public static void turnOnCouponFor(GatewayActivity a, String couponCode, String finalAmount) {
        a.turnOnCoupon(couponCode,finalAmount);
    }

    public static void confirmTurnOffCouponFor(GatewayActivity a, boolean removeFullData) {
        a.turnOffCouponWithUserConfirm(removeFullData);
    }

    public static void turnOffCouponFor(GatewayActivity a, boolean removeFullData) {
        a.turnOffCoupon(removeFullData);
    }

    public static void showMarketInitError(GatewayActivity a, String title, String error) {
        a.ErrorHandlerCantInitMarketsInAppBilling(title,error);
    }

    public static void showCheckPurchaseError(GatewayActivity a, String error) {
        a.ErrorHandlerCheckPurchase(error);
    }

    public static void reloadRootConfigFor(GatewayActivity a) {
        a.getRootConfigAgainToSaveNewPurchases();
    }

    /**
     * The flag is forwarded to the consume listener.
     */
    public static void consumeMarketPurchaseFor(GatewayActivity a, MarketPurchase purchase, boolean isReturnedFromBrowserPayment) {
        a.ConsumeMarketPurchase(purchase,isReturnedFromBrowserPayment);
    }

    public static void showTransferGatewayError(GatewayActivity a, String error) {
        a.ErrorHandlerTransferToGateway(error);
    }

    public static void startPaymentFor(GatewayActivity a) { a.StartPayment();}

    /**
     * Always passes false, so a retry started here hides the bill on failure.
     */
    public static void checkPurchaseAfterReturnFor(GatewayActivity a) { a.CheckPurchaseAfterUserReturn(false);}

    public static void handleBackPressFor(GatewayActivity a) {a.HandleBackPress();}

    public static void initInAppPurchasesFor(GatewayActivity a, String key) {a.InitializeInAppPurchases(key);}

    public static boolean isMarketGatewayOf(GatewayActivity a, String gw) {return a.isMarketGateway(gw);}

    public static boolean isOfflineGatewayOf(GatewayActivity a, String gw) {return a.isOfflineGateway(gw);}

    public static void requestToPayFor(GatewayActivity a, String market) {a.requestToPay(market);}

    /**
     * The only forwarder that carries offline transfer proof text and an image URL.
     */
    public static void requestToPayWithProofs(GatewayActivity a, String market, String data, String imgUrl) {a.requestToPay(market,data,imgUrl);}

    public static void forwardBrowserPendingPurchaseResponse(GatewayActivity a, String market, Bs5Response response) {a.handleBrowserPendingPurchaseResponse(market,response);}

    public static void forwardMarketPendingPurchaseResponse(GatewayActivity a, String marketType, Bs5Response response) {a.handleMarketPendingPurchaseResponse(marketType,response);}

    /**
     * The flag is cleared before the check, so later resumes do nothing. Market gateways are
     * skipped because their result arrives through the billing listener, not through a return from
     * the browser.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(weAreGoingToBrowserToDoPayment){
            weAreGoingToBrowserToDoPayment=false;
            if(!gateway.equals("cafebazaar") && !gateway.equals("myket")){
                CheckPurchaseAfterUserReturn(true);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Disposes the billing session and clears the client's context. Setting mHelper to null makes
     * a late setup callback take its error path, and any exception during cleanup is only printed.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();

        if(offlineDAO!=null) {
            offlineDAO.close();
        }

        try {
            if (mHelper != null) {
                // Release the billing service connection
                IAB billingService = mHelper.session;
                if (billingService != null) {
                    billingService.dispose(mHelper.context);
                }
                mHelper.disposed = true;
                mHelper.context = null;
            }
            mHelper = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only this request code is handled, and a cancelled or empty result is ignored.
        if(requestCode == 10104) {
            if (resultCode == RESULT_OK) {

                if (data == null) {
                    return;
                }

                Uri selectedFileUri = data.getData();
                Intent intent = getIntent();

                String transferMoneyAttachmentSizeLimitMb = appConfig.getTransferMoneyAttachmentMaxSize();
                // The tag is read from this activity's own intent extras, and it must match the
                // tag set on the transfer dialog's file input.
                String orderLayoutTag = intent.getStringExtra("layoutTag");
                // The limit in megabytes is turned into bytes, with 50 as the fallback passed to
                // toIntOrDefault; a limit of 5 gives 5 * 1024 * 1024 = 5242880 bytes.
                int valSize = AppUtil.toIntOrDefault(50,transferMoneyAttachmentSizeLimitMb) * 1024 * 1024;

                InputStream inputStreamToCheckSize = null;
                try {

                    inputStreamToCheckSize = getContentResolver().openInputStream(selectedFileUri);
                    // The size compared is the byte count read from the stream, counted until it
                    // passes the limit; available() tells only what is readable without blocking.
                    long available = 0;
                    byte[] buffer = new byte[8192];
                    // The loop stops once the count passes the limit, so a large file is not read
                    // to its end. With 5242880 and 8192-byte reads, 640 full reads reach exactly
                    // the limit and a 641st makes 5251072, which stops it; a file of exactly the
                    // limit passes.
                    for (int read; available <= valSize && (read = inputStreamToCheckSize.read(buffer)) != -1; ) {
                        available += read;
                    }
                    inputStreamToCheckSize.close();

                    if (available > valSize) {
                        AppUtil.showToast(context, appTexts.getTheUploadedFileSizeIsMoreThanLimit());
                        return;
                    }

                    // Nothing happens when no view with the tag exists in the dialog.
                    LinearLayout layout = dialogMaker.dialogView.findViewWithTag(orderLayoutTag);
                    if (layout != null) {
                        LinearLayout layoutBottom = layout.findViewById(R.id.file_wrapper);
                        LinearLayout layoutBottomText = layout.findViewById(R.id.file_text_wrapper);
                        layoutBottomText.setGravity(Gravity.END);
                        TextView textView = layoutBottom.findViewById(R.id.file_text);
                        AVLoadingIndicatorView progress = layoutBottom.findViewById(R.id.file_loading);
                        IconicsImageView icon = layoutBottom.findViewById(R.id.file_ic);
                        textView.setText(AppUtil.shortenFileName(AppUtil.getFileName(activity, selectedFileUri)));
                        icon.setVisibility(View.GONE);
                        progress.setVisibility(View.VISIBLE);
                        // The picker is disabled during the upload so a second file cannot be
                        // chosen.
                        layoutBottom.setEnabled(false);
                        // The upload starts right after the size check passes, into the file input
                        // that carries the tag.
                        uploadFile(layout, selectedFileUri);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Uploads the chosen file for the current user. On success the URL goes into the hidden val
     * text that the transfer confirm listener was given, the check and delete icons appear, and
     * the picker stays disabled until the file is deleted. On failure the picker is reset and
     * re-enabled.
     */
    private void uploadFile(LinearLayout layout, Uri uri) {


        File file = AppUtil.getFileFromUri(activity, uri);

        LinearLayout fileWrapper, fileTextWrapper;
        AVLoadingIndicatorView fileLoading;
        TextView textView, val;
        IconicsImageView fileDeleteIcon, fileUploadDone, fileIcon;
        fileWrapper = layout.findViewById(R.id.file_wrapper);
        fileTextWrapper = layout.findViewById(R.id.file_text_wrapper);
        fileLoading = layout.findViewById(R.id.file_loading);
        fileUploadDone = layout.findViewById(R.id.file_upload_check);
        fileDeleteIcon = layout.findViewById(R.id.file_delete);
        fileIcon = layout.findViewById(R.id.file_ic);
        val = layout.findViewById(R.id.file_val);
        textView = layout.findViewById(R.id.file_text);

        OnlineDAO.UploadCallback callback = new OnlineDAO.UploadCallback() {
            @Override
            public void onSuccess(String url) {

                val.setText(url);
                fileUploadDone.setVisibility(View.VISIBLE);
                fileDeleteIcon.setVisibility(View.VISIBLE);
                fileLoading.setVisibility(View.GONE);
                fileWrapper.setEnabled(false);

            }

            @Override
            public void onError(SimpleError error) {

                String errorFinal = error.getErrorMessage();

                fileUploadDone.setVisibility(View.GONE);
                fileLoading.setVisibility(View.GONE);
                textView.setText(appTexts.getSelectFile());
                fileIcon.setVisibility(View.VISIBLE);

                AppUtil.showToast(context, errorFinal);
                fileWrapper.setEnabled(true);
                fileTextWrapper.setGravity(Gravity.START);
            }
        };

        onlineDAO.uploadFile(offlineDAO.getUserId(), file, callback);


    }

    /**
     * Listener of RequestHandler's gateway kind; OnlineDAO.CheckPurchaseCallback extends it.
     */
    public interface GatewayListener {
        void onSuccess(Bs5Response response);

        void onError(SimpleError error);
    }

}
