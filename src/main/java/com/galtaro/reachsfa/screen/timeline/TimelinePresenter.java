/*
 * Contract for the timeline screen's presenter: date choice, communication selection and the
 * selected id.
 */
package com.galtaro.reachsfa.screen.timeline;

import com.galtaro.reachsfa.model.Communication;
import com.galtaro.reachsfa.mvp.Presenter;

import java.util.Date;

interface TimelinePresenter extends Presenter<TimelineView> {

    void selectCommunication(Communication communication);

    void setDate(Date date);

    Date getDate();

    long getSelectedCommunicationId();
}
