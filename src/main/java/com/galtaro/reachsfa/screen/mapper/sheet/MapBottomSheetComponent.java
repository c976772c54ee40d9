/*
 * Dagger component for the map bottom sheets; it draws shared objects from AppComponent and builds
 * the rest with MapperModule and MapBottomSheetModule. Each inject method fills the @Inject fields
 * of one sheet type.
 */
package com.galtaro.reachsfa.screen.mapper.sheet;

import com.galtaro.reachsfa.application.AppComponent;
import com.galtaro.reachsfa.screen.mapper.sheet.account.AccountBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.dropped.DroppedPinBottomSheet;
import com.galtaro.reachsfa.screen.mapper.sheet.prospect.ProspectBottomSheet;

import dagger.Component;

@Component(
        dependencies = AppComponent.class,
        modules = {
                MapperModule.class,
                MapBottomSheetModule.class,
        }
)
public interface MapBottomSheetComponent {

    void inject(AccountBottomSheet fragment);
    void inject(OnMapBottomSheet view);
    void inject(DroppedPinBottomSheet view);
    void inject(ProspectBottomSheet view);
}
