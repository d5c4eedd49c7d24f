package com.evdevia.android.model.response.category;

public class CategoryResCache {

    // index of the next page of 50 items
    private int nextOffset = 0;

    public int getNextOffset() {
        return nextOffset * 50;
    }

    /**
     * Rounds down to a whole page, then moves one page ahead: 120 stores 3 and reads back as 150.
     */
    public void setNextOffset(int nextOffset) {
        this.nextOffset = (nextOffset / 50) + 1;
    }
}
