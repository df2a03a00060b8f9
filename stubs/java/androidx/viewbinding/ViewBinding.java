// Stands in for androidx.viewbinding.ViewBinding (view binding runtime), which no registry
// reachable here serves. Holds only what the bindings use.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
