/*
 * Contract of the store that holds the parsed error-code list, read back and cleared by its users.
 */
package org.fenratia.json.model;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;

/**
 * Keeps the parsed error-code table.
 */
public interface IErrorCodeModel {
    List<ErrCodeInfo> getErrorCodeData();

    void setErrorCodeData(List<ErrCodeInfo> errorCodeData);

    void clearModelData();
}
