/*
 * Connects the inflated gateway payment layout to typed final fields. inflate builds the view
 * tree, optionally adds it to a parent, and hands its top view to bind. bind looks up every child
 * id in a fixed order and casts the top view to FrameLayout, and it calls the private constructor
 * only when all lookups succeed. The top view fills both the private rootView returned by getRoot
 * and the public root field. Fields are final, so one binding always points at one view tree, and
 * a new tree needs a new binding.
 */
package ir.almelix.mpapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikepenz.iconics.view.IconicsImageView;
import com.wang.avi.AVLoadingIndicatorView;

import ir.almelix.mpapp.R;

/**
 * Typed references to the views of R.layout.activity_gateway. Every field is required: bind throws
 * rather than leave one null, so callers never need null checks on them.
 */
public final class ActivityGatewayBinding implements ViewBinding {
  /**
   * Private and read only through getRoot, which the ViewBinding interface requires to return the
   * layout's top view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Fields from here on follow alphabetical order by field name, with root placed where its name
   * falls; bind's lookups and the constructor's parameters use that same order.
   */
  @NonNull
  public final LinearLayout actionbar;

  @NonNull
  public final TextView actionbarTitle;

  /**
   * Currency symbols are plain ImageView fields while the named icons use IconicsImageView; an
   * IconicsImageView fits an ImageView field, but not the reverse.
   */
  @NonNull
  public final ImageView amountCurrencySymbol;

  @NonNull
  public final TextView amountPrice;

  /**
   * amount_row, amount_text, amount_price and amount_currency_symbol are four independent lookups,
   * and the binding records no parent-child link between the row and the others.
   */
  @NonNull
  public final LinearLayout amountRow;

  @NonNull
  public final TextView amountText;

  /**
   * The amountWithCoupon and amountWithDiscount groups repeat the amount group's four-field shape,
   * each filled from its own ids.
   */
  @NonNull
  public final ImageView amountWithCouponCurrencySymbol;

  @NonNull
  public final TextView amountWithCouponPrice;

  @NonNull
  public final LinearLayout amountWithCouponRow;

  @NonNull
  public final TextView amountWithCouponText;

  @NonNull
  public final ImageView amountWithDiscountCurrencySymbol;

  @NonNull
  public final TextView amountWithDiscountPrice;

  @NonNull
  public final LinearLayout amountWithDiscountRow;

  @NonNull
  public final TextView amountWithDiscountText;

  /**
   * An image view from the Iconics library; code that sets its icon needs that class's methods,
   * which this typed field gives without a cast.
   */
  @NonNull
  public final IconicsImageView backIcon;

  /**
   * Typed as LinearLayout, a ViewGroup, so children can be added to or removed from it through
   * this field.
   */
  @NonNull
  public final LinearLayout billingAmountsItemsHolder;

  /**
   * billingHeader, billingHeaderIcon and billingName are separate lookups; billingHeaderIcon is
   * the only IconicsImageView among the billing fields.
   */
  @NonNull
  public final TextView billingHeader;

  @NonNull
  public final IconicsImageView billingHeaderIcon;

  @NonNull
  public final TextView billingName;

  @NonNull
  public final LinearLayout bottomLayoutBackground;

  /**
   * The checking group is four fields: checkingFailedExplain, checkingFailedIcon,
   * checkingFailedText and checkingRetry. Only the icon is not a TextView.
   */
  @NonNull
  public final TextView checkingFailedExplain;

  @NonNull
  public final IconicsImageView checkingFailedIcon;

  @NonNull
  public final TextView checkingFailedText;

  @NonNull
  public final TextView checkingRetry;

  @NonNull
  public final TextView couponChange;

  @NonNull
  public final TextView couponDiscountValue;

  @NonNull
  public final LinearLayout couponEnterLayout;

  /**
   * An EditText whose getText returns an Editable, so a String code needs toString, and the text
   * may be empty.
   */
  @NonNull
  public final EditText couponEt;

  @NonNull
  public final LinearLayout couponFullDataLayout;

  @NonNull
  public final IconicsImageView couponIcon;

  /**
   * AVLoadingIndicatorView comes from the com.wang.avi library; it is bound like any view, and
   * showing or hiding it is left to the caller.
   */
  @NonNull
  public final AVLoadingIndicatorView couponLoading;

  @NonNull
  public final LinearLayout couponRow;

