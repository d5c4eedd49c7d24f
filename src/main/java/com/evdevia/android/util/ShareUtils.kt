/*
 * Builds sharing output for episodes and programs: each function fills a fixed link pattern with
 * the item's id, then either puts that link on the system clipboard or returns a plain-text
 * ACTION_SEND intent. That intent's subject is the item title, and its body is the caller's
 * template with the TITLE and URL markers replaced. The functions share no state and can be called
 * in any order.
 */
package com.evdevia.android.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.evdevia.android.model.parcelable.EpisodeItem
import com.evdevia.android.model.parcelable.ProgramItem

class ShareUtils {
    companion object {

        /**
         * Puts the episode link on the primary clip with no label; a null item or null episodeId
         * leaves the id segment empty, so the link ends in single-episode//.
         */
        public fun copyEpisodeLink(context: Context, item: EpisodeItem?) {
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
            }
            val link = "https://podcasts.example/single-episode/episode_id/"
            val updatedLink = link.replace("episode_id", item?.episodeId?.toString() ?: "", false)
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(null, updatedLink)
            clipboard.setPrimaryClip(clip)
        }

        /**
         * Only builds and returns the intent; starting it or wrapping it in a chooser is left to
         * the caller.
         */
        public fun shareEpisode(shareTemplate: String, item: EpisodeItem?): Intent {
            val title = item?.episodeTitle ?: ""
            return Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
            }.apply {
                val link = "https://podcasts.example/single-episode/episode_id/"
                val updatedLink = link.replace("episode_id", item?.episodeId?.toString() ?: "", false)
                putExtra(Intent.EXTRA_SUBJECT, title)
                // Both replacements are case-sensitive and hit every occurrence; TITLE is replaced
                // first, so a title that itself contains URL also gets the link inserted. Example:
                // template "TITLE URL", title Ep and id 42 give "Ep" followed by the link ending
                // in single-episode/42/.
                putExtra(
                    Intent.EXTRA_TEXT, shareTemplate
                        .replace("TITLE", title, false)
                        .replace("URL", updatedLink, false)
                )

            }
        }

        public fun shareProgram(shareTemplate: String, item: ProgramItem?): Intent {
            return Intent().apply {
                action = Intent.ACTION_SEND
                type = "text/plain"
            }.apply {
                val link = "https://podcasts.example/single-program/program_id/"
                // Same pattern as shareEpisode but keyed on the program id; a null item leaves
                // both the id segment and the subject empty.
                val updatedLink = link.replace("program_id", item?.id?.toString() ?: "", false)
                val title = item?.title ?: ""
                putExtra(Intent.EXTRA_SUBJECT, title)
                putExtra(
                    Intent.EXTRA_TEXT, shareTemplate
                        .replace("TITLE", title, false)
                        .replace("URL", updatedLink, false)
                )

            }
        }
    }
}
