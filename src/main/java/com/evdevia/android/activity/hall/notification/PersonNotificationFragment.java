/*
 * Shows the person-notification list: onCreateView inflates the layout, takes a
 * NotificationListViewModel scoped to the host activity, starts observing its items, wires the
 * RecyclerView to the adapter, and then asks the view model to fetch the list. Every change of the
 * items LiveData replaces the adapter's data with viewModel.getItems(). Because the view model
 * comes from the activity's provider, other code that obtains it from the same activity shares its
 * state.
 */
package com.evdevia.android.activity.hall.notification;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdevia.android.R;
import com.evdevia.android.adapter.NotificationAdapter;
import com.evdevia.android.viewmodel2.NotificationListViewModel;

import d.g.a.b_2;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PersonNotificationFragment extends Fragment {
    private NotificationListViewModel viewModel;
    /**
     * Built on the first getAdapter call and reused afterwards, so the RecyclerView, the observer
     * and b_2 all get the same adapter.
     */
    private final Lazy adapterLazy = LazyKt.lazy(AdapterFactory.INSTANCE);
    private final NotificationAdapter getAdapter() {
        return (NotificationAdapter) this.adapterLazy.getValue();
    }


    private final void observeNotifications() {
        NotificationListViewModel viewModel = this.viewModel;
        // Tied to the view lifecycle owner, so updates stop once the fragment's view is destroyed.
        viewModel.getItemsLiveData().observe(getViewLifecycleOwner(), new Observer<List<? extends Object>>() {
            @Override
            public final void onChanged(List<? extends Object> list) {
                NotificationAdapter adapter = getAdapter();
                NotificationListViewModel viewModel = PersonNotificationFragment.this.viewModel;
                // The adapter receives viewModel.getItems(), not the list passed to onChanged.
                adapter.setNewData(viewModel.getItems());
            }
        });
    }

    private final void initRecyclerView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_person_notification);
        recyclerView.setAdapter(getAdapter());
        recyclerView.setHasFixedSize(false);
        // Orientation 1 is vertical; false means the list is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), 1, false));
        new b_2(getAdapter()).e(recyclerView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_person_notification, container, false);
        ViewModel viewModel = ViewModelProviders.of(requireActivity()).get(NotificationListViewModel.class);
        this.viewModel = (NotificationListViewModel) viewModel;
        // viewModel must be assigned before this call and before the fetch, since both read the
        // field.
        observeNotifications();
        initRecyclerView(rootView);
        this.viewModel.fetchNotificationList();
        return rootView;
    }
}
