/*
 * Handles a failed entitlement check by resetting the player, building alert captions from the
 * vocabulary for the failure's return code, and showing an alert. When neither modal nor multicam
 * is configured, the failure's action string picks the alert. Empty or "01" gives a plain alert.
 * "02" and "03" give an alert whose button dismisses it and closes through the lifecycle manager,
 * broadcasting a bundle with the return code, video id and action parameters. In modal or multicam
 * mode a plain alert is shown whatever the action.
 */
package com.renrovo.entitlement.embedded;

import android.os.Bundle;

import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.Action;
import com.renrovo.core.interfaces.IAlertManager;
import com.renrovo.core.interfaces.ILifeCycleManager;
import com.renrovo.failure.interfaces.IFailureHandler;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import org.joda.time.Instant;

public class EmbeddedEntitlementFailureHandler implements IFailureHandler<EmbeddedEntitlementFailure> {
    public static int RESULT_ENTITLEMENT_FAILED =1234;
    /**
     * Bundle keys under which the close broadcast carries the failure's return code, video id and
     * action parameters.
     */
    public static String RESULT_ENTITLEMENT_FAILED_ERROR_CODE = "DIVA.ENTITLEMENT.FAILED.ERROR.CODE";
    public static String RESULT_ENTITLEMENT_FAILED_VIDEO_ID = "DIVA.ENTITLEMENT.FAILED.VIDEO.ID";
    public static String RESULT_ENTITLEMENT_FAILED_ARGUMENTS = "DIVA.ENTITLEMENT.FAILED.ARGUMENTS";
    @IInjector.Inject
    private ILifeCycleManager mediator;
    @IInjector.Inject
    private ILogger logger;
    @IInjector.Inject
    private IDivaPlayerControl<Instant> divaPlayer;
    @IInjector.Inject
    private IAlertManager alertManager;
    @IInjector.Inject
    private ModuleDivaConfig divaConfig;
    @IInjector.Inject
    private ModuleEmbeddedEntitlementConfig config;
    @IInjector.Inject
    private IFailureManager failureManager;
    @IInjector.Inject
    private IVocabulary vocabulary;

    /**
     * Captions resolved from the vocabulary for one alert: its title, its action button label and
     * its message.
     */
    public static class Def {
        public String titleResCaption;
        public String buttonTextCaption;
        public String messageResCaption;
    }

    @Override
    public void onFailure(final EmbeddedEntitlementFailure failure) {
        logger.warning("entitlement check failed, resetting player for future video playback");
        // The reset runs before any mapping is checked, so the player is reset even when no alert
        // ends up shown.
        divaPlayer.reset();
        Def def = definitionFor(failure.returnCode);
        if (def == null) {
            logger.error("cannot display error message, no mapping for return code '" + failure.returnCode + "' was found");
            return;
        }
        // If either modal or multicam is set, control goes to the else branch, which ignores the
        // action and shows a plain alert.
        if(!divaConfig.modal && !divaConfig.multicam ) {
            // equals is called on failure.action, so the action must be non-null here;
            // request-manager failures pass "" for transport and signature errors, which lands in
            // this plain-alert case.
            if (failure.action.equals("") || failure.action.equals("01")){
                alertManager.build().setTitle(def.titleResCaption).setMessage(def.messageResCaption).create().show();
            } else if (failure.action.equals("02")){

                alertManager.build().setTitle(def.titleResCaption).setMessage(def.messageResCaption).setActionButton(def.buttonTextCaption,new Action<IAlertManager.IAlert>() {
                    @Override
                    public void invoke(IAlertManager.IAlert iAlert) {
                        iAlert.dismiss();
                        // The bundle is built only when the button is pressed, after the alert is
                        // dismissed; "PropagateClose" is always set true for the close.
                        Bundle bundle = new Bundle();
                        bundle.putInt(RESULT_ENTITLEMENT_FAILED_ERROR_CODE, failure.returnCode);
                        bundle.putString(RESULT_ENTITLEMENT_FAILED_VIDEO_ID, failure.videoId);
                        bundle.putString(RESULT_ENTITLEMENT_FAILED_ARGUMENTS, failure.actionParameters);
                        bundle.putBoolean("PropagateClose", true);
                        mediator.closeWithBroadcast(bundle);
                    }
                }).create().show();

            } else if (failure.action.equals("03")){
                alertManager.build().setTitle(def.titleResCaption).setMessage(def.messageResCaption).setActionButton(def.buttonTextCaption,new Action<IAlertManager.IAlert>() {
                    @Override
                    public void invoke(IAlertManager.IAlert iAlert) {
                        iAlert.dismiss();
                        Bundle bundle = new Bundle();
                        bundle.putInt(RESULT_ENTITLEMENT_FAILED_ERROR_CODE, failure.returnCode);
                        bundle.putString(RESULT_ENTITLEMENT_FAILED_VIDEO_ID, failure.videoId);
                        bundle.putString(RESULT_ENTITLEMENT_FAILED_ARGUMENTS, failure.actionParameters);
                        bundle.putBoolean("PropagateClose",true);
                        mediator.closeWithBroadcast(bundle);
                    }
                }).create().show();

            } else {
                // An unknown action shows no alert at all; the player has already been reset
                // above.
                logger.error("cannot display error message, no mapping for action '" + failure.action + "' was found");
            }
        }else{
            alertManager.build().setTitle(def.titleResCaption).setMessage(def.messageResCaption).create().show();
        }

    }

    /**
     * Title and button use fixed vocabulary keys, while the message key is built from the return
     * code: code 21 looks up "entitlementCode_21". A new Def is built on each call.
     */
    private Def definitionFor(int returnCode) {
        Def def = new Def();
        def.titleResCaption = vocabulary.getWord("diva_error_title");
        def.buttonTextCaption = vocabulary.getWord("diva_error_button_ok");
        def.messageResCaption = vocabulary.getWord("entitlementCode_"+returnCode);
        return def;
    }
}
