/*
 * Runs the wallet top-up screen. It applies the configured or device dark theme, window bars,
 * secure and keep-on flags, orientation and layout direction, then builds the balance box, one
 * card per preset charge and, for one build market, a free-amount charge card. A preset card or
 * the custom charge button starts GatewayActivity with purchase_type "wallet". A preset passes its
 * item id, and a custom charge passes type_id "0" plus a custom_amount extra. The balance is
 * fetched only after OnlineDAO reports ready, through WalletBalanceListener and then
 * WalletBalanceResponseHandler. onCreate must finish the theme and view binding before its setup
 * calls, because every one of those calls reads isDark or bind.
 */
package ir.almelix.mpapp.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import ir.almelix.mpapp.R;
import ir.almelix.mpapp.databinding.ActivityWalletBinding;
import ir.almelix.mpapp.databinding.ItemWalletBinding;
import ir.almelix.mpapp.dataproviders.OnlineDAO;
import ir.almelix.mpapp.libraries.ActionDispatcher;
import ir.almelix.mpapp.libraries.AppUtil;
import ir.almelix.mpapp.libraries.DialogMaker;
import ir.almelix.mpapp.libraries.StringParser;
import ir.almelix.mpapp.models.AppConfig;
import ir.almelix.mpapp.models.AppText;
import ir.almelix.mpapp.models.RootConfig;
import ir.almelix.mpapp.models.WalletItem;
import ir.tapsell.plus.BuildConstants;
import ir.tapsell.plus.FontHolder;
import ir.tapsell.plus.OfflineDAO;
import ir.tapsell.plus.S;
import ir.tapsell.plus.SharedPrefDAO;
import ir.tapsell.plus.SimpleClickListener;
import ir.tapsell.plus.UiHelper;

import java.util.List;
import java.util.Locale;

public class WalletActivity extends AppCompatActivity {

    /**
     * These fields have package visibility so WalletBalanceListener and
     * WalletBalanceResponseHandler can reach the binding, both DAOs, the config and the texts when
     * the balance reply arrives.
     */
    ActivityWalletBinding bind;
    OnlineDAO onlineDAO;
    AppConfig appConfig;
    OfflineDAO offlineDAO;
    LayoutInflater inflater;
    AppText appTexts;
    FontHolder fontHolder;
    boolean isDark = false;
    SharedPrefDAO sharedPrefDAO;
    RootConfig rootConfig;
    StringParser stringParser;
    AppCompatActivity activity;
    Context context;
    /**
     * Its customChargeMarket and targetMarket fields decide whether the custom charge card appears
     * (see isPrivateTargetMarket).
     */
    BuildConstants vals;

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
        inflater = activity.getLayoutInflater();
        stringParser = new StringParser();
        vals = new BuildConstants();

