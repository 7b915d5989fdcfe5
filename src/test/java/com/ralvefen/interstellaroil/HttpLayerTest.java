/*
 * Checks two error paths of the HTTP layer. A request to a port with no listener must reach a
 * NetObserver's onError as an ApiException with the connection-failed display message. The JSON
 * transform must turn a reply whose code is 0 into a ServerException that carries the reply's msg,
 * and must still parse a success reply's data. The first test runs the same chain the screens use:
 * RxUtil.JsonTransform in map, then RxUtil.throwableFunc in onErrorResumeNext, then the scheduler
 * helper.
 */
package com.ralvefen.interstellaroil;

import com.ralvefen.interstellaroil.http.api.NetApis;
import com.ralvefen.interstellaroil.http.api.NetObserver;
import com.ralvefen.interstellaroil.http.exception.ApiException;
import com.ralvefen.interstellaroil.http.exception.ServerException;
import com.ralvefen.interstellaroil.http.gsonbean.LoginBean;
import com.ralvefen.interstellaroil.utils.RxUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The error paths every screen relies on: no backend listening, and the server's refusal. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    @Test
    public void aBackendThatIsNotListeningGivesConnectionFailed() throws Exception {
        int port;
        // Binding port 0 makes the OS choose a free port, and closing the socket at the end of the
        // try leaves that port with nothing listening, so the later connect is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // No converter factory is added, so the call yields the raw response body and the test
        // maps it itself, the same way the screens do.
        NetApis dead = new Retrofit.Builder().baseUrl("http://127.0.0.1:" + port + "/App/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build().create(NetApis.class);
        // A one-element array lets the anonymous observer hand its result back, since it can only
        // capture an effectively final reference.
        final ApiException[] error = new ApiException[1];
        dead.getHomeData("home").map(RxUtil.JsonTransform(Object.class))
                .onErrorResumeNext(RxUtil.throwableFunc())
                .compose(RxUtil.rxSchedulerHelper())
                .subscribe(new NetObserver<Object>() {
                    @Override
                    public void onNext(Object o) {
                        fail("no backend answered");
                    }

                    @Override
                    protected void onError(ApiException ex) {
                        error[0] = ex;
                    }
                });
        // The scheduler helper moves the work off the test thread, so the test polls until onError
        // has filled the slot instead of asserting at once.
        TestApp.waitFor(() -> error[0] != null);
        assertEquals("连接失败", error[0].getDisplayMessage());
    }

    @Test
    public void aCodeZeroReplyThrowsServerExceptionWithItsMsg() throws Exception {
        // The code arrives as the number 0, and the transform must treat it as a refusal rather
        // than parse the reply as a LoginBean.
        ResponseBody body = ResponseBody.create(MediaType.parse("application/json"), "{\"code\":0,\"msg\":\"账号不存在\"}");
        try {
            RxUtil.JsonTransform(LoginBean.class).apply(body);
            fail("code 0 parsed as success");
        } catch (ServerException e) {
            assertEquals("账号不存在", e.getMsg());
        }
        // Here the code is the quoted string "1", so a string code also counts as success and
        // data.token is filled.
        ResponseBody ok = ResponseBody.create(MediaType.parse("application/json"), "{\"code\":\"1\",\"msg\":\"ok\",\"data\":{\"token\":\"t\"}}");
        assertEquals("t", RxUtil.JsonTransform(LoginBean.class).apply(ok).data.token);
    }
}
