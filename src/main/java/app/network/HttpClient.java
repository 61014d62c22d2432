package app.network;

import com.dalberix.smartcar.network.base.PageList;
import com.dalberix.smartcar.network.base.ResponseParser;
import com.dalberix.smartcar.network.base.Url;

import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import rxhttp.wrapper.callback.Function;
import rxhttp.wrapper.entity.ParameterizedTypeImpl;
import rxhttp.wrapper.exception.HttpStatusCodeException;
import rxhttp.wrapper.param.Param;
import rxhttp.wrapper.parse.Parser;

/**
 * The request entry class that RxHttp's annotation processor would generate from the app's annotations
 * (@DefaultDomain Url.baseUrl, @Parser(name = "Response") ResponseParser); written here with the members
 * the app calls. A relative URL is put after Url.baseUrl. The request runs on the client given to init,
 * on the io scheduler, when the returned Observable is subscribed; the asX methods parse the answer
 * with ResponseParser, asParser with the given parser.
 */
public class HttpClient {

    private static OkHttpClient okClient = new OkHttpClient();
    private static Function<Param, Param> onParamAssembly;

    protected final Param param;

    protected HttpClient(Param param) {
        this.param = param;
    }

    public static void init(OkHttpClient client, boolean debug) {
        okClient = client;
    }

    public static void setOnParamAssembly(Function<Param, Param> function) {
        onParamAssembly = function;
    }

    public static NoBodyRequest get(String url) {
        return new NoBodyRequest(new Param("GET", fullUrl(url)));
    }

    public static HttpParamRequest postForm(String url) {
        return new HttpParamRequest(new Param("POST", fullUrl(url)));
    }

    private static String fullUrl(String url) {
        return url.startsWith("http://") || url.startsWith("https://") ? url : Url.baseUrl + url;
    }

    public HttpClient add(String key, Object value) {
        param.add(key, value);
        return this;
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    public <T> Observable<List<T>> asList(Class<T> type) {
        return asParser(new ResponseParser<List<T>>(ParameterizedTypeImpl.get(List.class, type)));
    }

    public <T> Observable<PageList<T>> asPageList(Class<T> type) {
        return asParser(new ResponseParser<PageList<T>>(ParameterizedTypeImpl.get(PageList.class, type)));
    }

    public <T> Observable<T> asParser(Parser<T> parser) {
        return Observable.fromCallable(() -> {
            Param p = onParamAssembly == null ? param : onParamAssembly.apply(param);
            try (Response response = okClient.newCall(p.buildRequest()).execute()) {
                if (!response.isSuccessful()) {
                    throw new HttpStatusCodeException(response);
                }
                return parser.onParse(response);
            }
        }).subscribeOn(Schedulers.io());
    }
}
