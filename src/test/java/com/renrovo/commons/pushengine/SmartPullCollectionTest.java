/*
 * Tests SmartPullCollection, which takes Sentinel values from a Subject and keeps a
 * DetailedChapter collection current by loading a full snapshot and then numbered fragments from
 * the local feed server. setUp wraps HttpTextProvider to record each requested path after
 * "/feeds/", and parses items with Gson using an ISO parser for DateTime. It also logs every
 * collection event as its action followed by the item title. The tests push sentinels and compare
 * the requested paths, the events and the titles the collection holds.
 */
package com.renrovo.commons.pushengine;

import android.app.Application;

import com.galvimex.stubs.FeedServer;
import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.commons.reactive.Observer;
import com.renrovo.commons.reactive.Subject;
import com.renrovo.models.DetailedChapter;
import com.renrovo.commons.common.DateTimeSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmartPullCollectionTest {

	private final List<String> requested = new ArrayList<String>();
	private final List<String> events = new ArrayList<String>();
	private final Subject<Sentinel> sentinels = new Subject<Sentinel>();
	private SmartPullCollection<DetailedChapter> collection;

	@Before
	public void setUp() throws Exception {
		FeedServer.start();
		HttpTextProvider provider = new HttpTextProvider() {
			@Override
			public Exceptional<String> getContent(String url) {
				// Keeps only the text after "/feeds/" (seven characters), so paths compare without
				// the host.
				requested.add(url.substring(url.indexOf("/feeds/") + 7));
				return super.getContent(url);
			}
		};
		final Gson gson = new GsonBuilder().registerTypeAdapter(DateTime.class, new DateTimeSerializer(ISODateTimeFormat.dateTimeParser())).create();
		IParser<DetailedChapter> items = new IParser<DetailedChapter>() {
			@Override
			public DetailedChapter parse(String content) {
				return gson.fromJson(content, DetailedChapter.class);
			}
		};
		// With scope "4", the id vod1 fits into one folder of four characters, which gives paths
		// such as full/vod1/chapterType_Full.json.
		PathProvider paths = new PathProvider("http://127.0.0.1:8765/diva/pe", null, "4");
		ProductLogger logger = new ProductLogger(LoggingLevel.DEBUG);
		collection = new SmartPullCollection<DetailedChapter>(sentinels,
				new FullRetriever<DetailedChapter>("vod1", "chapterType", "feeds", paths, provider, new FullParser<DetailedChapter>(items), logger),
				new FragmentRetriever<DetailedChapter>("vod1", "chapterType", "feeds", paths, provider, new FragmentParser<DetailedChapter>(items), logger),
				logger);
		collection.subscribe(new Observer<CollectionEvent<DetailedChapter>>() {
			@Override
			public void onNext(CollectionEvent<DetailedChapter> event) {
				// Remove events carry only oldItem, so the title comes from whichever item is set.
				// An event with neither item, such as Reset, logs just its action.
				DetailedChapter item = event.newItem != null ? event.newItem : event.oldItem;
				events.add(event.action + (item == null ? "" : " " + item.body.Title));
			}
		});
	}

	/**
	 * Collects the titles by iterating the collection; the TreeSet sorts them, with the empty
	 * title first.
	 */
	private TreeSet<String> titles() {
		TreeSet<String> titles = new TreeSet<String>();
		for (DetailedChapter chapter : collection)
			titles.add(chapter.body.Title);
		return titles;
	}

	@Test
	public void firstSentinelLoadsTheFullThenItsFragmentsAndLaterOnesOnlyNewFragments() {
		// Sentinel(2, "c7e1", true) fetches the full file with v=c7e1, then fragments 1 and 2.
		sentinels.onNext(new Sentinel(2, "c7e1", true));

		assertEquals("[full/vod1/chapterType_Full.json?v=c7e1, fragment/vod1/chapterType_Fragment_1.json, fragment/vod1/chapterType_Fragment_2.json]", requested.toString());
		// Reset comes first, then the full file's items (one with an empty title, Kick-off, Second
		// half). The fragments then add two goals, rename Second half and remove Kick-off.
		assertEquals("[Reset, Add , Add Kick-off, Add Second half, Add First goal, Add Winning goal, Update Second half starts, Remove Kick-off]", events.toString());
		assertEquals("[, First goal, Second half starts, Winning goal]", titles().toString());

		requested.clear();
		// Repeating the same sentinel, or sending Sentinel.Invalid, fetches nothing.
		sentinels.onNext(new Sentinel(2, "c7e1", true));
		sentinels.onNext(Sentinel.Invalid);
		assertEquals("[]", requested.toString());

		// Each of the two sentinels with count 4 requests only fragment 3, and fragment 4 is not
		// requested either time.
		sentinels.onNext(new Sentinel(4, "c7e1", true));
		sentinels.onNext(new Sentinel(4, "c7e1", true));
		assertEquals("[fragment/vod1/chapterType_Fragment_3.json, fragment/vod1/chapterType_Fragment_3.json]", requested.toString());
	}

	@Test
	public void withoutAFullTheFragmentsAreAppliedFromTheFirst() {
		Subject<Sentinel> others = new Subject<Sentinel>();
		// The full retriever points at type "missing" with a null item parser, and the fragment
		// retriever records each version asked for and then fails.
		new SmartPullCollection<DetailedChapter>(others,
				new FullRetriever<DetailedChapter>("vod1", "missing", "feeds", new PathProvider("http://127.0.0.1:8765/diva/pe"), new HttpTextProvider(), new FullParser<DetailedChapter>(null), new ProductLogger(LoggingLevel.DEBUG)),
				new IRetrievable<Fragment<DetailedChapter>>() {
					@Override
					public Exceptional<Fragment<DetailedChapter>> retrieve(String version) {
						requested.add(version);
						return Exceptional.wrong(new Exception("no fragment " + version));
					}
				}, new ProductLogger(LoggingLevel.DEBUG));
		others.onNext(new Sentinel(1, "x", true));
		// With no full file loaded, the first fragment asked for is version "0", and after it
		// fails no other is requested.
		assertEquals("[0]", requested.toString());
	}

	@Test
	public void scopeIsSplitIntoFoldersWithoutAnEmptyLastOne() {
		// Scope "2-3" splits the key into folders of 2 and 3 characters, with the rest in a last
		// folder: abcdefg becomes ab/cde/fg, abcde becomes ab/cde with no empty folder after it,
		// and ab stays ab.
		PathProvider paths = new PathProvider("http://h/pe", null, "2-3");
		// The sentinel path also turns "_" in the type into "-", so chapter_Type becomes
		// chapter-Type.
		assertEquals("http://h/pe/feeds/sentinel/ab/cde/fg/chapter-Type_Sentinel.json", paths.getSentinelPath("/feeds", "abcdefg", "chapter_Type"));
		// The version g is appended as the query ?v=g.
		assertEquals("http://h/pe/full/ab/cde/s_Full.json?v=g", paths.getFullPath("", "abcde", "s", "g"));
		assertEquals("http://h/pe/fragment/ab/s_Fragment_7.json", paths.getFragmentPath("", "ab", "s", 7));
	}
}
