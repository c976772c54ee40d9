/*
 * Shows log records in a RecyclerView, one item_log row per record. Each row has a header made of
 * the record's issued time, a reason name and a level name, coloured by level, followed by the
 * record's info and message text. The adapter holds the caller's list itself, so its size and
 * contents are read whenever the RecyclerView asks.
 */
package com.galtaro.reachsfa.screen.debug;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.network.log.LogRecord;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogViewHolder> {

    /**
     * Caller's list, held by reference; getItemCount and onBindViewHolder read it directly.
     */
    private List<LogRecord> logEntries;
    /**
     * Short date and short time in the default locale, created once per adapter.
     */
    private final DateFormat dateFormat;

    /**
     * Not static, so bind can use the adapter's dateFormat.
     */
    public class LogViewHolder extends RecyclerView.ViewHolder {

        private final TextView reasonView;
        private final TextView infoView;
        private final TextView messageView;

        public LogViewHolder(View itemView) {
            super(itemView);

            reasonView = (TextView) itemView.findViewById(R.id.tvReason);
            infoView = (TextView) itemView.findViewById(R.id.tvInfo);
            messageView = (TextView) itemView.findViewById(R.id.tvMessage);
        }

        public void bind(LogRecord record) {
            // A record with reason 3 and log type 2 gives a header of "<date time>: NO_INTERNET -
            // INFO".
            reasonView.setText(String.format(Locale.getDefault(), "%s: %s - %s",
                    dateFormat.format(record.getIssued()), reasonName(record.getReason()), levelName(record.getLogType())));

            // Log types other than 1, 2 and 3 set no colour, so the view keeps whatever colour it
            // already has.
            switch (record.getLogType()) {
                case 3:
                    reasonView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.primary));
                    break;

                case 1:
                    reasonView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.communication_completed));
                    break;

                case 2:
                    reasonView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.accent));
                    break;
            }

            infoView.setText(record.getInfo());
            messageView.setText(record.getMessage());
        }
    }

    public LogAdapter(List<LogRecord> logs) {
        logEntries = logs;
        dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }

    /**
     * Codes 1 to 4 map to SERVER, EXCEPTION, NO_INTERNET and AUTHORIZATION; any other value,
     * including 0, gives UNKNOWN.
     */
    private static String reasonName(int reason) {
        String name = "UNKNOWN";
        switch (reason) {
            case 4:
                name = "AUTHORIZATION";
                break;
            case 2:
                name = "EXCEPTION";
                break;
            case 1:
                name = "SERVER";
                break;
            case 3:
                name = "NO_INTERNET";
                break;
        }

        return name;
    }

    /**
     * Codes 1 to 3 map to SUCCESS, INFO and ERROR, the same codes that choose the header colour in
     * bind; anything else gives UNKNOWN.
     */
    private static String levelName(int level) {
        String name = "UNKNOWN";
        switch (level) {
            case 3:
                name = "ERROR";
                break;
            case 1:
                name = "SUCCESS";
                break;
            case 2:
                name = "INFO";
                break;
        }

        return name;
    }

    @Override
    public LogViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params apply, with attachToRoot false because
        // RecyclerView adds the row itself.
        return new LogViewHolder(
                LayoutInflater.from(
                        parent.getContext()).inflate(R.layout.item_log, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(LogViewHolder holder, int position) {
        // RecyclerView passes positions from 0 to getItemCount() - 1.
        holder.bind(logEntries.get(position));
    }

    @Override
    public int getItemCount() {
        return logEntries.size();
    }
}
