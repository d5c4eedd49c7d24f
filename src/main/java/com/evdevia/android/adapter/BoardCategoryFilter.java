/*
 * Groups board categories under fixed header titles by exact name match. A single static Companion
 * instance exposes filterCategories, which switches on the header title, walks the given list once
 * and copies the matching entries into a new ArrayList in their original order. Six headers each
 * accept a fixed set of names, and "其他" accepts every entry whose name is in none of those sets,
 * so each named category lands under exactly one header. A title outside the seven known ones is
 * rejected with an exception rather than giving an empty list.
 */
package com.evdevia.android.adapter;

import com.evdevia.android.model.response.GetBoardResBean;

import java.util.ArrayList;
import java.util.List;

public final class BoardCategoryFilter {

    /**
     * Sole instance of Companion; the class has no other members, so callers reach the filter as
     * BoardCategoryFilter.Companion.filterCategories.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * Private so the static field above stays the only instance.
         */
        private Companion() {
        }

        /**
         * Picks the categories that belong under the given header title.
         * Categories without a name only end up under "其他".
         */
        public final List<GetBoardResBean.BoardCategoryListBean> filterCategories(
                String headerTitle,
                List<? extends GetBoardResBean.BoardCategoryListBean> categoryList) {
            // Each branch builds its own new list, so the caller's list is not modified. Entries
            // are added by reference, input order is kept, and duplicate entries stay duplicated.
            // An empty input gives an empty list for any known title.
            List<GetBoardResBean.BoardCategoryListBean> result;
            // Matching uses String.equals, so titles must match the case labels exactly; a null
            // headerTitle makes this switch throw NullPointerException before any branch runs.
            switch (headerTitle) {
                case "增進關係":
                    result = new ArrayList<>();
                    for (GetBoardResBean.BoardCategoryListBean e : categoryList) {
                        String name = e.getName();
                        // Switching on a null name would throw NullPointerException, so the null
                        // check must come first; an unnamed category is simply skipped here.
                        if (name == null) {
                            continue;
                        }
                        // Example: for names [科學, 音樂, 親子與寵物] only the 親子與寵物 entry is kept by this
                        // branch.
                        switch (name) {
                            case "親子與寵物":
                            case "性別與關係":
                                result.add(e);
                                break;
                            default:
                                break;
                        }
                    }
                    return result;

                case "休閒娛樂":
                    result = new ArrayList<>();
                    for (GetBoardResBean.BoardCategoryListBean e : categoryList) {
                        String name = e.getName();
                        if (name == null) {
                            continue;
                        }
                        switch (name) {
                            case "旅行":
                            case "喜劇":
                            case "動漫與遊戲":
                            case "影劇":
                            case "生活閒聊":
                            case "音樂":
                            case "飲食文化":
                            case "旅遊":
                            case "故事創作":
                            case "休閒嗜好":
                                result.add(e);
                                break;
                            default:
                                break;
                        }
                    }
                    return result;

                case "加薪成長":
                    result = new ArrayList<>();
                    for (GetBoardResBean.BoardCategoryListBean e : categoryList) {
                        String name = e.getName();
                        if (name == null) {
                            continue;
                        }
                        switch (name) {
                            case "書籍":
                            case "理財":
                            case "學習":
                            case "職場指南":
                            case "自我成長":
                                result.add(e);
                                break;
                            default:
                                break;
                        }
                    }
                    return result;

                case "身心健康":
                    result = new ArrayList<>();
                    for (GetBoardResBean.BoardCategoryListBean e : categoryList) {
                        String name = e.getName();
                        if (name == null) {
                            continue;
                        }
                        switch (name) {
                            case "健康":
                            case "運動":
                            case "心靈":
                                result.add(e);
                                break;
                            default:
                                break;
                        }
                    }
                    return result;

                case "產業知識":
                    result = new ArrayList<>();
                    for (GetBoardResBean.BoardCategoryListBean e : categoryList) {
                        String name = e.getName();
                        if (name == null) {
                            continue;
                        }
                        switch (name) {
                            case "設計與藝術":
                            case "科學":
                            case "科技":
                                result.add(e);
                                break;
                            default:
                                break;
                        }
                    }
                    return result;

                // The exclusion set below is the union of the six other headers' lists (26 names),
                // so together the seven branches partition the categories. A name added to one of
                // those lists must also be added here, or it will show under both that header and
                // "其他".
                case "其他":
                    result = new ArrayList<>();
                    for (GetBoardResBean.BoardCategoryListBean e : categoryList) {
                        String name = e.getName();
                        // A null name skips the switch and falls straight through to the add
                        // below.
                        if (name != null) {
                            switch (name) {
                                case "性別與關係":
                                case "親子與寵物":
                                case "動漫與遊戲":
                                case "設計與藝術":
                                case "科學":
                                case "科技":
                                case "健康":
                                case "新聞":
                                case "懸疑犯罪":
                                case "政治紀實":
                                case "心靈":
                                case "運動":
                                case "書籍":
                                case "理財":
                                case "學習":
                                case "職場指南":
                                case "自我成長":
                                case "旅行":
                                case "喜劇":
                                case "影劇":
                                case "生活閒聊":
                                case "音樂":
                                case "飲食文化":
                                case "旅遊":
                                case "故事創作":
                                case "休閒嗜好":
                                    // continue skips the add for a name claimed by another header;
                                    // the default's break only leaves the inner switch, so
                                    // unlisted names reach the add.
                                    continue;
                                default:
                                    break;
                            }
                        }
                        // Example: for names [科學, 音樂] plus one entry with a null name, this branch
                        // returns just the null-named entry, while "產業知識" returns [科學] and "休閒娛樂"
                        // returns [音樂].
                        result.add(e);
                    }
                    return result;

                case "社會現實":
                    result = new ArrayList<>();
                    for (GetBoardResBean.BoardCategoryListBean e : categoryList) {
                        String name = e.getName();
                        if (name == null) {
                            continue;
                        }
                        switch (name) {
                            case "新聞":
                            case "懸疑犯罪":
                            case "政治紀實":
                                result.add(e);
                                break;
                            default:
                                break;
                        }
                    }
                    return result;

                default:
                    // Thrown with no message, so a header title built elsewhere must exactly equal
                    // one of the seven case labels.
                    throw new IllegalArgumentException();
            }
        }
    }
}
