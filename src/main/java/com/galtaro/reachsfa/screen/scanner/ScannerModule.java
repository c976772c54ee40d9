/*
 * Dagger module that creates the scanner screen's objects: a permission presenter from the two
 * constructor arguments, an ImageSaver, a MultiThreadRunner as TaskRunner, a
 * HandlerMainThreadPoster as MainThreadPoster, and a ScannerPresenterImpl wired from those. Each
 * method returns a new object; DaggerScannerComponent's DoubleCheck wrappers make them shared.
 */
package com.galtaro.reachsfa.screen.scanner;

import com.galtaro.reachsfa.executor.HandlerMainThreadPoster;
import com.galtaro.reachsfa.executor.MainThreadPoster;
import com.galtaro.reachsfa.executor.MultiThreadRunner;
import com.galtaro.reachsfa.executor.TaskRunner;
import com.galtaro.reachsfa.network.ReachRepository;
import com.galtaro.reachsfa.permission.PermissionHost;
import com.galtaro.reachsfa.permission.PermissionPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class ScannerModule {
    private final PermissionHost permissionDelegate;
    private final PermissionPresenter.PermissionCallback scannerDelegate;

    /**
     * Both values are kept and passed into every PermissionPresenter this module makes.
     */
    public ScannerModule(PermissionHost permissionDelegate, PermissionPresenter.PermissionCallback scannerDelegate) {
        this.permissionDelegate = permissionDelegate;
        this.scannerDelegate = scannerDelegate;
    }

    @Provides
    PermissionPresenter providePermissionPresenter() {
        return new PermissionPresenter(permissionDelegate, scannerDelegate);
    }

    @Provides
    ScannerPresenter providePresenter(ImageSaver imageSaver, ReachRepository api,
                                        TaskRunner detector, MainThreadPoster cardDetector) {
        // The presenter gets the repository's getSession result as its LogStore, not the
        // repository itself.
        return new ScannerPresenterImpl(imageSaver, api.getSession(), detector, cardDetector);
    }

    @Provides
    ImageSaver provideImageSaver() {
        return new ImageSaver();
    }

    @Provides
    TaskRunner provideDetector() {
        return new MultiThreadRunner();
    }

    @Provides
    MainThreadPoster provideCardDetector() {
        return new HandlerMainThreadPoster();
    }
}
