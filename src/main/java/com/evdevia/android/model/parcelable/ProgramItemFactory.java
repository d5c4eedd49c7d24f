/*
 * Converts program detail, search, listing and subscription responses into ProgramItem objects
 * through ProgramItem.Builder. Each method fills a different subset of fields, and fields it does
 * not set stay 0, null or false.
 */
package com.evdevia.android.model.parcelable;

import com.evdevia.android.model.response.program.detail.ProgramDetail;
import com.evdevia.android.model.response.programs.Program;
import com.evdevia.android.model.response.search.ProgramList;
import com.evdevia.android.model.subscription.Subscription;

import java.util.ArrayList;
import java.util.List;

public class ProgramItemFactory {
    /**
     * Sets nine fields, leaving tag, category and releaseDate null. getEpisodeList() must return a
     * non-null list, because getProgramEpisodeItems loops over it.
     */
    public static ProgramItem getProgramItem(ProgramDetail programDetail) {
        return new ProgramItem.Builder()
                .title(programDetail.getProgramTitle())
                .imageUrl(programDetail.getProgramImage())
                .numOfEpisodes(programDetail.getEpisodesCount())
                .numOfFans(programDetail.getSubscriptionCount())
                .description(programDetail.getProgramDescription())
                .id(programDetail.getProgramId())
                .subscribed(programDetail.getSubscribed())
                .episodeItems(EpisodeItemFactory.getProgramEpisodeItems(programDetail.getEpisodeList()))
                .producer(programDetail.getProgramAuthorName())
                .build();

    }

    /**
     * Sets only id, title, image, producer and release date. subscribed stays false, both counts
     * stay 0 and episodeItems stays null.
     */
    public static List<ProgramItem> getProgramItemFromSearchResult(List<ProgramList> programLists) {
        List<ProgramItem> programItems = new ArrayList<>();
        for (ProgramList programList : programLists) {
            programItems.add(new ProgramItem.Builder()
                    .id(programList.getProgramId())
                    .title(programList.getProgramTitle())
                    .imageUrl(programList.getProgramImage())
                    .producer(programList.getProgramProducerName())
                    .releaseDate(programList.getProgramReleaseDate())
                    .build());
        }
        return programItems;
    }

    /**
     * Sets the same fields as the search mapping plus subscribed and description. A null list
     * throws NullPointerException in the loop.
     */
    public static List<ProgramItem> getProgramItems(List<Program> programList) {
        List<ProgramItem> programItems = new ArrayList<>();
        for (Program program : programList) {
            programItems.add(new ProgramItem.Builder()
                    .id(program.getProgramId())
                    .title(program.getProgramTitle())
                    .imageUrl(program.getProgramImage())
                    .subscribed(program.isSubscribed())
                    .producer(program.getProgramProducerName())
                    .description(program.getDescription())
                    .releaseDate(program.getProgramReleaseDate())
                    .build());
        }
        return programItems;
    }

    public static List<ProgramItem> getProgramItemsFromSubscription(List<Subscription> subscriptions) {
        List<ProgramItem> programItems = new ArrayList<>();

        // A null list gives an empty result rather than an exception. subscribed is not set, so
        // each built item reads false.
        if (subscriptions != null) {
            for (Subscription subscription : subscriptions) {
                programItems.add(new ProgramItem.Builder()
                        .id(subscription.getProgramId())
                        .title(subscription.getProgramTitle())
                        .imageUrl(subscription.getProgramImage())
                        .producer(subscription.getProgramProducerName())
                        .releaseDate(subscription.getProgramReleaseDate())
                        .build());
            }
        }
        return programItems;
    }
}
