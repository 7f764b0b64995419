/*
 * Places caller-supplied views into named slots of a layout inflated from config.rootLayoutId, and
 * shows or hides them with animations from the injected registry. A location string is resolved as
 * an "id" resource and looked up in that layout or inside views already added. The slot ViewGroup
 * is not filled itself: it is cloned, and the clone holding the view is added beside it in the
 * slot's parent. Each caller id maps to a ViewEntry. An entry whose slot is not there yet stays
 * unplaced until a later added view brings that slot in.
 */
package com.renrovo.core;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reflection.Reflector;
import com.renrovo.core.interfaces.IViewAnimation;
import com.renrovo.core.interfaces.IViewAnimationListener;
import com.renrovo.core.interfaces.IViewAnimationRegistry;
import com.renrovo.core.interfaces.IViewAnimator;
import com.renrovo.core.interfaces.IViewManager;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;

import java.util.HashMap;
import java.util.Map;

public class ViewManager implements IDisposable, IViewManager {
    /**
     * Starts as NullLogger.instance, so the field is non-null even before or without injection.
     */
    @IInjector.Inject
    private ILogger logger = NullLogger.instance;

    @IInjector.Inject private Activity activity;
    @IInjector.Inject private Context context;
    @IInjector.Inject private ViewGroup rootView;
    @IInjector.Inject private IViewAnimator viewAnimator;
    @IInjector.Inject private IViewAnimationRegistry animationProvider;
    @IInjector.Inject private ModuleDivaConfig config;

    /**
     * Inflated in created() and added to rootView; every slot lookup starts here, and it stays
     * null until created() has run.
     */
    private ViewGroup containerView;
    /**
     * Keyed by caller id, at most one entry per id; adding an id again disposes the older entry
     * first.
     */
    private Map<String, ViewEntry> entries;

