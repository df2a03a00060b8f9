/*
 * Builds themed confirm dialogs and bank-transfer cards from the app config. The constructor
 * caches the activity, config, a font holder and the dark-theme flag, and every later build reads
 * them. showConfirmDialog inflates the confirm layout, picks a bottom sheet or a full-width
 * dialog, styles the texts and wires three buttons through setUpButton. setUpButton hides a button
 * whose label is empty; otherwise its click dismisses the dialog and then runs the matching
 * DialogCallback method. The dark flag is read only once, so a theme change needs a new
 * DialogMaker.
 */
package ir.almelix.mpapp.libraries;

import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import ir.almelix.mpapp.R;
import ir.almelix.mpapp.models.AppConfig;
import ir.almelix.mpapp.models.AppText;
import ir.almelix.mpapp.models.RootConfig;
import ir.tapsell.plus.FontHolder;
import ir.tapsell.plus.OfflineDAO;
import ir.tapsell.plus.S;
import ir.tapsell.plus.SharedPrefDAO;

/**
 * Builds the app's dialogs in the root config's colours, font and layout direction. The public
 * fields are read by the screens that build their own dialogs with it; dialogView is the last
 * such dialog's view.
 */
public class DialogMaker {

    /**
     * Public and not final: showConfirmDialog reads it on every call, so assigning a new config
     * changes the next dialog. addTransferCard instead uses the AppConfig passed to it.
     */
    public RootConfig rootConfig;
    public boolean isDark;
    public AppCompatActivity activity;
    public FontHolder fontHolder;
    public View dialogView;

    /**
     * root and offlineDAO are what every caller has at hand; the dialogs need neither.
     */
    public DialogMaker(View root, AppCompatActivity activity, RootConfig rootConfig, OfflineDAO offlineDAO) {
        this.activity = activity;
        this.rootConfig = rootConfig;
        this.fontHolder = new FontHolder(activity);
        // Dark when the stored "DarkTheme" is neither "" nor "0", as the screens read it.
        this.isDark = new SharedPrefDAO(activity).isDarkTheme();
    }

    /**
     * A dialog, or a bottom sheet when the config's dialog type is "bottom". An empty label hides
     * its button; each button dismisses the dialog and then calls its callback.
     */
    public void showConfirmDialog(boolean cancelable, String title, String text, String positiveLabel,
                                  String negativeLabel, String neutralLabel, DialogCallback callback) {
        AppConfig appConfig = rootConfig.getAppConfig();
        String dialogType = appConfig.getDialogType();
        int theme = AppUtil.getDialogTheme(dialogType, isDark);
        View view = View.inflate(activity, R.layout.dialog_confirm, null);
        // The comparison is exact and case-sensitive, so "Bottom" or "BOTTOM" gives a plain
        // Dialog. The same string already chose the theme above.
        Dialog dialog = dialogType.equals("bottom") ? new BottomSheetDialog(activity, theme) : new Dialog(activity, theme);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        // Only the plain dialog is stretched to full width with content height; the bottom sheet
        // keeps its own sizing.
        if (!dialogType.equals("bottom")) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        LinearLayout background = view.findViewById(R.id.dialog_background);
        TextView titleText = view.findViewById(R.id.title);
        TextView descText = view.findViewById(R.id.desc);
        background.setBackground(AppUtil.getDialogBackground(appConfig, activity, isDark));
        titleText.setText(title);
        // The text is set even when hidden. A null title fails here, because isEmpty is called on
        // it.
        titleText.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        titleText.setTypeface(fontHolder.getTypeface(appConfig.getFontOfAppEnvironment(), true));
        titleText.setTextColor(AppUtil.getDarkModeColor(activity, isDark, appConfig.getDialogTextColor(), 5));
        descText.setText(text);
        descText.setTypeface(fontHolder.getTypeface(appConfig.getFontOfAppEnvironment(), false));
        descText.setTextColor(AppUtil.getDarkModeColor(activity, isDark, appConfig.getDialogTextColor(), 4));

        // The positive button takes the buy-button colour, while cancel and neutral share the
        // neutral colour. Each method reference is bound now, so a null callback fails at this
        // line even if all three labels are empty.
        setUpButton(view.findViewById(R.id.ok_btn), view.findViewById(R.id.ok_btn_text), positiveLabel,
                appConfig.getBuyBtnColor(), appConfig, dialog, callback::onPositive);
        setUpButton(view.findViewById(R.id.cancel_btn), view.findViewById(R.id.cancel_btn_text), negativeLabel,
                appConfig.getDialogNeutralBtnColor(), appConfig, dialog, callback::onNegative);
        setUpButton(view.findViewById(R.id.neutral_btn), view.findViewById(R.id.neutral_btn_text), neutralLabel,
                appConfig.getDialogNeutralBtnColor(), appConfig, dialog, callback::onNeutral);

        // The second argument is 1 only for a direction of exactly "rtl"; any other value gives 0.
        S.k(dialog, appConfig.getAppLayoutsDirection().equals("rtl") ? 1 : 0);
        dialog.show();
    }

