package com.galtaro.reachsfa.screen.schedule;

import com.galtaro.reachsfa.application.AppComponent;

import dagger.Component;

/**
 * Dagger builds its implementation, ScheduleVisitComponentImpl, from this interface. The
 * AppComponent supplies the shared objects, and the module builds the ScheduleVisitPresenter.
 */
@Component(
  dependencies = AppComponent.class,
  modules = ScheduleVisitModule.class
)
public interface ScheduleVisitComponent {

  void injectMembers(ScheduleVisitActivity activity);
}
