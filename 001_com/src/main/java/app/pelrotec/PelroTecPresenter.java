/*
 * Forwards load requests to a PelroTecRepositoryImpl it creates itself, which calls showDetail or
 * showError back on the main thread. Both pass the Result to the view, and both do nothing once
 * detach has cleared it.
 */
package app.pelrotec;

import app.result.Result;

import com.vivo.Tips.data.banner.PelroTecView;

/**
 * Connects a PelroTecView to a background repository, and delivers results on the main thread.
 */
public class PelroTecPresenter {
    private PelroTecView repository;
    private final PelroTecRepositoryImpl repositoryImpl;

    public PelroTecPresenter(PelroTecView repository) {
        repositoryImpl = new PelroTecRepositoryImpl(this);
        this.repository = repository;
    }

    public void loadDetailWithFlag(int id, int flag, int fromFlag) {
        repositoryImpl.loadDetailWithFlag(id, flag, fromFlag);
    }

    public void loadByText(String content) {
        repositoryImpl.loadByText(content);
    }

    public void showDetail(Result result) {
        if (repository != null) {
            repository.updateBanner(result);
        }
    }

    public void showError(Result result) {
        if (repository != null) {
            repository.bindBanner(result);
        }
    }

    /**
     * Clearing the view first makes any result that still arrives a no-op; release then stops the
     * worker.
     */
    public void detach() {
        repository = null;
        repositoryImpl.release();
    }

}
