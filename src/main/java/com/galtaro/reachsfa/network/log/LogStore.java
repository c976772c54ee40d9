package com.galtaro.reachsfa.network.log;

import java.util.List;

/**
 * Sink for log records, plus read access to the ones that have been kept.
 */
public interface LogStore
{
    void log(LogRecord logRecord);
    List<LogRecord> getRecords();
}
