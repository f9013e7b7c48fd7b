/*
 * Declares a package-private callback that reports only a success flag.
 */
package com.evdalia.utils.network;

interface NetWorkCallBack {
    void acceptMsg(boolean isSuccess);
}
