package org.garlebex.m4399;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvatix.adunion.core.AppInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.garlebex.m4399.billing.M4399BillingManager;
import org.garlebex.m4399.media.Constants;
import org.garlebex.m4399.media.M4399MediaManager;
import org.garlebex.sharp.ILBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: does the Unity game's part under Robolectric. It runs the calls in -Dcalls, separated
 * by ';', as a game script would:
 * "method arg..." calls the public static method of that name and number of words on
 * M4399MediaManager, M4399BillingManager, ILBridge or AppInfo (Activity, Context and FrameLayout
 * parameters get the activity and the container; String, boolean and int ones take the words);
 * "Class.FIELD=value" sets a public static String field of Constants or M4399BillingManager;
 * "wait N" waits N seconds.
 * After each call it runs what is queued on the main looper, then prints the return value, the
 * container's views and whether a dialog is showing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private static final Class<?>[] METHOD_OWNERS = {M4399MediaManager.class, M4399BillingManager.class, ILBridge.class, AppInfo.class};
    private static final Class<?>[] FIELD_OWNERS = {Constants.class, M4399BillingManager.class};

    private Activity activity;
    private FrameLayout container;

    @Test
    public void run() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + call.trim());
            String result = perform(call.trim());
            shadowOf(Looper.getMainLooper()).idle();
            if (result != null) {
                System.out.println("  returned " + result);
            }
            printViews(container, "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("  dialog showing: " + (dialog != null && dialog.isShowing()));
        }
    }

    private String perform(String call) throws Exception {
        String[] words = call.split("\\s+");
        if (words[0].equals("wait")) {
            Thread.sleep(Long.parseLong(words[1]) * 1000);
            return null;
        }
        int assign = call.indexOf('=');
        if (assign > 0) {
            String[] name = call.substring(0, assign).trim().split("\\.");
            for (Class<?> owner : FIELD_OWNERS) {
                if (owner.getSimpleName().equals(name[0])) {
                    owner.getField(name[1]).set(null, call.substring(assign + 1).trim());
                    return null;
                }
            }
            throw new IllegalArgumentException("no such field: " + call);
        }
        for (Class<?> owner : METHOD_OWNERS) {
            for (Method method : owner.getMethods()) {
                if (!method.getName().equals(words[0]) || !Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                Object[] args = arguments(method, words);
                if (args != null) {
                    Object result = method.invoke(null, args);
                    return method.getReturnType() == void.class ? null : String.valueOf(result);
                }
            }
        }
        throw new IllegalArgumentException("no such method: " + call);
    }

    /** The method's arguments from the words after its name, or null when they don't fit. */
    private Object[] arguments(Method method, String[] words) {
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        int word = 1;
        for (int i = 0; i < types.length; i++) {
            if (types[i].isInstance(activity)) {
                args[i] = activity;
            } else if (types[i].isInstance(container)) {
                args[i] = container;
            } else if (word == words.length) {
                return null;
            } else if (types[i] == boolean.class) {
                args[i] = Boolean.parseBoolean(words[word++]);
            } else if (types[i] == int.class) {
                args[i] = Integer.parseInt(words[word++]);
            } else {
                args[i] = words[word++];
            }
        }
        return word == words.length ? args : null;
    }

    private static void printViews(ViewGroup group, String indent) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
            System.out.println(indent + view.getClass().getSimpleName()
                    + (view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "")
                    + " " + size(lp.width) + " x " + size(lp.height) + " gravity=" + Gravity.toString(lp.gravity));
            if (view instanceof ViewGroup) {
                printViews((ViewGroup) view, indent + "  ");
            }
        }
    }

    private static String size(int px) {
        return px == ViewGroup.LayoutParams.WRAP_CONTENT ? "wrap" : px == ViewGroup.LayoutParams.MATCH_PARENT ? "match" : px + "px";
    }
}
