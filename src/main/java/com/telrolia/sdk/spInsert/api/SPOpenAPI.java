/*
 * Registry for channel objects: load one by class and start method, look one up, and route a
 * request.
 */
package com.telrolia.sdk.spInsert.api;

import com.telrolia.sdk.callback.SPCallback;

public interface SPOpenAPI
{
    public boolean addSPInsert(String clas, String method);

    public SPInsertAPI getSPInsert(String group);

    public boolean excuteMSG(SPCallback callback);
}
