/*
 * Inflates layouts and wires each tagged view to properties and commands of a view model,
 * recording what it creates so it can be undone. inflate walks the view tree, parses each string
 * tag and makes a PropertyBinding per target, applying the current value at once and later values
 * on the UI thread. List targets get an adapter whose rows are bound to their own items the same
 * way. clearBindingForViewAndChildren disposes the bindings of a view, its children and the rows
 * it inflated.
 */
package com.renrovo.commons.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrovo.commons.binding.interfaces.IBinding;
import com.renrovo.commons.binding.interfaces.ICommand;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.interactive.UiThreadScheduler;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.Observer;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Binds the views of a layout to a view model through their tags, written
 * "target=Property;target=Property". Targets:
 * <ul>
 * <li>text: the value's text in a TextView;</li>
 * <li>visible, enabled: a boolean (visible false means GONE);</li>
 * <li>image, background: a Drawable, or a drawable id for image;</li>
 * <li>items: a List shown by an AdapterView, each item in the layout named by itemLayout and
 * bound to the item; itemClick=Command runs the command with the clicked item;</li>
 * <li>click=Command: an ICommand property, or the methods canCommand()/doCommand() of the view
 * model.</li>
 * </ul>
 * Values follow the view model's property changes, on the UI thread.
 */
public class ViewBinder implements IViewBinder {

	/**
	 * Per view, the disposables of its property bindings; only views with at least one property
	 * binding appear, so click listeners are not tracked here.
	 */
	private final Map<View, List<IDisposable>> bindings = Collections.synchronizedMap(new WeakHashMap<View, List<IDisposable>>());
	/**
	 * Per list view, the row views its adapter inflated, so clearing or replacing the list reaches
	 * rows whether or not they are children at that moment.
	 */
	private final Map<AdapterView<?>, List<View>> rows = Collections.synchronizedMap(new WeakHashMap<AdapterView<?>, List<View>>());
	private ILogger logger = NullLogger.instance;

	public void setLogger(ILogger logger) {
		this.logger = logger.getLogger(this);
	}

	@Override
	public View inflate(Context context, Object viewModel, int layoutId, ViewGroup root) {
		// Inflated without attaching, so the bindings are in place before the view joins the root.
		View view = LayoutInflater.from(context).inflate(layoutId, root, false);
		bindTree(view, viewModel);
		if (root != null)
			root.addView(view);
		return view;
	}

	@Override
	public void clearBindingForViewAndChildren(View view) {
		List<IDisposable> list = bindings.remove(view);
		if (list != null) {
			for (IDisposable binding : list)
				binding.dispose();
		}
		// Rows are reached through the recorded list as well as the child loop; a row met twice is
		// harmless because its bindings were already removed the first time.
		if (view instanceof AdapterView) {
			List<View> created = rows.remove(view);
			if (created != null)
				for (View row : created)
					clearBindingForViewAndChildren(row);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				clearBindingForViewAndChildren(group.getChildAt(i));
		}
	}

