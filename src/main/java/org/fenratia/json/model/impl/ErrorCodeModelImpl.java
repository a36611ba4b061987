/*
 * A lazily created, process-wide singleton that holds the error-code list. It stores the list
 * reference it is given as is.
 */
package org.fenratia.json.model.impl;

import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.errorcode.ErrCodeInfo;
import org.fenratia.json.model.IErrorCodeModel;

/**
 * One table for the process, shared by the JSON and XML parsers.
 */
public class ErrorCodeModelImpl implements IErrorCodeModel {
    private static volatile ErrorCodeModelImpl instance;
    private List<ErrCodeInfo> errorCodeData;

    public static ErrorCodeModelImpl getInstance() {
        // Double-checked locking. The volatile field makes sure other threads see a fully built
        // instance once it is non-null.
        if (instance == null) {
            synchronized (ErrorCodeModelImpl.class) {
                if (instance == null) {
                    instance = new ErrorCodeModelImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public List<ErrCodeInfo> getErrorCodeData() {
        // Returns the list that was last set, or null before any set() call or after
        // clearModelData().
        return errorCodeData;
    }

    @Override
    public void setErrorCodeData(List<ErrCodeInfo> errorCodeData) {
        this.errorCodeData = errorCodeData;
    }

    @Override
    public void clearModelData() {
        errorCodeData = null;
    }
}
