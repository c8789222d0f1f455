package com.ralmerex.imkit.service.callback;

public interface RequestCallback <T>{
    void onSuccess(T rec);
    void onFailed(String failNote);
    void onException(Throwable throwable);
}
