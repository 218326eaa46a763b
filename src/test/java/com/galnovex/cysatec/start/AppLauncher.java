package com.galnovex.cysatec.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.view.menu.MenuBuilder;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.galnovex.cysatec.TestSession;
import com.galnovex.cysatec.chat.ImPeer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.zbar.lib.decode.CaptureActivityHandler;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kankan.wheel.widget.WheelView;
import standin.HttpStandIn;
import standin.PersonalHandlers;
import standin.PhoneContacts;
import standin.PhoneMedia;
import standin.RegisterHandlers;
import standin.StandIns;

/**
 * Starts the program as a user would (no test): the stand-in servers on localhost, the Application from the
 * manifest, the launcher activity; prints each screen as it opens, and the screen after it settles and after
 * each step of -Dsteps="click:ID;type:ID=TEXT;..." (README: "Start" names the step kinds), with new toasts,
 * dialogs and popups. It is the phone too: screens are started, paused, stopped, resumed and destroyed as
 * Android does, results go back to the screen that asked, started services run, and the steps can move the
 * location, add phone contacts and files, lock the screen, point the camera at a QR code and have a second user chat. Tests drive it the same
 * way (run(steps), then look at screen()).
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    /** A screen of the back stack, with the screen that started it, its request code and the results it waits for. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Activity activity;
        final Screen parent;
        final int requestCode;
        final List<Object[]> results = new ArrayList<>();
        boolean resumed = true, stopped;

        Screen(ActivityController<? extends Activity> controller, Screen parent, int requestCode) {
            this.controller = controller;
            this.activity = controller.get();
            this.parent = parent;
            this.requestCode = requestCode;
        }
    }

    private final List<Screen> stack = new ArrayList<>();
    private final Map<String, Service> services = new HashMap<>();
    private final Map<String, ImPeer> peers = new HashMap<>();
    private final Map<String, String> pages = new HashMap<>();
    private final List<Intent> systemIntents = new ArrayList<>();
    private Application app;
    private Object[] systemAsk;
    private int toastsSeen, serviceStarts;
    private boolean printing;

    @Test
    public void start() throws Exception {
        printing = true;
        boot();
        run(System.getProperty("steps", ""));
    }

    /** Starts the stand-in servers, the application and its launcher screen, as a first start of the phone. */
    public AppLauncher boot() throws Exception {
        printing |= Boolean.getBoolean("print");
        // The phone keeps China's time, as the app's users and its server (the stand-in, in this JVM) do.
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Shanghai"));
        app = TestSession.start();
        PackageManager pm = app.getPackageManager();
        String[] wanted = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(wanted);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        PhoneContacts.install();
        // The phone's media store and a camera app (ACTION_IMAGE_CAPTURE; "answer:" hands its photo back).
        PhoneMedia.install();
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addActivityIfNotPresent(camera);
        shadowOf(pm).addIntentFilterForActivity(camera, capture);
        // A new phone stands where the location stand-in's default puts it (gps: steps of an earlier run moved it).
        for (String k : new String[]{"lat", "lng", "addr", "city", "poi"}) System.clearProperty("baidu.location." + k);
        launch();
        return this;
    }

    /** The steps of a first start's log-in: past the guide, the name and password typed on the login screen. */
    public static String login(String name, String password) {
        return "click:tv_jump;type:et_username=" + name + ";type:et_password=" + password + ";click:btn_login";
    }

    /** The steps of a log-out: the "me" tab's settings, 退出登录, confirmed; the login screen follows. */
    public static String logout() {
        return "click:main_raidobutton_tab5;click:设置;click:finish_txt;dialog:ok";
    }

    /** Does the steps, separated by ';', in order. */
    public AppLauncher run(String steps) throws Exception {
        for (String step : steps.split(";")) {
            if (!step.trim().isEmpty()) step(step.trim());
        }
        return this;
    }

    /** The intents the phone's own apps were asked to handle (a dialler, a camera, a permission request), in order. */
    public List<Intent> systemIntents() {
        return systemIntents;
    }

    /** The screen on top, or null when the app has closed its last one. */
    public Activity screen() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    /** The screen on top once it is one of the class: the user waits up to 20 s for it, else it fails naming the shown one. */
    public <T extends Activity> T waitFor(Class<T> screen) throws Exception {
        for (int t = 0; t < 80 && (screen() == null || screen().getClass() != screen); t++) settle(250);
        if (screen() == null || screen().getClass() != screen) {
            throw new AssertionError("expected " + screen.getName() + ", shown " + screen());
        }
        return screen.cast(screen());
    }

    /** The latest toast once it reads TEXT: the user waits up to 20 s for it (a server's answer on its way), else the latest one. */
    public String toast(String text) throws Exception {
        for (int t = 0; t < 80 && !text.equals(ShadowToast.getTextOfLatestToast()); t++) settle(250);
        return ShadowToast.getTextOfLatestToast();
    }

    public void step(String step) throws Exception {
        String kind = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
        String arg = step.substring(kind.length() + (step.contains(":") ? 1 : 0));
        String[] kv = arg.split("=", 2);
        String value = kv.length > 1 ? kv[1] : "";
        switch (kind) {
            case "type": ((EditText) find(kv[0])).setText(typed(value)); break;
            case "click": if (!link(find(arg), arg.split("#")[0])) tap(find(arg), false); break;
            case "long": tap(find(arg), true); break;
            case "row": row(kv[0], value, false); break;
            case "longrow": row(kv[0], value, true); break;
            case "dialog": dialog(arg); break;
            case "menu": menu(arg); break;
            case "key": key((EditText) find(kv[0]), value); break;
            case "select": select(find(kv[0]), value); break;
            case "date": date(arg); break;
            case "link": link(arg); break;
            case "scroll": scroll(find(kv[0]), Integer.parseInt(value)); break;
            case "pull": pull(find(kv[0]), "down".equals(value)); break;
            case "back": back(); break;
            case "wait": settle(Long.parseLong(arg)); break;
            case "restart": restart(); break;
            case "answer": answer(arg); break;
            case "gps": gps(arg); break;
            case "contact": PhoneContacts.add(kv[0], value); break;
            case "file": file(kv[0], value); break;
            case "lock": lock(true); break;
            case "unlock": lock(false); break;
            case "im": im(kv[0], value); break;
            case "scan": CaptureActivityHandler.cameraSees(typed(arg)); break;
            case "release": PersonalHandlers.publish(StandIns.start().store, kv[0], value); break;
            case "files": files(arg); break;
            case "console": console(arg); break;
            default: throw new IllegalArgumentException("unknown step " + step);
        }
        settle(1500);
        // The user waits while a dialog turns its spinner or the server is answering (a request on its way), up to 30 s.
        for (int t = 0; t < 60 && (busy() || StandIns.start().answering(700)); t++) settle(500);
        print(step);
    }

    /** Whether a dialog or popup above the screen shows a spinner. */
    private boolean busy() {
        if (stack.isEmpty()) return false;
        List<View> windows = windows();
        for (View w : windows.subList(0, windows.size() - 1)) {
            if (spinning(w)) return true;
        }
        return false;
    }

    private static boolean spinning(View v) {
        if (!v.isShown()) return false;
        if (v instanceof android.widget.ProgressBar && ((android.widget.ProgressBar) v).isIndeterminate()) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (spinning(((ViewGroup) v).getChildAt(i))) return true;
            }
        }
        return false;
    }

    // ---- the screens: started, stacked, finished, results handed back ----

    private void launch() throws Exception {
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        settle(3000);
        print("start");
    }

    private void restart() throws Exception {
        while (!stack.isEmpty()) {
            stack.get(stack.size() - 1).activity.finish();
            reap();
        }
        launch();
    }

    private void open(Intent intent, Screen parent, int requestCode) throws Exception {
        intent = parceled(intent);
        ComponentName component = intent.getComponent();
        ActivityInfo info = app.getPackageManager().getActivityInfo(component, 0);
        int flags = intent.getFlags();
        boolean singleTop = (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        boolean clearTop = (flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK;
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (Screen s : stack) s.activity.finish();
        }
        Screen same = null;
        for (Screen s : stack) {
            if (!s.activity.isFinishing() && s.activity.getClass().getName().equals(component.getClassName())) same = s;
        }
        if (same != null && (clearTop || singleTop && same == top())) {
            for (Screen s : stack.subList(stack.indexOf(same) + 1, stack.size())) s.activity.finish();
            if (singleTop || info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK) {
                reap();
                same.controller.newIntent(intent);
                return;
            }
            same.activity.finish();
        }
        Screen below = stack.isEmpty() ? null : top();
        if (below != null && below.resumed) {
            below.controller.windowFocusChanged(false);
            below.controller.pause();
            below.resumed = false;
        }
        @SuppressWarnings("unchecked")
        Class<Activity> cls = (Class<Activity>) Class.forName(component.getClassName());
        Screen screen = new Screen(Robolectric.buildActivity(cls, intent).setup(), parent, requestCode);
        screen.controller.windowFocusChanged(true);
        stack.add(screen);
        TypedArray a = screen.activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        boolean seeThrough = a.getBoolean(0, false) || a.getBoolean(1, false);
        a.recycle();
        if (below != null && !below.stopped && !below.activity.isFinishing() && !seeThrough) {
            below.controller.saveInstanceState(new Bundle()).stop();
            below.stopped = true;
        }
        print("open");
        reap();
    }

    /** An intent as another screen gets it: written to a parcel and read back, as Android passes it between processes. */
    private Intent parceled(Intent intent) {
        if (intent == null) return null;
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(app.getClassLoader());
            return copy;
        } finally {
            parcel.recycle();
        }
    }

    private Screen top() {
        return stack.get(stack.size() - 1);
    }

    /** Destroys the finished screens, queues their results for the screens that asked, and resumes the top one. */
    private void reap() {
        boolean changed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.activity.isFinishing()) continue;
            stack.remove(i);
            if (s.resumed) s.controller.pause();
            if (!s.stopped) s.controller.stop();
            s.controller.destroy();
            ShadowActivity shadow = shadowOf(s.activity);
            if (s.parent != null && s.requestCode >= 0) {
                s.parent.results.add(new Object[]{s.requestCode, shadow.getResultCode(), parceled(shadow.getResultIntent())});
            }
            changed = true;
        }
        if (changed && !stack.isEmpty() && !top().resumed) {
            Screen t = top();
            if (t.stopped) t.controller.restart();
            t.stopped = false;
            for (Object[] r : t.results) {
                shadowOf(t.activity).internalCallDispatchActivityResult(null, (Integer) r[0], (Integer) r[1], (Intent) r[2]);
            }
            t.results.clear();
            t.controller.resume();
            t.controller.windowFocusChanged(true);
            t.resumed = true;
        }
    }

    /** Lets time pass on the main looper and for the network threads; runs started screens and services. */
    private void settle(long ms) throws Exception {
        ShadowInstrumentation instrumentation = shadowOf(ShadowInstrumentation.getInstrumentation());
        for (long t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!stack.isEmpty()) {
                for (View w : windows()) computeScroll(w);
            }
            Thread.sleep(50);
            for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) startService(s);
            List<ShadowActivity.IntentForResult> started = new ArrayList<>(
                    ReflectionHelpers.<List<ShadowActivity.IntentForResult>>getField(instrumentation, "startedActivitiesForResults"));
            ReflectionHelpers.callInstanceMethod(instrumentation, "clearNextStartedActivities");
            for (ShadowActivity.IntentForResult s : started) {
                Screen asker = stack.isEmpty() ? null : top();
                ResolveInfo own = app.getPackageManager().resolveActivity(s.intent, 0);
                if (s.intent.getComponent() == null && own != null && app.getPackageName().equals(own.activityInfo.packageName)) {
                    s.intent.setComponent(new ComponentName(app, own.activityInfo.name));
                }
                if (s.intent.getComponent() != null) {
                    open(s.intent, asker, s.requestCode);
                } else {
                    system(s.intent, asker, s.requestCode);
                }
            }
            reap();
        }
    }

    /** What a frame's drawing does for scrolling views (nothing draws here): a pager's or list's scroll goes on. */
    private static void computeScroll(View v) {
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) computeScroll(((ViewGroup) v).getChildAt(i));
        }
    }

    private void startService(Intent intent) throws Exception {
        if (intent.getComponent() == null) return;
        String name = intent.getComponent().getClassName();
        Service service = services.get(name);
        if (service == null) {
            @SuppressWarnings("unchecked")
            Class<Service> cls = (Class<Service>) Class.forName(name);
            service = Robolectric.buildService(cls, intent).create().get();
            services.put(name, service);
        }
        service.onStartCommand(intent, 0, ++serviceStarts);
    }

    /** An intent that the phone's own apps answer: permission requests are granted, the rest wait for "answer:". */
    private void system(Intent intent, Screen asker, int requestCode) {
        systemIntents.add(intent);
        if (printing) System.out.println("  (started " + intent.getAction() + " " + (intent.getData() != null ? intent.getData() : "") + ")");
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) && asker != null) {
            String[] names = intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] granted = new int[names == null ? 0 : names.length];
            asker.activity.onRequestPermissionsResult(requestCode, names == null ? new String[0] : names, granted);
        } else if (requestCode >= 0 && asker != null) {
            systemAsk = new Object[]{intent, asker, requestCode};
        }
    }

    /** Answers the last system screen that was asked for a result: a picture taken, or the URI of the item picked. */
    private void answer(String uri) throws Exception {
        Intent asked = (Intent) systemAsk[0];
        Screen asker = (Screen) systemAsk[1];
        int requestCode = (Integer) systemAsk[2];
        Intent data = new Intent();
        Uri output = asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.RGB_565)
                        .compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, out);
            }
        } else {
            data.setData(Uri.parse(uri));
        }
        systemAsk = null;
        shadowOf(asker.activity).internalCallDispatchActivityResult(null, requestCode, Activity.RESULT_OK, data);
    }

    // ---- finding views: a dialog, then a popup, then the screen ----

    /** The shown windows of the screen on top, top first: its dialogs and popups (and system alerts), then the screen itself. */
    private List<View> windows() {
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        View screen = screen().getWindow().getDecorView();
        Object appToken = ((WindowManager.LayoutParams) screen.getLayoutParams()).token;
        List<View> shown = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            View w = all.get(i);
            Object token = ((WindowManager.LayoutParams) w.getLayoutParams()).token;
            if (w != screen && w.getVisibility() == View.VISIBLE && (token == appToken || token == screen.getWindowToken()
                    || ((WindowManager.LayoutParams) w.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_SYSTEM_ALERT)) shown.add(w);
        }
        shown.add(screen);
        return shown;
    }

    /**
     * A view by id ("ID", or the Nth shown with "ID#N"), else the first shown view showing the text; the user waits
     * for it up to 20 s (a screen still opening, a list still loading).
     */
    public View find(String target) {
        for (int t = 0; ; t++) {
            try {
                return shown(target);
            } catch (IllegalArgumentException notYet) {
                if (t == 80 || stack.isEmpty()) throw notYet;
                try {
                    settle(250);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private View shown(String target) {
        String name = target.contains("#") ? target.substring(0, target.indexOf('#')) : target;
        int nth = target.contains("#") ? Integer.parseInt(target.substring(target.indexOf('#') + 1)) : 1;
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        boolean number = name.matches("\\d+"); // getIdentifier takes a name of digits as the id itself: a shown number
        if (number) id = 0;
        List<View> onScreen = new ArrayList<>(), offScreen = new ArrayList<>();
        for (View w : windows()) collect(w, id, name, number, onScreen, offScreen);
        if (onScreen.isEmpty() && offScreen.isEmpty() && id == 0) {
            for (View w : windows()) collect(w, -1, name, number, onScreen, offScreen);
        }
        onScreen.addAll(offScreen);
        // a shown text: labels and rows first, a field that holds the same typed text only after them
        if (id <= 0) onScreen.sort((a, b) -> Boolean.compare(a instanceof EditText, b instanceof EditText));
        if (onScreen.size() < nth) throw new IllegalArgumentException("no view " + target + " on " + screen());
        return onScreen.get(nth - 1);
    }

    /** Views of the id (or, with id 0, showing exactly the text, a number also above its mark; with -1, containing it), on and off screen. */
    private void collect(View v, int id, String text, boolean number, List<View> on, List<View> off) {
        if (!v.isShown()) return;
        CharSequence shows = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
        boolean match = id > 0 ? v.getId() == id
                : shows != null && (id == 0 ? text.contentEquals(shows) || number && shows.toString().startsWith(text + "\n")
                : shows.toString().contains(text));
        if (match) (v.getGlobalVisibleRect(new Rect()) ? on : off).add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, text, number, on, off);
        }
    }

    // ---- a user's fingers ----

    /**
     * The text as the user types it: "{sms:PHONE}" is the code in the last text message that PHONE got,
     * "{invite:LOGIN}" the invitation link the server made for the user LOGIN in this run.
     */
    private static String typed(String text) throws Exception {
        Matcher sms = Pattern.compile("\\{(sms|invite):(\\d+)\\}").matcher(text);
        StringBuffer out = new StringBuffer();
        while (sms.find()) {
            String code = "invite".equals(sms.group(1)) ? invitation(sms.group(2)) : "";
            for (JsonElement e : StandIns.start().store.list("sms")) {
                JsonObject m = e.getAsJsonObject();
                Matcher digits = Pattern.compile("\\d{4,}").matcher(m.get("text").getAsString());
                if ("sms".equals(sms.group(1)) && m.get("phone").getAsString().equals(sms.group(2)) && digits.find()) code = digits.group();
            }
            sms.appendReplacement(out, Matcher.quoteReplacement(code));
        }
        return sms.appendTail(out).toString();
    }

    /** The invitation link the stand-in server made for the user LOGIN (its "invitation" record). */
    private static String invitation(String login) throws Exception {
        HttpStandIn.Store store = StandIns.start().store;
        JsonObject user = store.userByLogin(login);
        for (JsonElement e : store.list("invitation")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("user_id").equals(user.get("user_id")) && i.has("link")) return i.get("link").getAsString();
        }
        throw new IllegalArgumentException("the server made no invitation link for " + login + " yet");
    }

    /** A tap on a link in a text (the ClickableSpan showing TEXT) goes to the link, as LinkMovementMethod hands it. */
    private static boolean link(View v, String text) {
        if (!(v instanceof TextView) || !(((TextView) v).getText() instanceof Spanned)) return false;
        Spanned s = (Spanned) ((TextView) v).getText();
        for (ClickableSpan span : s.getSpans(0, s.length(), ClickableSpan.class)) {
            if (!text.contentEquals(s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)))) continue;
            span.onClick(v);
            return true;
        }
        return false;
    }

    /** A tap (or long press) goes to the view or the first of its parents that takes it, as a touch does. */
    private void tap(View v, boolean longPress) {
        for (View x = v; x != null; x = x.getParent() instanceof View ? (View) x.getParent() : null) {
            ViewGroup parent = x.getParent() instanceof ViewGroup ? (ViewGroup) x.getParent() : null;
            boolean takes = longPress ? x.isLongClickable() : x.hasOnClickListeners() || x.isClickable();
            if (takes && !(parent instanceof AdapterView && !x.hasOnClickListeners() && !x.isLongClickable())) {
                if (longPress) x.performLongClick(); else x.performClick();
                return;
            }
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(x);
                if (longPress) {
                    ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "performLongPress",
                            ReflectionHelpers.ClassParameter.from(View.class, x),
                            ReflectionHelpers.ClassParameter.from(int.class, position),
                            ReflectionHelpers.ClassParameter.from(long.class, list.getItemIdAtPosition(position)));
                } else {
                    list.performItemClick(x, position, list.getItemIdAtPosition(position));
                }
                return;
            }
        }
    }

    /** Taps (or long-presses) row N of a list, or the view ID inside it ("LIST=N/ID"), scrolled into sight first. */
    private void row(String listId, String where, boolean longPress) throws Exception {
        String[] parts = where.split("/", 2);
        int position = Integer.parseInt(parts[0]);
        View list = scroll(find(listId), position);
        View row;
        if (list instanceof RecyclerView) {
            row = ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
        } else {
            AdapterView<?> a = (AdapterView<?>) list;
            row = a.getChildAt(position - a.getFirstVisiblePosition());
        }
        if (parts.length > 1) {
            int id = app.getResources().getIdentifier(parts[1], "id", app.getPackageName());
            tap(row.findViewById(id), longPress);
        } else if (list instanceof RecyclerView) {
            tap(row, longPress);
        } else if (longPress) {
            tap(row, true);
        } else {
            AdapterView<?> a = (AdapterView<?>) list;
            a.performItemClick(row, position, a.getItemIdAtPosition(position));
        }
    }

    /** Scrolls the list (or the list inside a pull-to-refresh wrapper) to row N, or a scroll view to its end. */
    private View scroll(View v, int position) throws Exception {
        View list = listIn(v);
        if (list instanceof RecyclerView) {
            ((RecyclerView) list).scrollToPosition(position);
        } else if (list instanceof ListView) {
            ((ListView) list).setSelection(position);
            // a list laid out whole inside a scroll view: the scroll view brings the row into sight
            View row = ((ListView) list).getChildAt(position);
            for (View p = list; row != null && p.getParent() instanceof View; p = (View) p.getParent()) {
                if (p.getParent() instanceof ScrollView) {
                    row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
                    break;
                }
            }
        } else if (list instanceof AdapterView) {
            ((AdapterView<?>) list).setSelection(position);
        } else if (v instanceof ScrollView) {
            ((ScrollView) v).fullScroll(View.FOCUS_DOWN);
        }
        settle(200);
        return list;
    }

    /**
     * Pulls the pull-to-refresh view (or the one around the view) down at its top or up at its end: the wrapped view
     * is swiped there, then dragged a third of its height and let go. A SwipeRefreshLayout is only pulled down, its
     * list at the top: let go past its distance it shows refreshing and calls its listener (the widget does so when
     * its spinner's animation ends, which nothing draws here; it takes no swipe while disabled or refreshing).
     */
    private void pull(View v, boolean down) throws Exception {
        while (!(v instanceof PullToRefreshBase || v instanceof SwipeRefreshLayout)) {
            if (!(v.getParent() instanceof View)) throw new IllegalArgumentException("no pull-to-refresh view on " + screen());
            v = (View) v.getParent();
        }
        if (v instanceof SwipeRefreshLayout) {
            SwipeRefreshLayout swipe = (SwipeRefreshLayout) v;
            if (!down) throw new IllegalArgumentException("a SwipeRefreshLayout has no pull up (its list loads more scrolled to the end: scroll:) on " + screen());
            scroll(swipe, 0);
            if (!swipe.isEnabled() || swipe.isRefreshing()) return;
            swipe.setRefreshing(true);
            SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(swipe, "mListener");
            if (listener != null) listener.onRefresh();
            return;
        }
        View inner = ((PullToRefreshBase<?>) v).getRefreshableView();
        if (inner instanceof ScrollView) ((ScrollView) inner).fullScroll(down ? View.FOCUS_UP : View.FOCUS_DOWN);
        else if (inner instanceof AbsListView) ((AbsListView) inner).setSelection(down ? 0 : ((AbsListView) inner).getCount() - 1);
        settle(500);
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, dy = (down ? 1 : -1) * v.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] at = {y, y + dy / 2, y + dy, y + dy};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 50 * i, actions[i], x, at[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    private View listIn(View v) {
        if (v instanceof AdapterView || v instanceof RecyclerView || !(v instanceof ViewGroup)) return v;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = listIn(((ViewGroup) v).getChildAt(i));
            if (found instanceof AdapterView || found instanceof RecyclerView) return found;
        }
        return v;
    }

    /**
     * Swipes a pager to page N, selects tab N of a tab bar, or turns a wheel to item N; "N,M,.." turns the wheels
     * of a group (a date or region picker) in order, each after the one before has moved.
     */
    private void select(View v, String value) throws Exception {
        if (value.contains(",")) {
            List<WheelView> wheels = new ArrayList<>();
            collectWheels(v, wheels);
            String[] items = value.split(",");
            for (int i = 0; i < items.length; i++) {
                wheels.get(i).setCurrentItem(Integer.parseInt(items[i].trim()));
                settle(200);
            }
            return;
        }
        int n = Integer.parseInt(value);
        if (v instanceof ViewPager) ((ViewPager) v).setCurrentItem(n, true);
        else if (v instanceof TabLayout) ((TabLayout) v).getTabAt(n).select();
        else if (v instanceof TabHost) ((TabHost) v).setCurrentTab(n);
        else if (v instanceof WheelView) ((WheelView) v).setCurrentItem(n);
        else if (v instanceof AdapterView) ((AdapterView<?>) v).setSelection(n);
        else throw new IllegalArgumentException("nothing to select on " + v);
    }

    private void collectWheels(View v, List<WheelView> found) {
        if (v instanceof WheelView) found.add((WheelView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWheels(((ViewGroup) v).getChildAt(i), found);
        }
    }

    /** Sets the shown date picker (the dialog's first) to a day, "date:yyyy-MM-dd", as the user turns it there. */
    private void date(String day) {
        String[] ymd = day.split("-");
        for (View w : windows()) {
            DatePicker picker = firstOf(w, DatePicker.class);
            if (picker != null) {
                picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                return;
            }
        }
        throw new IllegalArgumentException("no date picker on " + screen());
    }

    private static <T extends View> T firstOf(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = firstOf(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the link showing the text on the shown web page: the page's client takes it as the WebView would hand it. */
    private void link(String text) throws Exception {
        for (View w : windows()) {
            WebView web = firstOf(w, WebView.class);
            if (web == null) continue;
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<a href=\"([^\"]*)\">([^<]*)</a>").matcher(fetch(shadowOf(web).getLastLoadedUrl()));
            while (m.find()) {
                if (!m.group(2).contains(text)) continue;
                String href = m.group(1).replace("&amp;", "&");
                android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
                if (client == null || !client.shouldOverrideUrlLoading(web, href)) web.loadUrl(href);
                return;
            }
        }
        throw new IllegalArgumentException("no link " + text + " on " + screen());
    }

    /** Presses a button of the dialog on top ("ok", "cancel", "neutral") or chooses item N of its list. */
    private void dialog(String which) {
        int button = "ok".equals(which) ? android.R.id.button1 : "cancel".equals(which) ? android.R.id.button2
                : "neutral".equals(which) ? android.R.id.button3 : 0;
        View top = windows().get(0);
        if (button != 0) {
            tap(top.findViewById(button), false);
        } else {
            ListView list = (ListView) listIn(top);
            int n = Integer.parseInt(which);
            list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
        }
    }

    /** Chooses an item of the toolbar's menu (its icons and overflow), else of the screen's options menu, by title or id. */
    private void menu(String item) {
        List<View> toolbars = new ArrayList<>();
        collectToolbars(windows().get(windows().size() - 1), toolbars);
        for (View t : toolbars) {
            if (chooseIn(((android.support.v7.widget.Toolbar) t).getMenu(), item)) return;
        }
        Activity a = screen();
        Menu menu = new MenuBuilder(a);
        a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        a.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        if (!chooseIn(menu, item)) throw new IllegalArgumentException("no menu item " + item);
    }

    private void collectToolbars(View v, List<View> found) {
        if (v instanceof android.support.v7.widget.Toolbar && v.isShown()) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectToolbars(((ViewGroup) v).getChildAt(i), found);
        }
    }

    private boolean chooseIn(Menu menu, String item) {
        int id = app.getResources().getIdentifier(item, "id", app.getPackageName());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem m = menu.getItem(i);
            if (m.isVisible() && (m.getItemId() == id || item.contentEquals(String.valueOf(m.getTitle())))) {
                // Chosen, whatever the screen's listener answers (some return false for the items they handle).
                menu.performIdentifierAction(m.getItemId(), 0);
                return true;
            }
        }
        return false;
    }

    /** The keyboard's action key on a field: its own action (search, send, done...), or "enter" as a key press. */
    private void key(EditText field, String action) {
        int ime = field.getImeOptions() & EditorInfo.IME_MASK_ACTION;
        boolean multiLine = (field.getInputType() & InputType.TYPE_TEXT_FLAG_MULTI_LINE) != 0;
        field.requestFocus();
        if ("enter".equals(action) || action.isEmpty() && multiLine) {
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            return;
        }
        int code = "search".equals(action) ? EditorInfo.IME_ACTION_SEARCH : "send".equals(action) ? EditorInfo.IME_ACTION_SEND
                : "go".equals(action) ? EditorInfo.IME_ACTION_GO : "next".equals(action) ? EditorInfo.IME_ACTION_NEXT
                : "done".equals(action) || ime <= EditorInfo.IME_ACTION_NONE ? EditorInfo.IME_ACTION_DONE : ime;
        field.onEditorAction(code);
    }

    /** The back key, to the window on top: a dialog or a focusable popup closes first, else the screen gets it. */
    private void back() {
        View top = windows().get(0);
        for (View w : windows()) {
            boolean popupThatTakesNoKeys = w.getClass().getName().contains("PopupDecorView")
                    && (((WindowManager.LayoutParams) w.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0;
            if (!popupThatTakesNoKeys) {
                top = w;
                break;
            }
        }
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    // ---- the phone around the app ----

    /** Moves the phone ("gps:LAT,LNG[,ADDRESS[,PLACE]]", PLACE the named place it stands at) or switches its location on or off ("gps:on", "gps:off"). */
    private void gps(String arg) {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        if ("on".equals(arg) || "off".equals(arg)) {
            shadowOf(lm).setLocationEnabled("on".equals(arg));
            shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, "on".equals(arg));
            return;
        }
        String[] p = arg.split(",", 4);
        System.setProperty("baidu.location.lat", p[0]);
        System.setProperty("baidu.location.lng", p[1]);
        if (p.length > 2) System.setProperty("baidu.location.addr", p[2]);
        if (p.length > 3) System.setProperty("baidu.location.poi", p[3]);
    }

    /** A file on the phone's storage ("file:PATH=TEXT", PATH under the storage's root). */
    private void file(String path, String text) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** What a file manager shows of a folder on the phone's storage ("files:PATH"): each file's name and text. */
    private void files(String path) throws Exception {
        File[] found = new File(Environment.getExternalStorageDirectory(), path).listFiles();
        if (found == null) return;
        java.util.Arrays.sort(found);
        for (File f : found) {
            if (printing) System.out.println("  file: " + f.getName() + (f.isFile() ? " | " + new String(java.nio.file.Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : ""));
        }
    }

    private void lock(boolean locked) {
        KeyguardManager km = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(km).setinRestrictedInputMode(locked);
        shadowOf(km).setKeyguardLocked(locked);
        app.sendBroadcast(new Intent(locked ? Intent.ACTION_SCREEN_OFF : Intent.ACTION_SCREEN_ON));
    }

    /** A second user's phone: "im:LOGIN>TO=TEXT" logs LOGIN in (password as seeded) and sends TEXT to a user or group. */
    private void im(String who, String text) throws Exception {
        String[] fromTo = who.split(">", 2);
        ImPeer peer = peers.get(fromTo[0]);
        if (peer == null) {
            peer = ImPeer.seeded(fromTo[0]);
            peers.put(fromTo[0], peer);
        }
        peer.say(fromTo[1], text);
    }

    /**
     * The enterprise's administrator on the web console: "grant:PHONE" / "refuse:PHONE" the user's application to join;
     * "stage:CUSTOMER=STAGE" puts the customer so named in its enterprise's life-cycle stage so named (its LifeCycles).
     */
    private void console(String arg) throws Exception {
        String[] p = arg.split(":", 2);
        HttpStandIn.Store store = StandIns.start().store;
        if ("stage".equals(p[0])) {
            String[] named = p[1].split("=", 2);
            for (JsonElement c : store.list("customer")) {
                for (JsonElement s : store.list("customer_cycle")) {
                    JsonObject customer = c.getAsJsonObject(), stage = s.getAsJsonObject();
                    if (customer.get("Name").getAsString().equals(named[0]) && stage.get("cycleName").getAsString().equals(named[1])
                            && stage.get("qz_id").equals(customer.get("qz_id"))) {
                        customer.addProperty("LifeCycles", named[1]);
                        return;
                    }
                }
            }
            throw new IllegalArgumentException("no customer " + named[0] + " with a stage " + named[1]);
        }
        int qzId = RegisterHandlers.appliedTo(store, p[1]);
        if ("grant".equals(p[0])) RegisterHandlers.grant(store, p[1], qzId);
        else if ("refuse".equals(p[0])) RegisterHandlers.refuse(store, p[1], qzId);
        else throw new IllegalArgumentException("unknown console step " + arg);
    }

    // ---- what the screen shows ----

    private void print(String after) {
        if (!printing) return;
        Activity a = screen();
        if (a == null) {
            System.out.println("=== " + after + ": (no screen: the app has closed)");
            return;
        }
        System.out.println("=== " + after + ": " + a.getClass().getName() + (a.isFinishing() ? " (finishing)" : ""));
        List<View> windows = windows();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View w = windows.get(i);
            if (i < windows.size() - 1) System.out.println(w.getClass().getName().contains("Popup") ? "  popup:" : "  dialog:");
            dump(w, "  ");
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
        String name = null;
        if (v.getId() > 0x7f000000) {
            try {
                name = v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                name = null;
            }
        }
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
            text = ((AdapterView<?>) v).getAdapter().getCount() + " rows";
        } else if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null) {
            text = ((RecyclerView) v).getAdapter().getItemCount() + " rows";
        } else if (v instanceof WebView) {
            text = page((WebView) v);
        } else if (v instanceof MapView) {
            text = markers((MapView) v);
        } else if (v instanceof CompoundButton) {
            text = (((CompoundButton) v).isChecked() ? "[x] " : "[ ] ") + text;
        }
        boolean off = !v.getGlobalVisibleRect(new Rect());
        if (name != null || !text.isEmpty() && (!off || v instanceof AdapterView || v instanceof RecyclerView)) {
            System.out.println(indent + (off ? "~" : "") + (name != null ? name : "-") + " [" + v.getClass().getSimpleName() + "] " + text);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    /** A map's markers, each by its point (the stand-in's markers carry no title), in the order they were put on. */
    private static String markers(MapView map) {
        StringBuilder out = new StringBuilder();
        for (Object o : (List<?>) ReflectionHelpers.getField(map.getMap(), "overlays")) {
            LatLng p = o instanceof Marker ? ReflectionHelpers.getField(o, "position") : null;
            if (p != null) out.append(out.length() == 0 ? "" : "; ").append(p.latitude).append(',').append(p.longitude);
        }
        return "markers: " + (out.length() == 0 ? "none" : out);
    }

    /**
     * A web view's address and the text of its page: a data: address's own, or the one the stand-in server serves
     * (loaded once per view and address); an outside host's page is not fetched, its address alone is shown.
     */
    private String page(WebView web) {
        String url = shadowOf(web).getLastLoadedUrl();
        if (url == null) return "";
        if (!url.startsWith("data:") && !standIn(url)) return url;
        return (url.startsWith("data:") ? url.substring(0, url.indexOf(',') + 1) : url) + " | " + pages.computeIfAbsent(System.identityHashCode(web) + " " + url,
                k -> fetch(url).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
    }

    /** The text of the page a web view (by id) shows, as print shows it. */
    public String page(String target) {
        return page((WebView) find(target));
    }

    /** Whether the address is the stand-in server's (this machine): a run calls no outside host. */
    private static boolean standIn(String url) {
        return url.matches("https?://(localhost|127\\.0\\.0\\.1)([:/?].*)?");
    }

    private static String fetch(String url) {
        if (url.startsWith("data:")) {
            String head = url.substring(0, url.indexOf(',')), body = url.substring(url.indexOf(',') + 1);
            return head.endsWith(";base64") ? new String(java.util.Base64.getDecoder().decode(body), StandardCharsets.UTF_8)
                    : java.net.URLDecoder.decode(body.replace("+", "%2B"), StandardCharsets.UTF_8);
        }
        if (!standIn(url)) return "";
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "(" + e + ")";
        }
    }
}