    /**
     * Runs after injection. inflate gets no parent, so the layout's root layout attributes are not
     * applied; the explicit MATCH_PARENT sizes take their place. bringToFront moves the layout to
     * the end of rootView's children, so it draws above siblings added earlier.
     */
    @IInjector.InjectCompleted
    protected void created() {
        entries = new HashMap<String, ViewEntry>();

        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        containerView = (ViewGroup)inflater.inflate(config.rootLayoutId, null);

        rootView.addView(containerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerView.bringToFront();
    }

    /**
     * When the slot is missing, the entry is still stored with null parent and container, so a
     * later enterViewById only marks it as wanted. Both animations are looked up by animation name
     * and location. checkRepase runs after storing, so the new view can supply slots that older
     * entries still lack.
     */
    @Override
    public IViewManager addViewById(String id, View view, String location, String animation) {
        logger.info("adding view with id '" + id + "' location '" + location + "' animation '" + animation + "'");

        ViewGroup lcontainer = findLocationContainer(location);
        if (lcontainer == null)
            logger.warning("location '" + location + "' not found yet");

        ViewGroup vcontainer = null;
        ViewGroup container = null;

        // The clone copies the slot's class and layout params, so in the slot's parent it takes
        // the slot's position; each entry gets its own clone, and later ones are appended and draw
        // on top.
        if (lcontainer != null) {
            container = cloneViewGroup(lcontainer);
            vcontainer = (ViewGroup)lcontainer.getParent();
        }

        ViewEntry ventry = new ViewEntry(
                vcontainer,
                container,
                view,
                animationProvider.getAnimation(animation, location),
                animationProvider.getReverseAnimation(animation, location),
                viewAnimator,
                location
        );
        addEntryById(id, ventry);

        checkRepase(ventry);

        return this;
    }

    /**
     * The entry leaves the map at once; a placed entry plays its out animation and is disposed at
     * its end. indirectionView is an optional out slot: when it is non-null and non-empty, index 0
     * receives the entry's view field as read after exitAndDispose.
     */
    @Override
    public IViewManager removeViewByid(String id, View[] indirectionView) {
        logger.info("removing view with id '" + id + "'");
        ViewEntry ventry = removeEntryById(id);
        if (ventry != null && indirectionView != null && indirectionView.length >= 1)
            indirectionView[0] = ventry.view;

        return this;
    }

    @Override
    public IViewManager enterViewById(String id) {
        logger.info("entering view with id '" + id + "'");

        // no check for parent and container: they are checked in ViewEntry
        enterEntryById(id);

        return this;
    }

    @Override
    public IViewManager exitViewById(String id) {
        logger.info("exiting view with id '" + id + "'");

        exitEntryById(id);

        return this;
    }

    /**
     * Disposes every entry at once without playing out animations; any animation still running
     * then finds its entry disposed and its listener does nothing.
     */
    @Override
    public void dispose() {
        for (ViewEntry entry : entries.values())
            entry.dispose();
        entries.clear();
    }

    /**
     * Only a placed entry starts the scan, since its view is now in the hierarchy and may contain
     * ids that unplaced entries wait for. Example: entry A targets "footer" while no view has that
     * id; adding entry B whose view contains it makes the lookup for A succeed, so A is rebased
     * into a clone of B's footer. Entries that are already placed are never moved.
     */
    private void checkRepase(ViewEntry ventry) {
        if (!ventry.isBased())
            return;

        for (ViewEntry e : entries.values()) {
            if (e.isBased())
                continue;

            logger.info("checking entry for location '" + e.location + "' to rebase");

            ViewGroup lcontainer = findLocationContainer(e.location);
            if (lcontainer == null)
                continue;

            logger.info("rebasing using newly added location '" + e.location + "'");

            ViewGroup container = cloneViewGroup(lcontainer);
            e.rebase((ViewGroup)lcontainer.getParent(), container);
        }
    }

    /**
     * A duplicate id first removes the older entry through removeEntryById, with its out animation
     * when placed; the new entry then takes the key.
     */
    private void addEntryById(String id, ViewEntry entry) {
        if (entries.containsKey(id)) {
            logger.error("entry id '" + id + "' already present, removing");
            removeEntryById(id);
        }

        entries.put(id, entry);
    }

    /**
     * Returns null for an unknown id after a warning; otherwise the entry is returned already
     * removed from the map and exiting.
     */
    private ViewEntry removeEntryById(String id) {
        ViewEntry entry = entries.remove(id);
        if (entry == null)
            logger.warning("entry id '" + id + "' is not present");
        else
            entry.exitAndDispose();

        return entry;
    }

    private void enterEntryById(String id) {
        ViewEntry entry = entries.get(id);
        if (entry == null)
            logger.warning("entry id '" + id + "' is not present");
        else
            entry.enter();
    }

    private void exitEntryById(String id) {
        ViewEntry entry = entries.get(id);
        if (entry == null)
            logger.warning("entry id '" + id + "' is not present");
        else
            entry.exit();
    }

    /**
     * Returns null when the root layout is missing, when the name is no id resource (getIdentifier
     * gives 0), or when no view has that id; a matching view that is not a ViewGroup throws
     * instead. The root layout is searched first, then each entry's view in HashMap order, so if
     * several entry views hold the id, which one wins is unspecified. Entry views are searched
     * whether attached or not.
     */
    private ViewGroup findLocationContainer(String location) {
        if (containerView == null) {
            logger.error("root view not set, please call setRootView before");
            return null;
        }

        int resid = context.getResources().getIdentifier(location, "id", context.getPackageName());
        if (resid == 0) {
            logger.error("failed finding location '" + location + "', identifier does not exist");
            return null;
        }

        View view = containerView.findViewById(resid);

        // if not found in root view, search in attached views
        if (view == null) {
            for (ViewEntry e : entries.values()) {
                View cv = e.view.findViewById(resid);
                if (cv != null) {
                    view = cv;

                    logger.info("found location '" + location + "' in child location '" + e.location + "'");

                    break;
                }
            }
        }
        else
            logger.info("found location '" + location + "' int root view");

        if (view == null) {
            logger.error("failed finding location '" + location + "' int root view and child locations, identifier not found");
            return null;
        }

        if (!(view instanceof ViewGroup)) {
            logger.error("failed finding location '" + location + "', found a non-ViewGroup instance view");
            throw new RuntimeException("location for ViewManager must inherit from ViewGroups");
        }

        return (ViewGroup)view;
    }

    /**
     * Builds a new, empty ViewGroup of the slot's exact class through its one-argument Context
     * constructor; a slot class without that constructor makes this throw. Layout params are
     * copied only for the three known kinds. With any other kind the clone has none, and addView
     * later gives it its parent's defaults.
     */
    private ViewGroup cloneViewGroup(ViewGroup viewGroup) {
        try {
            ViewGroup clone = (ViewGroup)Reflector.createInstance(viewGroup.getClass(), new Class<?>[] {Context.class}, new Object[] { viewGroup.getContext() });

            ViewGroup.LayoutParams viewLayoutParams = viewGroup.getLayoutParams();
            if (viewLayoutParams instanceof RelativeLayout.LayoutParams)
                clone.setLayoutParams(new RelativeLayoutParams(viewLayoutParams));
            else if (viewLayoutParams instanceof FrameLayout.LayoutParams)
                clone.setLayoutParams(new FrameLayoutParams(viewLayoutParams));
            else if (viewLayoutParams instanceof LinearLayout.LayoutParams)
                clone.setLayoutParams(new LinearLayoutParams(viewLayoutParams));

            return clone;
        } catch (Exception e) {
            logger.error("failed creating instance of class '" + viewGroup.getClass() + "' using 1-parameter constructor");
            throw new RuntimeException("failed creating instance of class '" + viewGroup.getClass() + "' using 1-parameter constructor");
        }
    }


    /**
     * super receives the argument typed as ViewGroup.LayoutParams, whose copy takes only width and
     * height, so margins and rules are copied by hand. Each nonzero rule at verb index i is
     * re-added with its subject; for example, a rules[ALIGN_PARENT_BOTTOM] of TRUE becomes
     * addRule(ALIGN_PARENT_BOTTOM, TRUE).
     */
    private static class RelativeLayoutParams extends RelativeLayout.LayoutParams {

        public RelativeLayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);

            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layoutParams;

                this.alignWithParent = params.alignWithParent;
                this.bottomMargin = params.bottomMargin;
                this.height = params.height;
                this.leftMargin = params.leftMargin;
                this.rightMargin = params.rightMargin;
                this.topMargin = params.topMargin;
                this.width = params.width;
                int[] rules = params.getRules();
                for (int i = 0; i < rules.length; i++)
                    if (rules[i] != 0)
                        this.addRule(i, rules[i]);
            }
        }

    }

    /**
     * Same hand copy after the width-and-height-only super call, with gravity in place of rules.
     */
    private static class FrameLayoutParams extends FrameLayout.LayoutParams {

        public FrameLayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);

            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)layoutParams;

                this.gravity = params.gravity;
                this.bottomMargin = params.bottomMargin;
                this.height = params.height;
                this.leftMargin = params.leftMargin;
                this.rightMargin = params.rightMargin;
                this.topMargin = params.topMargin;
                this.width = params.width;
            }
        }

    }

    /**
     * Same hand copy as the frame variant, plus weight, so a clone in a LinearLayout takes the
     * same share of space.
     */
    private static class LinearLayoutParams extends LinearLayout.LayoutParams {
        public LinearLayoutParams(ViewGroup.LayoutParams layoutParams) {
            super(layoutParams);

            if (layoutParams instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)layoutParams;

                this.gravity = params.gravity;
                this.bottomMargin = params.bottomMargin;
                this.height = params.height;
                this.leftMargin = params.leftMargin;
                this.rightMargin = params.rightMargin;
                this.topMargin = params.topMargin;
                this.width = params.width;
                this.weight = params.weight;
            }
        }
    }

    /**
     * Holds one placed view and its show state. based means parent and container are both known.
     * attached means the view is wanted on screen. For an unplaced entry, attached only records
     * that wish, and rebase acts on it later.
     */
    private static class ViewEntry implements IDisposable {

        // null parent/container combination means "do not attach"
        public ViewGroup parent;
        public ViewGroup container;
        public View view;
        public IViewAnimation inAnimation;
        public IViewAnimation outAnimation;
        private IViewAnimator animator;

        /**
         * Kept so checkRepase can retry the slot lookup for entries that are not yet placed.
         */
        public final String location;

        private boolean attached;
        private boolean disposed;
        private boolean based;

        public ViewEntry(ViewGroup parent, ViewGroup container, View view, IViewAnimation inAnimation, IViewAnimation outAnimation, IViewAnimator animator, String location) {
            this.parent = parent;
            this.container = container;
            this.view = view;
            this.inAnimation = inAnimation;
            this.outAnimation = outAnimation;
            this.animator = animator;
            this.location = location;

            based = (this.parent != null) && (this.container != null);
        }

        /**
         * Once a slot appears, an entry that was already entered is put in place and made visible
         * at once, with no in animation. An entry that was not entered only gets its parent and
         * container for its next enter.
         */
        public void rebase(ViewGroup parent, ViewGroup container) {
            if (disposed)
                return;

            this.parent = parent;
            this.container = container;
            based = (this.parent != null) && (this.container != null);

            if (based && attached) {
                this.container.addView(view);
                this.parent.addView(this.container);
                view.setVisibility(View.VISIBLE);
            }
        }

        public boolean isBased() {
            return based;
        }

        /**
         * The view is made INVISIBLE before attaching so it cannot show before the animation
         * starts; inListener makes it VISIBLE when the animation begins. attach skips re-adding
         * when already attached, so a second enter replays the animation without adding the view
         * twice.
         */
        public void enter() {
            if (disposed)
                return;

            if (!based) {
                attached = true;
                return;
            }

            view.setVisibility(View.INVISIBLE);

            attach();

            animator.animate(view, inAnimation, inListener);
        }

        /**
         * The view stays in the hierarchy during the out animation; outListener hides and detaches
         * it only at the end, and does nothing if the entry was disposed in between.
         */
        public void exit() {
            if (disposed)
                return;

            if (!based) {
                attached = false;
                return;
            }

            view.setVisibility(View.VISIBLE);

            animator.animate(view, outAnimation, outListener);
        }

        /**
         * An unplaced entry has nothing on screen and is disposed at once. A placed one plays the
         * out animation, and outDisposeListener leaves it GONE and disposes it at the end.
         */
        public void exitAndDispose() {
            if (disposed)
                return;

            view.setVisibility(View.VISIBLE);

            if (!based)
                dispose();
            else
                animator.animate(view, outAnimation, outDisposeListener);
        }

        /**
         * disposed is set first so pending listener callbacks become no-ops. detach must run while
         * parent and container are still set, before the references are dropped.
         */
        @Override
        public void dispose() {
            disposed = true;

            detach();

            parent = null;
            container = null;
            view = null;
            inAnimation = null;
            outAnimation = null;
            animator = null;
        }

        /**
         * Adds view to container, then container to parent, only when placed; the attached guard
         * keeps a view that already has a parent from being added again.
         */
        private void attach() {
            if (attached)
                return;

            if (based) {
                container.addView(view);
                parent.addView(container);
            }

            attached = true;
        }

        /**
         * Removes in the reverse order of attach; a never-attached entry is left alone.
         */
        private void detach() {
            if (!attached)
                return;

            if (based) {
                container.removeView(view);
                parent.removeView(container);
            }

            attached = false;
        }

        /**
         * Listeners use the view passed in by the animator rather than the field, which dispose
         * may have set to null.
         */
        private IViewAnimationListener inListener = new IViewAnimationListener() {

            @Override
            public void onStartAnimate(View view) {
                if (!disposed)
                    view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimate(View view, float time) {

            }

            @Override
            public void onEndAnimate(View view) {

            }
        };

        private IViewAnimationListener outListener = new IViewAnimationListener() {

            @Override
            public void onStartAnimate(View view) {
                if (!disposed)
                    view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimate(View view, float time) {

            }

            @Override
            public void onEndAnimate(View view) {
                if (!disposed) {
                    view.setVisibility(View.INVISIBLE);
                    detach();
                }
            }
        };

        private IViewAnimationListener outDisposeListener = new IViewAnimationListener() {

            @Override
            public void onStartAnimate(View view) {
                if (!disposed)
                    view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimate(View view, float time) {

            }

            @Override
            public void onEndAnimate(View view) {
                if (!disposed) {
                    view.setVisibility(View.GONE);
                    dispose();
                }
            }
        };
    }
}
