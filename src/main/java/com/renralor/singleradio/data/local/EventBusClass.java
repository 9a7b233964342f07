package com.renralor.singleradio.data.local;

public class EventBusClass {
    private int isClickedPositions = 0;
    private int eventType = 0;
    private boolean isTrue;
    private String text;

    /**
     * Despite its name, the argument is stored as isClicked, and eventType stays 0.
     */
    public EventBusClass(int eventType) {
        this.isClickedPositions = eventType;
    }
    /**
     * The first argument goes to isClicked and the second to eventType.
     */
    public EventBusClass(int eventType, int position) {
        this.isClickedPositions = eventType;
        this.eventType = position;
    }

    /**
     * Only text is set; both ints stay 0 and isTrue stays false.
     */
    public EventBusClass(String text) {
        this.text = text;
    }

    public boolean isTrue() {
        return isTrue;
    }

    public EventBusClass(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public int getIsClicked() {
        return isClickedPositions;
    }

    public void setIsClicked(int isClicked) {
        this.isClickedPositions = isClicked;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int position) {
        this.eventType = position;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
