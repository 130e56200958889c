package com.example.exueeliannetwork;

/** Result of a {@link RequestBase}: the parsed answer, or why there is none. */
public abstract class RequestCallback<T> {

    protected abstract void onResponse(RequestBase request, T response);

    public abstract void onFail(RequestBase request, Error error);
}
