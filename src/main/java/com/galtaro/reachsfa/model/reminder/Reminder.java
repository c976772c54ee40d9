/*
 * Holds one reminder tied to a visit, account, prospect or opportunity, with its next fire time,
 * repeat rule, priority, note, address and leave flag. Several fields have two accessor pairs
 * under different names that read and write the same field, so either name changes what the other
 * sees. The nested enums give each choice an integer code, which ReminderMapper stores in database
 * columns and turns back into constants with fromCode.
 */
package com.galtaro.reachsfa.model.reminder;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Address;

public class Reminder {
    /**
     * Row id; ReminderMapper writes it only when positive, so 0 marks a reminder not yet given an
     * id.
     */
    private long reminderId;
    /**
     * Kind of object the reminder points at, read with referencedObjectId to identify it; it has
     * no default and stays null until set.
     */
    private ReferenceType referencedTo;
    private long referencedObjectId;
    private String userId;
    private String title;
    /**
     * Next time the reminder fires; getRemindTime and setRemindTime reach this same field.
     */
    private long nextRemindTime;
    /**
     * Defaults to NEVER, so a reminder built without a repeat rule still has a code for
     * ReminderMapper to store.
     */
    private RepeatType repeat = RepeatType.NEVER;
    /**
     * End of the repeat period; getEndRepeatTime and setEndRepeatTime are aliases for it.
     */
    private long repeatUntilTime;
    /**
     * No default: it stays null until set, and ReminderMapper.toContentValues calls getCode on it.
     */
    private Priority priority;
    private String note;
    /**
     * isRemindOnLeave and setRemindOnLeave read and write this same flag.
     */
    private boolean remindWhenLeave;
    private long radius;
    private Address address;
    /**
     * Stored by ReminderMapper as 1 or 0 in the deleted column.
     */
    private boolean deleted;

    public long getReminderId() {
        return reminderId;
    }

    public void setReminderId(long reminderId) {
        this.reminderId = reminderId;
    }

    public ReferenceType getReferencedTo() {
        return referencedTo;
    }

    public void setReferencedTo(ReferenceType referencedTo) {
        this.referencedTo = referencedTo;
    }

    /**
     * Alias of getReferencedTo; both return the same field.
     */
    public ReferenceType getReferenceType() {
        return referencedTo;
    }

    public void setReferenceType(ReferenceType referenceType) {
        this.referencedTo = referenceType;
    }

    public long getReferencedObjectId() {
        return referencedObjectId;
    }

    public void setReferencedObjectId(long referencedObjectId) {
        this.referencedObjectId = referencedObjectId;
    }

