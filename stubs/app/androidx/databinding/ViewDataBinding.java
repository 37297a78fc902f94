// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime), which is served
// nowhere here. It has only the members the app and its hand-written binding classes call.
package androidx.databinding;

import android.view.View;

/**
 * Base of the binding classes: holds the root view of the bound layout. There is no frame
 * scheduling here, so bindings run only when executePendingBindings() is called.
 */
public abstract class ViewDataBinding {
    private final View mRoot;

    protected ViewDataBinding(View root) {
        mRoot = root;
    }

    /**
     * The outermost view of the bound layout.
     */
    public View getRoot() {
        return mRoot;
    }

    /**
     * Writes the current variables into the views at once, on the calling thread.
     */
    public void executePendingBindings() {
        executeBindings();
    }

    protected abstract void executeBindings();
}