	private void bindTree(View view, Object viewModel) {
		if (view.getTag() instanceof String)
			bindView(view, viewModel, parse((String) view.getTag()));
		// List views are not descended into: their rows are bound to items by the adapter, not to
		// this view model.
		if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				bindTree(group.getChildAt(i), viewModel);
		}
	}

	/**
	 * For "text=Title; visible=IsOpen" this gives text to Title and visible to IsOpen, in tag
	 * order. Parts with no '=' or nothing before it are dropped, and a repeated target keeps its
	 * first position but takes the last property.
	 */
	private static Map<String, String> parse(String tag) {
		Map<String, String> targets = new LinkedHashMap<String, String>();
		for (String part : tag.split(";")) {
			int eq = part.indexOf('=');
			if (eq > 0)
				targets.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
		}
		return targets;
	}

	private void bindView(final View view, final Object viewModel, final Map<String, String> targets) {
		List<IDisposable> list = new ArrayList<IDisposable>();
		for (final Map.Entry<String, String> target : targets.entrySet()) {
			final String kind = target.getKey();
			// itemLayout names a layout, not a property; apply reads it from the same map when
			// binding items.
			if (kind.equals("itemLayout"))
				continue;
			if (kind.equals("click")) {
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Click commands run without a parameter, so the zero-argument can and do
						// methods are looked up.
						run(viewModel, target.getValue(), null, false);
					}
				});
				continue;
			}
			if (kind.equals("itemClick")) {
				if (view instanceof AdapterView) {
					((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
							// The clicked row's item becomes the parameter, so one-argument
							// methods are used; SelectChapter resolves to canSelectChapter(item)
							// and doSelectChapter(item).
							run(viewModel, target.getValue(), parent.getItemAtPosition(position), true);
						}
					});
				}
				continue;
			}
			final IBinding binding;
			try {
				binding = new PropertyBinding(viewModel, target.getValue());
			} catch (IllegalArgumentException e) {
				logger.error(e.getMessage());
				continue;
			}
			binding.setLogger(logger);
			// The current value is applied at once on the calling thread; only later changes are
			// moved to the UI thread.
			apply(view, kind, binding.getValue(), targets);
			final IDisposable changes = Observables.from(binding.getChanges())
					.observeOn(UiThreadScheduler.instance)
					.subscribe(new Observer<Object>() {
						@Override
						public void onNext(Object value) {
							apply(view, kind, value, targets);
						}
					});
			// One disposable ends both the UI subscription and the binding's own subscription to
			// the source.
			list.add(new IDisposable() {
				@Override
				public void dispose() {
					changes.dispose();
					binding.dispose();
				}
			});
		}
		if (!list.isEmpty())
			bindings.put(view, list);
	}

	private void apply(View view, String kind, Object value, Map<String, String> targets) {
		// A failed read leaves the view unchanged.
		if (value == IBinding.noValue)
			return;
		if (kind.equals("text") && view instanceof TextView) {
			((TextView) view).setText(value == null ? "" : value.toString());
		} else if (kind.equals("visible")) {
			// Anything but Boolean.TRUE, null included, hides the view with GONE, which also frees
			// its layout space.
			view.setVisibility(Boolean.TRUE.equals(value) ? View.VISIBLE : View.GONE);
		} else if (kind.equals("enabled")) {
			view.setEnabled(Boolean.TRUE.equals(value));
		} else if (kind.equals("image") && view instanceof ImageView) {
			// An Integer is taken as a drawable resource id; anything else is cast to Drawable.
			if (value instanceof Integer)
				((ImageView) view).setImageResource((Integer) value);
			else
				((ImageView) view).setImageDrawable((Drawable) value);
		} else if (kind.equals("background")) {
			view.setBackground((Drawable) value);
		} else if (kind.equals("items") && view instanceof AdapterView) {
			setItems((AdapterView<?>) view, (List<?>) value, targets.get("itemLayout"));
		} else {
			// Also reached when the kind is known but the view type does not fit, such as text on
			// a view that is not a TextView.
			logger.error("cannot bind '" + kind + "' of " + view);
		}
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void setItems(AdapterView view, final List<?> items, String itemLayout) {
		final Context context = view.getContext();
		// The row layout is resolved by name at every list change; getIdentifier gives 0 when no
		// layout has that name.
		final int layoutId = context.getResources().getIdentifier(itemLayout, "layout", context.getPackageName());
		// A copy, so changes to the source list show only when a new value is raised; null shows
		// an empty list.
		final List<?> shown = items == null ? new ArrayList<Object>() : new ArrayList<Object>(items);
		final List<View> created = new ArrayList<View>();
		// Replacing the list ends the bindings of every row made for the previous list.
		List<View> old = rows.put(view, created);
		if (old != null) {
			for (View row : old)
				clearBindingForViewAndChildren(row);
		}
		view.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return shown.size();
			}

			@Override
			public Object getItem(int position) {
				return shown.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row still carries bindings to its previous item, which must end
				// before it is bound to the new one.
				if (convertView != null)
					clearBindingForViewAndChildren(convertView);
				View item = convertView;
				if (item == null) {
					item = LayoutInflater.from(context).inflate(layoutId, parent, false);
					// Only newly inflated rows are recorded; recycled ones are already in the
					// list.
					created.add(item);
				}
				// The row is bound with the item itself as its view model, so row tags name
				// properties of the item.
				bindTree(item, shown.get(position));
				return item;
			}
		});
	}

	private void run(Object viewModel, String command, Object parameter, boolean withParameter) {
		try {
			Method getter = PropertyBinding.method(viewModel.getClass(), "get" + command, 0);
			// An ICommand property takes precedence: once such a getter exists the can and do
			// methods are never tried, even when it returns null.
			if (getter != null && ICommand.class.isAssignableFrom(getter.getReturnType())) {
				ICommand cmd = (ICommand) getter.invoke(viewModel);
				if (cmd != null && cmd.canExecute(parameter))
					cmd.execute(parameter);
				return;
			}
			int count = withParameter ? 1 : 0;
			Method can = PropertyBinding.method(viewModel.getClass(), "can" + command, count);
			Method run = PropertyBinding.method(viewModel.getClass(), "do" + command, count);
			Object[] arguments = withParameter ? new Object[] { parameter } : new Object[0];
			// A missing do method is logged; a missing can method lets the command run without a
			// check.
			if (run == null) {
				logger.error("no command '" + command + "' on " + viewModel.getClass().getName());
				return;
			}
			if (can == null || Boolean.TRUE.equals(can.invoke(viewModel, arguments)))
				run.invoke(viewModel, arguments);
		} catch (Exception e) {
			// Exceptions thrown inside the command arrive wrapped by reflection, so the log shows
			// the wrapper.
			logger.error("command '" + command + "' failed: " + e);
		}
	}
}
