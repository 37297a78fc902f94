// Stand-in for the data binding runtime (androidx.databinding:databinding-runtime), which is served
// nowhere here. It has only the members the app calls.
package androidx.databinding;

import android.app.Activity;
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
     * Sets the layout as the activity's content and binds it: activity_view_details becomes
     * {@code <package name>.databinding.ActivityViewDetailsBinding}, whose static bind(View) gets
     * the layout's root view (the first child of android.R.id.content).
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        View decorView = activity.getWindow().getDecorView();
        ViewGroup contentView = (ViewGroup) decorView.findViewById(android.R.id.content);
        View root = contentView.getChildAt(0);
        String layoutName = activity.getResources().getResourceEntryName(layoutId);
        String className = activity.getPackageName() + ".databinding." + bindingClassName(layoutName);
        try {
            Class<?> bindingClass = Class.forName(className, true, DataBindingUtil.class.getClassLoader());
            Method bind = bindingClass.getMethod("bind", View.class);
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
