package com.galtaro.reachsfa.network.log;

import java.util.Date;

/**
 * Immutable log entry; the issue time is taken when the record is constructed, not when it is
 * stored.
 */
public class LogRecord
{
    private final int mReason;
    private final int mLogType;
    private final String mInfo;
    private final String mMessage;
    private final Date mIssued;

    /**
     * Note that the parameter order is logType then reason, while the fields are declared reason
     * first.
     */
    public LogRecord(int logType, int reason, final String info, final  String message)
    {
        mIssued = new Date();

        mReason = reason;
        mLogType = logType;
        mInfo = info;
        mMessage = message;
    }

    public int getReason()
    {
        return mReason;
    }

    public int getLogType()
    {
        return mLogType;
    }

    public String getInfo()
    {
        return mInfo;
    }

    public String getMessage()
    {
        return mMessage;
    }

    /**
     * Returns the mutable Date instance itself, so a caller that changes it also changes this
     * record.
     */
    public Date getIssued()
    {
        return mIssued;
    }

    @Override
    public String toString()
    {
        return "LogRecord{" +
                "mReason=" + mReason +
                ", mLogType=" + mLogType +
                ", mInfo='" + mInfo + '\'' +
                ", mMessage='" + mMessage + '\'' +
                ", mIssued=" + mIssued +
                '}';
    }
}
