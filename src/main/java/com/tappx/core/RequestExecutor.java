package com.tappx.core;

public interface RequestExecutor {

    /**
     * Performs the specified request.
     * 
     * @param job
     *            Request to process.
     * @return Resource returned by the server.
     */
    NetworkResponse execute(NetworkRequest<?> job) throws BaseAdException;
}
