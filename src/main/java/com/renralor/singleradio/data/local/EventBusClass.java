/*
 * Mutable message object for event-bus posts, carrying a click flag, an event type, a boolean and
 * a text. Each constructor sets only one group of fields and leaves the rest at defaults: 0 for
 * the ints, false for isTrue, null for text.
 */
package com.renralor.singleradio.data.local;

public class EventBusClass {
    private int isClicked = 0;
    private int eventType = 0;
    private boolean isTrue;
    private String text;

    /**
     * Sets only isClicked; eventType stays 0.
     */
    public EventBusClass(int isClicked) {
        this.isClicked = isClicked;
    }
    public EventBusClass(int isClicked, int eventType) {
        this.isClicked = isClicked;
        this.eventType = eventType;
    }

    public EventBusClass(String text) {
        this.text = text;
    }

    public boolean isTrue() {
        return isTrue;
    }

    /**
     * Only isTrue is set here; it has no setter, so its value is fixed after construction.
     */
    public EventBusClass(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public int getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(int isClicked) {
        this.isClicked = isClicked;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
