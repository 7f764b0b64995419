// The device's part of the start command (not app code): it does what an Android device does for
// the app under Robolectric, i.e. runs the services the app starts, idles loopers and due delayed
// posts, follows started activities, reads the visible texts, taps views and takes screenshots.
package com.galvimex.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Device {

    /** Device time one settle may let pass for delayed posts and frames (splash delay, animations). */
    private static final long SETTLE_WINDOW_MS = 5000;

    /**
     * Device time a settle lets pass, while the main looper is quiet, for another looper's next
     * task; periodic housekeeping further off does not use up the settle window.
     */
    private static final long OTHER_LOOPER_WAIT_MS = 300;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private int startId;
    private Bitmap frameBuffer;
    /** Device time let pass by the current settle, at most SETTLE_WINDOW_MS. */
    private long simulatedMs;

    /** Starts the manifest's launcher activity and runs the device until the app is idle. */
    public Activity launch() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(launch);
    }

    /** Starts an activity the way the system does for an intent, then runs until idle. */
    public Activity start(Intent intent) throws Exception {
        open(intent);
        settle();
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> c : stack) {
                c.stop().destroy();
            }
            stack.clear();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
    }

    /**
     * Runs started services, the main looper and delayed posts due soon, follows started
     * activities and drops finished ones, until nothing moves any more.
     */
    public void settle() throws Exception {
        simulatedMs = 0;
        long quietSince = System.nanoTime();
        long deadline = System.nanoTime() + Duration.ofSeconds(60).toNanos();
        while (System.nanoTime() < deadline) {
            boolean moved = runStartedServices();
            ShadowLooper main = shadowOf(Looper.getMainLooper());
            if (!main.isIdle()) {
                // Posts alone do not count as the app moving: only what they start or redraw does.
                main.idle();
            }
            moved |= followActivities();
            moved |= drawFrames();
            if (moved) {
                quietSince = System.nanoTime();
                continue;
            }
            if (System.nanoTime() - quietSince < Duration.ofMillis(showsVideo(current()) ? 2000 : 400).toNanos()) {
                Thread.sleep(20);
                continue;
            }
            Duration next = main.getNextScheduledTaskTime();
            long wait = next.toMillis() > 0 ? Math.max(next.toMillis() - android.os.SystemClock.uptimeMillis(), 0) : Long.MAX_VALUE;
            long otherWait = nextOtherLooperTaskWait();
            if (otherWait <= OTHER_LOOPER_WAIT_MS) {
                wait = Math.min(wait, otherWait);
            }
            if (wait <= SETTLE_WINDOW_MS - simulatedMs) {
                main.idleFor(Duration.ofMillis(wait));
                simulatedMs += wait;
                quietSince = System.nanoTime();
                continue;
            }
            return;
        }
    }

    /**
     * Device time until the next delayed task of a looper other than the main one (image loaders
     * batch finished work on their own threads), or Long.MAX_VALUE when none has one.
     */
    private static long nextOtherLooperTaskWait() {
        long now = android.os.SystemClock.uptimeMillis();
        long wait = Long.MAX_VALUE;
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            long next = looper == Looper.getMainLooper() ? 0 : shadowOf(looper).getNextScheduledTaskTime().toMillis();
            if (next > now) {
                wait = Math.min(wait, next - now);
            }
        }
        return wait;
    }

    /**
     * Whether the activity shows a video surface. Its player samples the media on its own
     * one-second clock (a live stream starts at its edge on the first sample), so while one is
     * shown the app counts as idle only after two seconds of quiet.
     */
    private static boolean showsVideo(Activity activity) {
        return activity != null && activity.getWindow() != null && findVideo(activity.getWindow().getDecorView());
    }

    private static boolean findVideo(View view) {
        if (view instanceof SurfaceView) {
            return view.isShown();
        }
        for (View child : shownChildren(view)) {
            if (findVideo(child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Draws the window and a shown dialog while they ask for new frames, so scrollers, drawers and
     * fading images move as on screen.
     */
    private boolean drawFrames() {
        if (current() == null || current().getWindow() == null) {
            return false;
        }
        View decor = current().getWindow().getDecorView();
        boolean drew = false;
        List<View> dirty;
        for (int frame = 0; frame < 60 && !(dirty = dirtyRoots()).isEmpty()
                && simulatedMs + 16 <= SETTLE_WINDOW_MS; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            simulatedMs += 16;
            if (frameBuffer == null || frameBuffer.getWidth() != decor.getWidth() || frameBuffer.getHeight() != decor.getHeight()) {
                // A dialog lies within the activity window, so one buffer of the window's size takes both.
                frameBuffer = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
            }
            for (View root : dirty) {
                root.draw(new Canvas(frameBuffer));
            }
            drew = true;
        }
        return drew;
    }

    private List<View> dirtyRoots() {
        List<View> dirty = new ArrayList<>();
        for (View root : roots()) {
            if (root.isDirty() && root.getWidth() > 0) {
                dirty.add(root);
            }
        }
        return dirty;
    }

    @SuppressWarnings("unchecked")
    private boolean runStartedServices() throws ClassNotFoundException {
        boolean ran = false;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, ++startId);
            ran = true;
        }
        return ran;
    }

    private boolean followActivities() throws ClassNotFoundException {
        boolean moved = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("[device] not handled: " + next);
                continue;
            }
            open(next);
            moved = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = stack.get(i);
            if (c.get().isFinishing()) {
                c.pause().stop().destroy();
                stack.remove(i);
                if (i == stack.size() && i > 0) {
                    stack.get(i - 1).resume();
                }
                moved = true;
            }
        }
        return moved;
    }

    private Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog dialog = shownDialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (current() != null) {
            roots.add(current().getWindow().getDecorView());
        }
        return roots;
    }

    /** Texts of the shown views, the dialog's first. */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : roots()) {
            collect(root, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!onScreen(view)) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        for (View child : shownChildren(view)) {
            collect(child, texts);
        }
    }

    /** Shown, with a size, and at least partly inside its window. */
    private static boolean onScreen(View view) {
        if (!view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return false;
        }
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] < root.getWidth() && at[1] < root.getHeight()
                && at[0] + view.getWidth() > 0 && at[1] + view.getHeight() > 0;
    }

    /** The children a user can see: only the open drawer while a drawer covers the content. */
    private static List<View> shownChildren(View view) {
        List<View> children = new ArrayList<>();
        if (!(view instanceof ViewGroup)) {
            return children;
        }
        ViewGroup group = (ViewGroup) view;
        List<View> openDrawers = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            children.add(child);
            if (view instanceof DrawerLayout
                    && ((DrawerLayout.LayoutParams) child.getLayoutParams()).gravity != Gravity.NO_GRAVITY
                    && ((DrawerLayout) view).isDrawerOpen(child)) {
                openDrawers.add(child);
            }
        }
        return openDrawers.isEmpty() ? children : openDrawers;
    }

    /**
     * Taps the first shown view whose text or description is {@code label}, or with
     * {@code label#N} the Nth of several such views, then runs until idle. While no view reads it,
     * the shown lists are scrolled down as a swipe would, until it shows or they end; a view below
     * the window is scrolled into it by its scrolling parent. While a dialog is shown, only the
     * dialog takes taps.
     */
    public void tap(String label) throws Exception {
        Matcher numbered = Pattern.compile("(.*)#(\\d+)").matcher(label);
        boolean isNumbered = numbered.matches();
        String text = isNumbered ? numbered.group(1) : label;
        int nth = isNumbered ? Integer.parseInt(numbered.group(2)) : 1;
        View target = find(text, nth);
        while (target == null && scrollDown(tapRoot())) {
            settle();
            target = find(text, nth);
        }
        if (target != null && !onScreen(target)) {
            target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
            settle();
        }
        if (target == null || !onScreen(target)) {
            throw new IllegalStateException("nothing shown reads \"" + label + "\"; shown: " + visibleTexts());
        }
        click(target);
        settle();
    }

    private View tapRoot() {
        Dialog dialog = shownDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The Nth view reading the text inside the window, else the Nth of all shown ones. */
    private View find(String text, int nth) {
        List<View> found = new ArrayList<>();
        find(tapRoot(), text, true, found);
        if (found.size() < nth) {
            found.clear();
            find(tapRoot(), text, false, found);
        }
        return found.size() < nth ? null : found.get(nth - 1);
    }

    private static void find(View view, String label, boolean inWindow, List<View> found) {
        if (inWindow ? !onScreen(view) : !view.isShown() || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
        CharSequence description = view.getContentDescription();
        if ((text != null && text.toString().trim().equalsIgnoreCase(label))
                || (description != null && description.toString().equalsIgnoreCase(label))) {
            found.add(view);
            return;
        }
        for (View child : shownChildren(view)) {
            find(child, label, inWindow, found);
        }
    }

    /**
     * Scrolls the innermost shown lists that can go further down by half their height, through
     * nested scrolling as a drag does; false when none can.
     */
    private static boolean scrollDown(View view) {
        if (!onScreen(view)) {
            return false;
        }
        boolean scrolled = false;
        for (View child : shownChildren(view)) {
            scrolled |= scrollDown(child);
        }
        if (!scrolled && view.canScrollVertically(1)) {
            // As a drag does: nested scrolling parents (a collapsing app bar) take their part first.
            int dy = view.getHeight() / 2;
            int[] consumed = new int[2];
            view.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
            if (view.dispatchNestedPreScroll(0, dy, consumed, null)) {
                dy -= consumed[1];
            }
            if (view instanceof AbsListView) {
                ((AbsListView) view).scrollListBy(dy);
            } else {
                view.scrollBy(0, dy);
            }
            view.stopNestedScroll();
            scrolled = true;
        }
        return scrolled;
    }

    private static void click(View view) {
        View v = view;
        while (v != null) {
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            if (v.isClickable() && v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        view.performClick();
    }

    /** Draws the activity window, with a shown dialog centred over it, into a PNG file. */
    public File screenshot(File file) throws IOException {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog dialog = shownDialog();
        if (dialog != null) {
            View d = dialog.getWindow().getDecorView();
            canvas.drawColor(0x88000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - d.getWidth()) / 2f, (bitmap.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