  /**
   * couponStatusIcon and couponStatusText are separate fields, and the binding does nothing to
   * keep them in step.
   */
  @NonNull
  public final IconicsImageView couponStatusIcon;

  @NonNull
  public final TextView couponStatusText;

  @NonNull
  public final TextView couponSubmit;

  @NonNull
  public final TextView couponTitle;

  /**
   * A SwitchCompat; a listener set with setOnCheckedChangeListener also fires when code calls
   * setChecked, not only on user taps.
   */
  @NonNull
  public final SwitchCompat couponToggle;

  /**
   * doneCouponLayout, couponEnterLayout and couponFullDataLayout are three LinearLayout fields;
   * showing one does not hide the others, so callers set each visibility themselves.
   */
  @NonNull
  public final LinearLayout doneCouponLayout;

  /**
   * The finalAmount group has the same four-field shape as the amount groups, except that its row
   * field is finalAmountRoot rather than a Row name.
   */
  @NonNull
  public final ImageView finalAmountCurrencySymbol;

  @NonNull
  public final TextView finalAmountPrice;

  @NonNull
  public final LinearLayout finalAmountRoot;

  @NonNull
  public final TextView finalAmountText;

  /**
   * gatewayRoot, gatewayInfoLayout and gatewayPrePayLayout are all LinearLayout, and nothing here
   * ties their visibility together.
   */
  @NonNull
  public final IconicsImageView gatewayIcon;

  @NonNull
  public final LinearLayout gatewayInfoLayout;

  @NonNull
  public final LinearLayout gatewayPrePayLayout;

  @NonNull
  public final LinearLayout gatewayRoot;

  @NonNull
  public final TextView gatewayTitle;

  /**
   * An androidx CardView, which is still an ordinary View for visibility and click handling.
   */
  @NonNull
  public final CardView gotoNextCard;

  @NonNull
  public final IconicsImageView gotoNextIcon;

  /**
   * One of four AVLoadingIndicatorView fields (couponLoading, gotoNextLoading, loading,
   * savingRootconfigLoading), each tied to its own id.
   */
  @NonNull
  public final AVLoadingIndicatorView gotoNextLoading;

  @NonNull
  public final TextView gotoNextText;

  @NonNull
  public final LinearLayout infoGateway;

  @NonNull
  public final IconicsImageView infoGatewayIcon;

  @NonNull
  public final TextView infoGatewayText;

  /**
   * licence1 to licence4 are four separate ImageView fields with no array or list, so code that
   * treats them alike must name each one.
   */
  @NonNull
  public final ImageView licence1;

  @NonNull
  public final ImageView licence2;

  @NonNull
  public final ImageView licence3;

  @NonNull
  public final ImageView licence4;

  /**
   * Bound from the bare id R.id.loading; unlike the other three indicators, its name carries no
   * group prefix.
   */
  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final TextView loadingSecondText;

  @NonNull
  public final TextView loadingText;

  /**
   * Typed only as View, so bind accepts any view class for this id, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View overlay;

  /**
   * paymentStatusIcon is an IconicsImageView; paymentStatusText and paymentStatusSecondText are
   * TextViews looked up right after it.
   */
  @NonNull
  public final IconicsImageView paymentStatusIcon;

  @NonNull
  public final TextView paymentStatusSecondText;

  @NonNull
  public final TextView paymentStatusText;

  /**
   * This is the same FrameLayout as rootView and getRoot(). It is the layout's top-level view,
   * not a child found by id.
   */
  @NonNull
  public final FrameLayout root;

  /**
   * The nine savingRootconfig fields come from ids prefixed saving_rootconfig_; for example,
   * saving_rootconfig_failed_icon fills savingRootconfigFailedIcon.
   */
  @NonNull
  public final TextView savingRootconfigExplain;

  @NonNull
  public final IconicsImageView savingRootconfigFailedIcon;

  @NonNull
  public final TextView savingRootconfigFailedText;

  @NonNull
  public final AVLoadingIndicatorView savingRootconfigLoading;

  @NonNull
  public final TextView savingRootconfigPleaseWait;

  @NonNull
  public final TextView savingRootconfigRetry;

  @NonNull
  public final IconicsImageView savingRootconfigSuccessIcon;

  @NonNull
  public final TextView savingRootconfigSuccessText;

  @NonNull
  public final TextView savingRootconfigText;

