package ir.tapsell.plus;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import ir.almelix.mpapp.activities.OnConfirmTransferOfflineGateway;
import ir.almelix.mpapp.libraries.AppUtil;
import ir.almelix.mpapp.libraries.DialogMaker;
import ir.almelix.mpapp.models.AppConfig;
import ir.almelix.mpapp.models.AppText;

/**
 * Confirm button of the bank-transfer dialog: hands on the tracking text and the uploaded
 * receipt's url. With neither, it warns and the dialog stays open.
 */
public class ConfirmTransferClickListener implements View.OnClickListener {

    private final DialogMaker dialogMaker;
    private final EditText detailEt;
    private final TextView fileVal;
    private final AppConfig appConfig;
    private final Dialog dialog;
    private final AppText appTexts;
    private final OnConfirmTransferOfflineGateway confirmCallback;

    public ConfirmTransferClickListener(DialogMaker dialogMaker, EditText detailEt, TextView fileVal, AppConfig appConfig,
            Dialog dialog, AppText appTexts, OnConfirmTransferOfflineGateway confirmCallback) {
        this.dialogMaker = dialogMaker;
        this.detailEt = detailEt;
        this.fileVal = fileVal;
        this.appConfig = appConfig;
        this.dialog = dialog;
        this.appTexts = appTexts;
        this.confirmCallback = confirmCallback;
    }

    @Override
    public void onClick(View view) {
        String data = UiHelper.getTrimmedText(detailEt);
        String imgUrl = fileVal.getText().toString().trim();
        if (data.isEmpty() && imgUrl.isEmpty()) {
            // In the window's content frame, not in a bottom sheet's CoordinatorLayout, where the
            // raised sheet is drawn over it.
            AppUtil.showWarningSnackbar(appConfig, dialogMaker.activity, dialog.findViewById(android.R.id.content),
                    appTexts.getFieldsCantBeEmpty());
            return;
        }
        dialog.dismiss();
        confirmCallback.onConfirm(data, imgUrl);
    }
}
