package ir.tapsell.plus;

import android.view.View;

/**
 * Click listener whose subclasses only say what a click does, in onClicked().
 */
public abstract class SimpleClickListener implements View.OnClickListener {

    public abstract void onClicked();

    @Override
    public void onClick(View view) {
        onClicked();
    }
}
