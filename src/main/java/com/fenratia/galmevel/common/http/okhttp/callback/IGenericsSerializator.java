/*
 * Converts a response string into an object of the class it is given.
 */
package com.fenratia.galmevel.common.http.okhttp.callback;

public interface IGenericsSerializator {
    <T> T transform(String response, Class<T> classOfT);
}
