/*
 * Backs the onboarding category picker. The screen builds sections from cached categories grouped
 * under fixed headers. The user toggles categories into a set, and each toggle publishes through
 * LiveData whether anything is selected. BoardingRepository receives this ViewModel, fetches and
 * sends categories, and reads ids and names from the selection.
 */
package com.evdevia.android.viewmodel2;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evdevia.android.activity.intro.BoardingActivity;
import com.evdevia.android.adapter.BoardCategoryFilter;
import com.evdevia.android.adapter.BoardHeader;
import com.evdevia.android.model.repository.BoardingRepository;
import com.evdevia.android.model.response.GetBoardResBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Response;

public class BoardingViewModel extends ViewModel {
    // 記錄加入了那些類別
    private HashSet<GetBoardResBean.BoardCategoryListBean> selectedCategories = new HashSet<>();

    private MutableLiveData<BoardingActivity.BoardingEvent> boardingActivityLiveData = new MutableLiveData<>();
    private Response<GetBoardResBean> categoryCall;

    private BoardingRepository repository = new BoardingRepository(this);

    public void loadCategories() {
        repository.getCategorysFromApi();
    }

    /**
     * False when the intent has no extras; otherwise the "menu_login" extra, which defaults to
     * false.
     */
    public boolean isFromMenuLogin(Intent intent) {
        boolean isFromMenuLogin = false;
        if (intent.getExtras() != null) {
            isFromMenuLogin = intent.getBooleanExtra("menu_login", false);
        }
        return isFromMenuLogin;
    }

    public List<Integer> getSelectedIds() {
        List<Integer> ids = new ArrayList<>();
        for (GetBoardResBean.BoardCategoryListBean bean : getSelectedCategories()) {
            ids.add(bean.getId());
        }
        return ids;
    }

    public List<String> getSelectedNames() {
        List<String> names = new ArrayList<>();
        for (GetBoardResBean.BoardCategoryListBean bean : getSelectedCategories()) {
            names.add(bean.getName());
        }
        return names;
    }

    /**
     * Returns null when the repository has no cached response or that response has no body, so
     * callers must handle null; the response is kept in categoryCall.
     */
    public List<GetBoardResBean.BoardCategoryListBean> getCachedCategories() {
        List<GetBoardResBean.BoardCategoryListBean> categoryList = null;
        categoryCall = repository.getCaCheCategoryLists();
        if (categoryCall != null && categoryCall.body() != null) {
            categoryList = categoryCall.body().getCategoryList();
        }
        return categoryList;
    }

    /**
     * Seven fixed section headers in display order; each is passed to createAdapter to pick its
     * categories from the list.
     */
    public ArrayList<String> getDefaultCategoryNames() {
        ArrayList<String> defaultHead = new ArrayList<>();
        defaultHead.add("休閒娛樂");
        defaultHead.add("身心健康");
        defaultHead.add("加薪成長");
        defaultHead.add("增進關係");
        defaultHead.add("產業知識");
        defaultHead.add("社會現實");
        defaultHead.add("其他");

        return defaultHead;
    }

    public HashSet<GetBoardResBean.BoardCategoryListBean> getSelectedCategories() {
        return selectedCategories;
    }

    public MutableLiveData<BoardingActivity.BoardingEvent> getSelectionStatus() {
        return boardingActivityLiveData;
    }

    /**
     * BoardCategoryFilter keeps the categories belonging to headName, and BoardHeader pairs them
     * with that title as one section.
     */
    public BoardHeader createAdapter(String headName, List<GetBoardResBean.BoardCategoryListBean> categoryList) {
        List<GetBoardResBean.BoardCategoryListBean> filtered = BoardCategoryFilter.Companion.filterCategories(headName, categoryList);
        return new BoardHeader(headName, filtered);
    }

    public void selectCategory(GetBoardResBean.BoardCategoryListBean category) {
        getSelectedCategories().add(category);
        updateSelectionStatus();
    }

    public void deselectCategory(GetBoardResBean.BoardCategoryListBean category) {
        getSelectedCategories().remove(category);
        updateSelectionStatus();
    }

    /**
     * Night mode sends the empty-category request instead of the selected categories.
     */
    public void sendCategoryEvent(boolean isNightMode) {
        if (isNightMode) {
            repository.sendEmptyCategoryHandle();
        } else {
            repository.sendCategoryHandle();
        }
    }

    /**
     * Republishes on every toggle, even when adding an already selected category or removing an
     * absent one; any non-empty set gives hasSelectCategory. setValue requires the main thread.
     */
    public void updateSelectionStatus() {
        if (getSelectedCategories().size() > 0) {
            boardingActivityLiveData.setValue(BoardingActivity.BoardingEvent.hasSelectCategory);
        } else {
            boardingActivityLiveData.setValue(BoardingActivity.BoardingEvent.emptySelectCategory);
        }
    }

    public void bindActivity(BoardingActivity activity) {
    }

}
