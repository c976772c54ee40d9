package com.galtaro.reachsfa.network.log;

import java.util.LinkedList;

/**
 * A LinkedList that keeps at most capacity records, discarding the oldest when that limit is
 * passed.
 */
public class RecentLogList extends LinkedList<LogRecord>
{
    private int capacity;

    public RecentLogList(int capacity)
    {
        super();

        this.capacity = capacity;
    }

    /**
     * Routes the standard add through the capacity check; addAll and addFirst are not overridden
     * and skip that check.
     */
    @Override
    public boolean add(LogRecord object)
    {
        return addRecord(object);
    }

    public boolean addRecord(LogRecord record)
    {
        final boolean result = super.add(record);

        if(result)
        {
            // drop the oldest record once the capacity is exceeded
            if(size() > this.capacity)
                remove(0);
        }

        return result;
    }
}
