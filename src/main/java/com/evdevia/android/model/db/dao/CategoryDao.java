/*
 * Declares the category table operations: two RxJava Single reads, single and batch inserts that
 * return row ids, a delete of one entity and a wipe of all rows, with the SQL supplied by a
 * subclass.
 */
package com.evdevia.android.model.db.dao;

import com.evdevia.android.model.db.entity.CategoryEntity;

import io.reactivex.Single;

import java.util.List;

public abstract class CategoryDao {

    public abstract Single<List<CategoryEntity>> getAll();

    public abstract Single<CategoryEntity> queryCategoryByName(String name);

    public abstract Long insert(CategoryEntity categoryEntity);

    public abstract List<Long> insertAll(List<CategoryEntity> categoryEntities);

    public abstract void delete(CategoryEntity categoryEntity);

    public abstract void removeAllData();

}
