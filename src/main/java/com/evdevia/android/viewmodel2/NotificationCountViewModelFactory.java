/*
 * Supplies NotificationCountViewModel with a repository passed in by the caller, since that view
 * model has no no-argument constructor.
 */
package com.evdevia.android.viewmodel2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.evdevia.android.model.repository.PersonNotificationRepository;

public final class NotificationCountViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final PersonNotificationRepository repository;

    public NotificationCountViewModelFactory(PersonNotificationRepository personNotificationRepository) {
        super();
        this.repository = personNotificationRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) (new NotificationCountViewModel(this.repository));
    }
}
