package ir.tapsell.plus;

import android.view.View;

/**
 * Click listener whose subclasses only say what a click does, in a().
 */
public abstract class Zh implements View.OnClickListener {

    public abstract void a();

    @Override
    public void onClick(View view) {
        a();
    }
}
