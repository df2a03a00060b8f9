package ir.tapsell.plus;

import android.content.Intent;
import android.view.View;

import ir.almelix.mpapp.libraries.DialogMaker;
import ir.almelix.mpapp.models.AppConfig;

/**
 * Receipt file input of the bank-transfer dialog: opens a file picker for request 10104.
 */
public class PickTransferFileClickListener implements View.OnClickListener {

    private final DialogMaker dialogMaker;
    private final String layoutTag;

    public PickTransferFileClickListener(DialogMaker dialogMaker, AppConfig appConfig, String layoutTag) {
        this.dialogMaker = dialogMaker;
        this.layoutTag = layoutTag;
    }

    /**
     * The tag goes into the activity's own intent, where onActivityResult reads it back to find
     * this file input; the picker's result carries only the file.
     */
    @Override
    public void onClick(View view) {
        dialogMaker.activity.getIntent().putExtra("layoutTag", layoutTag);
        Intent picker = new Intent(Intent.ACTION_GET_CONTENT);
        picker.addCategory(Intent.CATEGORY_OPENABLE);
        picker.setType("*/*");
        dialogMaker.activity.startActivityForResult(picker, 10104);
    }
}
