package sfa.marg.rxchanges.webservices;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import sfa.marg.utility.FCHttpUtil;

/**
 * Builds the Retrofit instance for ServicesInterface on BASE_URL, re-pointed through the backend
 * setting of FCHttpUtil. It is built again only when that address changes.
 */
public class ApiClient {

    private static Retrofit retrofit = null;

    public static synchronized Retrofit getClient() {
        String baseUrl = FCHttpUtil.pointAtBackend(ServicesInterface.BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
