package com.galtaro.reachsfa.network.api;

import com.galtaro.reachsfa.interactor.error.InteractorException;
import com.galtaro.reachsfa.model.Colleague;

/**
 * API interface for Colleagues management
 */
public interface ColleagueApi {
    /**
     * Perform colleague name search
     *
     * @param name Name to search for
     * @return Search result with colleagues
     * @throws InteractorException
     */
    Colleague[] searchColleagues(String name) throws InteractorException;
}
