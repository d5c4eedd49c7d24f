/*
 * Holds a fixed table of fourteen emoji, each pairing a name with a large and a small drawable,
 * behind an eagerly created single instance. Lookups scan the table in order and fall back to the
 * first entry, so callers always get an emoji back.
 */
package com.evdevia.android.util.emoji;

import com.evdevia.android.R;

public class EmojiRegistry {

    private Emoji2[] emojis = {
            new Emoji2("給個鼓勵", R.drawable.img_emoji_01, R.drawable.img_emoji_01_small),
            new Emoji2("笑到飆淚", R.drawable.img_emoji_02, R.drawable.img_emoji_02_small),
            new Emoji2("超級喜歡", R.drawable.img_emoji_03, R.drawable.img_emoji_03_small),
            new Emoji2("搞怪逗趣", R.drawable.img_emoji_04, R.drawable.img_emoji_04_small),
            new Emoji2("幸福滿意", R.drawable.img_emoji_05, R.drawable.img_emoji_05_small),
            new Emoji2("臉紅害羞", R.drawable.img_emoji_06, R.drawable.img_emoji_06_small),
            new Emoji2("酷炫", R.drawable.img_emoji_07, R.drawable.img_emoji_07_small),
            new Emoji2("驚喜新奇", R.drawable.img_emoji_08, R.drawable.img_emoji_08_small),
            new Emoji2("獲得啟發", R.drawable.img_emoji_09, R.drawable.img_emoji_09_small),
            new Emoji2("祝福滿滿", R.drawable.img_emoji_10, R.drawable.img_emoji_10_small),
            new Emoji2("十分好奇", R.drawable.img_emoji_11, R.drawable.img_emoji_11_small),
            new Emoji2("值得一看", R.drawable.img_emoji_12, R.drawable.img_emoji_12_small),
            new Emoji2("享受音樂", R.drawable.img_emoji_13, R.drawable.img_emoji_13_small),
            new Emoji2("意志堅定", R.drawable.img_emoji_14, R.drawable.img_emoji_14_small),
    };

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static EmojiRegistry instance = new EmojiRegistry();

    private EmojiRegistry() {
    }

    public static EmojiRegistry getInstance() {
        return instance;
    }

    /**
     * Compares names with equals in table order; a name matching no entry returns the first entry,
     * the same object getDefault returns, so a miss looks like a match on that entry.
     */
    public Emoji2 findByName(String name) {
        for (Emoji2 e : emojis) {
            if (e.getName().equals(name)) {
                return e;
            }
        }

        return emojis[0];
    }

    public Emoji2 getDefault() {
        return emojis[0];
    }
}