        //Init Theme
        SharedPrefDAO themePrefs = UiHelper.getThemePrefs(activity, activity);
        // The config's start theme is applied only while this flag is empty or "0". Once the user
        // has chosen a theme, DarkTheme and DarkThemeByOS are left as they are.
        String darkThemeChangedByUser = themePrefs.get("DarkThemeChangedByUser");
        if (darkThemeChangedByUser.equals("") || darkThemeChangedByUser.equals("0")) {
            String appStartWithDarkTheme = appConfig.getAppStartWithDarkTheme();
            // On API 29 and later, both depend_on_device modes turn on OS following and copy the
            // current night_mode resource into DarkTheme. They differ only on older versions,
            // where "but_yes" falls back to dark and "but_no" to light. "yes" forces dark, and any
            // other value, including an unknown one, gives light.
            if (appStartWithDarkTheme.equals("depend_on_device_but_yes")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    themePrefs.turnOnDarkThemeByOS();
                    if (activity.getResources().getString(R.string.night_mode).equals("night")) {
                        themePrefs.turnOnDarkTheme();
                    } else {
                        themePrefs.set("DarkTheme", "0");
                    }
                } else {
                    themePrefs.set("DarkThemeByOS", "0");
                    themePrefs.turnOnDarkTheme();
                }
            } else if (appStartWithDarkTheme.equals("depend_on_device_but_no")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    themePrefs.turnOnDarkThemeByOS();
                    if (activity.getResources().getString(R.string.night_mode).equals("night")) {
                        themePrefs.turnOnDarkTheme();
                    } else {
                        themePrefs.set("DarkTheme", "0");
                    }
                } else {
                    themePrefs.set("DarkThemeByOS", "0");
                    themePrefs.set("DarkTheme", "0");
                }
            } else if (appStartWithDarkTheme.equals("yes")) {
                themePrefs.set("DarkThemeByOS", "0");
                themePrefs.turnOnDarkTheme();
            } else {
                themePrefs.set("DarkThemeByOS", "0");
                themePrefs.set("DarkTheme", "0");
            }
        }
        // isDark comes from sharedPrefDAO, not from themePrefs, and the next block may still
        // override it.
        isDark = sharedPrefDAO.isDarkTheme();

        //Follow the device night mode when the theme depends on the OS
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.Q) {
            String darkThemeByOS = defaultSharedPreferences.getString("DarkThemeByOS", "");
            // While DarkThemeByOS holds any value other than empty or "0", the night_mode resource
            // wins on each onCreate. DarkTheme is rewritten to match, so later reads agree with
            // isDark.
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

        //Init status bar and navigation bar
        SharedPrefDAO windowPrefs = new SharedPrefDAO(activity);
        Window window = activity.getWindow();
        WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(window, window.getDecorView());
        // Bar styling reads dark mode from windowPrefs.isDarkTheme() here, not from the isDark
        // field set above. The light status bar mode means dark icons on a white bar.
        if (windowPrefs.isDarkTheme()) {
            S.v(insetsController, false, appConfig, window);
        } else if (appConfig.getNotificationbarLightMode().equals("1")) {
            insetsController.setAppearanceLightStatusBars(true);
            window.setStatusBarColor(Color.WHITE);
        } else {
            UiHelper.setMainColorStatusBar(insetsController, false, appConfig, window);
        }
        // On API 27 and later, the navigation bar gets both an icon appearance and a colour. On
        // older versions only a colour is set, and the light mode uses the grey #E3E3E3 instead of
        // white.
        if (sdkInt >= Build.VERSION_CODES.O_MR1) {
            if (windowPrefs.isDarkTheme()) {
                S.m(insetsController, false, appConfig, window);
            } else if (appConfig.getNavigationbarLightMode().equals("1")) {
                insetsController.setAppearanceLightNavigationBars(true);
                window.setNavigationBarColor(Color.WHITE);
            } else {
                UiHelper.setBlackNavigationBar(insetsController, false, appConfig, window);
            }
        } else if (windowPrefs.isDarkTheme()) {
            S.o(appConfig, window);
        } else if (appConfig.getNavigationbarLightMode().equals("1")) {
            window.setNavigationBarColor(AppUtil.parseColor("#E3E3E3"));
        } else {
            UiHelper.setBlackNavigationBarColor(appConfig, window);
        }
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays. Both flags here
        // are cleared explicitly when off, so the window never keeps a stale setting.
        if (S.u(appConfig, "1")) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (windowPrefs.isKeepScreenOn()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        //Handle the orientation
        switch (appConfig.getOrientationLimit()) {
            case "full_user":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                break;
            case "full_sensor":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
                break;
            case "portrait":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case "landscape":
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            default:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                break;
        }

        //Handle layouts direction
        if (appConfig.getAppLayoutsDirection().equals("rtl")) {
            // Only the exact value "rtl" passes 1. Every other value, including an empty one,
            // passes 0.
            UiHelper.setLayoutDirection(activity, 1);
        } else {
            UiHelper.setLayoutDirection(activity, 0);
        }

        //Init Layout
        bind = ActivityWalletBinding.inflate(getLayoutInflater());
        setContentView(bind.getRoot());

        // Order matters. ColorsAndBackgroundsHandler hides the nothing-found views before
        // ListWalletItems may show them. SetupCustomCharge registers the text watcher before
        // ApplyCustomAmountFromIntent fills the field, so a prefilled amount also updates the
        // preview.
        CreateActionBar();
        ColorsAndBackgroundsHandler();
        SetupCustomCharge();
        ApplyCustomAmountFromIntent();
        loadWalletBalance();
        ListWalletItems();
    }

    /**
     * Prefills the custom amount from a "custom_amount" extra of any type through String.valueOf,
     * so an Integer 5000 becomes "5000". A missing, null, unparsable or out-of-range value leaves
     * the field untouched and shows no message. isPrivateTargetMarket is not checked here.
     */
    private void ApplyCustomAmountFromIntent() {
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra("custom_amount")) {
            return;
        }

        Object rawAmount = intent.getExtras() != null
                ? intent.getExtras().get("custom_amount")
                : null;
        if (rawAmount == null) {
            return;
        }

        String amountText = normalizeCustomChargeAmount(String.valueOf(rawAmount));
        try {
            // Parsing as long means "3000000000" parses and is then dropped by the range check,
            // instead of failing as an int. setSelection places the cursor after the last digit.
            long amount = Long.parseLong(amountText);
            if (amount > 0 && amount <= Integer.MAX_VALUE) {
                String finalAmount = String.valueOf(amount);
                bind.customChargeAmount.setText(finalAmount);
                bind.customChargeAmount.setSelection(finalAmount.length());
            }
        } catch (NumberFormatException ignored) {
            // Invalid amounts are ignored.
        }
    }

    /**
     * Styles the background and the nothing-found icon and text, then hides all three
     * nothing-found views. Showing them is left to ListWalletItems.
     */
    private void ColorsAndBackgroundsHandler() {
        bind.root.setBackgroundColor(AppUtil.getThemedBackgroundColor(appConfig, context, isDark, appConfig.getAppEnvironmentMainBackgroundColor(), 5));
        bind.nothingFoundIcon.setIcon(AppUtil.getIconFromCode(appConfig.getNothingFoundIconCode()));
        bind.nothingFoundIcon.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getNothingFoundIconColor(), 1), PorterDuff.Mode.SRC_IN);
        bind.nothingFoundText.setText(appTexts.getNoItemFound());
        bind.nothingFoundText.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getNothingFoundTextColor(), 2));
        S.s(appConfig, fontHolder, false, bind.nothingFoundText);
        bind.nothingFoundView.setVisibility(View.GONE);
        bind.nothingFoundIcon.setVisibility(View.GONE);
        bind.nothingFoundText.setVisibility(View.GONE);
    }

    private void CreateActionBar() {
        bind.actionbarTitle.setText(appTexts.getIncreaseWalletBalance());
        AppUtil.setupActionBar(context, appConfig, fontHolder, isDark, bind.backIcon, bind.actionbarTitle, bind.actionbar);
        bind.backIcon.setOnClickListener(new SimpleClickListener() {
            @Override
            public final void onClicked() {
                finish();
            }
        });
    }

    /**
     * Appends one inflated card per rootConfig wallet item to walletItemsRoot. With no items the
     * list is hidden and the nothing-found views are shown, except in the private target market,
     * where they stay hidden and SetupCustomCharge shows the custom charge card instead.
     */
    private void ListWalletItems() {
        final List<WalletItem> walletItems = rootConfig.getWallet();
        if (walletItems.size() < 1) {
            bind.walletItemsRoot.setVisibility(View.GONE);
            if (isPrivateTargetMarket()) {
                bind.nothingFoundView.setVisibility(View.GONE);
                bind.nothingFoundIcon.setVisibility(View.GONE);
                bind.nothingFoundText.setVisibility(View.GONE);
            } else {
                bind.nothingFoundView.setVisibility(View.VISIBLE);
                bind.nothingFoundIcon.setVisibility(View.VISIBLE);
                bind.nothingFoundText.setVisibility(View.VISIBLE);
            }
        } else {
            bind.walletItemsRoot.setVisibility(View.VISIBLE);
            for (int i = 0; i < walletItems.size(); i++) {
                // position is copied to a final local so each click listener reads its own item,
                // not the loop counter.
                final int position = i;
                ItemWalletBinding childViewBind = ItemWalletBinding.inflate(inflater);

                childViewBind.card.setCardBackgroundColor(AppUtil.getThemedBackgroundColor(appConfig, context, isDark, appConfig.getAppEnvironmentBoxesBackgroundColor(), 3));
                childViewBind.card.setRadius(UiHelper.getCardRadius(appConfig));

                S.s(appConfig, fontHolder, false, childViewBind.price);
                childViewBind.price.setVisibility(View.VISIBLE);

                S.s(appConfig, fontHolder, true, childViewBind.price);
                S.q(appConfig, childViewBind.price);
                S.q(appConfig, childViewBind.buyBtnText);

                // The item price is converted with AppUtil.toInt before AppUtil.formatPrice
                // formats it.
                childViewBind.price.setText(AppUtil.formatPrice(appConfig, AppUtil.toInt(walletItems.get(i).getPrice())));
                S.p(appConfig, childViewBind.currencySymbol);
                childViewBind.currencySymbol.setColorFilter(AppUtil.parseColor(appConfig.getAppOnButtonTextColor()), PorterDuff.Mode.SRC_IN);

                childViewBind.buyBtnCard.setCardBackgroundColor(AppUtil.parseColor(appConfig.getBuyBtnColor()));
                childViewBind.buyBtnCard.setRadius(UiHelper.getCardRadius(appConfig));
                childViewBind.buyBtnIcon.setIcon(AppUtil.getIconFromCode(appConfig.getBuyBtnIcon()));
                childViewBind.buyBtnIcon.setColorFilter(AppUtil.parseColor(appConfig.getAppOnButtonTextColor()), PorterDuff.Mode.SRC_IN);
                S.s(appConfig, fontHolder, false, childViewBind.buyBtnText);
                childViewBind.buyBtnText.setText(appTexts.getPayAndCharge());
                childViewBind.buyBtnCard.setOnClickListener(new SimpleClickListener() {
                    @Override
                    public final void onClicked() {
                        // The id is sent as a string in type_id. The custom charge button uses the
                        // same request code, so onActivityResult treats both results alike.
                        final int id = walletItems.get(position).getId();
                        Intent intent = new Intent(activity, GatewayActivity.class);
                        intent.putExtra("purchase_type", "wallet");
                        intent.putExtra("type_id", String.valueOf(id));
                        activity.startActivityForResult(intent, 2611);
                    }
                });

                // The icon view is hidden when the code is empty, but it still receives an icon
                // and tint below.
                if (appConfig.getWalletIcon().equals("")) {
                    childViewBind.icon.setVisibility(View.GONE);
                }

                childViewBind.icon.setIcon(AppUtil.getIconFromCode(appConfig.getWalletIcon()));
                childViewBind.icon.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getAppEnvironmentTransparentTextColor(), 2), PorterDuff.Mode.SRC_IN);
                S.s(appConfig, fontHolder, false, childViewBind.title);
                S.n(appConfig, context, isDark, 5, childViewBind.title);
                childViewBind.title.setText(AppUtil.formatTitle(appConfig, walletItems.get(position).getTitle()));

                bind.walletItemsRoot.addView(childViewBind.getRoot());
            }
        }
    }

    /**
     * Outside the private target market the card is hidden and the method returns before any
     * styling. In that case the text watcher and button listener are never installed. Otherwise it
     * styles the card, the input box and the preview, and wires live preview and validation.
     */
    private void SetupCustomCharge() {
        if (!isPrivateTargetMarket()) {
            bind.customChargeRoot.setVisibility(View.GONE);
            return;
        }

        bind.customChargeRoot.setVisibility(View.VISIBLE);
        bind.customChargeRoot.setCardBackgroundColor(AppUtil.getThemedBackgroundColor(appConfig, context, isDark, appConfig.getAppEnvironmentBoxesBackgroundColor(), 3));
        bind.customChargeRoot.setRadius(UiHelper.getCardRadius(appConfig));

        // The title is a fixed escaped string, not a value from appTexts.
        bind.customChargeTitle.setText("\u0634\u0627\u0631\u0698 \u06a9\u06cc\u0641 \u067e\u0648\u0644 \u0628\u0627 \u0645\u0628\u0644\u063a \u062f\u0644\u062e\u0648\u0627\u0647");
        S.n(appConfig, context, isDark, 5, bind.customChargeTitle);
        bind.customChargeTitle.setTypeface(fontHolder.getTypeface(appConfig.getFontOfAppEnvironment(), false));

        // The input box background is a rounded shape with a 2dp border. Its fill and border both
        // derive from the edit-profile field colour, with different last arguments, 3 and 5.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(UiHelper.getCardRadius(appConfig));
        drawable.setColor(AppUtil.getThemedBackgroundColor(appConfig, context, isDark, appConfig.getEditProfileFieldsBgColor(), 3));
        drawable.setStroke(AppUtil.dpToPx(2), AppUtil.getThemedBackgroundColor(appConfig, context, isDark, appConfig.getEditProfileFieldsBgColor(), 5));
        bind.customChargeInputRoot.setBackground(drawable);

        S.s(appConfig, fontHolder, false, bind.customChargeAmount);
        S.n(appConfig, context, isDark, 5, bind.customChargeAmount);
        bind.customChargeAmount.setHintTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getAppEnvironmentTransparentTextColor(), 1));
        bind.customChargeAmount.setHint(appTexts.getEnter() + " " + appTexts.getBillingAmount());
        S.p(appConfig, bind.customChargeCurrencySymbol);
        bind.customChargeCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5), PorterDuff.Mode.SRC_IN);
        bind.customChargePreview.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
        S.s(appConfig, fontHolder, true, bind.customChargePreview);
        // The preview starts hidden and is shown only by updateCustomChargePreview once the input
        // is a valid amount.
        bind.customChargePreview.setVisibility(View.GONE);

        bind.customChargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only onTextChanged acts, and it re-evaluates the whole current text on every
                // edit.
                updateCustomChargePreview(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bind.customChargeButton.setCardBackgroundColor(AppUtil.parseColor(appConfig.getBuyBtnColor()));
        bind.customChargeButton.setRadius(UiHelper.getCardRadius(appConfig));
        bind.customChargeButtonText.setText(appTexts.getPayAndCharge());
        S.q(appConfig, bind.customChargeButtonText);
        S.s(appConfig, fontHolder, true, bind.customChargeButtonText);

        bind.customChargeButton.setOnClickListener(new SimpleClickListener() {
            @Override
            public final void onClicked() {
                // Checks run in order. Empty after normalising gives the FieldsCantBeEmpty
                // warning. A non-integer such as "12.5" gives EnteredInputIsWrong. Zero, a
                // negative value or anything above Integer.MAX_VALUE gives the same message. A
                // minus sign is not stripped, so "-5" parses and then fails the range check.
                String amountText = normalizeCustomChargeAmount(bind.customChargeAmount.getText().toString());
                if (amountText.isEmpty()) {
                    AppUtil.showWarningSnackbar(appConfig, activity, bind.root, appTexts.getFieldsCantBeEmpty());
                    return;
                }

                long amount;
                try {
                    amount = Long.parseLong(amountText);
                } catch (NumberFormatException ignored) {
                    AppUtil.showTypedSnackbar(0, appConfig, activity, bind.root, appTexts.getEnteredInputIsWrong());
                    return;
                }

                if (amount <= 0 || amount > Integer.MAX_VALUE) {
                    AppUtil.showTypedSnackbar(0, appConfig, activity, bind.root, appTexts.getEnteredInputIsWrong());
                    return;
                }

                AppUtil.hideKeyboard(activity);
                Intent intent = new Intent(activity, GatewayActivity.class);
                intent.putExtra("purchase_type", "wallet");
                intent.putExtra("type_id", "0");
                // The amount is re-serialised from the parsed long, so typing "007" sends "7".
                // type_id is "0" here, not an item id.
                intent.putExtra("custom_amount", String.valueOf(amount));
                activity.startActivityForResult(intent, 2611);
            }
        });
    }

    private boolean isPrivateTargetMarket() {
        // Returns true only when vals is set and its customChargeMarket equals targetMarket. vals
        // is null only before onCreate assigns it.
        return vals != null && vals.customChargeMarket.equals(vals.targetMarket);
    }

    /**
     * Without a signed-in user, a dialog is shown and no balance is requested. Otherwise the
     * balance box is styled and the balance stays hidden behind the loader until
     * WalletBalanceResponseHandler fills it.
     */
    private void loadWalletBalance() {
        // In the login dialog, the positive button dispatches action "105" through
        // ActionDispatcher and then finishes. The negative button also finishes, and the neutral
        // button does nothing.
        if (!offlineDAO.isUserLoggedIn()) {
            new DialogMaker(
                    bind.root,
                    activity, rootConfig,
                    offlineDAO)
                    .showConfirmDialog(
                            false,
                            appTexts.getError(),
                            appTexts.getYouNeedLoginToAccessThis(),
                            appTexts.getLogin(),
                            appTexts.getCancel(),
                            "",
                            new DialogMaker.DialogCallback() {
                                @Override
                                public void onPositive() {
                                    new ActionDispatcher(bind.root, activity, rootConfig, offlineDAO).dispatch("105", "");
                                    finish();
                                }

                                @Override
                                public void onNegative() {
                                    finish();
                                }

                                @Override
                                public void onNeutral() {
                                }
                            }
                    );
        } else {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setCornerRadius(UiHelper.getCardRadius(appConfig));
            drawable.setColor(AppUtil.getThemedBackgroundColor(appConfig, context, isDark, appConfig.getAppEnvironmentBoxesBackgroundColor(), 3));
            bind.walletInfo.setBackground(drawable);
            bind.walletLoading.setIndicator(appConfig.getLoadingModel());
            UiHelper.setLoadingColor(appConfig, bind.walletLoading);
            bind.walletLoading.setVisibility(View.VISIBLE);

            bind.walletIcon.setIcon(AppUtil.getIconFromCode(appConfig.getWalletHeaderIcon()));
            bind.walletIcon.setColorFilter(AppUtil.parseColor(appConfig.getMainAppElementsColor()), PorterDuff.Mode.SRC_IN);
            bind.walletText.setText(appTexts.getAmountOfWalletBalance());
            S.n(appConfig, context, isDark, 4, bind.walletText);
            S.s(appConfig, fontHolder, false, bind.walletText);

            bind.walletBalance.setTextColor(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5));
            S.s(appConfig, fontHolder, true, bind.walletBalance);

            S.p(appConfig, bind.amountCurrencySymbol);
            bind.amountCurrencySymbol.setColorFilter(AppUtil.getDarkModeColor(context, isDark, appConfig.getPriceTextColor(), 5), PorterDuff.Mode.SRC_IN);

            bind.walletIcon.setVisibility(View.VISIBLE);
            bind.walletText.setVisibility(View.VISIBLE);
            // The balance and currency symbol stay hidden here. Only WalletBalanceResponseHandler
            // makes them visible, either with the amount or with an error text.
            bind.walletBalance.setVisibility(View.GONE);
            bind.amountCurrencySymbol.setVisibility(View.GONE);
            bind.walletLoading.setVisibility(View.VISIBLE);

            //Init OnlineDAO
            onlineDAO = new OnlineDAO(appTexts, appConfig, context, new WalletBalanceListener(this));
        }
    }

    /**
     * The intent prefill, the preview and the button all share this method, so they accept the
     * same input. For example, " 1, 250 000 " goes through AppUtil.normalizeDigits, then loses
     * commas, the two escaped separator characters and all whitespace, giving "1250000". A null
     * input gives "".
     */
    private String normalizeCustomChargeAmount(String rawAmount) {
        if (rawAmount == null) {
            return "";
        }
        String normalized = AppUtil.normalizeDigits(rawAmount).replaceAll("[,\\u066C\\u060C\\s]", "").trim();
        return normalized;
    }

    /**
     * Typing "1250000" shows "1,250,000" followed by a fixed escaped unit suffix, after
     * AppUtil.localizeDigits. Locale.US fixes comma grouping whatever the device locale. Empty,
     * non-numeric, zero, negative or over-int-range input clears and hides the preview, using the
     * same range the button enforces.
     */
    private void updateCustomChargePreview(String rawAmount) {
        String amountText = normalizeCustomChargeAmount(rawAmount);
        if (amountText.isEmpty()) {
            bind.customChargePreview.setText("");
            bind.customChargePreview.setVisibility(View.GONE);
            return;
        }

        try {
            long amount = Long.parseLong(amountText);
            if (amount <= 0 || amount > Integer.MAX_VALUE) {
                bind.customChargePreview.setText("");
                bind.customChargePreview.setVisibility(View.GONE);
                return;
            }

            String formattedAmount = String.format(Locale.US, "%,d", amount);
            String preview = formattedAmount + " " + "\u062a\u0648\u0645\u0627\u0646";
            bind.customChargePreview.setText(AppUtil.localizeDigits(preview));
            bind.customChargePreview.setVisibility(View.VISIBLE);
        } catch (NumberFormatException ignored) {
            bind.customChargePreview.setText("");
            bind.customChargePreview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, including gateway results from request 2611, is handed to
        // AppUtil.handleActivityResult together with sharedPrefDAO.
        AppUtil.handleActivityResult(requestCode, resultCode, sharedPrefDAO, activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the offline store. Late balance replies check isDestroyed before touching views
        // or calling saveRootConfig.
        if (offlineDAO != null) {
            offlineDAO.close();
        }
    }

}
