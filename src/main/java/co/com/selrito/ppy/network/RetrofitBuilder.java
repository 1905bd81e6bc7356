package co.com.selrito.ppy.network;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

/**
 * Builds the API clients. The server's root comes from the "ppy.server" system property, read on
 * every call, and defaults to the backend on this machine.
 */
public class RetrofitBuilder {

    public static String getServer() {
        return System.getProperty("ppy.server", "http://127.0.0.1:8089/");
    }

    public static <S> S createService(Class<S> serviceClass) {
        // A new Retrofit is built on every call, so a changed property applies to the next
        // service. The root must end in "/", or it runs into "~appserver".
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(getServer() + "~appserver/app/")
                .addConverterFactory(MoshiConverterFactory.create())
                .build();
        return retrofit.create(serviceClass);
    }
}
