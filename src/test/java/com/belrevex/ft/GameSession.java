package com.belrevex.ft;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the phone and the Unity engine around the program under Robolectric: starts MainActivity as the
 * launcher does, calls its public methods by name as Unity's AndroidJavaObject.Call does, lets the main
 * looper and the SDK's threads run, launches the activities the program starts, and reports what opens.
 * Used by GameRunner (the start command) and by the job tests.
 */
public class GameSession {
    /** Every line the program printed (UnitySendMessage lines among them), and what the session reported. */
    public final List<String> lines = new ArrayList<>();
    /**
     * The real stdout, kept so every captured line is still printed.
     */
    private final PrintStream out;
    /**
     * Index 0 is always MainActivity and the last entry is the top. Finished activities are
     * removed, but never index 0.
     */
    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /**
     * These count the dialogs and toasts already reported, so each one is reported only once.
     */
    private int dialogsSeen;
    private int toastsSeen;

    public GameSession() {
        out = System.out;
        // Bytes are gathered until '\n' and decoded per whole line, so multi-byte characters stay
        // intact. Text with no final newline stays in the buffer.
        System.setOut(new PrintStream(new OutputStream() {
            private final ByteArrayOutputStream line = new ByteArrayOutputStream();

            @Override
            public void write(int b) {
                if (b != '\n') {
                    line.write(b);
                } else {
                    lines.add(line.toString());
                    out.println(line);
                    line.reset();
                }
            }
        }, true));
        // Permissions and the chooser are set up before MainActivity starts, so its start-up
        // already sees them.
        phone(RuntimeEnvironment.getApplication());
        activities.add(Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup());
        report("activity " + MainActivity.class.getName());
        // Settling here shows and reports whatever start-up posts, such as the terms dialog.
        settle();
    }

