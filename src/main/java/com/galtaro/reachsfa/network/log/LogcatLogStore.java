package com.galtaro.reachsfa.network.log;

import android.util.Log;

import java.util.List;

public class LogcatLogStore implements LogStore
{
    /**
     * Only the 20 most recent records are retained.
     */
    private RecentLogList records = new RecentLogList(20);

    @Override
    public void log(LogRecord logRecord)
    {
        this.records.addRecord(logRecord);
        Log.d("LOGGER", logRecord.toString());
    }

    @Override
    public List<LogRecord> getRecords()
    {
        // Returns the live list, not a copy, so callers see and can change the stored records.
        return this.records;
    }
}
