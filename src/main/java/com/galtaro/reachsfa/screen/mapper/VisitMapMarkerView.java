/*
 * Marker view for a visit that shows its sequence number and time stamp. It inflates the
 * visit_map_marker layout into itself and colours the number's background by status. The three
 * framework constructors fill it with the placeholder values 0, "Test" and DRAFT.
 */
package com.galtaro.reachsfa.screen.mapper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtaro.reachsfa.R;
import com.galtaro.reachsfa.model.CommunicationStatus;

public class VisitMapMarkerView extends LinearLayout {

    public VisitMapMarkerView(Context context, int number, String timeStamp, CommunicationStatus status) {
        super(context);

        setupView(number, timeStamp, status);
    }

    public VisitMapMarkerView(Context context) {
        super(context);

        setupView(0, "Test", CommunicationStatus.DRAFT);
    }

    public VisitMapMarkerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setupView(0, "Test", CommunicationStatus.DRAFT);
    }

    public VisitMapMarkerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setupView(0, "Test", CommunicationStatus.DRAFT);
    }

    private void setupView(int number, String timeStamp, CommunicationStatus status) {
        // Inflating with this view as root attaches the layout's children to this LinearLayout,
        // which is why the findViewById calls below can find them.
        this.inflate(getContext(), R.layout.visit_map_marker, this);

        TextView tvNumber = (TextView) findViewById(R.id.tvNumber);
        tvNumber.setText(String.valueOf(number));

        TextView tvTimeStamp = (TextView) findViewById(R.id.tvTimeStamp);
        tvTimeStamp.setText(timeStamp);

        // Switching on a null status throws a NullPointerException; a status without a case here
        // gets no background from this method.
        switch (status) {
            case PENDING:
                tvNumber.setBackgroundResource(R.drawable.circle_pending);
                break;
            case CANCELLED:
                tvNumber.setBackgroundResource(R.drawable.circle_cancelled);
                break;
            case COMPLETED:
                tvNumber.setBackgroundResource(R.drawable.circle_completed);
                break;
            case DRAFT:
                tvNumber.setBackgroundResource(R.drawable.circle_draft);
                break;
        }
    }
}
