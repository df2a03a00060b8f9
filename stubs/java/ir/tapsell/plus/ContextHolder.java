// Stand-in for an SDK's dependency-injection piece: a factory for an instance it already holds.
// Written from this project's callers, not from that SDK's code.
package ir.tapsell.plus;

import android.content.Context;

/**
 * A factory that holds a Context and hands it out; RequestHandler's kind 2 reads the field.
 */
public class ContextHolder implements Factory {
    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return context;
    }
}
