/*
 * Immutable pairing of a header title with the categories listed under it, read back through the
 * two getters.
 */
package com.evdevia.android.adapter;

import com.evdevia.android.model.response.GetBoardResBean;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BoardHeader {

   private final String headerTitle;
   private final List<GetBoardResBean.BoardCategoryListBean> categoryList;



   public final String getHeaderTitle() {
      return headerTitle;
   }

   public final List<GetBoardResBean.BoardCategoryListBean> getCategoryList() {
      return categoryList;
   }


   /**
    * The Intrinsics checks throw on a null argument; the list is stored as passed, without a copy,
    * so later changes by the caller show through getCategoryList.
    */
   public BoardHeader(String headerTitle, List<GetBoardResBean.BoardCategoryListBean> categoryList) {
      Intrinsics.checkParameterIsNotNull(headerTitle, "headerTitle");
      Intrinsics.checkParameterIsNotNull(categoryList, "categoryList");
      this.headerTitle = headerTitle;
      this.categoryList = categoryList;
   }

}
