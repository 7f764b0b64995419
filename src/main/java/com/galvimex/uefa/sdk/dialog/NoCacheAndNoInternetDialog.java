/*
 * Dialog fragment telling the user there is neither cached data nor a connection, with a single
 * button that closes the dialog and finishes its activity.
 */
package com.galvimex.uefa.sdk.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.galvimex.uefa.sdk.AppResourceIds;

public class NoCacheAndNoInternetDialog extends DialogFragment {

    public static final String TAG = NoCacheAndNoInternetDialog.class.getName();

    /**
     * Takes no arguments; the dialog's content comes entirely from string resources.
     */
    public static NoCacheAndNoInternetDialog newInstance() {
        return new NoCacheAndNoInternetDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog =  new AlertDialog.Builder(getActivity())
                .setTitle(AppResourceIds.StringIds.no_cache_no_internet_title)
                .setMessage(AppResourceIds.StringIds.no_cache_no_internet_message)
                .setPositiveButton(AppResourceIds.StringIds.no_cache_no_internet_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                        // Finishing the host activity is the only action the dialog offers.
                        getActivity().finish();
                    }
                })
                .create();
        // Outside touches do not close it; the back key is not blocked here, since the dialog
        // stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
