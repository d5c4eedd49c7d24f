/*
 * Tracks a pair of delays and an attempt counter. Each advance adds the current delay into the
 * previous one. init stores a starting pair and copies it into the working fields through reset,
 * and advance then bumps the counter before updating the delays. For example, after init(1, 2),
 * one advance gives previous 3 and current 2, and a second gives previous 5.
 */
package com.evdevia.android.util;

public class FibonacciBackoff {

    private int initialPrevious;
    private int initialCurrent;
    private int previousDelay;
    private int currentDelay;
    private int nextDelay;
    private int attemptCount = 0;
    private boolean isActive = false;

    private int getInitialCurrent() {
        return initialCurrent;
    }

    private int getInitialPrevious() {
        return initialPrevious;
    }

    private void setInitialCurrent(int currentDelay) {
        this.initialCurrent = currentDelay;
    }

    private void setInitialPrevious(int previousDelay) {
        this.initialPrevious = previousDelay;
    }

    public void advance() {
        setAttemptCount(getAttemptCount() + 1);

        // When active, the first attempt seeds previous from current, and every attempt then
        // replaces current with nextDelay before the sum below.
        if (isActive()) {
            if (getAttemptCount() == 1) {
                setPreviousDelay(getCurrentDelay());
            }
            setCurrentDelay(getNextDelay());
        }

        setPreviousDelay(getPreviousDelay() + getCurrentDelay());
        setCurrentDelay(getCurrentDelay());
    }

    public int getNextDelay() {
        return nextDelay;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public int getCurrentDelay() {
        return currentDelay;
    }

    public int getPreviousDelay() {
        return previousDelay;
    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Restores the working delays to the pair given to init but leaves the attempt counter as it
     * was; call setAttemptCount(0) as well for a fresh count.
     */
    public void reset() {
        setPreviousDelay(getInitialPrevious());
        setCurrentDelay(getInitialCurrent());
    }

    public void setAttemptCount(int attempt) {
        this.attemptCount = attempt;
    }

    /**
     * Call this before advance. Without it both delays start at 0, and advance keeps them at 0.
     */
    public void init(int previous, int current) {
        setInitialPrevious(previous);
        setInitialCurrent(current);
        reset();
    }

    public void setCurrentDelay(int delay) {
        this.currentDelay = delay;
    }

    public void setPreviousDelay(int delay) {
        this.previousDelay = delay;
    }
}