    /**
     * Alias setter for referencedObjectId; it has no matching getReferenceId.
     */
    public void setReferenceId(long referenceId) {
        this.referencedObjectId = referenceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getNextRemindTime() {
        return nextRemindTime;
    }

    public void setNextRemindTime(long nextRemindTime) {
        this.nextRemindTime = nextRemindTime;
    }

    /**
     * Alias of getNextRemindTime.
     */
    public long getRemindTime() {
        return nextRemindTime;
    }

    public void setRemindTime(long remindTime) {
        this.nextRemindTime = remindTime;
    }

    public RepeatType getRepeat() {
        return repeat;
    }

    public void setRepeat(RepeatType repeat) {
        this.repeat = repeat;
    }

    /**
     * Alias of getRepeat; setting through either name changes what the other returns.
     */
    public RepeatType getRepeatType() {
        return repeat;
    }

    public void setRepeatType(RepeatType repeatType) {
        this.repeat = repeatType;
    }

    public long getRepeatUntilTime() {
        return repeatUntilTime;
    }

    public void setRepeatUntilTime(long repeatUntilTime) {
        this.repeatUntilTime = repeatUntilTime;
    }

    /**
     * Alias of getRepeatUntilTime.
     */
    public long getEndRepeatTime() {
        return repeatUntilTime;
    }

    public void setEndRepeatTime(long endRepeatTime) {
        this.repeatUntilTime = endRepeatTime;
    }

    public Priority getPriority() {
        return priority;
    }

    public void setPriority(Priority priority) {
        this.priority = priority;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isRemindWhenLeave() {
        return remindWhenLeave;
    }

    public void setRemindWhenLeave(boolean remindWhenLeave) {
        this.remindWhenLeave = remindWhenLeave;
    }

    /**
     * Alias of isRemindWhenLeave.
     */
    public boolean isRemindOnLeave() {
        return remindWhenLeave;
    }

    public void setRemindOnLeave(boolean remindOnLeave) {
        this.remindWhenLeave = remindOnLeave;
    }

    public long getRadius() {
        return radius;
    }

    public void setRadius(long radius) {
        this.radius = radius;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Codes 0 to 3 are the values ReminderMapper keeps in the referencedTo column.
     */
    public enum ReferenceType {
        VISIT(0), ACCOUNT(1), PROSPECT(2), OPPORTUNITY(3);

        private int mReferenceType;

        ReferenceType(int referenceType) {
            this.mReferenceType = referenceType;
        }

        /**
         * Linear scan over all constants: fromCode(2) returns PROSPECT, while any code outside 0
         * to 3 throws IllegalArgumentException rather than returning null.
         */
        public static ReferenceType fromCode(int code) {
            for (ReferenceType referenceType : ReferenceType.values()) {
                if (referenceType.getCode() == code)
                    return referenceType;
            }
            throw new IllegalArgumentException("Incorrect reference type.");
        }

        public int getCode() {
            return mReferenceType;
        }
    }

    /**
     * Each constant pairs a stored code, from 0 for NEVER to 5 for YEARLY, with a display name.
     */
    public enum RepeatType {
        NEVER(0, "Never"),
        DAILY(1, "Daily"),
        WEEKLY(2, "Weekly"),
        BIWEEKLY(3, "Biweekly"),
        MONTHLY(4, "Monthly"),
        YEARLY(5, "Yearly");

        private int mCode;
        private String mName;

        RepeatType(int code, String name) {
            mCode = code;
            mName = name;
        }

        /**
         * Same scan as ReferenceType.fromCode: fromCode(3) gives BIWEEKLY and fromCode(6) throws
         * IllegalArgumentException.
         */
        public static RepeatType fromCode(int code) {
            for (RepeatType repeatType : RepeatType.values()) {
                if (repeatType.getCode() == code)
                    return repeatType;
            }
            throw new IllegalArgumentException("Incorrect repeat code.");
        }

        /**
         * Returns the display text such as "Weekly", which differs in case from the constant's
         * name() "WEEKLY".
         */
        public String getName() {
            return mName;
        }

        public int getCode() {
            return mCode;
        }
    }

    /**
     * Each priority ties a stored code to an Android view id from R.id and to a marker of zero to
     * three exclamation marks for display.
     */
    public enum Priority {
        NONE(0, R.id.btnPriorityNone, "None"),
        LOW(1, R.id.btnPriorityLow, "!"),
        MIDDLE(2, R.id.btnPriorityMiddle, "!!"),
        HIGH(3, R.id.btnPriorityHigh, "!!!");

        private final int mPriority;
        private final int mButtonId;
        private final String mVisualPresence;

        Priority(int priority, int buttonId, String visualPresence) {
            mPriority = priority;
            mButtonId = buttonId;
            mVisualPresence = visualPresence;
        }

        /**
         * fromCode(3) returns HIGH; an unknown code throws IllegalArgumentException, so a bad
         * stored value makes the whole row read fail.
         */
        public static Priority fromCode(int code) {
            for (Priority priority : Priority.values()) {
                if (priority.getCode() == code) {
                    return priority;
                }
            }
            throw new IllegalArgumentException("No priority with specified code.");
        }

        public String getVisualPresence() {
            return mVisualPresence;
        }

        public int getCode() {
            return mPriority;
        }

        /**
         * Returns the R.id value of the button that selects this priority, so a clicked view id
         * can be matched back to its constant.
         */
        public int getButtonId() {
            return mButtonId;
        }
    }

    @Override
    public String toString() {
        // Labels use m-prefixed names, such as mId for reminderId and mIsDeleted for deleted, that
        // differ from the field names.
        return "Reminder{" +
                "mId=" + reminderId +
                ", mReferencedTo=" + referencedTo +
                ", mReferencedObjectId=" + referencedObjectId +
                ", mUserId='" + userId + '\'' +
                ", mTitle='" + title + '\'' +
                ", mNextRemindTime=" + nextRemindTime +
                ", mRepeat=" + repeat +
                ", mRepeatUntilTime=" + repeatUntilTime +
                ", mPriority=" + priority +
                ", mNote='" + note + '\'' +
                ", mRemindWhenLeave=" + remindWhenLeave +
                ", mRadius=" + radius +
                ", mAddress=" + address +
                ", mIsDeleted=" + deleted +
                '}';
    }

}
