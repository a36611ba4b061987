/*
 * Reads the whole body as text and returns it unchanged when T is String; otherwise the
 * serializator converts it into the class named as T.
 */
package com.fenratia.galmevel.common.http.okhttp.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

import okhttp3.Response;

/**
 * Turns the answer's body into the T the subclass names, through the given serializator.
 */
public abstract class GenericsCallback<T> extends Callback<T> {
    private final IGenericsSerializator mGenericsSerializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        mGenericsSerializator = serializator;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T parseNetworkResponse(Response response, int id) throws IOException {
        // This consumes the body, so it can be read only once; OkHttpUtils.execute closes it
        // afterwards.
        String string = response.body().string();
        // T is read from the generic superclass, so this works only for a direct subclass that
        // names a plain class, as in new GenericsCallback<User>(s){...}. A type like List<User> is
        // not a Class, and the cast throws.
        Class<T> entityClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // String bypasses the serializator, so no JSON parsing is tried for raw text.
        if (entityClass == String.class) {
            return (T) string;
        }
        return mGenericsSerializator.transform(string, entityClass);
    }
}
