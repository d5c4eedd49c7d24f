/*
 * Converts several server response shapes into lists of EpisodeItem, mapping one source object to
 * one item through EpisodeItem.Builder. Every method sets the same twelve fields: ids, titles,
 * subscribed, listened, data URI, description, duration, image, emojis and release date. All other
 * item fields keep their defaults. Each call returns a new ArrayList in the order of the input.
 */
package com.evdevia.android.model.parcelable;

import com.evdevia.android.model.response.episode.detail.EpisodeDetail;
import com.evdevia.android.model.response.landing.EpisodeItemList;
import com.evdevia.android.model.response.landing.Selection;
import com.evdevia.android.model.response.program.detail.EpisodeList;

import java.util.ArrayList;
import java.util.List;

public class EpisodeItemFactory {
    /**
     * A null list throws NullPointerException in the for-each loop, and an empty list gives an
     * empty result.
     */
    public static List<EpisodeItem> getEpisodeItemFromCollection(List<EpisodeItemList> episodeItemLists) {
        List<EpisodeItem> episodeItems = new ArrayList<>();
        for (EpisodeItemList episodeItemList : episodeItemLists) {
            // The source's getEpisodeDataUrl feeds dataUri and getImage feeds imgUrl. listenCount,
            // releaseTimestamp, episodeTags, hasListenLater, lastActiveTime, lastActiveTimeSecond,
            // durationSecond, messageCount, producerId, tag and category stay 0, null or false.
            episodeItems.add(new EpisodeItem.Builder()
                    .episodeId(episodeItemList.getEpisodeId())
                    .programId(episodeItemList.getProgramId())
                    .episodeTitle(episodeItemList.getEpisodeTitle())
                    .programTitle(episodeItemList.getProgramTitle())
                    .subscribed(episodeItemList.getSubscribed())
                    .listened(episodeItemList.getListened())
                    .dataUri(episodeItemList.getEpisodeDataUrl())
                    .description(episodeItemList.getDescription())
                    .duration(episodeItemList.getDuration())
                    .imgUrl(episodeItemList.getImage())
                    .emojis(episodeItemList.getEmojis())
                    .releaseDate(episodeItemList.getReleaseDate())
                    .build());
        }
        return episodeItems;
    }

    /**
     * Always returns a list of exactly one item built from the single detail, so list-based
     * callers can take it. A null detail throws NullPointerException on the first getter.
     */
    public static List<EpisodeItem> getEpisodeItemFromEpisodeDetail(EpisodeDetail episodeDetail) {
        List<EpisodeItem> episodeItems = new ArrayList<>();
        episodeItems.add(new EpisodeItem.Builder()
                .episodeId(episodeDetail.getEpisodeId())
                .programId(episodeDetail.getProgramId())
                .episodeTitle(episodeDetail.getEpisodeTitle())
                .programTitle(episodeDetail.getProgramTitle())
                .subscribed(episodeDetail.getSubscribed())
                .listened(episodeDetail.getListened())
                .dataUri(episodeDetail.getEpisodeDataUrl())
                .description(episodeDetail.getDescription())
                .duration(episodeDetail.getDuration())
                .imgUrl(episodeDetail.getImage())
                .releaseDate(episodeDetail.getReleaseDate())
                .emojis(episodeDetail.getEmojis())
                .build());
        return episodeItems;
    }

    /**
     * Uses the same mapping as for the collection items. Only the call order of the builder
     * methods differs, and that does not change the result.
     */
    public static List<EpisodeItem> getEpisodeItemFromSelections(List<Selection> selectionList) {
        List<EpisodeItem> episodeItems = new ArrayList<>();
        for (Selection selection : selectionList) {
            episodeItems.add(new EpisodeItem.Builder()
                    .episodeId(selection.getEpisodeId())
                    .programId(selection.getProgramId())
                    .episodeTitle(selection.getEpisodeTitle())
                    .programTitle(selection.getProgramTitle())
                    .subscribed(selection.getSubscribed())
                    .dataUri(selection.getEpisodeDataUrl())
                    .description(selection.getDescription())
                    .duration(selection.getDuration())
                    .listened(selection.getListened())
                    .imgUrl(selection.getImage())
                    .emojis(selection.getEmojis())
                    .releaseDate(selection.getReleaseDate())
                    .build());
        }
        return episodeItems;
    }

    /**
     * The parameter is the program.detail EpisodeList, the same type getProgramEpisodeItems takes,
     * and the same twelve fields are mapped.
     */
    public static List<EpisodeItem> getEpisodeItemsFromSearchResult(List<EpisodeList> episodeLists) {
        List<EpisodeItem> episodeItems = new ArrayList<>();
        for (EpisodeList episodeList : episodeLists) {
            episodeItems.add(new EpisodeItem.Builder()
                    .episodeId(episodeList.getEpisodeId())
                    .programId(episodeList.getProgramId())
                    .episodeTitle(episodeList.getEpisodeTitle())
                    .programTitle(episodeList.getProgramTitle())
                    .subscribed(episodeList.getSubscribed())
                    .listened(episodeList.getListened())
                    .dataUri(episodeList.getEpisodeDataUrl())
                    .description(episodeList.getDescription())
                    .duration(episodeList.getDuration())
                    .imgUrl(episodeList.getImage())
                    .emojis(episodeList.getEmojis())
                    .releaseDate(episodeList.getReleaseDate())
                    .build());
        }
        return episodeItems;
    }

    /**
     * The list must be non-null.
     */
    public static List<EpisodeItem> getProgramEpisodeItems(List<com.evdevia.android.model.response.program.detail.EpisodeList> episodeLists) {
        List<EpisodeItem> episodeItems = new ArrayList<>();
        // ProgramItemFactory.getProgramItem passes a program detail's episode list here, so a null
        // list there fails in this loop.
        for (com.evdevia.android.model.response.program.detail.EpisodeList episodeList : episodeLists) {
            episodeItems.add(new EpisodeItem.Builder()
                    .episodeId(episodeList.getEpisodeId())
                    .programId(episodeList.getProgramId())
                    .episodeTitle(episodeList.getEpisodeTitle())
                    .programTitle(episodeList.getProgramTitle())
                    .subscribed(episodeList.getSubscribed())
                    .listened(episodeList.getListened())
                    .dataUri(episodeList.getEpisodeDataUrl())
                    .description(episodeList.getDescription())
                    .duration(episodeList.getDuration())
                    .imgUrl(episodeList.getImage())
                    .emojis(episodeList.getEmojis())
                    .releaseDate(episodeList.getReleaseDate())
                    .build());
        }
        return episodeItems;
    }
}
