/*
 * Base view model that owns RxJava subscriptions and a coroutine scope on the main dispatcher.
 * Subclasses add disposables through getDisposables and launch coroutines in this scope. When the
 * view model is cleared, the subscriptions are disposed and the job behind the scope is cancelled.
 */
package com.evdevia.android.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public abstract class BaseViewModel extends ViewModel implements CoroutineScope {

  private final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
  /**
   * Parent job of every coroutine launched through this scope, so cancelling it cancels them all.
   */
  private final CompletableJob viewModelJob = JobKt.Job(null);
  private final CoroutineScope viewModelScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(viewModelJob));

  /**
   * Both compositeDisposable.clear() and viewModelJob.cancel(null) run once the owner discards this view
   * model.
   */
  @Override
  protected void onCleared() {
    super.onCleared();
    // clear disposes the current subscriptions but, unlike dispose, leaves the container able to
    // accept new ones.
    compositeDisposable.clear();
    viewModelJob.cancel(null);
  }

  @Override
  public kotlin.coroutines.CoroutineContext getCoroutineContext() {
    return viewModelScope.getCoroutineContext();
  }

  protected final io.reactivex.disposables.CompositeDisposable getDisposables() {
    return compositeDisposable;
  }

}
