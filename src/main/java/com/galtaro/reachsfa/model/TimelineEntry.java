/*
 * Wraps either a communication or a timeline event for one shared timeline and tags it with its
 * kind, so callers know which type to cast the item to.
 */
package com.galtaro.reachsfa.model;

public class TimelineEntry<T extends Marker> {
    public enum EntryKind {
        COMMUNICATION, EVENT
    }

    private final EntryKind kind;
    private T item;

    /**
     * Private, so the kind always matches the item type when the entry is created; setItem can
     * replace the item later but cannot change the kind.
     */
    private TimelineEntry(T item, EntryKind kind) {
        this.item = item;
        this.kind = kind;
    }

    public static TimelineEntry<Communication> ofCommunication(Communication communication) {
        return new TimelineEntry<>(communication, EntryKind.COMMUNICATION);
    }

    public static TimelineEntry<TimelineEvent> ofEvent(TimelineEvent event) {
        return new TimelineEntry<>(event, EntryKind.EVENT);
    }

    public EntryKind getKind() {
        return kind;
    }

    public T getItem() {
        return item;
    }

    public void setItem(T item) {
        this.item = item;
    }
}
