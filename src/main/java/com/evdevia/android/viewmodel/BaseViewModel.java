package com.evdevia.android.viewmodel;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.b1;
import kotlinx.coroutines.k0;
import kotlinx.coroutines.r;
import kotlinx.coroutines.s;
import kotlinx.coroutines.z;

/**
 * Owns compositeDisposable and viewModelJob, and ends both when the view model is cleared.
 */
public abstract class BaseViewModel extends ViewModel implements r {

  private final e.b.v.a compositeDisposable = new e.b.v.a();
  private final k0 viewModelJob = b1.b(null, 1, null);
  private final r viewModelScope = s.a(z.a().plus(viewModelJob));

  /**
   * Both compositeDisposable.d() and viewModelJob.cancel() run once the owner discards this view
   * model.
   */
  @Override
  protected void onCleared() {
    super.onCleared();
    compositeDisposable.d();
    viewModelJob.cancel();
  }

  /**
   * Exposed so subclasses share the container that onCleared handles.
   */
  protected final e.b.v.a getDisposables() {
    return compositeDisposable;
  }

}
