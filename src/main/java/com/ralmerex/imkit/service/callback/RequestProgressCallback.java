package com.ralmerex.imkit.service.callback;

public abstract class RequestProgressCallback<T> {
    public void onStart(){};
    public void onSuccess(T rec){};
    public void onFailed(String failNote){};
    public void onFlish(){};
    public void onProgress(int progress){};
}