  /**
   * trustIcon and trustText are the last two lookups in bind, so a missing trust view is reported
   * only after every other view has been found.
   */
  @NonNull
  public final IconicsImageView trustIcon;

  @NonNull
  public final TextView trustText;

  /**
   * Only reached from bind, after every lookup has found its view.
   */
  private ActivityGatewayBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout actionbar,
      @NonNull TextView actionbarTitle, @NonNull ImageView amountCurrencySymbol,
      @NonNull TextView amountPrice, @NonNull LinearLayout amountRow, @NonNull TextView amountText,
      @NonNull ImageView amountWithCouponCurrencySymbol, @NonNull TextView amountWithCouponPrice,
      @NonNull LinearLayout amountWithCouponRow, @NonNull TextView amountWithCouponText,
      @NonNull ImageView amountWithDiscountCurrencySymbol,
      @NonNull TextView amountWithDiscountPrice, @NonNull LinearLayout amountWithDiscountRow,
      @NonNull TextView amountWithDiscountText, @NonNull IconicsImageView backIcon,
      @NonNull LinearLayout billingAmountsItemsHolder, @NonNull TextView billingHeader,
      @NonNull IconicsImageView billingHeaderIcon, @NonNull TextView billingName,
      @NonNull LinearLayout bottomLayoutBackground, @NonNull TextView checkingFailedExplain,
      @NonNull IconicsImageView checkingFailedIcon, @NonNull TextView checkingFailedText,
      @NonNull TextView checkingRetry, @NonNull TextView couponChange,
      @NonNull TextView couponDiscountValue, @NonNull LinearLayout couponEnterLayout,
      @NonNull EditText couponEt, @NonNull LinearLayout couponFullDataLayout,
      @NonNull IconicsImageView couponIcon, @NonNull AVLoadingIndicatorView couponLoading,
      @NonNull LinearLayout couponRow, @NonNull IconicsImageView couponStatusIcon,
      @NonNull TextView couponStatusText, @NonNull TextView couponSubmit,
      @NonNull TextView couponTitle, @NonNull SwitchCompat couponToggle,
      @NonNull LinearLayout doneCouponLayout, @NonNull ImageView finalAmountCurrencySymbol,
      @NonNull TextView finalAmountPrice, @NonNull LinearLayout finalAmountRoot,
      @NonNull TextView finalAmountText, @NonNull IconicsImageView gatewayIcon,
      @NonNull LinearLayout gatewayInfoLayout, @NonNull LinearLayout gatewayPrePayLayout,
      @NonNull LinearLayout gatewayRoot, @NonNull TextView gatewayTitle,
      @NonNull CardView gotoNextCard, @NonNull IconicsImageView gotoNextIcon,
      @NonNull AVLoadingIndicatorView gotoNextLoading, @NonNull TextView gotoNextText,
      @NonNull LinearLayout infoGateway, @NonNull IconicsImageView infoGatewayIcon,
      @NonNull TextView infoGatewayText, @NonNull ImageView licence1, @NonNull ImageView licence2,
      @NonNull ImageView licence3, @NonNull ImageView licence4,
      @NonNull AVLoadingIndicatorView loading, @NonNull TextView loadingSecondText,
      @NonNull TextView loadingText, @NonNull View overlay,
      @NonNull IconicsImageView paymentStatusIcon, @NonNull TextView paymentStatusSecondText,
      @NonNull TextView paymentStatusText, @NonNull FrameLayout root,
      @NonNull TextView savingRootconfigExplain,
      @NonNull IconicsImageView savingRootconfigFailedIcon,
      @NonNull TextView savingRootconfigFailedText,
      @NonNull AVLoadingIndicatorView savingRootconfigLoading,
      @NonNull TextView savingRootconfigPleaseWait, @NonNull TextView savingRootconfigRetry,
      @NonNull IconicsImageView savingRootconfigSuccessIcon,
      @NonNull TextView savingRootconfigSuccessText, @NonNull TextView savingRootconfigText,
      @NonNull IconicsImageView trustIcon, @NonNull TextView trustText) {
    // Stores all 78 arguments as given, one per field, with no null checks here; bind returns
    // before calling this if any lookup gave null.
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarTitle = actionbarTitle;
    this.amountCurrencySymbol = amountCurrencySymbol;
    this.amountPrice = amountPrice;
    this.amountRow = amountRow;
    this.amountText = amountText;
    this.amountWithCouponCurrencySymbol = amountWithCouponCurrencySymbol;
    this.amountWithCouponPrice = amountWithCouponPrice;
    this.amountWithCouponRow = amountWithCouponRow;
    this.amountWithCouponText = amountWithCouponText;
    this.amountWithDiscountCurrencySymbol = amountWithDiscountCurrencySymbol;
    this.amountWithDiscountPrice = amountWithDiscountPrice;
    this.amountWithDiscountRow = amountWithDiscountRow;
    this.amountWithDiscountText = amountWithDiscountText;
    // Many parameters share a type, such as TextView, LinearLayout or IconicsImageView. If two of
    // them were swapped in bind's call, the code would still compile but bind the wrong views, so
    // the positions here and there must stay aligned.
    this.backIcon = backIcon;
    this.billingAmountsItemsHolder = billingAmountsItemsHolder;
    this.billingHeader = billingHeader;
    this.billingHeaderIcon = billingHeaderIcon;
    this.billingName = billingName;
    this.bottomLayoutBackground = bottomLayoutBackground;
    this.checkingFailedExplain = checkingFailedExplain;
    this.checkingFailedIcon = checkingFailedIcon;
    this.checkingFailedText = checkingFailedText;
    this.checkingRetry = checkingRetry;
    this.couponChange = couponChange;
    this.couponDiscountValue = couponDiscountValue;
    this.couponEnterLayout = couponEnterLayout;
    this.couponEt = couponEt;
    this.couponFullDataLayout = couponFullDataLayout;
    this.couponIcon = couponIcon;
    this.couponLoading = couponLoading;
    this.couponRow = couponRow;
    this.couponStatusIcon = couponStatusIcon;
    this.couponStatusText = couponStatusText;
    this.couponSubmit = couponSubmit;
    this.couponTitle = couponTitle;
    this.couponToggle = couponToggle;
    this.doneCouponLayout = doneCouponLayout;
    this.finalAmountCurrencySymbol = finalAmountCurrencySymbol;
    this.finalAmountPrice = finalAmountPrice;
    this.finalAmountRoot = finalAmountRoot;
    this.finalAmountText = finalAmountText;
    this.gatewayIcon = gatewayIcon;
    this.gatewayInfoLayout = gatewayInfoLayout;
    this.gatewayPrePayLayout = gatewayPrePayLayout;
    this.gatewayRoot = gatewayRoot;
    this.gatewayTitle = gatewayTitle;
    this.gotoNextCard = gotoNextCard;
    this.gotoNextIcon = gotoNextIcon;
    this.gotoNextLoading = gotoNextLoading;
    this.gotoNextText = gotoNextText;
    this.infoGateway = infoGateway;
    this.infoGatewayIcon = infoGatewayIcon;
    this.infoGatewayText = infoGatewayText;
    this.licence1 = licence1;
    this.licence2 = licence2;
    this.licence3 = licence3;
    this.licence4 = licence4;
    this.loading = loading;
    this.loadingSecondText = loadingSecondText;
    this.loadingText = loadingText;
    this.overlay = overlay;
    this.paymentStatusIcon = paymentStatusIcon;
    this.paymentStatusSecondText = paymentStatusSecondText;
    this.paymentStatusText = paymentStatusText;
    // bind passes (FrameLayout) rootView as the first argument and its local root, the same cast,
    // at this position.
    this.root = root;
    this.savingRootconfigExplain = savingRootconfigExplain;
    this.savingRootconfigFailedIcon = savingRootconfigFailedIcon;
    this.savingRootconfigFailedText = savingRootconfigFailedText;
    this.savingRootconfigLoading = savingRootconfigLoading;
    this.savingRootconfigPleaseWait = savingRootconfigPleaseWait;
    this.savingRootconfigRetry = savingRootconfigRetry;
    this.savingRootconfigSuccessIcon = savingRootconfigSuccessIcon;
    this.savingRootconfigSuccessText = savingRootconfigSuccessText;
    this.savingRootconfigText = savingRootconfigText;
    this.trustIcon = trustIcon;
    this.trustText = trustText;
  }

  /**
   * Returns the same instance as the root field.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // No null check is needed, because bind never builds a binding without a rootView to cast.
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the top view, so its layout_*
   * attributes from the XML are dropped.
   */
  @NonNull
  public static ActivityGatewayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false never reaches parent.addView. The three-argument form is the
    // one to use when a parent is available.
    return inflate(inflater, null, false);
  }

  /**
   * The returned binding wraps the newly inflated tree, never parent, whether or not it was
   * attached.
   */
  @NonNull
  public static ActivityGatewayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach=false makes inflate return the layout's own root rather than the
    // parent, which is what bind needs. A given parent still supplies the layout params.
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_gateway, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view, the inflated tree
    // is already in parent and stays there.
    if (attachToParent) {
      // addView without params keeps the LayoutParams the inflater built from parent and appends
      // the view after the existing children.
      parent.addView(root);
    }
    // Any exception from bind propagates unchanged, and no binding is returned.
    return bind(root);
  }

  /**
   * Makes 76 child lookups and one cast to FrameLayout. The cast runs after the first 65 lookups,
   * so a rootView of another class shows up as a ClassCastException only when those views exist.
   */
  @NonNull
  public static ActivityGatewayBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the order below. When several views are missing, only the first one in this
    // order is named in the exception.
    missingId: {
      // Setting id before each lookup is what lets the single throw after the block name the right
      // view.
      id = R.id.actionbar;
      // findChildViewById searches the descendants of rootView but not rootView itself, and its
      // generic result is cast on assignment; a view with this id but of another class therefore
      // throws ClassCastException instead of taking the missing-view path.
      LinearLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        // Leaves the labeled block with id still set to R.id.actionbar, so the message names
        // actionbar.
        break missingId;
      }

      id = R.id.actionbar_title;
      TextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = R.id.amount_currency_symbol;
      // Declared ImageView, so any ImageView subclass with this id passes, IconicsImageView
      // included.
      ImageView amountCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (amountCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.amount_price;
      TextView amountPrice = ViewBindings.findChildViewById(rootView, id);
      if (amountPrice == null) {
        break missingId;
      }

      id = R.id.amount_row;
      LinearLayout amountRow = ViewBindings.findChildViewById(rootView, id);
      if (amountRow == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.amount_with_coupon_currency_symbol;
      // Worked order example: if amount_with_coupon_currency_symbol and coupon_et are both
      // missing, the first is reported, since it is looked up 7th and coupon_et 28th.
      ImageView amountWithCouponCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (amountWithCouponCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.amount_with_coupon_price;
      TextView amountWithCouponPrice = ViewBindings.findChildViewById(rootView, id);
      if (amountWithCouponPrice == null) {
        break missingId;
      }

      id = R.id.amount_with_coupon_row;
      LinearLayout amountWithCouponRow = ViewBindings.findChildViewById(rootView, id);
      if (amountWithCouponRow == null) {
        break missingId;
      }

      id = R.id.amount_with_coupon_text;
      TextView amountWithCouponText = ViewBindings.findChildViewById(rootView, id);
      if (amountWithCouponText == null) {
        break missingId;
      }

      id = R.id.amount_with_discount_currency_symbol;
      ImageView amountWithDiscountCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (amountWithDiscountCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.amount_with_discount_price;
      TextView amountWithDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (amountWithDiscountPrice == null) {
        break missingId;
      }

      id = R.id.amount_with_discount_row;
      LinearLayout amountWithDiscountRow = ViewBindings.findChildViewById(rootView, id);
      if (amountWithDiscountRow == null) {
        break missingId;
      }

      id = R.id.amount_with_discount_text;
      TextView amountWithDiscountText = ViewBindings.findChildViewById(rootView, id);
      if (amountWithDiscountText == null) {
        break missingId;
      }

      id = R.id.back_icon;
      // The view must be an IconicsImageView or a subclass; a plain ImageView with id back_icon
      // would throw ClassCastException here.
      IconicsImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.billing_amounts_items_holder;
      LinearLayout billingAmountsItemsHolder = ViewBindings.findChildViewById(rootView, id);
      if (billingAmountsItemsHolder == null) {
        break missingId;
      }

      id = R.id.billing_header;
      TextView billingHeader = ViewBindings.findChildViewById(rootView, id);
      if (billingHeader == null) {
        break missingId;
      }

      id = R.id.billing_header_icon;
      IconicsImageView billingHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (billingHeaderIcon == null) {
        break missingId;
      }

      id = R.id.billing_name;
      TextView billingName = ViewBindings.findChildViewById(rootView, id);
      if (billingName == null) {
        break missingId;
      }

      id = R.id.bottom_layout_background;
      LinearLayout bottomLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayoutBackground == null) {
        break missingId;
      }

      id = R.id.checking_failed_explain;
      TextView checkingFailedExplain = ViewBindings.findChildViewById(rootView, id);
      if (checkingFailedExplain == null) {
        break missingId;
      }

      id = R.id.checking_failed_icon;
      IconicsImageView checkingFailedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkingFailedIcon == null) {
        break missingId;
      }

      id = R.id.checking_failed_text;
      TextView checkingFailedText = ViewBindings.findChildViewById(rootView, id);
      if (checkingFailedText == null) {
        break missingId;
      }

      id = R.id.checking_retry;
      // checking_retry only has to be a TextView, so a Button would also pass because Button
      // extends TextView.
      TextView checkingRetry = ViewBindings.findChildViewById(rootView, id);
      if (checkingRetry == null) {
        break missingId;
      }

      id = R.id.coupon_change;
      TextView couponChange = ViewBindings.findChildViewById(rootView, id);
      if (couponChange == null) {
        break missingId;
      }

      id = R.id.coupon_discount_value;
      TextView couponDiscountValue = ViewBindings.findChildViewById(rootView, id);
      if (couponDiscountValue == null) {
        break missingId;
      }

      id = R.id.coupon_enter_layout;
      LinearLayout couponEnterLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponEnterLayout == null) {
        break missingId;
      }

      id = R.id.coupon_et;
      // Any EditText subclass, such as AppCompatEditText, passes, since the check is only an
      // assignment cast.
      EditText couponEt = ViewBindings.findChildViewById(rootView, id);
      if (couponEt == null) {
        break missingId;
      }

      id = R.id.coupon_full_data_layout;
      LinearLayout couponFullDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponFullDataLayout == null) {
        break missingId;
      }

      id = R.id.coupon_icon;
      IconicsImageView couponIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponIcon == null) {
        break missingId;
      }

      id = R.id.coupon_loading;
      // A missing coupon_loading leaves id at R.id.coupon_loading, whose resource name then ends
      // the exception message.
      AVLoadingIndicatorView couponLoading = ViewBindings.findChildViewById(rootView, id);
      if (couponLoading == null) {
        break missingId;
      }

      id = R.id.coupon_row;
      LinearLayout couponRow = ViewBindings.findChildViewById(rootView, id);
      if (couponRow == null) {
        break missingId;
      }

      id = R.id.coupon_status_icon;
      IconicsImageView couponStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (couponStatusIcon == null) {
        break missingId;
      }

      id = R.id.coupon_status_text;
      TextView couponStatusText = ViewBindings.findChildViewById(rootView, id);
      if (couponStatusText == null) {
        break missingId;
      }

      id = R.id.coupon_submit;
      TextView couponSubmit = ViewBindings.findChildViewById(rootView, id);
      if (couponSubmit == null) {
        break missingId;
      }

      id = R.id.coupon_title;
      TextView couponTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponTitle == null) {
        break missingId;
      }

      id = R.id.coupon_toggle;
      // SwitchCompat does not extend the framework Switch, so a layout that uses Switch for
      // coupon_toggle fails with ClassCastException here.
      SwitchCompat couponToggle = ViewBindings.findChildViewById(rootView, id);
      if (couponToggle == null) {
        break missingId;
      }

      id = R.id.done_coupon_layout;
      LinearLayout doneCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (doneCouponLayout == null) {
        break missingId;
      }

      id = R.id.final_amount_currency_symbol;
      ImageView finalAmountCurrencySymbol = ViewBindings.findChildViewById(rootView, id);
      if (finalAmountCurrencySymbol == null) {
        break missingId;
      }

      id = R.id.final_amount_price;
      TextView finalAmountPrice = ViewBindings.findChildViewById(rootView, id);
      if (finalAmountPrice == null) {
        break missingId;
      }

      id = R.id.final_amount_root;
      // final_amount_root is an ordinary child id, unrelated to the binding's root field, and it
      // is looked up like any other.
      LinearLayout finalAmountRoot = ViewBindings.findChildViewById(rootView, id);
      if (finalAmountRoot == null) {
        break missingId;
      }

      id = R.id.final_amount_text;
      TextView finalAmountText = ViewBindings.findChildViewById(rootView, id);
      if (finalAmountText == null) {
        break missingId;
      }

      id = R.id.gateway_icon;
      IconicsImageView gatewayIcon = ViewBindings.findChildViewById(rootView, id);
      if (gatewayIcon == null) {
        break missingId;
      }

      id = R.id.gateway_info_layout;
      LinearLayout gatewayInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (gatewayInfoLayout == null) {
        break missingId;
      }

      id = R.id.gateway_pre_pay_layout;
      LinearLayout gatewayPrePayLayout = ViewBindings.findChildViewById(rootView, id);
      if (gatewayPrePayLayout == null) {
        break missingId;
      }

      id = R.id.gateway_root;
      LinearLayout gatewayRoot = ViewBindings.findChildViewById(rootView, id);
      if (gatewayRoot == null) {
        break missingId;
      }

      id = R.id.gateway_title;
      TextView gatewayTitle = ViewBindings.findChildViewById(rootView, id);
      if (gatewayTitle == null) {
        break missingId;
      }

      id = R.id.goto_next_card;
      // This is androidx.cardview's CardView; the framework has none, so the layout must use this
      // class or a subclass.
      CardView gotoNextCard = ViewBindings.findChildViewById(rootView, id);
      if (gotoNextCard == null) {
        break missingId;
      }

      id = R.id.goto_next_icon;
      IconicsImageView gotoNextIcon = ViewBindings.findChildViewById(rootView, id);
      if (gotoNextIcon == null) {
        break missingId;
      }

      id = R.id.goto_next_loading;
      AVLoadingIndicatorView gotoNextLoading = ViewBindings.findChildViewById(rootView, id);
      if (gotoNextLoading == null) {
        break missingId;
      }

      id = R.id.goto_next_text;
      TextView gotoNextText = ViewBindings.findChildViewById(rootView, id);
      if (gotoNextText == null) {
        break missingId;
      }

      id = R.id.info_gateway;
      LinearLayout infoGateway = ViewBindings.findChildViewById(rootView, id);
      if (infoGateway == null) {
        break missingId;
      }

      id = R.id.info_gateway_icon;
      IconicsImageView infoGatewayIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoGatewayIcon == null) {
        break missingId;
      }

      id = R.id.info_gateway_text;
      TextView infoGatewayText = ViewBindings.findChildViewById(rootView, id);
      if (infoGatewayText == null) {
        break missingId;
      }

      id = R.id.licence1;
      // licence1 to licence4 are checked one at a time, so a missing licence3 is named even when
      // licence1 and licence2 were found.
      ImageView licence1 = ViewBindings.findChildViewById(rootView, id);
      if (licence1 == null) {
        break missingId;
      }

      id = R.id.licence2;
      ImageView licence2 = ViewBindings.findChildViewById(rootView, id);
      if (licence2 == null) {
        break missingId;
      }

      id = R.id.licence3;
      ImageView licence3 = ViewBindings.findChildViewById(rootView, id);
      if (licence3 == null) {
        break missingId;
      }

      id = R.id.licence4;
      ImageView licence4 = ViewBindings.findChildViewById(rootView, id);
      if (licence4 == null) {
        break missingId;
      }

      id = R.id.loading;
      // The inferred type is AVLoadingIndicatorView, so a ProgressBar or other indicator with the
      // loading id would throw ClassCastException.
      AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_second_text;
      TextView loadingSecondText = ViewBindings.findChildViewById(rootView, id);
      if (loadingSecondText == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.overlay;
      // Declared as View, so this lookup can fail only by absence, never by type.
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.payment_status_icon;
      IconicsImageView paymentStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusIcon == null) {
        break missingId;
      }

      id = R.id.payment_status_second_text;
      TextView paymentStatusSecondText = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusSecondText == null) {
        break missingId;
      }

      id = R.id.payment_status_text;
      // This is the 65th lookup; right after it comes the root cast, which needs no id.
      TextView paymentStatusText = ViewBindings.findChildViewById(rootView, id);
      if (paymentStatusText == null) {
        break missingId;
      }

      // No id check is needed here: this root is rootView itself, so it cannot be missing.
      FrameLayout root = (FrameLayout) rootView;

      // Lookups resume after the cast; if rootView is not a FrameLayout, none of the remaining
      // eleven run.
      id = R.id.saving_rootconfig_explain;
      TextView savingRootconfigExplain = ViewBindings.findChildViewById(rootView, id);
      if (savingRootconfigExplain == null) {
        break missingId;
      }

      id = R.id.saving_rootconfig_failed_icon;
      IconicsImageView savingRootconfigFailedIcon = ViewBindings.findChildViewById(rootView, id);
      if (savingRootconfigFailedIcon == null) {
        break missingId;
      }

      id = R.id.saving_rootconfig_failed_text;
      TextView savingRootconfigFailedText = ViewBindings.findChildViewById(rootView, id);
      if (savingRootconfigFailedText == null) {
        break missingId;
      }

      id = R.id.saving_rootconfig_loading;
      AVLoadingIndicatorView savingRootconfigLoading = ViewBindings.findChildViewById(rootView, id);
      if (savingRootconfigLoading == null) {
        break missingId;
      }

      id = R.id.saving_rootconfig_please_wait;
      TextView savingRootconfigPleaseWait = ViewBindings.findChildViewById(rootView, id);
      if (savingRootconfigPleaseWait == null) {
        break missingId;
      }

      id = R.id.saving_rootconfig_retry;
      TextView savingRootconfigRetry = ViewBindings.findChildViewById(rootView, id);
      if (savingRootconfigRetry == null) {
        break missingId;
      }

      id = R.id.saving_rootconfig_success_icon;
      IconicsImageView savingRootconfigSuccessIcon = ViewBindings.findChildViewById(rootView, id);
      if (savingRootconfigSuccessIcon == null) {
        break missingId;
      }

      id = R.id.saving_rootconfig_success_text;
      TextView savingRootconfigSuccessText = ViewBindings.findChildViewById(rootView, id);
      if (savingRootconfigSuccessText == null) {
        break missingId;
      }

      id = R.id.saving_rootconfig_text;
      TextView savingRootconfigText = ViewBindings.findChildViewById(rootView, id);
      if (savingRootconfigText == null) {
        break missingId;
      }

      id = R.id.trust_icon;
      IconicsImageView trustIcon = ViewBindings.findChildViewById(rootView, id);
      if (trustIcon == null) {
        break missingId;
      }

      // trust_text is the 76th and last lookup, and reaching the return below means every view was
      // found.
      id = R.id.trust_text;
      TextView trustText = ViewBindings.findChildViewById(rootView, id);
      if (trustText == null) {
        break missingId;
      }

      // Passes rootView cast again for the private field and root for the public one, which are
      // the same object; argument positions must line up with the constructor's parameters.
      return new ActivityGatewayBinding((FrameLayout) rootView, actionbar, actionbarTitle,
          amountCurrencySymbol, amountPrice, amountRow, amountText, amountWithCouponCurrencySymbol,
          amountWithCouponPrice, amountWithCouponRow, amountWithCouponText,
          amountWithDiscountCurrencySymbol, amountWithDiscountPrice, amountWithDiscountRow,
          amountWithDiscountText, backIcon, billingAmountsItemsHolder, billingHeader,
          billingHeaderIcon, billingName, bottomLayoutBackground, checkingFailedExplain,
          checkingFailedIcon, checkingFailedText, checkingRetry, couponChange, couponDiscountValue,
          couponEnterLayout, couponEt, couponFullDataLayout, couponIcon, couponLoading, couponRow,
          couponStatusIcon, couponStatusText, couponSubmit, couponTitle, couponToggle,
          doneCouponLayout, finalAmountCurrencySymbol, finalAmountPrice, finalAmountRoot,
          finalAmountText, gatewayIcon, gatewayInfoLayout, gatewayPrePayLayout, gatewayRoot,
          gatewayTitle, gotoNextCard, gotoNextIcon, gotoNextLoading, gotoNextText, infoGateway,
          infoGatewayIcon, infoGatewayText, licence1, licence2, licence3, licence4, loading,
          loadingSecondText, loadingText, overlay, paymentStatusIcon, paymentStatusSecondText,
          paymentStatusText, root, savingRootconfigExplain, savingRootconfigFailedIcon,
          savingRootconfigFailedText, savingRootconfigLoading, savingRootconfigPleaseWait,
          savingRootconfigRetry, savingRootconfigSuccessIcon, savingRootconfigSuccessText,
          savingRootconfigText, trustIcon, trustText);
    }
    // id still holds the lookup that failed. Its full resource name ("package:id/entry") makes the
    // message point at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The views found so far are dropped and no binding is returned; callers that want to recover
    // must catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
