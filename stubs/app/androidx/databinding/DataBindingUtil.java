// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime), which is served
// nowhere here. It has only the members the app calls.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;

/**
 * Finds the binding class of a layout by the data binding compiler's naming rule and lets it bind
 * the inflated views.
 */
public class DataBindingUtil {

    private DataBindingUtil() {
    }

    /**
     * Sets the layout as the activity's content and binds its root view (the first child of
     * android.R.id.content).
     */
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
        return bind(content.getChildAt(0), layoutId);
    }

    /**
     * Inflates the layout, adds it to the parent if asked, and binds it.
     */
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root, layoutId);
    }

    /**
     * The layout's binding class comes from its name: activity_view_details becomes
     * {@code <package name>.databinding.ActivityViewDetailsBinding}, whose static bind(View) is
     * called with the root view.
     */
    @SuppressWarnings("unchecked")
    private static <T extends ViewDataBinding> T bind(View root, int layoutId) {
        String layoutName = root.getResources().getResourceEntryName(layoutId);
        String className = root.getContext().getPackageName() + ".databinding." + bindingClassName(layoutName);
        try {
            Method bind = Class.forName(className).getMethod("bind", View.class);
            return (T) bind.invoke(null, root);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Cannot bind layout " + layoutName + " with " + className, e);
        }
    }

    /**
     * profile_item becomes ProfileItemBinding: each part between underscores starts upper case.
     */
    private static String bindingClassName(String layoutName) {
        StringBuilder name = new StringBuilder();
        for (String part : layoutName.split("_")) {
            if (part.isEmpty()) {
                continue;
            }
            name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return name.append("Binding").toString();
    }
}
