package com.evdalia.utils.network;

interface NetWorkCallBack {
    void accepMsg(boolean isSuccess);
}
