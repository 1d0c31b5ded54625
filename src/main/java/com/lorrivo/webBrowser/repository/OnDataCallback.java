/*
 * Result callback for the repositories: success with the data, failure when the DAO returned null.
 */
package com.lorrivo.webBrowser.repository;

public interface OnDataCallback<T> {
    void onDataSuccess(T data);
    void onDataFailure();
}
