/*
 * Holds the state and commands for a sharing panel with a Facebook button and a Twitter button.
 * The constructor resolves the two share messages and three captions through the vocabulary. Each
 * comment command sends a plain-text share intent to an installed activity whose class name is in
 * the configured list. If no such activity exists, it logs a warning and opens a store link
 * instead. The captions raise property-change notifications so that bound views update.
 */
package com.renrovo.social.viewmodels;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.interactive.ViewModel;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.path.IPathComposer;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.List;

public class SocialPostsViewModel extends ViewModel{
	private Context context;
	private IAnalyticsEventTracker eventTracker;

	private boolean buttonFacebookEnabled;
	private boolean buttonTwitterEnabled;
	/**
	 * Both client lists hold activity class names, which checkerSocial compares with each resolved
	 * activity's name.
	 */
	private List<String> clientTwitter;
	private List<String> clientFacebook;
	private static final String network_social_twitter = "Twitter";
	private static final String network_social_facebook = "Facebook";
	private IProductLogger divaLogger;
	private String messageShareFacebook;
	private String messageShareTwitter;

	public SocialPostsViewModel(Context ctx, String valueMessageFacebook, String valueMessageTwitter,  boolean valueButtonFacebook, boolean valueButtonTwitter, List<String> valueClientTwitter, List<String> valueClientFacebook, IAnalyticsEventTracker tracker,IVocabulary vocabulary,IPathComposer pathComposer,IProductLogger divalog){
		context= ctx;
		eventTracker=tracker;

		buttonFacebookEnabled=valueButtonFacebook;
		buttonTwitterEnabled=valueButtonTwitter;
		// An empty tag gives an empty message. A tag found as a key in the vocabulary map has its
		// word passed through the path composer; any other tag is handed straight to getWord. A
		// null tag throws NullPointerException here.
		if(!valueMessageFacebook.equals("")){
			if(vocabulary.getWords().containsKey(valueMessageFacebook)){
				messageShareFacebook =pathComposer.compose(vocabulary.getWord(valueMessageFacebook));

			}else{
				messageShareFacebook =vocabulary.getWord(valueMessageFacebook);
			}
		}else{
			messageShareFacebook ="";
		}

		if(!valueMessageTwitter.equals("")){
			if(vocabulary.getWords().containsKey(valueMessageTwitter)){
				messageShareTwitter =pathComposer.compose(vocabulary.getWord(valueMessageTwitter));
			}else{
				messageShareTwitter =vocabulary.getWord(valueMessageTwitter);
			}
		}else{
			messageShareTwitter ="";
		}

		clientFacebook =valueClientFacebook;
		this.clientTwitter =valueClientTwitter;
		divaLogger =divalog;
		// Each setter raises a change only when the new reference differs from the stored one.
		setPostMessageCaption(vocabulary.getWord("diva_social_post_your_comment"));
		setCommentButtonCaption(vocabulary.getWord("diva_social_comment_button"));
		setBePartOfStreamCaption(vocabulary.getWord("diva_social_be_part_of_the_commentary"));
	}
	/**
	 * Always true, so the Twitter command is always enabled; the Facebook and install checks below
	 * behave the same way.
	 */
	public boolean canCommentTwitter(){
		return true;
	}
	public void doCommentTwitter(){

		// This store page opens only when no listed Twitter activity accepts the share intent.
		String linkMarket="market://details?id=com.twitter.android";
		checkerSocial(linkMarket, clientTwitter,network_social_twitter,messageShareTwitter);

	}
	public boolean getFacebookEnable() {
		return buttonFacebookEnabled;
	}

	public boolean getTwitterEnable() {
		return buttonTwitterEnabled;
	}

	public boolean canCommentFacebook(){
		return true;
	}

	public void doCommentFacebook(){
		String linkMarket="market://details?id=com.facebook.katana";
		checkerSocial(linkMarket, clientFacebook,network_social_facebook,messageShareFacebook);
	}

	public boolean canInstall(){
		return true;
	}

	/**
	 * Opens the link with ACTION_VIEW from the held context; here that is a market: URI from
	 * checkerSocial.
	 */
	public void doInstall(String link) {
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(link));
		context.startActivity(intent);
	}

	/**
	 * First asks the package manager for every activity that accepts a plain-text ACTION_SEND with
	 * the message. It then starts each of those activities whose class name is in list_social. The
	 * break leaves only the inner loop, so two matching activities are both started. If nothing
	 * matched, which is always the case for an empty list, it logs at DETAILED level and opens the
	 * store link.
	 */
	private void checkerSocial(String linkMarket, List<String> list_social,String network_social,String messageToSend){
		boolean install=false;
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_TEXT,messageToSend);
		List<ResolveInfo> applicationsAvailable = context.getPackageManager().queryIntentActivities(sendIntent, 0);

		for(ResolveInfo finded: applicationsAvailable){
			for(String social:list_social){
				// Matches on the activity class name only; the package name is taken from the
				// match.
				if(finded.activityInfo.name.equals(social)){
					sendIntent.setComponent(new ComponentName(finded.activityInfo.applicationInfo.packageName,finded.activityInfo.name));
					context.startActivity(sendIntent);
					install=true;
					break;
				}
			}
		}
		if(!install){
			divaLogger.deliverLog(LoggingLevel.DETAILED, "Share module:'"+network_social+"' is not available","warning","sharetargets");
			doInstall(linkMarket);
		}
	}
	private Predicate<String> isNotEmpty() {
		return new Predicate<String>(){
			@Override
			public Boolean invoke(String t) {
				// True for any string that is neither null nor empty.
				return (t != null) && (!t.equals(""));
			}};
	}
	public String getPostMessageCaption() {
		return postMessageCaption;
	}
	private void setPostMessageCaption(String value) {
		// Compares references, not contents, so an equal string held in a different object still
		// raises a change.
		if(postMessageCaption != value){
			postMessageCaption = value;
			raisePropertyChanged("PostMessageCaption");
		}
	}
	private String postMessageCaption;

	public String getCommentButtonCaption() {
		return commentButtonCaption;
	}
	private void setCommentButtonCaption(String value) {
		if(commentButtonCaption != value){
			commentButtonCaption = value;
			raisePropertyChanged("CommentButtonCaption");
		}
	}
	private String commentButtonCaption;

	public String getBePartOfStreamCaption() {
		return bePartOfStreamCaption;
	}
	private void setBePartOfStreamCaption(String value) {
		if(bePartOfStreamCaption != value){
			bePartOfStreamCaption = value;
			raisePropertyChanged("BePartOfStreamCaption");
		}
	}
	private String bePartOfStreamCaption;
}
