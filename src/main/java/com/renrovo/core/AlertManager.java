/*
 * Builds alert dialogs step by step. build returns a fresh builder over the injected activity, its
 * setters fill an Android dialog builder, and create makes the dialog and returns an alert that
 * shows or dismisses it. The dialogs cannot be cancelled, so back presses and outside touches
 * leave them open.
 */
package com.renrovo.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.Action;
import com.renrovo.core.interfaces.IAlertManager;

/**
 * Shows alerts as dialogs over the player's activity.
 */
public class AlertManager implements IAlertManager {
	@IInjector.Inject private Activity activity;

	@Override
	public IAlertBuilder build() {
		return new Builder();
	}

	private class Builder implements IAlertBuilder {
		private final AlertDialog.Builder dialog = new AlertDialog.Builder(activity).setCancelable(false);
		private final Alert alert = new Alert();

		@Override
		public IAlertBuilder setTitle(String title) {
			dialog.setTitle(title);
			return this;
		}

		@Override
		public IAlertBuilder setMessage(String message) {
			dialog.setMessage(message);
			return this;
		}

		@Override
		public IAlertBuilder setActionButton(String caption, final Action<IAlert> action) {
			dialog.setPositiveButton(caption, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					action.invoke(alert);
				}
			});
			return this;
		}

		@Override
		public IAlert create() {
			// The alert's dialog stays null until create runs, so show and dismiss work only after
			// it; the button's action receives this same alert.
			alert.dialog = dialog.create();
			return alert;
		}
	}

	private static class Alert implements IAlert {
		private AlertDialog dialog;

		@Override
		public void show() {
			dialog.show();
		}

		@Override
		public void dismiss() {
			dialog.dismiss();
		}
	}
}
