package ir.almelix.mpapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.iconics.view.IconicsImageView;

import ir.almelix.mpapp.R;

/**
 * Typed references to the views of R.layout.item_wallet. Every field is required: bind throws
 * rather than leave one null, so callers never need null checks on them.
 */
public final class ItemWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView buyBtnCard;

  @NonNull
  public final IconicsImageView buyBtnIcon;

  @NonNull
  public final TextView buyBtnText;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView currencySymbol;

  @NonNull
  public final IconicsImageView icon;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  /**
   * Only reached from bind, after every lookup has found its view.
   */
  private ItemWalletBinding(@NonNull LinearLayout rootView, @NonNull CardView buyBtnCard,
      @NonNull IconicsImageView buyBtnIcon, @NonNull TextView buyBtnText, @NonNull CardView card,
      @NonNull ImageView currencySymbol, @NonNull IconicsImageView icon, @NonNull TextView price,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buyBtnCard = buyBtnCard;
    this.buyBtnIcon = buyBtnIcon;
    this.buyBtnText = buyBtnText;
    this.card = card;
    this.currencySymbol = currencySymbol;
    this.icon = icon;
    this.price = price;
    this.title = title;
  }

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
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach=false makes inflate return the layout's own root rather than the
    // parent, which is what bind needs. A given parent still supplies the layout params.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWalletBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below. When several views are missing, only the first one in this
    // order is named in the exception.
    missingId: {
      id = R.id.buy_btn_card;
      CardView buyBtnCard = ViewBindings.findChildViewById(rootView, id);
      if (buyBtnCard == null) {
        break missingId;
      }

      id = R.id.buy_btn_icon;
      IconicsImageView buyBtnIcon = ViewBindings.findChildViewById(rootView, id);
      if (buyBtnIcon == null) {
        break missingId;
      }

      id = R.id.buy_btn_text;
      TextView buyBtnText = ViewBindings.findChildViewById(rootView, id);
      if (buyBtnText == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.currency_symbol;
      ImageView currencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (currencySymbol == null) {
        break missingId;
      }

      id = R.id.icon;
      IconicsImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ItemWalletBinding((LinearLayout) rootView, buyBtnCard, buyBtnIcon, buyBtnText,
          card, currencySymbol, icon, price, title);
    }
    // id still holds the lookup that failed. Its full resource name ("package:id/entry") makes the
    // message point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
