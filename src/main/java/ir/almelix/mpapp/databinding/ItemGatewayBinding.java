package ir.almelix.mpapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.almelix.mpapp.R;

/**
 * Typed references to the views of R.layout.item_gateway. Every field is required: bind throws
 * rather than leave one null, so callers never need null checks on them.
 */
public final class ItemGatewayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView gatewayCode;

  @NonNull
  public final TextView gatewayDescription;

  @NonNull
  public final IconicsImageView gatewayIcon;

  @NonNull
  public final ImageView gatewayLogo;

  @NonNull
  public final TextView gatewayTitle;

  @NonNull
  public final TextView gotoWallet;

  /**
   * This is the same LinearLayout as rootView and getRoot(). It is the layout's top-level view,
   * not a child found by id.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView walletBalance;

  @NonNull
  public final ImageView walletBalanceCurrencySymbol;

  @NonNull
  public final AVLoadingIndicatorView walletBalanceLoading;

  @NonNull
  public final LinearLayout walletBalanceRoot;

  /**
   * Only reached from bind, after every lookup has found its view.
   */
  private ItemGatewayBinding(@NonNull LinearLayout rootView, @NonNull AppCompatCheckBox checkbox,
      @NonNull View divider, @NonNull TextView gatewayCode, @NonNull TextView gatewayDescription,
      @NonNull IconicsImageView gatewayIcon, @NonNull ImageView gatewayLogo,
      @NonNull TextView gatewayTitle, @NonNull TextView gotoWallet, @NonNull LinearLayout root,
      @NonNull TextView walletBalance, @NonNull ImageView walletBalanceCurrencySymbol,
      @NonNull AVLoadingIndicatorView walletBalanceLoading,
      @NonNull LinearLayout walletBalanceRoot) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.divider = divider;
    this.gatewayCode = gatewayCode;
    this.gatewayDescription = gatewayDescription;
    this.gatewayIcon = gatewayIcon;
    this.gatewayLogo = gatewayLogo;
    this.gatewayTitle = gatewayTitle;
    this.gotoWallet = gotoWallet;
    this.root = root;
    this.walletBalance = walletBalance;
    this.walletBalanceCurrencySymbol = walletBalanceCurrencySymbol;
    this.walletBalanceLoading = walletBalanceLoading;
    this.walletBalanceRoot = walletBalanceRoot;
  }

  /**
   * Returns the same instance as the root field.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the top view, so its layout_*
   * attributes from the XML are dropped.
   */
  @NonNull
  public static ItemGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach=false makes inflate return the layout's own root rather than the
    // parent, which is what bind needs. A given parent still supplies the layout params.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_gateway, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGatewayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below. When several views are missing, only the first one in this
    // order is named in the exception.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.gateway_code;
      TextView gatewayCode = ViewBindings.findChildViewById(rootView, id);
      if (gatewayCode == null) {
        break missingId;
      }

      id = R.id.gateway_description;
      TextView gatewayDescription = ViewBindings.findChildViewById(rootView, id);
      if (gatewayDescription == null) {
        break missingId;
      }

      id = R.id.gateway_icon;
      IconicsImageView gatewayIcon = ViewBindings.findChildViewById(rootView, id);
      if (gatewayIcon == null) {
        break missingId;
      }

      id = R.id.gateway_logo;
      ImageView gatewayLogo = ViewBindings.findChildViewById(rootView, id);
      if (gatewayLogo == null) {
        break missingId;
      }

      id = R.id.gateway_title;
      TextView gatewayTitle = ViewBindings.findChildViewById(rootView, id);
      if (gatewayTitle == null) {
        break missingId;
      }

      id = R.id.goto_wallet;
      TextView gotoWallet = ViewBindings.findChildViewById(rootView, id);
      if (gotoWallet == null) {
        break missingId;
      }

      // No id check is needed here: this root is rootView itself, so it cannot be missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.wallet_balance;
      TextView walletBalance = ViewBindings.findChildViewById(rootView, id);
      if (walletBalance == null) {
        break missingId;
      }

      id = R.id.wallet_balance_currency_symbol;
      ImageView walletBalanceCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.wallet_balance_loading;
      AVLoadingIndicatorView walletBalanceLoading = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceLoading == null) {
        break missingId;
      }

      id = R.id.wallet_balance_root;
      LinearLayout walletBalanceRoot = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceRoot == null) {
        break missingId;
      }

      return new ItemGatewayBinding((LinearLayout) rootView, checkbox, divider, gatewayCode,
          gatewayDescription, gatewayIcon, gatewayLogo, gatewayTitle, gotoWallet, root,
          walletBalance, walletBalanceCurrencySymbol, walletBalanceLoading, walletBalanceRoot);
    }
    // id still holds the lookup that failed. Its full resource name ("package:id/entry") makes the
    // message point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
