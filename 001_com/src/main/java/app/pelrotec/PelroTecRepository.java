/*
 * Loading contract shared by the blocking source and the queued implementation.
 */
package app.pelrotec;

import app.result.Result;

public interface PelroTecRepository {
    Result loadDetail(int id, int flag);

    Result loadByText(String content);

    Result loadDetailWithFlag(int id, int flag, int fromFlag);
}