    /** What a phone has that Robolectric leaves out: install-time permissions and the system's share chooser. */
    private static void phone(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        ResolveInfo chooser = new ResolveInfo();
        chooser.activityInfo = new ActivityInfo();
        chooser.activityInfo.packageName = "android";
        chooser.activityInfo.name = "com.android.internal.app.ChooserActivity";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_CHOOSER), chooser);
    }

    public MainActivity main() {
        return (MainActivity) activities.get(0).get();
    }

    public Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    /** The UnitySendMessage payloads sent under the given method name, in order. */
    public List<String> unity(String method) {
        List<String> found = new ArrayList<>();
        for (String l : lines) {
            // The split limit of 4 keeps spaces inside the payload. For example, "UnitySendMessage
            // Obj InitResult {..}" gives the payload "{..}", and a line with no payload gives "".
            // Lines from report() start with "> " and never match.
            String[] p = l.split(" ", 4);
            if (p.length >= 3 && p[0].equals("UnitySendMessage") && p[2].equals(method)) {
                found.add(p.length == 4 ? p[3] : "");
            }
        }
        return found;
    }

    /** Calls a public MainActivity method by name, converting each argument to the parameter's type. */
    public Object call(String name, Object... args) throws Exception {
        for (Method m : MainActivity.class.getMethods()) {
            // The first method with this name and argument count is used. getMethods has no fixed
            // order, so overloads of the same count are ambiguous.
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                Object result = m.invoke(main(), convert(m.getParameterTypes(), args));
                if (m.getReturnType() != void.class) {
                    // int[] results are printed by content and not by identity.
                    report("=> " + (result instanceof int[] ? Arrays.toString((int[]) result) : result));
                }
                settle();
                return result;
            }
        }
        throw new NoSuchMethodException(name + "/" + args.length);
    }

    private Object[] convert(Class<?>[] types, Object[] args) {
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            // Every argument passes through its string form, so 499 becomes "499" and is parsed
            // back, or stays a string for a String parameter.
            String s = String.valueOf(args[i]);
            Class<?> t = types[i];
            if (t == int.class || t == Integer.class) {
                values[i] = Integer.valueOf(s);
            } else if (t == boolean.class || t == Boolean.class) {
                values[i] = Boolean.valueOf(s);
            } else if (t == Context.class) {
                // A Context parameter always gets MainActivity, whatever was passed, for example
                // "context".
                values[i] = main();
            } else if (t.isInterface() && !(args[i] instanceof String)) {
                values[i] = args[i];
            } else if (t.isInterface()) {
                // The proxy reports each callback with its arguments and answers null.
                values[i] = Proxy.newProxyInstance(t.getClassLoader(), new Class<?>[] {t}, (proxy, method, a) -> {
                    report("callback " + method.getName() + " " + (a == null ? "" : Arrays.toString(a)));
                    return null;
                });
            } else {
                // Any other parameter type gets the string form.
                values[i] = s;
            }
        }
        return values;
    }

    /** Lets the main looper (with its delayed tasks) and the SDK's worker threads run, then reports what opened. */
    public void settle() {
        // Each of the ten rounds gives worker threads 20 ms of real time, then runs main-looper
        // tasks due in the next 500 ms of looper time. That is up to 5 s of looper time per
        // settle; later work lands in a later settle.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            launchStarted();
        }
    }

    private void launchStarted() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // Drains every started intent. One with no component, or whose class is not loadable, is
        // only reported.
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = activityClass(intent);
            if (type == null) {
                report("intent " + intent.getAction() + " " + intent.getData() + " " + intent.getExtras());
            } else {
                activities.add(Robolectric.buildActivity(type, intent).setup());
                report("activity " + type.getName());
            }
        }
        // This walks from the top down to index 1, so removing at i leaves the lower indexes valid
        // and MainActivity is never removed.
        for (int i = activities.size() - 1; i > 0; i--) {
            Activity done = activities.get(i).get();
            if (done.isFinishing()) {
                report("finished " + activities.remove(i).pause().stop().destroy().get().getClass().getName());
                try { // an activity started for a result hands it back to its starter
                    // receiveResult finds the request code through the finished activity's intent
                    // and throws when there is none.
                    shadowOf(activities.get(i - 1).get()).receiveResult(done.getIntent(),
                            shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without a request code
                }
            }
        }
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // This resumes at the first dialog not yet reported, which relies on the shown-dialog list
        // only growing.
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            Dialog d = dialogs.get(dialogsSeen);
            report("dialog " + d.getClass().getName() + " " + texts(d.getWindow().getDecorView()));
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast t = toasts.get(toastsSeen);
            report("toast " + (t.getView() != null ? texts(t.getView()) : ShadowToast.getTextOfLatestToast()));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        if (intent.getComponent() == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The window the user sees on top: the newest showing dialog, else the top activity. */
    public View topWindow() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, so once it is dismissed the activity is used even if
        // an older dialog still shows.
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    public View find(String idOrText) {
        View v = find(topWindow(), idOrText);
        if (v == null) {
            throw new IllegalArgumentException("no view " + idOrText);
        }
        return v;
    }

    private static View find(View v, String idOrText) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is by resource entry name or by exact text, depth-first with a parent before
        // its children; the first match wins.
        if (v.getId() > 0 && idOrText.equals(entryName(v))
                || v instanceof TextView && idOrText.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), idOrText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String entryName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        // Empty texts are skipped; each text is bracketed, as in [提示][您確定退出遊戲嗎？].
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append('[').append(((TextView) v).getText()).append(']');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** A tap on the view, which lands on its nearest clickable parent as a finger's would. */
    public void click(String idOrText) {
        View v = find(idOrText);
        // If no ancestor is clickable, the click goes to the root and may do nothing.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        settle();
    }

    public void type(String id, String text) {
        ((EditText) find(id)).setText(text);
    }

    public void back() {
        View top = topWindow();
        // Both down and up are sent, so handlers that act on key up still fire.
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** An activity result as another app returns it, delivered to the top activity. */
    public void result(int requestCode, int resultCode, Intent data) throws Exception {
        // onActivityResult is protected on Activity, so it is called by reflection; the top
        // activity's override still runs.
        Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        m.setAccessible(true);
        m.invoke(top(), requestCode, resultCode, data);
        settle();
    }

    /** A call from the page into the top activity's WebView JavaScript interface. */
    public Object js(String name, String method, String... args) throws Exception {
        WebView webView = webView(top().getWindow().getDecorView());
        // The name is the one the page uses, as registered with addJavascriptInterface.
        Object target = shadowOf(webView).getJavascriptInterface(name);
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // Arguments are converted as in call(). The result is not reported here;
                // GameRunner reports it.
                Object result = m.invoke(target, convert(m.getParameterTypes(), args));
                settle();
                return result;
            }
        }
        throw new NoSuchMethodException(name + "." + method);
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /** A picture of the top window (needs Robolectric's native graphics). */
    public void shot(String file) throws Exception {
        View v = topWindow();
        // A view that was never laid out measures 0×0, which createBitmap rejects, so at least 1×1
        // is used.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(v.getWidth(), 1), Math.max(v.getHeight(), 1), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(bitmap));
        try (FileOutputStream f = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, f);
        }
    }

    public void report(String line) {
        // The "> " prefix sets session reports apart from the program's own output, and the tests
        // match on it.
        System.out.println("> " + line);
    }
}
