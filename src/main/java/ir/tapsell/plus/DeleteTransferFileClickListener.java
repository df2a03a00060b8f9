/*
 * Undoes a receipt upload in the bank-transfer dialog by clearing the stored receipt url and
 * resetting the file input's views. The click listener is wired to the same views the upload
 * filled in.
 */
package ir.tapsell.plus;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mikepenz.iconics.view.IconicsImageView;

import ir.almelix.mpapp.models.AppText;

/**
 * Delete button of the bank-transfer dialog's file input: drops the uploaded receipt and brings
 * the input back to its empty state (the inverse of a successful upload).
 */
public class DeleteTransferFileClickListener implements View.OnClickListener {

    /**
     * Holds the uploaded receipt's url. ConfirmTransferClickListener reads its trimmed text, so
     * empty here means no receipt.
     */
    private final TextView fileVal;
    private final IconicsImageView fileUploadCheck;
    private final IconicsImageView fileIcon;
    private final TextView fileText;
    private final AppText appTexts;
    private final IconicsImageView fileDelete;
    private final LinearLayout fileWrapper;
    private final LinearLayout fileTextWrapper;

    /**
     * Every view comes from the dialog that owns the file input. The listener keeps no state of
     * its own beyond these references.
     */
    public DeleteTransferFileClickListener(TextView fileVal, IconicsImageView fileUploadCheck, IconicsImageView fileIcon,
            TextView fileText, AppText appTexts, IconicsImageView fileDelete, LinearLayout fileWrapper, LinearLayout fileTextWrapper) {
        this.fileVal = fileVal;
        this.fileUploadCheck = fileUploadCheck;
        this.fileIcon = fileIcon;
        this.fileText = fileText;
        this.appTexts = appTexts;
        this.fileDelete = fileDelete;
        this.fileWrapper = fileWrapper;
        this.fileTextWrapper = fileTextWrapper;
    }

    @Override
    public void onClick(View view) {
        // With the url cleared, confirming needs the tracking text, or the dialog warns and stays
        // open.
        fileVal.setText("");
        fileUploadCheck.setVisibility(View.GONE);
        fileDelete.setVisibility(View.GONE);
        fileIcon.setVisibility(View.VISIBLE);
        fileText.setText(appTexts.getSelectFile());
        // The wrapper is the view whose click opens the picker (request 10104), so re-enabling it
        // lets the user pick another receipt.
        fileWrapper.setEnabled(true);
        fileTextWrapper.setGravity(Gravity.START);
    }
}
