package com.renralor.singleradio.utils;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The one error type every AppApi call fails with (see RxErrorHandlingCallAdapterFactory): an
 * HTTP error answer, a network failure or an unexpected error.
 */
public class RetrofitException extends RuntimeException {

    /**
     * The failed answer; null for network and unexpected errors.
     */
    private final Response<?> response;
    private final Retrofit retrofit;

    private RetrofitException(String message, Throwable cause, Response<?> response, Retrofit retrofit) {
        super(message, cause);
        this.response = response;
        this.retrofit = retrofit;
    }

    /**
     * A non-2xx answer; its error body is read later with the same Retrofit's converters.
     */
    public static RetrofitException httpError(Response<?> response, Retrofit retrofit, Throwable cause) {
        return new RetrofitException(response.code() + " " + response.message(), cause, response, retrofit);
    }

    /**
     * The server could not be reached or the connection broke.
     */
    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), exception, null, null);
    }

    /**
     * Anything else, e.g. an answer that could not be converted.
     */
    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), exception, null, null);
    }

    /**
     * Converts the error answer's body to type with Retrofit's converter. A network error has no
     * body to read, so its IOException is thrown again; an unexpected error gives null.
     */
    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        if (response == null) {
            if (getCause() instanceof IOException) {
                throw (IOException) getCause();
            }
            return null;
        }
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(response.errorBody());
    }
}
