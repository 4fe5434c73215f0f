package com.brivono;

/**
 * Native callback of Main.init: the server's ad flag, or an error.
 */
public interface LocationInterface {
    void complete(String flag);

    void error(String message);
}
