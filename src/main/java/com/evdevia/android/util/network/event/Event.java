package com.evdevia.android.util.network.event;

/**
 * {@link DataEvent}, its <code>data</code> holds the data to be bound<br/>
 * {@link OptionalDataEvent}, its <code>data</code> may be empty<br/>
 * {@link SourceEvent}, carries only its source and no data<br/>
 */
public interface Event {

}
