/*
 * Swallows every Throwable, acting as a silent RxJava error callback.
 */
package com.evdevia.android.activity.opml

import io.reactivex.functions.Consumer

object IgnoreErrorConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(t: Throwable) {}
}
