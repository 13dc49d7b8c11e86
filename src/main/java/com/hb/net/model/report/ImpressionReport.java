package com.hb.net.model.report;

/**
 * A saved impression told to the ad server: the report of its show, with how often it was shown.
 */
public class ImpressionReport extends EventReport {
    /**
     * Sent as a string, after being named alongside the inherited fields in the same JSON object.
     */
    private String showCount;

    public void setShowCount(String showCount) {
        this.showCount = showCount;
    }
}
