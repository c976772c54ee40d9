package com.galtaro.reachsfa.screen.pipeline.new_oppo.edit;

import com.galtaro.reachsfa.model.Contact;
import com.galtaro.reachsfa.model.OpportunityProduct;
import com.galtaro.reachsfa.model.OpportunityStage;
import com.galtaro.reachsfa.mvp.Presenter;
import com.galtaro.reachsfa.screen.pipeline.new_oppo.OpportunityDraft;

import java.util.ArrayList;
import java.util.Date;

/**
 * Edits the shared opportunity draft from the form and saves it (POST for a new opportunity, PUT
 * for an existing one).
 */
public interface EditOpportunityPresenter extends Presenter<EditOpportunityView> {
    void setFormData(OpportunityDraft dataItem);

    void setOpportunityName(String name);

    /**
     * Takes the probability to gain, 0 to 100.
     */
    void setOpportunityId(long probabilityToGain);

    void setStage(OpportunityStage stage);

    Date getExpectedTradeDate();

    void setExpectedTradeDate(Date date);

    void setContact(Contact contact);

    void setProducts(ArrayList<OpportunityProduct> products);

    /**
     * Takes the competitors text chosen on the competitors screen.
     */
    void setDescription(String competitors);

    void selectContactPerson();

    void openProducts();

    void loadCompetitors();

    boolean isFormValid();

    void save();
}
