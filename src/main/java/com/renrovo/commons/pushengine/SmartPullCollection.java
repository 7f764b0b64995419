/*
 * Keeps a local map of items, keyed by item key, in step with a remote collection that is driven
 * by sentinels. While nothing has been applied yet, each sentinel loads the full snapshot; after
 * that, it replays numbered fragments up to the sentinel's progressive. Every change is published
 * as a CollectionEvent through an internal subject, and progressive is the cursor shared by the
 * full path and the fragment path.
 */
package com.renrovo.commons.pushengine;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.commons.reactive.IObserver;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Subject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Always gets the full version of a remote collection, but retrieves only fragments within the actual process. 
 */
public class SmartPullCollection<T> implements IPushCollection<T>, IDisposable, IObserver<Sentinel> {
	
	/**
	 * Last applied version. A value of -1 means neither a full nor any fragment has been applied,
	 * which sends the next sentinel to the full.
	 */
	private long progressive = -1;
	private IRetrievable<Full<T>> fullRetriever;
	private IRetrievable<Fragment<T>> fragmentRetriever;
	
	/**
	 * ConcurrentHashMap iterators are weakly consistent, so iterating while sentinels update the
	 * map does not throw ConcurrentModificationException.
	 */
	private Map<String, T> items;
	private ISubject<CollectionEvent<T>> collectionChanged;
	private IDisposable subscription;
	private IProductLogger logger = NullLogger.instance;
	
	public SmartPullCollection(IObservable<Sentinel> observable, IRetrievable<Full<T>> fullRetriever, IRetrievable<Fragment<T>> fragmentRetriever) {
		this.fullRetriever = fullRetriever;
		this.fragmentRetriever = fragmentRetriever;
		
		this.items = new ConcurrentHashMap<String, T>();
		this.collectionChanged = new Subject<CollectionEvent<T>>();
		
		// Subscribing last means items and collectionChanged already exist if the source delivers
		// a sentinel during subscribe.
		this.subscription = observable.subscribe(this);
	}
	
	public SmartPullCollection(IObservable<Sentinel> observable, IRetrievable<Full<T>> fullRetriever, IRetrievable<Fragment<T>> fragmentRetriever, IProductLogger logger){
		this(observable, fullRetriever, fragmentRetriever);
		this.logger = logger;
	}

	@Override
	public void onNext(Sentinel value) {
		// Null and the Invalid instance, which SentinelParser returns for bad content, are ignored
		// without touching any state.
		if (value == null || value == Sentinel.Invalid){
			return;
		}

		this.logger.deliverLog(LoggingLevel.DEBUG, "Retrieved a new Sentinel with version " + value.getProgressive(), "info", "smartpull collection");
		
		// The full branch runs again while progressive is still -1, i.e. neither the full nor any
		// fragment has been applied. Items taken from the full are announced as adds after the
		// reset, and fragment events announce their own changes.
		if (this.progressive == -1){
			this.retrieveFull(value.getGuid(), value.getProgressive());
		} else {
			this.retrieveFragments(value.getProgressive());
		}
	}

	private void retrieveFull(String guid, long progressive){
		this.logger.deliverLog(LoggingLevel.DEBUG, "Retrieving full for version " + progressive, "info", "smartpull collection");
		Exceptional<Full<T>> exception = this.fullRetriever.retrieve(guid);
		
		// If the full cannot be fetched, fragments are replayed from 0, because progressive is
		// still -1.
		if(!exception.hasValue()){
			this.retrieveFragments(progressive);
		}
		else{
			Full<T> ret = exception.value();
			// Items are put over whatever the map already holds; the map is not cleared first.
			for(Full<T>.Item item :ret.getItems())
				items.put(item.getKey(), item.getItem());
			
			this.progressive = ret.getProgressive();
			// A reset followed by one add per map value lets subscribers rebuild from the whole
			// map.
			this.collectionChanged.onNext(CollectionEvent.<T>reset());
			for (T item : this.items.values())
				this.collectionChanged.onNext(CollectionEvent.add(item));
			
			// Catches up on versions newer than the snapshot. A full at 5 with a sentinel at 8
			// fetches fragments 6, 7 and 8.
			if(this.progressive < progressive)
				this.retrieveFragments(progressive);
		}
	}
	
	private void retrieveFragments(long progressive){
        this.logger.deliverLog(LoggingLevel.DEBUG, "Retrieving fragment for version " + progressive, "info", "smartpull collection");
        
        
        Exceptional<Fragment<T>> exception;
        Fragment<T> ret;
        
        // Progressive advances only after a fragment is applied, so a missing fragment stops the
        // loop and the next sentinel resumes from there. Going from 5 to 8 with 7 missing applies
        // 6 and leaves progressive at 6.
        for (long i = this.progressive + 1; i <= progressive; i++)
        {
            exception = this.fragmentRetriever.retrieve(Long.valueOf(i).toString());
            
            if (!exception.hasValue())
            {
                this.logger.deliverLog(LoggingLevel.DEBUG, "No fragment for version " + i, "warning", "smartpull collection");
                break;
            }

            ret = exception.value();

            for (Fragment<T>.Event ev : ret.getEvents())
                this.updateCollectionFromEvent(ev);

            this.progressive = i;
        }
	}
	
	private void updateCollectionFromEvent(Fragment<T>.Event ev)
    {
        // 0 means reset, 1 remove, 2 add and 3 update. Any other value is ignored, including the
        // -1 that FragmentParser gives for a missing e.
        switch (ev.getEventType())
        {
                case 0:
                    this.logger.deliverLog(LoggingLevel.DEBUG, "Resetting collection", "info", "smartpull collection");
                    items.clear();
                    this.collectionChanged.onNext(CollectionEvent.<T>reset());
                    break;
                case 1:
                	// Notifies only if the key was present, and reports the old item carried by
                	// the event rather than the one removed from the map.
                	if(this.items.remove(ev.getKey()) != null)
                		this.collectionChanged.onNext(CollectionEvent.remove(ev.getOld()));
                    break;
                case 2:
                	// An add for an existing key replaces that item silently, with no event.
                	if(this.items.put(ev.getKey(), ev.getNew()) == null)
                		this.collectionChanged.onNext(CollectionEvent.add(ev.getNew()));
                    break;
                case 3:
                	// An update for an unknown key inserts the item silently, with no event.
                	if(this.items.put(ev.getKey(), ev.getNew()) != null)
                		this.collectionChanged.onNext(CollectionEvent.update(ev.getOld(), ev.getNew()));
                    break;
        
            default:
            	break;
        }
    }

	@Override
	public void onError(Exception error) {
		this.logger.deliverLog(LoggingLevel.DEBUG, "Exception caught while retrieving the sentinel: " + error, "error", "smartpull collection");
		this.collectionChanged.onError(error);
	}

	@Override
	public void onCompleted() {
		this.logger.deliverLog(LoggingLevel.DEBUG, "Sentinel signaled completion", "info", "smartpull collection");
		this.collectionChanged.onCompleted();
	}

	@Override
	public Iterator<T> iterator() {
		return this.items.values().iterator();
	}

	@Override
	public void dispose() {
		this.subscription.dispose();
		this.collectionChanged.onCompleted();
	}

	@Override
	public IDisposable subscribe(IObserver<CollectionEvent<T>> observer) {
		this.logger.deliverLog(LoggingLevel.DEBUG, "Added new subscription with observer: " + observer, "info", "smartpull collection");
		return this.collectionChanged.subscribe(observer);
	}

}
