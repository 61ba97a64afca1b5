/*
 * Retrofit call-adapter factory that lets service methods return ApiCall<T>. For those methods it
 * asks the stock RxJava2 factory for the adapter it would build for Observable<T>, then wraps each
 * adapted Observable in an ApiCall. Any other return type goes to the RxJava2 factory unchanged.
 */
package calladapter;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.net.ApiCall;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class RxCallAdapterFactory extends CallAdapter.Factory {
    private final RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();

    public static RxCallAdapterFactory create() {
        return new RxCallAdapterFactory();
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // The raw type of ApiCall<User> is ApiCall.class. ApiCall must be declared with its type
        // argument, because the cast to ParameterizedType below needs it.
        if (getRawType(returnType) != ApiCall.class) {
            return rxFactory.get(returnType, annotations, retrofit);
        }
        // Takes the upper bound of the first type argument: ApiCall<List<User>> gives List<User>,
        // and ApiCall<? extends User> gives User.
        Type body = getParameterUpperBound(0, (ParameterizedType) returnType);
        // A synthetic Observable<body> type makes the RxJava2 factory produce its usual adapter,
        // so responseType and the body conversion are exactly those of a method returning
        // Observable<body>.
        CallAdapter<Object, Object> adapter = (CallAdapter<Object, Object>) rxFactory.get(
                new ObservableType(body), annotations, retrofit);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return adapter.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                // The delegate returns an Observable because the synthetic type's raw type is
                // Observable.
                return new ApiCall<>((Observable<Object>) adapter.adapt(call));
            }
        };
    }

    /**
     * Minimal ParameterizedType that stands for Observable<body> with no owner type. It exists
     * only for the factory lookup above.
     */
    private static final class ObservableType implements ParameterizedType {
        private final Type body;

        ObservableType(Type body) {
            this.body = body;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{body};
        }

        @Override
        public Type getRawType() {
            return Observable.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}
