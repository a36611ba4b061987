/*
 * Builds a POST from string parameters and optional files and wraps it in a RequestCall. Without
 * files the body is url-encoded; with at least one file every parameter and file becomes a part of
 * a multipart/form-data body.
 */
package com.fenratia.galmevel.common.http.okhttp.builder;

import com.fenratia.galmevel.common.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * A form post; with files added it is sent as multipart.
 */
public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    private Map<String, String> params;
    /**
     * fileNames and files are parallel lists that addFile always grows together, so index i in one
     * matches index i in the other.
     */
    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body;
        // The encoding is chosen only by whether addFile was ever called; params alone always go
        // url-encoded.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // A null value is sent as an empty string; for example {"a": null} is sent as
                    // a=.
                    form.add(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    multipart.addFormDataPart(param.getKey(), param.getValue() == null ? "" : param.getValue());
                }
            }
            for (int i = 0; i < files.size(); i++) {
                // The content type is guessed from the filename's extension. A name whose
                // extension the table does not know, or a null guess, falls back to
                // application/octet-stream.
                String type = URLConnection.guessContentTypeFromName(fileNames.get(i)[1]);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                // Each file part carries its field name and filename from fileNames, and its bytes
                // are read from the File when the body is written.
                multipart.addFormDataPart(fileNames.get(i)[0], fileNames.get(i)[1], RequestBody.create(mediaType, files.get(i)));
            }
            body = multipart.build();
        }
        return new RequestCall(requestBuilder().post(body).build(), id);
    }
}