    /**
     * A hidden button gets no listener, so its callback method can never fire from this dialog.
     * With all three labels empty and cancelable false, nothing in the dialog closes it.
     */
    private void setUpButton(CardView button, TextView buttonText, String label, String color,
                             AppConfig appConfig, Dialog dialog, Runnable action) {
        // A null label throws here rather than hiding the button.
        if (label.isEmpty()) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setCardBackgroundColor(AppUtil.parseColor(color));
        button.setRadius(AppUtil.dpToPx(AppUtil.toInt(appConfig.getAppEnvironmentCardRadius())));
        buttonText.setText(label);
        buttonText.setTypeface(fontHolder.getTypeface(appConfig.getFontOfAppEnvironment(), true));
        buttonText.setTextColor(AppUtil.parseColor(appConfig.getAppOnButtonTextColor()));
        // The dialog is dismissed before the action runs, matching the separate Confirm and Cancel
        // listeners.
        button.setOnClickListener(v -> {
            dialog.dismiss();
            action.run();
        });
    }

    /**
     * Adds one bank-transfer destination card (title, card number or account data, owner) to
     * root; an empty title or owner is left out.
     */
    public void addTransferCard(String data, String title, String owner, LinearLayout root, AppConfig appConfig, AppText appTexts) {
        // Passing root with false borrows root's layout params without attaching; the card joins
        // root only at the end, fully styled.
        View card = LayoutInflater.from(activity).inflate(R.layout.item_transfer_card, root, false);
        TextView titleText = card.findViewById(R.id.transfer_card_title);
        TextView dataText = card.findViewById(R.id.transfer_card_data);
        TextView ownerText = card.findViewById(R.id.transfer_card_owner);

        // Each card gets its own drawable, so cards never share a background's state.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(AppUtil.dpToPx(AppUtil.toInt(appConfig.getAppEnvironmentCardRadius())));
        background.setColor(AppUtil.getThemedBackgroundColor(appConfig, activity, isDark, appConfig.getAppEnvironmentBoxesBackgroundColor(), 3));
        background.setStroke(AppUtil.dpToPx(1), AppUtil.getDarkModeColor(activity, isDark, appConfig.getAppEnvironmentTransparentTextColor(), 1));
        card.setBackground(background);

        titleText.setText(title);
        titleText.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);
        titleText.setTypeface(fontHolder.getTypeface(appConfig.getFontOfAppEnvironment(), false));
        titleText.setTextColor(AppUtil.getDarkModeColor(activity, isDark, appConfig.getDialogTextColor(), 4));
        // Unlike title and owner, the data line stays visible even when empty.
        dataText.setText(data);
        dataText.setTypeface(fontHolder.getTypeface(appConfig.getFontOfAppEnvironment(), true));
        dataText.setTextColor(AppUtil.getDarkModeColor(activity, isDark, appConfig.getDialogTextColor(), 5));
        ownerText.setText(owner);
        ownerText.setVisibility(owner.isEmpty() ? View.GONE : View.VISIBLE);
        ownerText.setTypeface(fontHolder.getTypeface(appConfig.getFontOfAppEnvironment(), false));
        ownerText.setTextColor(AppUtil.getDarkModeColor(activity, isDark, appConfig.getDialogTextColor(), 4));
        // Cards are appended after root's existing children, so call order is display order.
        // Repeated calls add duplicates.
        root.addView(card);
    }

    /**
     * Every implementer must supply all three methods, even for buttons hidden by an empty label.
     */
    public interface DialogCallback {
        void onPositive();

        void onNegative();

        void onNeutral();
    }
}
