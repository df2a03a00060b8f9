/*
 * Holds direct references to the views of the wallet screen layout so callers can reach them
 * without repeated lookups. An instance comes from one of the inflate methods, which inflate
 * R.layout.activity_wallet and pass the new tree to bind, or from calling bind on a tree that is
 * already inflated. bind looks up each required child by id in a fixed order. It either builds the
 * instance through the private constructor or throws, naming the first id it could not find. Every
 * field is final, so the bound views never change for the life of the object.
 */
package ir.almelix.mpapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.almelix.mpapp.R;

public final class ActivityWalletBinding implements ViewBinding {
  /**
   * Top of the inflated tree. getRoot returns it, and the root field below refers to this same
   * object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actionbar;

  @NonNull
  public final TextView actionbarTitle;

  @NonNull
  public final ImageView amountCurrencySymbol;

  @NonNull
  public final IconicsImageView backIcon;

  @NonNull
  public final EditText customChargeAmount;

  @NonNull
  public final CardView customChargeButton;

  @NonNull
  public final TextView customChargeButtonText;

  @NonNull
  public final ImageView customChargeCurrencySymbol;

  @NonNull
  public final LinearLayout customChargeInputRoot;

  @NonNull
  public final TextView customChargePreview;

  @NonNull
  public final CardView customChargeRoot;

  @NonNull
  public final TextView customChargeTitle;

  @NonNull
  public final IconicsImageView nothingFoundIcon;

  @NonNull
  public final TextView nothingFoundText;

  @NonNull
  public final LinearLayout nothingFoundView;

  /**
   * Set in bind from rootView itself rather than found by id, so this field and rootView always
   * point to one view.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView walletBalance;

  @NonNull
  public final IconicsImageView walletIcon;

  @NonNull
  public final LinearLayout walletInfo;

  @NonNull
  public final LinearLayout walletItemsRoot;

  @NonNull
  public final AVLoadingIndicatorView walletLoading;

  @NonNull
  public final TextView walletText;

  /**
   * Private so that instances only come from bind, which has already checked that every argument
   * is present.
   */
  private ActivityWalletBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actionbar,
      @NonNull TextView actionbarTitle, @NonNull ImageView amountCurrencySymbol,
      @NonNull IconicsImageView backIcon, @NonNull EditText customChargeAmount,
      @NonNull CardView customChargeButton, @NonNull TextView customChargeButtonText,
      @NonNull ImageView customChargeCurrencySymbol, @NonNull LinearLayout customChargeInputRoot,
      @NonNull TextView customChargePreview, @NonNull CardView customChargeRoot,
      @NonNull TextView customChargeTitle, @NonNull IconicsImageView nothingFoundIcon,
      @NonNull TextView nothingFoundText, @NonNull LinearLayout nothingFoundView,
      @NonNull LinearLayout root, @NonNull TextView walletBalance,
      @NonNull IconicsImageView walletIcon, @NonNull LinearLayout walletInfo,
      @NonNull LinearLayout walletItemsRoot, @NonNull AVLoadingIndicatorView walletLoading,
      @NonNull TextView walletText) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarTitle = actionbarTitle;
    this.amountCurrencySymbol = amountCurrencySymbol;
    this.backIcon = backIcon;
    this.customChargeAmount = customChargeAmount;
    this.customChargeButton = customChargeButton;
    this.customChargeButtonText = customChargeButtonText;
    this.customChargeCurrencySymbol = customChargeCurrencySymbol;
    this.customChargeInputRoot = customChargeInputRoot;
    this.customChargePreview = customChargePreview;
    this.customChargeRoot = customChargeRoot;
    this.customChargeTitle = customChargeTitle;
    this.nothingFoundIcon = nothingFoundIcon;
    this.nothingFoundText = nothingFoundText;
    this.nothingFoundView = nothingFoundView;
    this.root = root;
    this.walletBalance = walletBalance;
    this.walletIcon = walletIcon;
    this.walletInfo = walletInfo;
    this.walletItemsRoot = walletItemsRoot;
    this.walletLoading = walletLoading;
    this.walletText = walletText;
  }

  /**
   * Returns the outermost LinearLayout that bind received, as the ViewBinding contract requires.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout's top view gets no parent layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards. The parent is therefore used
    // only for layout params, and the returned tree's root is the layout's own top view, not the
    // parent. When attachToParent is true the parent must be non-null, because addView is called
    // on it.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new tree whether or not it was attached.
    return bind(root);
  }

  /**
   * Accepts any view tree inflated from the wallet layout. rootView must itself be a LinearLayout,
   * because it is cast to one for both root fields.
   */
  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup first stores its id in id and then breaks out if the view is null, so after the
    // block id holds the first missing view's id. For example, if wallet_balance is absent but
    // every earlier view exists, the exception names wallet_balance even when later views are
    // missing too.
    missingId: {
      id = R.id.actionbar;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // that id.
      LinearLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = R.id.actionbar_title;
      TextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = R.id.amount_currency_symbol;
      ImageView amountCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (amountCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.back_icon;
      IconicsImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.custom_charge_amount;
      EditText customChargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (customChargeAmount == null) {
        break missingId;
      }

      id = R.id.custom_charge_button;
      CardView customChargeButton = ViewBindings.findChildViewById(rootView, id);
      if (customChargeButton == null) {
        break missingId;
      }

      id = R.id.custom_charge_button_text;
      TextView customChargeButtonText = ViewBindings.findChildViewById(rootView, id);
      if (customChargeButtonText == null) {
        break missingId;
      }

      id = R.id.custom_charge_currency_symbol;
      ImageView customChargeCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (customChargeCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.custom_charge_input_root;
      LinearLayout customChargeInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (customChargeInputRoot == null) {
        break missingId;
      }

      id = R.id.custom_charge_preview;
      TextView customChargePreview = ViewBindings.findChildViewById(rootView, id);
      if (customChargePreview == null) {
        break missingId;
      }

      id = R.id.custom_charge_root;
      CardView customChargeRoot = ViewBindings.findChildViewById(rootView, id);
      if (customChargeRoot == null) {
        break missingId;
      }

      id = R.id.custom_charge_title;
      TextView customChargeTitle = ViewBindings.findChildViewById(rootView, id);
      if (customChargeTitle == null) {
        break missingId;
      }

      id = R.id.nothing_found_icon;
      IconicsImageView nothingFoundIcon = ViewBindings.findChildViewById(rootView, id);
      if (nothingFoundIcon == null) {
        break missingId;
      }

      id = R.id.nothing_found_text;
      TextView nothingFoundText = ViewBindings.findChildViewById(rootView, id);
      if (nothingFoundText == null) {
        break missingId;
      }

      id = R.id.nothing_found_view;
      LinearLayout nothingFoundView = ViewBindings.findChildViewById(rootView, id);
      if (nothingFoundView == null) {
        break missingId;
      }

      // The root field needs no lookup because it is rootView itself. A layout whose top view is
      // not a LinearLayout fails here with ClassCastException instead of the missing-view
      // exception.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.wallet_balance;
      TextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      id = R.id.wallet_icon;
      IconicsImageView walletIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletIcon == null) {
        break missingId;
      }

      id = R.id.wallet_info;
      LinearLayout walletInfo = ViewBindings.findChildViewById(rootView, id);
      if (walletInfo == null) {
        break missingId;
      }

      id = R.id.wallet_items_root;
      LinearLayout walletItemsRoot = ViewBindings.findChildViewById(rootView, id);
      if (walletItemsRoot == null) {
        break missingId;
      }

      id = R.id.wallet_loading;
      AVLoadingIndicatorView walletLoading = ViewBindings.findChildViewById(rootView, id);
      if (walletLoading == null) {
        break missingId;
      }

      id = R.id.wallet_text;
      TextView walletText = ViewBindings.findChildViewById(rootView, id);
      if (walletText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so none of the constructor's arguments is null.
      return new ActivityWalletBinding((LinearLayout) rootView, actionbar, actionbarTitle,
          amountCurrencySymbol, backIcon, customChargeAmount, customChargeButton,
          customChargeButtonText, customChargeCurrencySymbol, customChargeInputRoot,
          customChargePreview, customChargeRoot, customChargeTitle, nothingFoundIcon,
          nothingFoundText, nothingFoundView, root, walletBalance, walletIcon, walletInfo,
          walletItemsRoot, walletLoading, walletText);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable. It
    // runs only on the break path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
