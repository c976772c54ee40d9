/*
 * Colours and labels a communication's status on screen. The constructor looks up five colours
 * from resources once. applyStyle then sets the label's text colour, the background of an optional
 * colour bar, and the label text, all based on the status. A draft that has both dates gets a
 * time-based label instead of its status name: passed, starting just now, or a relative start
 * time.
 */
package com.galtaro.reachsfa.model.helpers;

import android.content.Context;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.screen.timeline.TimelineFormatter;
import com.galtaro.reachsfa.util.DayUtils;

import java.util.Date;

public class CommunicationStyler {
    private final int accentColor;
    private final int cancelledColor;
    private final int completedColor;
    private final int draftColor;
    private final int pendingColor;

    /**
     * Colours are looked up only here, so a styler keeps the values from the Context it was built
     * with for all later calls.
     */
    public CommunicationStyler(Context context) {
        pendingColor = ActivityCompat.getColor(context, R.color.communication_pending);
        cancelledColor = ActivityCompat.getColor(context, R.color.communication_missed);
        completedColor = ActivityCompat.getColor(context, R.color.communication_completed);
        draftColor = ActivityCompat.getColor(context, R.color.communication_draft);
        accentColor = ActivityCompat.getColor(context, R.color.accent);
    }

    /**
     * Styles only the label; there is no colour bar.
     */
    public void applyStyle(Communication communication, TextView statusLabel) {
        applyStyle(communication, statusLabel, null);
    }

    public void applyStyle(Communication communication, TextView statusLabel, View colorBar) {
        // This first pass sets colours from the status alone. For drafts, the second switch may
        // overwrite them.
        switch (communication.getStatus()) {
            case PENDING:
                if (colorBar != null) {
                    colorBar.setBackgroundColor(pendingColor);
                }
                statusLabel.setTextColor(pendingColor);
                break;
            case CANCELLED:
                if (colorBar != null) {
                    colorBar.setBackgroundColor(cancelledColor);
                }
                statusLabel.setTextColor(cancelledColor);
                break;
            case COMPLETED:
                if (colorBar != null) {
                    colorBar.setBackgroundColor(completedColor);
                }
                statusLabel.setTextColor(completedColor);
                break;
            case DRAFT:
                if (colorBar != null) {
                    colorBar.setBackgroundColor(draftColor);
                }
                statusLabel.setTextColor(draftColor);
                break;
        }

        switch (communication.getStatus()) {
            case PENDING:
            case CANCELLED:
            case COMPLETED:
                // Statuses other than draft show the enum's display name, for example Pending.
                statusLabel.setText(communication.getStatus().getName());
                break;
            case DRAFT:
                try {
                    // A draft missing either date keeps the draft colour, and its label keeps
                    // whatever text it already had.
                    if (communication.getDateFrom() != null && communication.getDateTo() != null) {
                        Date now = new Date();
                        // A draft with both dates starts with the accent colour instead of the
                        // draft colour.
                        if (colorBar != null) {
                            colorBar.setBackgroundColor(accentColor);
                        }
                        statusLabel.setTextColor(accentColor);
                        // Once the end time has passed, the label reads passed. The accent colour
                        // stays only if the end time was today; otherwise the colour switches to
                        // the cancelled colour.
                        if (now.getTime() > communication.getDateTo().getTime()) {
                            statusLabel.setText(R.string.passed_status);
                            if (!DayUtils.isToday(communication.getDateTo().getTime())) {
                                if (colorBar != null) {
                                    colorBar.setBackgroundColor(cancelledColor);
                                }
                                statusLabel.setTextColor(cancelledColor);
                            }
                        } else {
                            // The difference is absolute, so a start within a minute on either
                            // side counts: 30 seconds ago and 30 seconds ahead both give the
                            // starting-just-now label.
                            long diff = Math.abs(communication.getDateFrom().getTime() - now.getTime());
                            // Start time within a minute of now gets a special label
                            if (diff < 60_000) {
                                statusLabel.setText(R.string.starting_just_now);
                            } else {
                                // In every other case, the label shows relative start text that
                                // TimelineFormatter builds from the time left until the start
                                // date.
                                statusLabel.setText(TimelineFormatter.formatRelativeStart(
                                        TimelineFormatter.timeUntil(communication.getDateFrom())
                                ));
                            }
                        }
                    }
                } catch (UnsupportedOperationException e) {
                    // If an UnsupportedOperationException is thrown anywhere in the draft
                    // handling, the label shows ERROR.
                    e.printStackTrace();
                    statusLabel.setText("ERROR");
                }
                break;
        }
    }
}
