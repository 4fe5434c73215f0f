package com.fenrono;

/**
 * Native start's listener: told why a start failed.
 */
public interface ManagerListener {
    void initFail(String message);
}
