/*
 * Retrofit converter factory that hands both directions to a Gson converter factory created with
 * default settings.
 */
package converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit asks this factory for a converter per type, so every request and response body type
 * goes through the Gson factory.
 */
public class ResponseConverterFactory extends Converter.Factory {
    /**
     * A single delegate per factory instance; create() returns a new factory each call, each with
     * its own delegate.
     */
    private final GsonConverterFactory gsonFactory = GsonConverterFactory.create();

    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returns Gson's converter for the declared response type unchanged, so a body that does
        // not match the type fails inside Gson.
        return gsonFactory.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Request bodies, such as postRaw's params, are serialized to JSON by the same Gson
        // delegate.
        return gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
